/* Stand-in for the API client library: the answer of the directory's API for its "listing" resource. */
package com.arcasolutions.lib.api.client.model;

public class ListingResult extends BaseResult<Listing> {
}
