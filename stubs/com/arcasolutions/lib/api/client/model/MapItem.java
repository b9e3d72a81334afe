/* Stand-in for the API client library: an item with a place on the map. */
package com.arcasolutions.lib.api.client.model;

public interface MapItem {
    double getLatitude();

    double getLongitude();
}
