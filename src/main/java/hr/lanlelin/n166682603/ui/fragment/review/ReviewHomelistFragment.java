/*
 * Lists reviews through RequestListFragment. buildRequest gives the request for ReviewResult, and
 * bind writes each review into two text lines.
 */
package hr.lanlelin.n166682603.ui.fragment.review;

import android.widget.TextView;

import com.arcasolutions.lib.api.client.ClientRequest;
import com.arcasolutions.lib.api.client.model.Review;
import com.arcasolutions.lib.api.client.model.ReviewResult;

import hr.lanlelin.n166682603.R;
import hr.lanlelin.n166682603.ui.fragment.RequestListFragment;

/**
 * The "reviews" tab: the newest reviews, each with its item's title, rating and text.
 */
public class ReviewHomelistFragment extends RequestListFragment<Review> {

    @Override
    protected ClientRequest buildRequest() {
        // No filters are set, so the request takes the builder's defaults.
        return new ClientRequest.Builder(ReviewResult.class).create();
    }

    @Override
    protected void bind(Review review, TextView line1, TextView line2) {
        // Item title and rating fill review_title's format arguments in that order; the review
        // text goes alone on the second line.
        line1.setText(getString(R.string.review_title, review.getItemTitle(), review.getRating()));
        line2.setText(review.getText());
    }
}
