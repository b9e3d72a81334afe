/* Stand-in for the API client library: the directory's configuration of the app. */
package com.arcasolutions.lib.api.client.model;

import java.util.List;

public class Configuration {
    String about;
    boolean reviewEnabled;
    boolean reviewListingEnabled;
    List<Tab> tabs;

    public String getAbout() {
        return about;
    }

    public boolean isReviewEnabled() {
        return reviewEnabled;
    }

    public boolean isReviewListingEnabled() {
        return reviewListingEnabled;
    }

    public List<Tab> getTabs() {
        return tabs;
    }
}
