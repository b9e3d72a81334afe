/* Stand-in for the API client library: one picture of an item's gallery. */
package com.arcasolutions.lib.api.client.model;

import java.io.Serializable;

public class Photo implements Serializable {
    String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
