/* Stand-in for the API client library: the answer of the directory's API for its "account" resource. */
package com.arcasolutions.lib.api.client.model;

public class AccountResult extends BaseResult<Account> {
}
