/* Stand-in for the API client library: an article; the "articles" table of Database. */
package com.arcasolutions.lib.api.client.model;

import com.arcasolutions.lib.api.client.constant.OrderBy;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "articles")
public class Article extends Module {
    @DatabaseField
    String publicationDate;
    @DatabaseField
    String author;
    @DatabaseField
    String summary;
    @DatabaseField
    int totalReviews;

    @Override
    public OrderBy[] getSortSupported() {
        return new OrderBy[]{OrderBy.PublicationDate, OrderBy.Alphabetically, OrderBy.Popular};
    }

    public String getPublicationDate() {
        return publicationDate;
    }

    public String getAuthor() {
        return author;
    }
}
