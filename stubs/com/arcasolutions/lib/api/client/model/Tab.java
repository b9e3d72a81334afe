/* Stand-in for the API client library: a tab of the app's drawer, from the directory's configuration. */
package com.arcasolutions.lib.api.client.model;

public class Tab {
    long id;
    String label;
    String link;

    public long getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getLink() {
        return link;
    }
}
