/*
 * Fills one Holder's views from a Deal. The image loads through AQuery, and the title, price and
 * discount text are set. The distance and listing-title views are filled only when the holder has
 * them, so holders without those views can use the same call.
 */
package hr.lanlelin.n166682603.ui.fragment.deal;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.arcasolutions.lib.api.client.model.Deal;

import hr.lanlelin.n166682603.R;
import hr.lanlelin.n166682603.ui.widget.DistanceTextView;

public class DealBind {
    public static class Holder {
        public ImageView image;
        public TextView title;
        public TextView price;
        public TextView currency;
        public TextView discount;
        public DistanceTextView distance;
        public TextView listingTitle;
    }

    public static void bind(Holder h, Deal deal) {
        // h.image must be non-null, because both the Context for the string lookup and the AQuery
        // target come from it.
        Context context = h.image.getContext();
        AQuery aq = new AQuery(h.image);
        // The two true flags ask AQuery to use its memory and file caches for the image.
        aq.image(deal.getImageUrl(), true, true);
        h.title.setText(deal.getTitle());
        // The value is turned into text by plain concatenation, so it is not rounded.
        h.price.setText(""+deal.getDealValue());
        h.discount.setText(context.getString(R.string.deal_discount_savings, deal.getDiscount()));
        if (h.distance != null) {
            h.distance.init(deal.getLatitude(), deal.getLongitude());
        }
        if (h.listingTitle != null) {
            h.listingTitle.setText(deal.getListing().getTitle());
        }
    }
}
