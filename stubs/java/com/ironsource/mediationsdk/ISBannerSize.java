// Stand-in for the IronSource SDK's banner sizes.
package com.ironsource.mediationsdk;

public class ISBannerSize {
    /**
     * Only SMART here; the SDK also defines BANNER, LARGE and RECTANGLE.
     */
    public static final ISBannerSize SMART = new ISBannerSize("SMART");

    public final String description;

    private ISBannerSize(String description) {
        this.description = description;
    }
}
