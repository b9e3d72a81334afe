/* Stand-in for the API client library: callbacks of a ClientRequest, called on the main thread. */
package com.arcasolutions.lib.api.client;

import com.arcasolutions.lib.api.client.model.BaseResult;

public interface RequestListener<T extends BaseResult> {
    void onSuccess(T result);

    void onFail(Throwable throwable);

    void onCancel();
}
