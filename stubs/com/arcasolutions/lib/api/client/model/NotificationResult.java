/* Stand-in for the API client library: the answer of the directory's API for its "notification" resource. */
package com.arcasolutions.lib.api.client.model;

public class NotificationResult extends BaseResult<Notification> {
}
