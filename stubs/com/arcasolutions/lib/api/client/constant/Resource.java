/* Stand-in for the API client library: the directory API's resources, each with the result class it answers with. */
package com.arcasolutions.lib.api.client.constant;

import com.arcasolutions.lib.api.client.model.*;

import java.util.Locale;

public enum Resource {
    LISTING(ListingResult.class), LISTING_CATEGORY(ListingCategoryResult.class),
    DEAL(DealResult.class), DEAL_CATEGORY(DealCategoryResult.class), DEAL_REDEEM(DealRedeemResult.class),
    EVENT(EventResult.class), EVENT_CATEGORY(EventCategoryResult.class),
    CLASSIFIED(ClassifiedResult.class), CLASSIFIED_CATEGORY(ClassifiedCategoryResult.class),
    ARTICLE(ArticleResult.class), BLOG(BlogResult.class), REVIEW(ReviewResult.class),
    CONFIGURATION(ConfigurationResult.class), CUSTOM_PAGE(CustomPageResult.class),
    ACCOUNT(AccountResult.class), CHECK_IN(CheckInResult.class), NOTIFICATION(NotificationResult.class);

    private final Class<? extends BaseResult> mResultClass;

    Resource(Class<? extends BaseResult> resultClass) {
        mResultClass = resultClass;
    }

    public static Resource of(Class<? extends BaseResult> resultClass) {
        for (Resource r : values()) if (r.mResultClass.equals(resultClass)) return r;
        throw new IllegalArgumentException(resultClass.getName());
    }

    public String path() {
        return name().toLowerCase(Locale.US);
    }
}
