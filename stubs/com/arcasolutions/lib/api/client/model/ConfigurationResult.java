/* Stand-in for the API client library: the answer of the directory's API for its "configuration" resource. */
package com.arcasolutions.lib.api.client.model;

public class ConfigurationResult extends BaseResult<Configuration> {
}
