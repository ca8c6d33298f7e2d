/*
 * Robolectric tests that drive the AppLovin MAX plugin through its "max" bridge name, checking
 * JSON replies, the events raised back to the engine, and the plugin's wrapper collections. Every
 * test first calls start, which boots the game and runs init with a placements config, because
 * that is what creates the plugin instance the assertions read. ShadowLog.clear() comes before any
 * step whose events are then listed, so Game.events() covers only what follows it. The main looper
 * is advanced by hand wherever a reload is delayed.
 */
package org.ralnevo.lib.applovin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.Game;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ralnevo.lib.core.ralnevo;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ApplovinTest {
    /**
     * Four placements, where "interstitial" and "menu" share unit id i1, so init builds a single
     * interstitial wrapper that answers to both names.
     */
    private static final String PLACEMENTS = "{\"banner\":{\"type\":\"banner\",\"id\":\"b1\"},"
            + "\"interstitial\":{\"type\":\"interstitial\",\"id\":\"i1\"},\"menu\":{\"type\":\"interstitial\",\"id\":\"i1\"},"
            + "\"rewarded\":{\"type\":\"rewarded\",\"id\":\"r1\"}}";

    /**
     * The placements text is spliced raw into the config, so it must already be a valid JSON
     * object. The returned instance is the plugin registered by init.
     */
    private static ralnevo_Applovin start(String placements, boolean adaptive) {
        Game.start();
        Game.call("max", "init", "{\"config\":{\"adaptive_banner_size\":" + adaptive + ",\"placements\":" + placements + "}}");
        return Game.plugin(ralnevo_Applovin.class);
    }


    @Test
    public void initCreatesWrappersAndLoadsTheNamedPlacements() {
        ralnevo_Applovin max = start(PLACEMENTS, false);
        // There is one wrapper per ad type. The shared id folds two interstitial names into one
        // wrapper, whose placements keep their config order.
        assertEquals(1, max.banners.size());
        assertEquals(1, max.interstitialAds.size());
        assertEquals(List.of("interstitial", "menu"), max.interstitialAds.peek().placements);
        assertEquals(1, max.rewardedAds.size());
        // Banner events name the placement. Interstitial events name the unit id and carry an
        // empty log_name, because nothing has been shown yet.
        assertEquals("{\"ad\":\"banner\",\"ad_source\":\"AppLovin\"}", Game.event("max", "adViewDidReceiveAd"));
        assertEquals("{\"ad\":\"i1\",\"ad_source\":\"AppLovin\",\"log_name\":\"\"}", Game.event("max", "interstitialDidReceiveAd"));
        assertNotNull(Game.event("max", "onRewardedVideoAdLoaded"));

        // When placement names differ from their types, the banner event reports "top" and the
        // rewarded event reports "bonus" plus unit_id "r1". The interstitial event still reports
        // only the unit id.
        ralnevo_Applovin named = start("{\"top\":{\"type\":\"banner\",\"id\":\"b1\"},\"menu\":{\"type\":\"interstitial\",\"id\":\"i1\"},"
                + "\"bonus\":{\"type\":\"rewarded\",\"id\":\"r1\"}}", false);
        assertEquals("{\"ad\":\"top\",\"ad_source\":\"AppLovin\"}", Game.event("max", "adViewDidReceiveAd"));
        // A loaded banner stays GONE until getBannerAd asks for it.
        assertEquals(View.GONE, named.banners.get("top").adView.getVisibility());
        assertEquals("{\"ad\":\"i1\",\"ad_source\":\"AppLovin\",\"log_name\":\"\"}", Game.event("max", "interstitialDidReceiveAd"));
        assertEquals("{\"ad\":\"bonus\",\"unit_id\":\"r1\",\"ad_source\":\"AppLovin\"}", Game.event("max", "onRewardedVideoAdLoaded"));

        // A placement without an id makes init log a configuration error and create no banner.
        ralnevo_Applovin broken = start("{\"x\":{\"type\":\"banner\"}}", false);
        assertTrue(broken.log.contains("[ralnevo_Applovin] Configuration error."));
        assertTrue(broken.banners.isEmpty());
    }

    @Test
    public void cacheAndIsReady() {
        // Adds a rewarded placement "bonus" with id r2 ahead of "rewarded". The check below relies
        // on peek() returning the wrapper behind "bonus".
        ralnevo_Applovin max = start(PLACEMENTS.replace("\"rewarded\":{", "\"bonus\":{\"type\":\"rewarded\",\"id\":\"r2\"},\"rewarded\":{"), false);
        max.rewardedAds.peek().isReady = false;
        assertEquals("{\"is_ready\":false}", Game.call("max", "isReady", "{\"name\":\"bonus\"}"));
        // cacheAd loads again, which turns the forced false back into true.
        Game.call("max", "cacheAd", "{\"name\":\"bonus\"}");
        assertEquals("{\"is_ready\":true}", Game.call("max", "isReady", "{\"name\":\"bonus\"}"));
        // "menu" resolves through the shared interstitial wrapper and a loaded banner counts as
        // ready. An unknown name answers false rather than an error.
        assertEquals("{\"is_ready\":true}", Game.call("max", "isReady", "{\"name\":\"menu\"}"));
        assertEquals("{\"is_ready\":true}", Game.call("max", "isReady", "{\"name\":\"banner\"}"));
        assertEquals("{\"is_ready\":false}", Game.call("max", "isReady", "{\"name\":\"nothing\"}"));
    }

    @Test
    public void showingFullScreenAdsRaisesTheirEventsAndReloads() {
        start(PLACEMENTS, false);
        ShadowLog.clear();
        // The log_name given to showAd is carried by all three interstitial events, in the order
        // present, dismiss, then reload.
        Game.call("max", "showAd", "{\"name\":\"menu\",\"log_name\":\"after_level\"}");
        assertEquals(List.of("max interstitialWillPresentScreen {\"ad\":\"i1\",\"ad_source\":\"AppLovin\",\"log_name\":\"after_level\"}",
                "max interstitialDidDismissScreen {\"ad\":\"i1\",\"ad_source\":\"AppLovin\",\"log_name\":\"after_level\"}",
                "max interstitialDidReceiveAd {\"ad\":\"i1\",\"ad_source\":\"AppLovin\",\"log_name\":\"after_level\"}"), Game.events());

        ShadowLog.clear();
        // A rewarded show raises opened, ended, rewarded (reward "coins", amount 1), closed, and
        // finally a fresh load.
        Game.call("max", "showAd", "{\"name\":\"rewarded\"}");
        assertEquals(List.of("max onRewardedVideoAdOpened {\"ad\":\"rewarded\",\"unit_id\":\"r1\",\"ad_source\":\"AppLovin\"}",
                "max onRewardedVideoAdEnded {\"ad\":\"rewarded\",\"unit_id\":\"r1\",\"ad_source\":\"AppLovin\"}",
                "max onRewardedVideoAdRewarded {\"ad\":\"rewarded\",\"unit_id\":\"r1\",\"ad_source\":\"AppLovin\",\"reward_name\":\"coins\",\"reward_amount\":1}",
                "max onRewardedVideoAdClosed {\"ad\":\"rewarded\",\"unit_id\":\"r1\",\"ad_source\":\"AppLovin\"}",
                "max onRewardedVideoAdLoaded {\"ad\":\"rewarded\",\"unit_id\":\"r1\",\"ad_source\":\"AppLovin\"}"), Game.events());
    }

    @Test
    public void loadFailuresAreReportedAndRetriedAfterTheBackoff() {
        // Empty ids make every load fail with -5001. The rewarded failure appears at once, with
        // the code as a string, while the interstitial failure event is still absent.
        ralnevo_Applovin max = start("{\"interstitial\":{\"type\":\"interstitial\",\"id\":\"\"},\"rewarded\":{\"type\":\"rewarded\",\"id\":\"\"}}", false);
        assertEquals("{\"error\":\"-5001\"}", Game.event("max", "onRewardedVideoAdShowFailed"));
        assertNull(Game.event("max", "interstitialDidFailToReceiveAdWithError"));
        ShadowLog.clear();
        // After two seconds the interstitial failure arrives with a numeric code, and the rewarded
        // load has failed again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("{\"ad\":\"\",\"log_name\":\"\",\"error\":-5001}", Game.event("max", "interstitialDidFailToReceiveAdWithError"));
        assertEquals("{\"error\":\"-5001\"}", Game.event("max", "onRewardedVideoAdShowFailed"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // With the log cleared two seconds in, no new failures have appeared by five seconds. By
        // seven seconds there are exactly four events, so the next pair of retries lands between
        // five and seven seconds.
        assertTrue(Game.events().size() <= 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(4, Game.events().size());
    }

    @Test
    public void bannerViewVisibilityAndSize() throws Exception {
        ralnevo_Applovin max = start(PLACEMENTS, false);
        ralnevo_Applovin_Banner_Wrapper banner = max.banners.get("banner");
        assertEquals(View.GONE, banner.adView.getVisibility());
        // getBannerAd replies with the id the banner's view is registered under in
        // ralnevo.nativeViewMap, and shows the banner.
        int id = new JSONObject(Game.call("max", "getBannerAd", "{\"name\":\"banner\"}")).getInt("id");
        assertEquals(banner.nativeViewId, id);
        assertEquals(View.VISIBLE, banner.adView.getVisibility());
        DisplayMetrics metrics = ralnevo.getActivity().getResources().getDisplayMetrics();
        // A fixed banner is 320 by 50 dp, rounded up to pixels: at density 2.625 that gives
        // ceil(131.25) = 132 px high.
        int fixed = (int) Math.ceil(50 * metrics.density);
        View bound = ralnevo.nativeViewMap.get(id).view;
        assertEquals(List.of((int) Math.ceil(320 * metrics.density), fixed), List.of(bound.getWidth(), bound.getHeight()));
        // Left 10 and top 20 are offsets from the content view. Game.idle() lets the posted layout
        // run before the position is read.
        banner.setRect(10, 20, 0, 0);
        Game.idle();
        int[] at = new int[2], content = new int[2];
        bound.getLocationInWindow(at);
        ralnevo.getActivity().findViewById(android.R.id.content).getLocationInWindow(content);
        assertEquals(List.of(content[0] + 10, content[1] + 20), List.of(at[0], at[1]));
        Game.call("max", "hideAd", "{\"name\":\"banner\"}");
        assertEquals(View.GONE, banner.adView.getVisibility());
        // An unknown name gets id -1 instead of an error.
        assertEquals("{\"id\":-1}", Game.call("max", "getBannerAd", "{\"name\":\"nothing\"}"));

        // bannerSize reports width -1 together with the pixel height, and getContentHeight agrees
        // with it.
        assertEquals("{\"width\":-1,\"height\":" + fixed + "}", Game.call("max", "bannerSize", "{\"name\":\"banner\"}"));
        assertEquals(fixed, banner.getContentHeight(), 0);

        ralnevo_Applovin adaptive = start(PLACEMENTS, true);
        int widthDp = (int) (metrics.widthPixels / metrics.density);
        // An adaptive banner is 90 dp on screens at least 728 dp wide and 50 dp otherwise. For
        // example, 1080 px at density 2.625 is 411 dp, which gives 50 dp.
        int adaptivePx = (int) Math.ceil((widthDp >= 728 ? 90 : 50) * metrics.density);
        assertEquals("{\"width\":-1,\"height\":" + adaptivePx + "}", Game.call("max", "bannerSize", "{\"name\":\"banner\"}"));
        // The adaptive content width spans the whole screen width, converted from dp back to
        // pixels.
        assertEquals((int) Math.ceil(widthDp * metrics.density), adaptive.banners.get("banner").getContentWidth(), 0);
    }

    @Test
    public void settingsTrackingAndTools() {
        ralnevo_Applovin max = start(PLACEMENTS, false);
        List<String> seen = new ArrayList<>();
        // An adapter added after init still receives enableTracking. The other hooks are left
        // empty so that only tracking calls are recorded.
        max.adapters.add(new IApplovinAdapter() {
            public void enableTracking(boolean enable) { seen.add("tracking " + enable); }
            public boolean onBackPressed() { return false; }
            public void onStart() { }
            public void onResume() { }
            public void onPause() { }
            public void onStop() { }
            public void onDestroy() { }
        });
        Game.call("max", "setAppMuted", "{\"muted\":true}");
        Game.call("max", "enableTracking", "{\"enable\":false}");
        Game.call("max", "setChildTreatment", "{\"val\":true}");
        Game.call("max", "runTestSuite", "{}");
        // The SDK calls are read from the "AppLovinSdk" log tag. Turning tracking off maps to
        // do-not-sell true and consent false, child treatment maps to age-restricted true, and
        // runTestSuite opens the mediation debugger.
        assertTrue(Game.logs("AppLovinSdk").containsAll(List.of("setMuted true", "setDoNotSell true", "setHasUserConsent false",
                "setIsAgeRestrictedUser true", "showMediationDebugger")));
        assertEquals(List.of("tracking false"), seen);
        // The version comes back as the string "-1", and createNativeAd answers with id -1.
        assertEquals("{\"version\":\"-1\"}", Game.call("max", "getVersion", "{}"));
        assertEquals("{\"id\":-1}", Game.call("max", "createNativeAd", "{}"));
    }

    @Test
    public void stopDuringAShowAndReconnection() {
        ralnevo_Applovin max = start(PLACEMENTS, false);
        // The shows go through ralnevo.callCommand directly. Stopping the activity while both are
        // open reports a leave-application event for the interstitial and a click for the rewarded
        // ad, each keyed by placement name.
        ralnevo.callCommand("max", "showAd", "{\"name\":\"interstitial\"}");
        ralnevo.callCommand("max", "showAd", "{\"name\":\"rewarded\"}");
        ralnevo.onStop();
        assertEquals("{\"ad\":\"interstitial\",\"ad_source\":\"AppLovin\"}", Game.event("max", "interstitialWillLeaveApplication"));
        assertEquals("{\"ad\":\"rewarded\",\"ad_source\":\"AppLovin\"}", Game.event("max", "onRewardedVideoAdClicked"));
        Game.idle();

        // The banner is marked unloaded and the rewarded ad not ready, so reconnecting has to
        // reload both. The interstitial is still loaded and must raise no load event.
        max.banners.get("banner").listener.loaded = false;
        ralnevo_Applovin_Rewarded_Wrapper rewarded = max.rewardedAds.peek();
        rewarded.isReady = false;
        ShadowLog.clear();
        max.onConncectionStatusChanged(true);
        Game.idle();
        assertNotNull(Game.event("max", "adViewDidReceiveAd"));
        assertNotNull(Game.event("max", "onRewardedVideoAdLoaded"));
        assertNull(Game.event("max", "interstitialDidReceiveAd"));
    }
}
