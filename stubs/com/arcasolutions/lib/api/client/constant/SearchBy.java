/* Stand-in for the API client library: how the directory's API selects results. */
package com.arcasolutions.lib.api.client.constant;

public enum SearchBy {
    CATEGORY, KEYWORD, KEYWORD_WHERE, LOCATION, DATE, LISTING
}
