/* Stand-in for the API client library: what every directory item has; the subclasses are OrmLite tables of Database. */
package com.arcasolutions.lib.api.client.model;

import com.arcasolutions.lib.api.client.constant.OrderBy;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public abstract class Module extends JsonParcelable implements Serializable {
    @DatabaseField(id = true)
    long id;
    @DatabaseField
    String title;
    @DatabaseField
    String imageUrl;
    @DatabaseField
    String description;
    @DatabaseField
    String friendlyUrl;
    @DatabaseField
    double latitude;
    @DatabaseField
    double longitude;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getFriendlyUrl() {
        return friendlyUrl;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public abstract OrderBy[] getSortSupported();
}
