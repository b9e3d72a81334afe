/* Stand-in for the API client library: the answer of the directory's API for its "article" resource. */
package com.arcasolutions.lib.api.client.model;

public class ArticleResult extends BaseResult<Article> {
}
