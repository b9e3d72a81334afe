/* Stand-in for the API client library: a deal of a listing; the "deals" table of Database keeps its listing with it. */
package com.arcasolutions.lib.api.client.model;

import com.arcasolutions.lib.api.client.constant.OrderBy;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;

@DatabaseTable(tableName = "deals")
public class Deal extends Module implements MapItem {
    @DatabaseField
    double dealValue;
    @DatabaseField
    int discount;
    @DatabaseField
    int remaining;
    @DatabaseField
    String endDate;
    @DatabaseField
    String redeemCode;
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    Listing listing;
    String conditions;
    ArrayList<Photo> gallery;

    @Override
    public OrderBy[] getSortSupported() {
        return new OrderBy[]{OrderBy.Alphabetically, OrderBy.Popular, OrderBy.Distance};
    }

    public double getDealValue() {
        return dealValue;
    }

    public int getDiscount() {
        return discount;
    }

    public int getRemaining() {
        return remaining;
    }

    public void setRemaining(int remaining) {
        this.remaining = remaining;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getRedeemCode() {
        return redeemCode;
    }

    public void setRedeemCode(String redeemCode) {
        this.redeemCode = redeemCode;
    }

    public Listing getListing() {
        return listing;
    }

    public String getConditions() {
        return conditions;
    }

    public ArrayList<Photo> getGallery() {
        return gallery;
    }
}
