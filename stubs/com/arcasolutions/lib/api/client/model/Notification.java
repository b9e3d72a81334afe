/* Stand-in for the API client library: a notification of the directory; the "notifications" table of Database. */
package com.arcasolutions.lib.api.client.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "notifications")
public class Notification {
    @DatabaseField(id = true)
    long id;
    @DatabaseField
    String title;
    @DatabaseField
    String message;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
