// Stand-in for Dynamic Links' short link result (renamed by the shrinker).
package dynamiclinks;

import android.net.Uri;

public class ShortLink {
    private final Uri shortLink;

    public ShortLink(Uri shortLink) {
        this.shortLink = shortLink;
    }

    public Uri getShortLink() {
        return shortLink;
    }
}
