/* Stand-in for the API client library: the answer of the directory's API for its "custom_page" resource. */
package com.arcasolutions.lib.api.client.model;

public class CustomPageResult extends BaseResult<CustomPage> {
}
