/*
 * OrmLite helper for the local favorites.db database. On first use it creates tables for the six
 * stored model classes. On an upgrade from an older schema it runs raw ALTER TABLE statements that
 * add columns.
 */
package hr.lanlelin.n166682603;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.arcasolutions.lib.api.client.model.Article;
import com.arcasolutions.lib.api.client.model.Classified;
import com.arcasolutions.lib.api.client.model.Deal;
import com.arcasolutions.lib.api.client.model.Event;
import com.arcasolutions.lib.api.client.model.Listing;
import com.arcasolutions.lib.api.client.model.Notification;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * Database class to manager the tables and classes
 * OrmLite saves the element using the class and annotations like "@DatabaseField"
 */

public class Database extends OrmLiteSqliteOpenHelper {
    private static final String DB_NAME = "favorites.db";
    private static final int DB_VERSION_10_1 = 1;
    private static final int DB_VERSION_10_2 = 2;
    /**
     * Raising this makes the helper call onUpgrade on devices whose stored database has a lower
     * number.
     */
    private static final int DB_VERSION = DB_VERSION_10_2;

    public Database(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // createTableIfNotExists skips tables that already exist, so a rerun on a partly built
            // database does not fail.
            TableUtils.createTableIfNotExists(connectionSource, Article.class);
            TableUtils.createTableIfNotExists(connectionSource, Classified.class);
            TableUtils.createTableIfNotExists(connectionSource, Deal.class);
            TableUtils.createTableIfNotExists(connectionSource, Event.class);
            TableUtils.createTableIfNotExists(connectionSource, Listing.class);
            TableUtils.createTableIfNotExists(connectionSource, Notification.class);
        } catch(SQLException e) {
            // The exception is only printed and not rethrown, so a failure here leaves the tables
            // created before it in place and the rest missing.
            e.printStackTrace();
        }
    }

    /**
     * Called when the stored database version is lower than the current database version
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Only newVersion is checked, so with DB_VERSION at 2 this runs on every upgrade, which
        // here means from version 1.
        if (newVersion >= DB_VERSION_10_2) {
            updateVersion_10_2(database);
        }
    }

    /**
     * Adds the columns of schema version 2 to the existing articles and events tables without
     * dropping stored rows.
     */
    private void updateVersion_10_2(SQLiteDatabase database) {
        database.execSQL("ALTER TABLE articles ADD COLUMN totalReviews INTEGER;");
        database.execSQL("ALTER TABLE articles ADD COLUMN summary TEXT;");
        database.execSQL("ALTER TABLE events ADD COLUMN locationInformation TEXT;");
    }
}
