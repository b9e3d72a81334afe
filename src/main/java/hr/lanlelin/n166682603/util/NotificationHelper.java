/*
 * Fetches the directory's notifications, then posts each one that the local Database does not hold
 * yet and stores it, so it is not posted again. checkNewNotifications starts an asynchronous
 * request with this object as listener; onSuccess then filters, saves and posts, and onFail only
 * logs. Tapping a posted notification opens SplashActivity.
 */
package hr.lanlelin.n166682603.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.arcasolutions.lib.api.client.ClientRequest;
import com.arcasolutions.lib.api.client.RequestListener;
import com.arcasolutions.lib.api.client.model.Notification;
import com.arcasolutions.lib.api.client.model.NotificationResult;
import com.arcasolutions.util.Logger;
import com.j256.ormlite.dao.Dao;

import hr.lanlelin.n166682603.Database;
import hr.lanlelin.n166682603.R;
import hr.lanlelin.n166682603.ui.activity.SplashActivity;

import java.sql.SQLException;

/**
 * Posts the directory's notifications that Database does not hold yet, and keeps them there.
 */
public class NotificationHelper implements RequestListener<NotificationResult> {
    private final Context mContext;

    private NotificationHelper(Context context) {
        // Holds the application context, so the helper can outlive the activity that created it.
        mContext = context.getApplicationContext();
    }

    public static NotificationHelper getInstance(Context context) {
        // Each call builds a new helper; instances share nothing but what the Database stores.
        return new NotificationHelper(context);
    }

    public void checkNewNotifications() {
        ClientRequest request = new ClientRequest.Builder(NotificationResult.class).create();
        request.setRequestListener(this);
        // Returns at once; the result arrives later through onSuccess or onFail.
        request.asyncGet();
    }

    @Override
    public void onSuccess(NotificationResult result) {
        // A failed result or a missing list posts nothing.
        if (!result.isSuccess() || result.getResults() == null) return;
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // One PendingIntent with request code 0 serves every notification posted in this pass.
        PendingIntent open = PendingIntent.getActivity(mContext, 0, new Intent(mContext, SplashActivity.class), 0);
        Database database = new Database(mContext);
        try {
            Dao<Notification, Long> dao = database.getDao(Notification.class);
            for (Notification notification : result.getResults()) {
                // The stored id is the only test of newness, so a notification posted once is
                // skipped on every later check.
                if (dao.idExists(notification.getId())) continue;
                // Saved before posting, so it counts as seen even if the user never opens it.
                dao.create(notification);
                // The id, cast to int, is the system notification id, so each new notification
                // gets its own entry; ids that differ only above the low 32 bits map to the same
                // entry.
                manager.notify((int) notification.getId(), new NotificationCompat.Builder(mContext)
                        .setSmallIcon(R.drawable.ic_star_off)
                        .setContentTitle(notification.getTitle())
                        .setContentText(notification.getMessage())
                        .setContentIntent(open)
                        .setAutoCancel(true)
                        .build());
            }
        } catch (SQLException e) {
            // An error ends the loop; notifications already saved stay posted, and the rest are
            // handled on a later check.
            Logger.e(e.getMessage(), e);
        } finally {
            // The database is closed on every path, the error path included.
            database.close();
        }
    }

    @Override
    public void onFail(Throwable throwable) {
        // A failed fetch is only logged, and nothing is posted.
        Logger.e(throwable.getMessage(), throwable);
    }

    /**
     * Cancellation needs no handling, as nothing has been saved or posted yet.
     */
    @Override
    public void onCancel() {
    }
}
