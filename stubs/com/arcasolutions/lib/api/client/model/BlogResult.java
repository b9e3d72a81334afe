/* Stand-in for the API client library: the answer of the directory's API for its "blog" resource. */
package com.arcasolutions.lib.api.client.model;

public class BlogResult extends BaseResult<BlogPost> {
}
