/*
 * Shows one event fetched by the id passed in the intent. onCreate sets the default layout and
 * reads the id; when there is none it finishes at once, and otherwise it builds a ClientRequest
 * for EventResult and starts it asynchronously. The anonymous listener puts an
 * EventOverviewFragment into the container on success and calls the base class's showLoadFailure
 * on failure. Cancellation changes nothing on screen.
 */
package hr.lanlelin.n166682603.ui.activity.event;

import android.os.Bundle;

import com.arcasolutions.lib.api.client.ClientRequest;
import com.arcasolutions.lib.api.client.RequestListener;
import com.arcasolutions.lib.api.client.model.EventResult;

import hr.lanlelin.n166682603.R;
import hr.lanlelin.n166682603.ui.activity.BaseActivity;
import hr.lanlelin.n166682603.ui.fragment.event.EventOverviewFragment;

public class EventActivity extends BaseActivity {
    /**
     * Holds "eventId", with no "extra:" prefix; EventResultActivity uses this constant rather than
     * the literal.
     */
    public static final String EXTRA_EVENT_ID = "eventId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        setupFinishOnUp();

        // An absent extra yields the default 0, the same as an explicit id of 0.
        long eventId = getIntent().getLongExtra(EXTRA_EVENT_ID, 0);

        if (eventId == 0) {
            finish();
        } else {
            ClientRequest req = new ClientRequest.Builder(EventResult.class)
                    .id(eventId)
                    .create();

            req.setRequestListener(new RequestListener<EventResult>() {
                @Override
                public void onSuccess(EventResult result) {
                    // An unsuccessful result leaves the container empty and shows no dialog; only
                    // the first entry of the results is used. A screen left by Back takes no
                    // answer; one left by Home shows it on its return.
                    if (result.isSuccess() && !isFinishing()) {
                        EventOverviewFragment f = EventOverviewFragment.newInstance(result.getResults().get(0));
                        // The answer can arrive after the state is saved, when a plain commit()
                        // would throw, so this commit accepts losing the change instead.
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.container, f)
                                .commitAllowingStateLoss();
                    }
                }

                @Override
                public void onFail(Throwable throwable) {
                    // Only the base class's failure display runs; the throwable is dropped.
                    showLoadFailure();
                }

                // Cancellation leaves the container empty.
                @Override
                public void onCancel() {
                }
            });

            // The listener is set before the request starts, so the asynchronous answer has
            // somewhere to go.
            req.asyncGet();
        }
    }
}
