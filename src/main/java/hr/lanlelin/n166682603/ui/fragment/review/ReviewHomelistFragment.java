package hr.lanlelin.n166682603.ui.fragment.review;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.arcasolutions.lib.api.client.ClientRequest;
import com.arcasolutions.lib.api.client.RequestListener;
import com.arcasolutions.lib.api.client.model.Review;
import com.arcasolutions.lib.api.client.model.ReviewResult;

import hr.lanlelin.n166682603.R;

/**
 * The "reviews" tab: the newest reviews, each with its item's title, rating and text.
 */
public class ReviewHomelistFragment extends ListFragment implements RequestListener<ReviewResult> {
    private ClientRequest mRequest;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRequest = new ClientRequest.Builder(ReviewResult.class).create();
        mRequest.setRequestListener(this);
        mRequest.asyncGet();
        setListShown(false);
    }

    @Override
    public void onDestroyView() {
        mRequest.cancel();
        super.onDestroyView();
    }

    @Override
    public void onSuccess(ReviewResult result) {
        setEmptyText(getString(R.string.no_results_found));
        setListAdapter(new ArrayAdapter<Review>(getActivity(), android.R.layout.simple_list_item_2,
                android.R.id.text1, result.getResults()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                Review review = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(
                        getString(R.string.review_title, review.getItemTitle(), review.getRating()));
                ((TextView) view.findViewById(android.R.id.text2)).setText(review.getText());
                return view;
            }
        });
    }

    @Override
    public void onFail(Throwable throwable) {
        setEmptyText(getString(R.string.something_wrong_happened_try_again_later));
        setListShown(true);
    }

    @Override
    public void onCancel() {
    }
}
