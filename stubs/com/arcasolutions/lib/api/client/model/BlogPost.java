/* Stand-in for the API client library: a post of the directory's blog. */
package com.arcasolutions.lib.api.client.model;

import com.arcasolutions.lib.api.client.constant.OrderBy;

public class BlogPost extends Module {
    String publicationDate;
    String author;

    @Override
    public OrderBy[] getSortSupported() {
        return new OrderBy[]{OrderBy.PublicationDate, OrderBy.Alphabetically};
    }

    public String getPublicationDate() {
        return publicationDate;
    }

    public String getAuthor() {
        return author;
    }
}
