/* Stand-in for the API client library: a review of a directory item. */
package com.arcasolutions.lib.api.client.model;

public class Review {
    String itemTitle;
    float rating;
    String text;

    public String getItemTitle() {
        return itemTitle;
    }

    public float getRating() {
        return rating;
    }

    public String getText() {
        return text;
    }
}
