package hr.lanlelin.n166682603.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.arcasolutions.lib.api.client.ClientRequest;
import com.arcasolutions.lib.api.client.RequestListener;
import com.arcasolutions.lib.api.client.model.CustomPage;
import com.arcasolutions.lib.api.client.model.CustomPageResult;

import hr.lanlelin.n166682603.R;

/**
 * A "custompage" tab: the title and content of the directory's page with the tab's id.
 */
public class CustomFragment extends Fragment implements RequestListener<CustomPageResult> {
    private static final String ARG_ID = "arg:id";
    private ClientRequest mRequest;

    public static CustomFragment newInstance(long id) {
        Bundle args = new Bundle();
        args.putLong(ARG_ID, id);
        CustomFragment f = new CustomFragment();
        f.setArguments(args);
        return f;
    }

    public long getShownId() {
        return getArguments().getLong(ARG_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_text, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRequest = new ClientRequest.Builder(CustomPageResult.class).id(getShownId()).create();
        mRequest.setRequestListener(this);
        mRequest.asyncGet();
    }

    @Override
    public void onDestroyView() {
        mRequest.cancel();
        super.onDestroyView();
    }

    @Override
    public void onSuccess(CustomPageResult result) {
        CustomPage page = result.getResult();
        if (page != null) {
            new AQuery(getView()).id(R.id.title).text(page.getTitle()).id(R.id.text).text(page.getContent());
        }
    }

    @Override
    public void onFail(Throwable throwable) {
        new AQuery(getView()).id(R.id.text).text(R.string.something_wrong_happened_try_again_later);
    }

    @Override
    public void onCancel() {
    }
}
