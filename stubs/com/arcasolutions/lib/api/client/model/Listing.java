/* Stand-in for the API client library: a business listing; the "listings" table of Database. */
package com.arcasolutions.lib.api.client.model;

import com.arcasolutions.lib.api.client.constant.OrderBy;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "listings")
public class Listing extends Module implements MapItem {
    @DatabaseField
    String locationInformation;
    @DatabaseField
    float rating;
    int totalReviews;
    String hoursWork;
    String features;
    String extraFields;
    String videoSnippet;
    String email;
    String url;
    String phoneNumber;
    List<Category> categories;
    ArrayList<Photo> gallery;

    @Override
    public OrderBy[] getSortSupported() {
        return new OrderBy[]{OrderBy.Level, OrderBy.Alphabetically, OrderBy.Rating, OrderBy.Distance};
    }

    public String getLocationInformation() {
        return locationInformation;
    }

    public float getRating() {
        return rating;
    }

    public int getTotalReviews() {
        return totalReviews;
    }

    public String getHoursWork() {
        return hoursWork;
    }

    public String getFeatures() {
        return features;
    }

    public String getExtraFields() {
        return extraFields;
    }

    public String getVideoSnippet() {
        return videoSnippet;
    }

    public String getEmail() {
        return email;
    }

    public String getUrl() {
        return url;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public ArrayList<Photo> getGallery() {
        return gallery;
    }
}
