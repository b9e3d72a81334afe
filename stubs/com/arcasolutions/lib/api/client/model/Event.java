/* Stand-in for the API client library: an event from a start date to an end date; the "events" table of Database. */
package com.arcasolutions.lib.api.client.model;

import com.arcasolutions.lib.api.client.constant.OrderBy;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "events")
public class Event extends Module implements MapItem {
    @DatabaseField
    String startDate;
    @DatabaseField
    String endDate;
    @DatabaseField
    String locationInformation;

    @Override
    public OrderBy[] getSortSupported() {
        return new OrderBy[]{OrderBy.StartDate, OrderBy.Alphabetically, OrderBy.Distance};
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getLocationInformation() {
        return locationInformation;
    }
}
