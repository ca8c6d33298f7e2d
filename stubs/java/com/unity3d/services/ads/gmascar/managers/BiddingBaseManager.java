// Stand-in for Unity Ads' bidding manager: a starts a token fetch.
package com.unity3d.services.ads.gmascar.managers;

public class BiddingBaseManager {
    public int fetches;

    public static void a(BiddingBaseManager manager) {
        manager.fetches++;
    }
}
