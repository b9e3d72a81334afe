/* Stand-in for the API client library: a category of a module, with the number of its subcategories. */
package com.arcasolutions.lib.api.client.model;

public class Category extends JsonParcelable {
    long id;
    String name;
    int totalSubs;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getTotalSubs() {
        return totalSubs;
    }
}
