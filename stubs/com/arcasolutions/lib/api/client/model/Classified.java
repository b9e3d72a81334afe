/* Stand-in for the API client library: a classified ad; the "classifieds" table of Database. */
package com.arcasolutions.lib.api.client.model;

import com.arcasolutions.lib.api.client.constant.OrderBy;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "classifieds")
public class Classified extends Module implements MapItem {
    @DatabaseField
    String price;
    String email;
    String phoneNumber;

    @Override
    public OrderBy[] getSortSupported() {
        return new OrderBy[]{OrderBy.Level, OrderBy.Alphabetically, OrderBy.Distance};
    }

    public String getPrice() {
        return price;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
