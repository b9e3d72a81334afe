/* Stand-in for the API client library: the answer of the directory's API for its "classified" resource. */
package com.arcasolutions.lib.api.client.model;

public class ClassifiedResult extends BaseResult<Classified> {
}
