/* Stand-in for the API client library: the modules' settings, kept once loaded; nothing in the app loads them. */
package com.arcasolutions.lib.api.client.model;

import com.arcasolutions.lib.api.client.constant.Resource;

import java.util.List;

public class ModuleConfResult extends BaseResult<Resource> {
    private static ModuleConfResult sInstance;

    public static ModuleConfResult getInstance() {
        return sInstance;
    }

    public boolean hasReview(Module module, Resource resource) {
        List<Resource> withReviews = getResults();
        return withReviews != null && withReviews.contains(resource);
    }
}
