/* Stand-in for the API client library: the orders the directory's API sorts results by. */
package com.arcasolutions.lib.api.client.constant;

public enum OrderBy {
    Popular, LastUpdated, Rating, Alphabetically, Level, Distance, StartDate, EndDate, PublicationDate
}
