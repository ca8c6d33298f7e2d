// Stand-in for Dynamic Links' pending link (renamed by the shrinker).
package dynamiclinks;

import com.google.firebase.dynamiclinks.internal.DynamicLinkData;

public class PendingLinkData {
    public final DynamicLinkData linkData;

    public PendingLinkData(DynamicLinkData linkData) {
        this.linkData = linkData;
    }
}
