/* Stand-in for the API client library: the answer of the directory's API for its "check_in" resource. */
package com.arcasolutions.lib.api.client.model;

public class CheckInResult extends BaseResult<Object> {
}
