/* Stand-in for the API client library: the answer of the directory's API for its "event" resource. */
package com.arcasolutions.lib.api.client.model;

public class EventResult extends BaseResult<Event> {
}
