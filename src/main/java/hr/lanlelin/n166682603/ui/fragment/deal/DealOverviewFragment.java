/*
 * Shows one deal's details and lets a logged-in user redeem it. The deal comes in as a Parcelable
 * argument and is drawn by setupViews, which also stores it in mDeal. The share menu, the redeem
 * request and the redeem-code share all read mDeal, so they depend on setupViews having run.
 * Redeeming goes through a confirmation dialog, or through the login screen first. It then posts a
 * request whose answer mRedeemListener handles by lowering the remaining count, storing the redeem
 * code and drawing the views again.
 */
package hr.lanlelin.n166682603.ui.fragment.deal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import com.androidquery.AQuery;
import com.arcasolutions.lib.api.client.ClientRequest;
import com.arcasolutions.lib.api.client.RequestListener;
import com.arcasolutions.lib.api.client.model.Deal;
import com.arcasolutions.lib.api.client.model.DealRedeem;
import com.arcasolutions.lib.api.client.model.DealRedeemResult;
import com.arcasolutions.lib.api.client.model.Photo;

import hr.lanlelin.n166682603.App;
import hr.lanlelin.n166682603.R;
import hr.lanlelin.n166682603.ui.activity.LoginActivity;
import hr.lanlelin.n166682603.ui.widget.FavoriteCheckBox;
import hr.lanlelin.n166682603.util.AccountManager;
import hr.lanlelin.n166682603.util.IntentUtil;
import hr.lanlelin.n166682603.util.StringUtil;

import java.util.ArrayList;
import java.util.Locale;

public class DealOverviewFragment extends Fragment {
    public static final String ARG_DEAL = "arg:deal";

    /**
     * Set by setupViews. This is the object the redeem listener changes, while getDeal() reads the
     * original argument.
     */
    private Deal mDeal;
    private AccountManager mAccountManager;
    /**
     * Created in redeem() just after the request is sent. Each listener callback dismisses it.
     */
    private ProgressDialog mRedeemProgress;
    private final RequestListener<DealRedeemResult> mRedeemListener = new RequestListener<DealRedeemResult>() {
        @Override
        public void onSuccess(DealRedeemResult result) {
            // Dismissing comes first on every outcome so that the non-cancelable dialog never
            // stays on screen.
            mRedeemProgress.dismiss();
            if (result.isSuccess()) {
                DealRedeem redeem = result.getResult();
                // The count is lowered locally rather than fetched again. For example, 10
                // remaining shows as 9 after a successful redeem.
                mDeal.setRemaining(mDeal.getRemaining() - 1);
                mDeal.setRedeemCode(redeem.getRedeemCode());
                // Drawing again with the redeem code now set swaps the redeem button for the code
                // box.
                setupViews(mDeal);
            } else {
                showMessage(getString(R.string.something_wrong_happened_try_again_later));
            }
        }

        @Override
        public void onFail(Throwable error) {
            mRedeemProgress.dismiss();
            showMessage(getString(R.string.something_wrong_happened_try_again_later));
        }

        @Override
        public void onCancel() {
            mRedeemProgress.dismiss();
        }
    };

    public Deal getDeal() {
        // Returns null when the fragment has no arguments, and onViewCreated then draws nothing.
        return getArguments() != null ? (Deal) getArguments().getParcelable(ARG_DEAL) : null;
    }

    public static DealOverviewFragment newInstance(Deal deal) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_DEAL, deal);
        DealOverviewFragment fragment = new DealOverviewFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAccountManager = AccountManager.from(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_deal_overview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getDeal() != null) {
            setupViews(getDeal());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The share item is inflated here, but only onPrepareOptionsMenu gives it an intent, once
        // mDeal is set.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.share, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Before setupViews stores a deal, the share item keeps whatever the menu resource gives
        // it. setupViews invalidates the menu so this runs again with the deal.
        if (mDeal != null) {
            MenuItem item = menu.findItem(R.id.action_share);
            item.setIntent(IntentUtil.buildShare(mDeal.getTitle() + " " + mDeal.getFriendlyUrl()));
            item.setVisible(true);
        }
    }

    private void setupViews(final Deal deal) {
        if (deal != null) {
            mDeal = deal;
            if (getActivity() != null) {
                getActivity().supportInvalidateOptionsMenu();
            }
            // setupViews is only reached after onViewCreated, so getView() gives the inflated root
            // here.
            AQuery aq = new AQuery(getView());
            // When the image URL is not valid, the whole imagePlace container is hidden. A loaded
            // image opens the deal's gallery when tapped.
            if (URLUtil.isValidUrl(deal.getImageUrl())) {
                aq.id(R.id.image).image(deal.getImageUrl(), App.imageOpts).clicked(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtil.openGallery(getActivity(), deal.getTitle(), deal.getGallery());
                    }
                });
            } else {
                aq.id(R.id.imagePlace).gone();
            }
            ArrayList<Photo> photos = deal.getGallery();
            // The true flag makes AQuery hide the view when the text is empty. For example, three
            // photos show "3", and no gallery hides the label.
            aq.id(R.id.imageCount).text( (photos != null && !photos.isEmpty() ? ""+photos.size(): ""), true);
            aq.id(R.id.title).text(deal.getTitle());
            // The price is rounded to a whole number, so 19.5 shows as 20.
            aq.id(R.id.price).text(String.format(Locale.getDefault(), "%d", Math.round(deal.getDealValue())));
            aq.id(R.id.remaing).text(StringUtil.plural(getActivity(), R.plurals.deals_remain, deal.getRemaining()));
            aq.id(R.id.description).text(deal.getDescription(), true);
            aq.id(R.id.expires).text(StringUtil.expires(getActivity(), deal.getEndDate()), true);
            aq.id(R.id.terms).text(deal.getConditions());
            aq.id(R.id.savings).text(getString(R.string.deal_discount_nl_savings, deal.getDiscount()));
            aq.id(R.id.redeem).clicked(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmRedeem();
                }
            });
            // Once the deal has a redeem code, the redeem button gives way to the code box. Its
            // share button calls showPopupShare by reflection, so that method must stay public and
            // take a View.
            if (!TextUtils.isEmpty(deal.getRedeemCode())) {
                aq.id(R.id.redeemCode).text(deal.getRedeemCode());
                aq.id(R.id.redeemBox).visible();
                aq.id(R.id.redeem).gone();
                aq.id(R.id.shareBtn).clicked(this, "showPopupShare");
            } else {
                aq.id(R.id.redeemBox).gone();
                aq.id(R.id.redeem).visible();
            }

            // This section stays visible when either the description or the redeem code has text.
            if (!TextUtils.isEmpty(deal.getDescription()) || !TextUtils.isEmpty(deal.getRedeemCode())) {
                aq.id(R.id.dealDescriptionCupom).visible();
            } else {
                aq.id(R.id.dealDescriptionCupom).gone();
            }

            FavoriteCheckBox favorite = (FavoriteCheckBox)aq.id(R.id.favorite).getCheckBox();
            favorite.init(deal);
        }
    }

    private void confirmRedeem() {
        // A user who is not logged in goes to LoginActivity with request code 529, the same value
        // onActivityResult checks before calling redeem().
        if (mAccountManager.isLoggedIn()) {
            new AlertDialog.Builder(getActivity())
            .setMessage(R.string.confirm_redeem_this_deal)
            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    redeem();
                }
            })
            .setNegativeButton(R.string.no, null)
            .show();
        } else {
            Intent i = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(i, 529);
        }
    }

    private void redeem() {
        // The login check is repeated because onActivityResult also reaches this method, not only
        // the confirmation dialog.
        if (mAccountManager.isLoggedIn()) {
            ClientRequest r = new ClientRequest.Builder(DealRedeemResult.class, mAccountManager.getAccount(), mDeal.getId()).create();
            r.setRequestListener(mRedeemListener);
            r.asyncPost();
            // The arguments make the dialog indeterminate and not cancelable, so only
            // mRedeemListener closes it.
            mRedeemProgress = ProgressDialog.show(getActivity(), null, getString(R.string.redeeming_deal), true, false);
        }
    }

    public void showPopupShare(View v) {
        // The shared text puts the title and the redeem code on separate lines.
        Intent shareIntent = IntentUtil.buildShare(mDeal.getTitle() + "\n" + mDeal.getRedeemCode());
        startActivity(shareIntent);
    }

    private void showMessage(CharSequence msg) {
        new AlertDialog.Builder(getActivity())
            .setMessage(msg)
            .setPositiveButton(R.string.ok, null)
            .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Retry the redeem once the user has logged in
        if (requestCode == 529 && resultCode == Activity.RESULT_OK) {
            redeem();
        }
    }
}
