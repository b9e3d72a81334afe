/* Stand-in for the API client library: a custom page of the directory. */
package com.arcasolutions.lib.api.client.model;

public class CustomPage {
    String title;
    String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
