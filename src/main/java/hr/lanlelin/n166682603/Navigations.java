/*
 * Lowercase string keys, one per app section, shared as constants through the interface.
 */
package hr.lanlelin.n166682603;

public interface Navigations {

    String LISTING = "listings";
    String EVENTS = "events";
    String ARTICLES = "articles";
    String DEALS = "deals";
    String REVIEWS = "reviews";
    String BLOG = "blog";
    String CLASSIFIEDS = "classifieds";
    String NEARBY = "nearby";
    String FAVORITES = "favorites";
    String ACCOUNT = "account";
    String ABOUT_US = "about";
    String CUSTOM_PAGE = "custompage";
}
