/* Stand-in for the API client library: the answer of the directory's API for its "deal" resource. */
package com.arcasolutions.lib.api.client.model;

public class DealResult extends BaseResult<Deal> {
}
