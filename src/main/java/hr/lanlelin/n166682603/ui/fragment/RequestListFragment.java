/*
 * Runs one request per view and lists its results two lines a row. Subclasses supply buildRequest
 * and bind. onViewCreated starts the request and hides the list; onSuccess or onFail then brings
 * the list back, with an adapter or with error text. The request lives from view creation to view
 * destruction.
 */
package hr.lanlelin.n166682603.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.arcasolutions.lib.api.client.ClientRequest;
import com.arcasolutions.lib.api.client.RequestListener;
import com.arcasolutions.lib.api.client.model.BaseResult;

import hr.lanlelin.n166682603.R;

/**
 * Lists the results of one request, two lines a row; progress shows while it loads, and a
 * failure is told in place of the list.
 */
public abstract class RequestListFragment<T> extends ListFragment implements RequestListener<BaseResult<T>> {
    private ClientRequest mRequest;

    protected abstract ClientRequest buildRequest();

    protected abstract void bind(T item, TextView line1, TextView line2);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // buildRequest is called once per view, so a recreated view sends a new request.
        mRequest = buildRequest();
        mRequest.setRequestListener(this);
        mRequest.asyncGet();
        // Hides the list so ListFragment's progress indicator shows until a callback arrives.
        setListShown(false);
    }

    @Override
    public void onDestroyView() {
        mRequest.cancel();
        super.onDestroyView();
    }

    @Override
    public void onSuccess(BaseResult<T> result) {
        // Set before the adapter so an empty result shows the no-results text; setting the adapter
        // shows the list again.
        setEmptyText(getString(R.string.no_results_found));
        setListAdapter(new ArrayAdapter<T>(getActivity(), android.R.layout.simple_list_item_2,
                android.R.id.text1, result.getResults()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The base adapter fills text1 with toString; bind then overwrites both lines.
                View view = super.getView(position, convertView, parent);
                bind(getItem(position), (TextView) view.findViewById(android.R.id.text1),
                        (TextView) view.findViewById(android.R.id.text2));
                return view;
            }
        });
    }

    @Override
    public void onFail(Throwable throwable) {
        setEmptyText(getString(R.string.something_wrong_happened_try_again_later));
        // No adapter is set, so the list area shows only the error text.
        setListShown(true);
    }

    @Override
    public void onCancel() {
    }
}
