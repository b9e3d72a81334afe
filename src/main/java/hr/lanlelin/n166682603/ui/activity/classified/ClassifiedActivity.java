/*
 * Shows one classified fetched by the id passed in the intent. onCreate sets the default layout
 * and reads the id; when there is none it finishes at once, and otherwise it builds a
 * ClientRequest for ClassifiedResult and starts it asynchronously. The anonymous listener puts a
 * ClassifiedOverviewFragment into the container on success and calls the base class's
 * showLoadFailure on failure. Cancellation changes nothing on screen.
 */
package hr.lanlelin.n166682603.ui.activity.classified;

import android.os.Bundle;

import com.arcasolutions.lib.api.client.ClientRequest;
import com.arcasolutions.lib.api.client.RequestListener;
import com.arcasolutions.lib.api.client.model.ClassifiedResult;

import hr.lanlelin.n166682603.R;
import hr.lanlelin.n166682603.ui.activity.BaseActivity;
import hr.lanlelin.n166682603.ui.fragment.classified.ClassifiedOverviewFragment;

public class ClassifiedActivity extends BaseActivity {
    /**
     * Key for the classified id as a long; ClassifiedResultActivity fills it from the selected
     * module's id.
     */
    public static final String EXTRA_CLASSIFIED_ID = "extra:classified";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        setupFinishOnUp();

        // The default 0 is returned when the extra is absent, so a missing id and an id of 0 both
        // take the finish branch.
        long classifiedId = getIntent().getLongExtra(EXTRA_CLASSIFIED_ID, 0);

        if (classifiedId == 0) {
            // The screen closes without any request being sent.
            finish();
        } else {
            ClientRequest req = new ClientRequest.Builder(ClassifiedResult.class)
                    .id(classifiedId)
                    .create();

            req.setRequestListener(new RequestListener<ClassifiedResult>() {
                @Override
                public void onSuccess(ClassifiedResult result) {
                    // An unsuccessful result leaves the container empty and shows no dialog; only
                    // the first entry of the results is used. A screen left by Back takes no
                    // answer; one left by Home shows it on its return.
                    if (result.isSuccess() && !isFinishing()) {
                        ClassifiedOverviewFragment f = ClassifiedOverviewFragment.newInstance(result.getResults().get(0));
                        // The answer arrives asynchronously and may come after the activity's
                        // state was saved, when a plain commit() would throw; this commit accepts
                        // that the change may be lost instead.
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.container, f)
                                .commitAllowingStateLoss();
                    }
                }

                @Override
                public void onFail(Throwable throwable) {
                    // The throwable itself is not used; only the base class's failure display
                    // runs.
                    showLoadFailure();
                }

                // Cancellation leaves the container empty and shows nothing.
                @Override
                public void onCancel() {
                }
            });

            // The listener is attached before the request starts, so it is in place when the
            // answer comes back.
            req.asyncGet();
        }
    }
}
