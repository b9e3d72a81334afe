/* Stand-in for the API client library: the code a deal's redeem gives. */
package com.arcasolutions.lib.api.client.model;

public class DealRedeem {
    String redeemCode;

    public String getRedeemCode() {
        return redeemCode;
    }
}
