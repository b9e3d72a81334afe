/* Stand-in for the API client library: the answer of the directory's API for its "classified_category" resource. */
package com.arcasolutions.lib.api.client.model;

public class ClassifiedCategoryResult extends BaseResult<Category> {
}
