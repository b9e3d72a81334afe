/*
 * Shows the details of one listing, taken either straight from the fragment arguments or fetched
 * by id through an asynchronous ClientRequest. Both paths end in setupViews, which stores the
 * listing in mListing, fills the inflated layout through AQuery and hides every section whose data
 * is empty or fails validation. Storing the listing and invalidating the options menu lets
 * onPrepareOptionsMenu attach a share intent once a listing exists. Click handlers open the
 * gallery, directions, map detail, email, check-in, website, dialer and category searches, and
 * onPause pauses the embedded video WebView.
 */
package hr.lanlelin.n166682603.ui.fragment.listing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.arcasolutions.lib.api.client.ClientRequest;
import com.arcasolutions.lib.api.client.RequestListener;
import com.arcasolutions.lib.api.client.constant.Resource;
import com.arcasolutions.lib.api.client.model.Category;
import com.arcasolutions.lib.api.client.model.Configuration;
import com.arcasolutions.lib.api.client.model.Listing;
import com.arcasolutions.lib.api.client.model.ListingResult;
import com.arcasolutions.lib.api.client.model.ModuleConfResult;
import com.arcasolutions.lib.api.client.model.Photo;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import hr.lanlelin.n166682603.App;
import hr.lanlelin.n166682603.R;
import hr.lanlelin.n166682603.location.LocationUtils;
import hr.lanlelin.n166682603.ui.activity.CheckInActivity;
import hr.lanlelin.n166682603.ui.activity.listing.ListingResultActivity;
import hr.lanlelin.n166682603.ui.widget.DistanceTextView;
import hr.lanlelin.n166682603.ui.widget.FavoriteCheckBox;
import hr.lanlelin.n166682603.ui.widget.FlowLayout;
import hr.lanlelin.n166682603.util.ConfigurationManager;
import hr.lanlelin.n166682603.util.IntentUtil;
import hr.lanlelin.n166682603.util.VideoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows listing's general information.
 * This fragment is part of Listing Details.
 */
public class ListingOverviewFragment extends Fragment {

    /**
     * Each newInstance sets just one of these two keys; onViewCreated tries the listing key first
     * and falls back to the id key.
     */
    public static final String ARG_LISTING = "arg:listing";
    public static final String ARG_LISTING_ID = "arg:listingId";

    /**
     * Written only by setupViews; it stays null until a listing has been shown, and while null the
     * share item is left untouched.
     */
    private Listing mListing;

    public static ListingOverviewFragment newInstance(Listing listing) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_LISTING, listing);

        ListingOverviewFragment f = new ListingOverviewFragment();
        f.setArguments(args);
        return f;
    }

    public static ListingOverviewFragment newInstance(long listingId) {
        Bundle args = new Bundle();
        args.putLong(ARG_LISTING_ID, listingId);

        ListingOverviewFragment f = new ListingOverviewFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_listing_overview, container, false);
    }

    @Override
    public void onPause() {
        // WebView.onPause is called by reflection on the video view; any exception, for example
        // from a null view when there is no layout, is swallowed so super.onPause still runs.
        try {
            Class.forName("android.webkit.WebView")
                    .getMethod("onPause", (Class[]) null)
                    .invoke(getView().findViewById(R.id.webView), (Object[]) null);
        } catch(Exception ignored) {
        }

        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Listing listing = getArguments() != null ?
                (Listing) getArguments().getParcelable(ARG_LISTING) : null;

        if (listing != null) {
            setupViews(listing);
        } else {
            // Without arguments, or without an id key, the request is built for id 0.
            long listingId = getArguments() != null ?
                    getArguments().getLong(ARG_LISTING_ID, 0) : 0;

            ClientRequest request = new ClientRequest.Builder(ListingResult.class)
                    .id(listingId)
                    .create();
            // The listener runs after the request completes, so each callback checks that the
            // fragment still has a view or activity before touching it.
            request.setRequestListener(new RequestListener<ListingResult>() {
                @Override
                public void onSuccess(ListingResult result) {
                    // An empty or null result list, or a screen already left, leaves the screen
                    // unfilled and mListing null; only the first listing is used.
                    List<Listing> listings = result.getResults();
                    if (listings != null && !listings.isEmpty() && getView() != null) {
                        setupViews(listings.get(0));
                    }
                }

                @Override
                public void onFail(Throwable throwable) {
                    // The toast shows the throwable's message, which may be null, while the
                    // screen is still there.
                    if (getActivity() != null) Toast.makeText(getActivity(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel() {
                }
            });
            // Nothing is drawn until onSuccess arrives; until then mListing stays null and no
            // share intent is set.
            request.asyncGet();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without this call the menu callbacks below are never invoked for this fragment.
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

        // setupViews calls supportInvalidateOptionsMenu, which re-runs this method; once mListing
        // is set the share text is the title and friendly URL joined by one space.
        if (mListing != null) {
            MenuItem item = menu.findItem(R.id.action_share);
            item.setIntent(IntentUtil.buildShare(mListing.getTitle() + " " + mListing.getFriendlyUrl()));
            item.setVisible(true);
        }
    }

    /**
     * Stores the listing, then configures each section in turn; every optional block is either
     * filled and shown or hidden, based only on the listing's own data.
     */
    private void setupViews(final Listing listing) {
        mListing = listing;
        if (getActivity() != null) {
            // Invalidating after storing mListing makes onPrepareOptionsMenu see the listing and
            // show the share item.
            getActivity().supportInvalidateOptionsMenu();
        }

        // Each aq.id call selects a child of the fragment's view, and the chained calls that
        // follow act on that child.
        AQuery aq = new AQuery(getView());

        // A missing or invalid image URL hides the whole image area; a valid one is loaded with
        // App.imageOpts, and tapping it opens the gallery.
        if (URLUtil.isValidUrl(listing.getImageUrl())) {
            aq.id(R.id.image)
                .image(listing.getImageUrl(), App.imageOpts)
                .clicked(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IntentUtil.openGallery(getActivity(), listing.getTitle(), listing.getGallery());
                    }
                });
        } else {
            aq.id(R.id.imagePlace).gone();
        }

        ArrayList<Photo> gallery = listing.getGallery();
        // Gives an empty string when there are no photos, and a count such as "3" for three
        // photos; AQuery's true flag hides the view when the text is empty.
        String numberOfPhotos = gallery != null && !gallery.isEmpty() ? "" + gallery.size() : "";
        aq.id(R.id.imageCount).text(numberOfPhotos, true);

        aq.id(R.id.title).text(listing.getTitle());
        aq.id(R.id.description).text(listing.getDescription(), true);

        boolean reviewsAllowed;
        Configuration conf = ConfigurationManager.from(getActivity()).restore();

        // Reviews are shown only when module configuration is loaded, it reports reviews for this
        // listing and both stored review settings are on; the count appears as "(12)" for 12
        // reviews.
        if (ModuleConfResult.getInstance() != null) {
            reviewsAllowed = ModuleConfResult.getInstance()
                    .hasReview(listing, Resource.LISTING)
                    && conf.isReviewEnabled()
                    && conf.isReviewListingEnabled();
        } else {
            reviewsAllowed = false;
        }
        if (reviewsAllowed) {
            aq.id(R.id.ratingBar).visible().rating(listing.getRating());
            aq.id(R.id.reviews).visible().text(String.format("(%d)", listing.getTotalReviews()));
        } else {
            aq.id(R.id.ratingBar).gone();
            aq.id(R.id.reviews).gone();
        }

        // Hours, features and extra fields follow the same rule: an empty value hides the block,
        // otherwise it is shown with its text.
        if (TextUtils.isEmpty(listing.getHoursWork())) {
            aq.id(R.id.hoursWorkPlace).gone();
        } else {
            aq.id(R.id.hoursWorkPlace).visible();
            aq.id(R.id.hoursWork).text(listing.getHoursWork());
        }

        if (TextUtils.isEmpty(listing.getFeatures())) {
            aq.id(R.id.featuresPlace).gone();
        } else {
            aq.id(R.id.featuresPlace).visible();
            aq.id(R.id.features).text(listing.getFeatures());
        }

        if (TextUtils.isEmpty(listing.getExtraFields())) {
            aq.id(R.id.extraFieldsPlace).gone();
        } else {
            aq.id(R.id.extraFieldsPlace).visible();
            aq.id(R.id.extraFields).text(listing.getExtraFields());
        }

        FlowLayout categoriesView = (FlowLayout) aq.id(R.id.tags).getView();
        listingCategories(categoriesView, listing);

        if (TextUtils.isEmpty(listing.getDescription())) {
            aq.id(R.id.expandableView).gone();
        }

        // The snippet is loaded into the WebView that onPause pauses.
        if (TextUtils.isEmpty(listing.getVideoSnippet())) {
            aq.id(R.id.videoPlace).gone();
        } else {
            aq.id(R.id.videoPlace).visible();
            VideoUtil.setupWebView(aq.id(R.id.webView).getWebView(), listing.getVideoSnippet());
        }

        // Coordinates of exactly (0, 0) count as no location, while latitude 0 with longitude 15
        // still counts; directions also need a last known device location.
        boolean hasLocation = listing.getLatitude() != 0 || listing.getLongitude() != 0;
        boolean hasDirections = hasLocation && LocationUtils.LAST_LOCATION != null;
        boolean hasAddress = !TextUtils.isEmpty(listing.getLocationInformation());

        if (hasAddress) {
            aq.id(R.id.address).text(listing.getLocationInformation());
        }

        // With directions, tapping the whole location area opens directions; otherwise only the
        // get-directions label is made invisible, so it keeps its space.
        if (hasDirections) {
            aq.id(R.id.locationPlace).clickable(true).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentUtil.getDirections(getActivity(), listing.getLatitude(), listing.getLongitude());
                }
            });
        } else {
            aq.id(R.id.get_directions).invisible();
        }

        if (hasLocation) {
            // getMap can return null, in which case configuration is skipped but the map view is
            // still shown; gestures and zoom are turned off so the map acts as a fixed preview
            // whose tap opens map detail.
            GoogleMap map = ((SupportMapFragment)
                    getChildFragmentManager().findFragmentById(R.id.maps)).getMap();
            if (map != null) {
                map.getUiSettings().setZoomControlsEnabled(false);
                map.getUiSettings().setZoomGesturesEnabled(false);
                map.getUiSettings().setAllGesturesEnabled(false);
                map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latLng) {
                        IntentUtil.openMapDetail(getActivity(), listing);
                    }
                });

                LatLng point = new LatLng(listing.getLatitude(), listing.getLongitude());
                // Zoom 14 is used when centering on the listing's point.
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(point, 14));
                map.addMarker(new MarkerOptions()
                    .position(point)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_business)));
            }
            aq.id(R.id.maps).visible();
        } else {
            aq.id(R.id.maps).gone();
        }

        // hasDirections implies hasLocation, so the location area is hidden only when there are
        // neither coordinates nor an address.
        if (!hasLocation && !hasDirections && !hasAddress) {
            aq.id(R.id.locationPlace).gone();
        }

        final FavoriteCheckBox favoriteCheckBox = (FavoriteCheckBox) aq.id(R.id.favorite)
                .getCheckBox();
        // The favorite box and distance text each receive their data through their own init calls.
        favoriteCheckBox.init(listing);

        final DistanceTextView distanceTextView = (DistanceTextView) aq.id(R.id.distance)
                .getTextView();
        distanceTextView.init(listing.getLatitude(), listing.getLongitude());

        // The email button stays only when the address matches Patterns.EMAIL_ADDRESS; the
        // check-in button below is wired for every listing.
        boolean validEmail = !TextUtils.isEmpty(listing.getEmail())
                && Patterns.EMAIL_ADDRESS.matcher(listing.getEmail()).matches();
        if (validEmail) {
            aq.id(R.id.emailButton).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtil.sendEmail(getActivity(), listing);
                }
            });
        } else {
            aq.id(R.id.emailButton).gone();
        }

        aq.id(R.id.checkinButton).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkIn(listing);
            }
        });

        // The website button shows the URL itself as its text and opens it on tap; an empty or
        // invalid URL hides it.
        boolean validUrl = !TextUtils.isEmpty(listing.getUrl()) && URLUtil.isValidUrl(listing.getUrl());
        if (validUrl) {
            aq.id(R.id.websiteButton).text(listing.getUrl(), true).visible().clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtil.openUrl(getActivity(), listing.getUrl());
                }
            });
        } else {
            aq.id(R.id.websiteButton).gone();
        }

        // The call button appears only for numbers matching Patterns.PHONE and opens the dialer
        // with that number.
        boolean validPhone = !TextUtils.isEmpty(listing.getPhoneNumber())
                && Patterns.PHONE.matcher(listing.getPhoneNumber()).matches();
        if (validPhone) {
            aq.id(R.id.callBusiness).visible().clicked(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentUtil.openDial(getActivity(), listing.getPhoneNumber());
                }
            });
        } else {
            aq.id(R.id.callBusiness).gone();
        }
    }

    /**
     * Populate the flow layout with categories from the listing
     */
    private void listingCategories(FlowLayout categoriesView, final Listing listing) {
        // The context is captured once so the click handlers can start activities without relying
        // on the fragment.
        final Context ctx = categoriesView.getContext();
        LayoutInflater inflater = LayoutInflater.from(ctx);

        // Clearing first means a second call replaces the chips instead of adding duplicates.
        categoriesView.removeAllViews();
        if (listing.getCategories() != null && !listing.getCategories().isEmpty()) {
            categoriesView.setVisibility(View.VISIBLE);

            for (final Category c : listing.getCategories()) {
                TextView t = (TextView) inflater.inflate(R.layout.article_category_view, categoriesView, false);
                t.setText(c.getName());
                // Tapping a category opens ListingResultActivity with that category under
                // "extra:category".
                t.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(ctx, ListingResultActivity.class);
                        i.putExtra("extra:category", c);
                        ctx.startActivity(i);
                    }
                });

                categoriesView.addView(t);
            }
        } else {
            // A null or empty category list hides the whole tag area.
            categoriesView.setVisibility(View.GONE);
        }

        categoriesView.invalidate();
    }

    /**
     * The listing is passed to CheckInActivity as a Parcelable under the "module" key.
     */
    private void checkIn(Listing listing) {
        Intent i = new Intent(getActivity(), CheckInActivity.class);
        i.putExtra("module", (Parcelable) listing);
        startActivity(i);
    }
}
