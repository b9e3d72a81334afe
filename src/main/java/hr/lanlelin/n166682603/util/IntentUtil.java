/*
 * Builds and starts system intents for sharing text, viewing a photo, maps and directions, email,
 * web pages and the dialer. The URI-based ones go through view, which starts an ACTION_VIEW
 * intent; buildShare only returns its intent. When no app handles an intent, startActivity's
 * ActivityNotFoundException reaches the caller.
 */
package hr.lanlelin.n166682603.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.arcasolutions.lib.api.client.model.Listing;
import com.arcasolutions.lib.api.client.model.Photo;

import hr.lanlelin.n166682603.location.LocationUtils;

import java.util.ArrayList;

/**
 * Hands a listing's contacts, places and pictures to the system's apps.
 */
public class IntentUtil {

    /**
     * Only builds the intent; the caller decides how to start it.
     */
    public static Intent buildShare(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    /**
     * Opens the first photo in the system's image viewer; nothing without photos.
     */
    public static void openGallery(Context context, String title, ArrayList<Photo> photos) {
        if (photos != null && !photos.isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Only the first photo's URL is opened; the rest of the list is not used.
            intent.setDataAndType(Uri.parse(photos.get(0).getImageUrl()), "image/*");
            intent.putExtra(Intent.EXTRA_TITLE, title);
            context.startActivity(intent);
        }
    }

    /**
     * Directions from LAST_LOCATION, which must be known, to the point.
     */
    public static void getDirections(Context context, double latitude, double longitude) {
        // Coordinates are joined as plain decimal strings, e.g. saddr=45.8,15.9&daddr=45.3,14.4; a
        // null LAST_LOCATION throws here.
        view(context, "http://maps.google.com/maps?saddr=" + LocationUtils.LAST_LOCATION.getLatitude() + ","
                + LocationUtils.LAST_LOCATION.getLongitude() + "&daddr=" + latitude + "," + longitude);
    }

    public static void openMapDetail(Context context, Listing listing) {
        String point = listing.getLatitude() + "," + listing.getLongitude();
        // The point is both the map centre and the query, with the encoded title in parentheses as
        // its label, e.g. geo:45.8,15.9?q=45.8,15.9(Old%20Town); encoding keeps spaces or brackets
        // in the title from breaking the URI.
        view(context, "geo:" + point + "?q=" + point + "(" + Uri.encode(listing.getTitle()) + ")");
    }

    public static void sendEmail(Context context, Listing listing) {
        // SENDTO with a mailto URI goes to email apps; the address is not encoded, and the title
        // becomes the subject.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + listing.getEmail()));
        intent.putExtra(Intent.EXTRA_SUBJECT, listing.getTitle());
        context.startActivity(intent);
    }

    public static void openUrl(Context context, String url) {
        view(context, url);
    }

    public static void openDial(Context context, String phoneNumber) {
        // ACTION_DIAL fills in the dialer without calling; encoding keeps characters such as # or
        // spaces from breaking the URI.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(phoneNumber))));
    }

    /**
     * Shared by the URI-based methods; the string is parsed as given.
     */
    private static void view(Context context, String uri) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }
}
