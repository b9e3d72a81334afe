/* Stand-in for the API client library: the answer of the directory's API for its "deal_redeem" resource. */
package com.arcasolutions.lib.api.client.model;

public class DealRedeemResult extends BaseResult<DealRedeem> {
}
