/* Stand-in for the API client library: the answer of the directory's API for its "review" resource. */
package com.arcasolutions.lib.api.client.model;

public class ReviewResult extends BaseResult<Review> {
}
