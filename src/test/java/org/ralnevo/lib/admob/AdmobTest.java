/*
 * Tests the AdMob plugin through the bridge: start launches the activity, sends init with the
 * PLACEMENTS config and returns the plugin, so tests can inspect its wrapper maps and queues. The
 * tests cover how placements become wrappers, caching and readiness, the event sequence of
 * full-screen shows, banner layout and revenue logging, app open shows on resume, request
 * configuration and adapters, and what happens on stop and on reconnection. The controller from
 * the latest start is kept in a field so a test can pause and resume that activity.
 */
package org.ralnevo.lib.admob;

import static org.junit.Assert.*;

import android.util.DisplayMetrics;
import android.view.View;

import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Game;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ralnevo.lib.core.ralnevo;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdmobTest {
    /**
     * Maps placement names to a type and unit id; menu and interstitial share unit i1, and the
     * tests expect one interstitial wrapper whose placements list both names.
     */
    private static final String PLACEMENTS = "{\"banner\":{\"type\":\"banner\",\"id\":\"b1\"},"
            + "\"app_open\":{\"type\":\"app_open\",\"id\":\"o1\"},"
            + "\"interstitial\":{\"type\":\"interstitial\",\"id\":\"i1\"},\"menu\":{\"type\":\"interstitial\",\"id\":\"i1\"},"
            + "\"rewarded\":{\"type\":\"rewarded\",\"id\":\"r1\"},\"rewarded_inter\":{\"type\":\"rewarded_inter\",\"id\":\"ri1\"},"
            + "\"non_interactive_rewarded\":{\"type\":\"non_interactive_rewarded\",\"id\":\"n1\"},"
            + "\"non_interactive_rewarded_inter\":{\"type\":\"non_interactive_rewarded_inter\",\"id\":\"n2\"}}";

    /**
     * Set by each start, so pause and resume act on the most recently started activity.
     */
    private ActivityController<AppActivity> controller;

    /**
     * adaptive is spliced into the JSON as the literal true or false for adaptive_banner_size.
     */
    private ralnevo_Admob start(boolean adaptive) {
        controller = Game.start();
        Game.call("admob", "init", "{\"config\":{\"appid\":\"app-1\",\"adaptive_banner_size\":" + adaptive + ",\"placements\":" + PLACEMENTS + "}}");
        return Game.plugin(ralnevo_Admob.class);
    }



    @Test
    public void initCreatesWrappersAndLoadsRewardedKinds() {
        ralnevo_Admob admob = start(false);
        // Each rewarded kind gets one wrapper and loads during init, which gives four loaded
        // events.
        assertEquals(1, admob.bannerAds.size());
        assertEquals(List.of("interstitial", "menu"), admob.interstitialAds.peek().placements);
        assertNotNull(admob.appOpenManager);
        assertEquals(List.of(1, 1, 1, 1), List.of(admob.rewardedAds.size(), admob.rewardedInterAds.size(),
                admob.nonInteractiveRewardedAds.size(), admob.nonInteractiveRewardedInterAds.size()));
        long loaded = Game.events().stream().filter(e -> e.startsWith("admob onRewardedVideoAdLoaded")).count();
        assertEquals(4, loaded);
        assertEquals("app-1", admob.appId);

        // A config without adaptive_banner_size is accepted, and a name with no placement,
        // app_open here, isn't ready.
        Game.start();
        Game.call("admob", "init", "{\"config\":{\"appid\":\"a\",\"placements\":{\"x\":{\"type\":\"banner\",\"id\":\"b\"}}}}");
        ralnevo_Admob plain = Game.plugin(ralnevo_Admob.class);
        assertTrue(plain.bannerAds.containsKey("x"));
        assertEquals("{\"is_ready\":false}", Game.call("admob", "isReady", "{\"name\":\"app_open\"}"));
        // A placement with no id is a configuration error: it is logged and no wrapper is added.
        Game.call("admob", "init", "{\"config\":{\"appid\":\"a\",\"placements\":{\"y\":{\"type\":\"banner\"}}}}");
        assertTrue(plain.logText.contains("[ralnevo_Admob] Configuration error."));
        assertFalse(plain.bannerAds.containsKey("y"));
    }

    @Test
    public void cacheThenIsReady() {
        start(false);
        // Caching menu loads the shared i1 unit, so interstitial reads ready too; rewarded is
        // ready from init, and an unknown name gives false.
        assertEquals("{\"is_ready\":false}", Game.call("admob", "isReady", "{\"name\":\"menu\"}"));
        Game.call("admob", "cacheAd", "{\"name\":\"menu\"}");
        // The log_name is empty when the ad is only cached.
        assertEquals("{\"ad\":\"i1\",\"ad_source\":\"com.google.ads.mediation.admob.AdMobAdapter\",\"log_name\":\"\"}",
                Game.event("admob", "interstitialDidReceiveAd"));
        assertEquals("{\"is_ready\":true}", Game.call("admob", "isReady", "{\"name\":\"interstitial\"}"));
        assertEquals("{\"is_ready\":true}", Game.call("admob", "isReady", "{\"name\":\"rewarded\"}"));
        assertEquals("{\"is_ready\":false}", Game.call("admob", "isReady", "{\"name\":\"nothing\"}"));
    }

    @Test
    public void fullScreenShowsRaiseTheirEventsThenReload() {
        start(false);
        Game.call("admob", "cacheAd", "{\"name\":\"interstitial\"}");
        ShadowLog.clear();
        // Showing menu with a log_name emits present, dismiss and then a new receive, so the ad
        // reloads after closing, and each payload carries that log_name.
        Game.call("admob", "showAd", "{\"name\":\"menu\",\"log_name\":\"level_end\"}");
        String payload = "{\"ad\":\"i1\",\"ad_source\":\"com.google.ads.mediation.admob.AdMobAdapter\",\"log_name\":\"level_end\"}";
        assertEquals(List.of("admob interstitialWillPresentScreen " + payload, "admob interstitialDidDismissScreen " + payload,
                "admob interstitialDidReceiveAd " + payload), Game.events());

        // Each rewarded kind emits opened, rewarded, closed and then loaded again; the second word
        // of each event line is its name, and the reward is 10 coins.
        for (String kind : List.of("rewarded", "rewarded_inter", "non_interactive_rewarded", "non_interactive_rewarded_inter")) {
            ShadowLog.clear();
            Game.call("admob", "showAd", "{\"name\":\"" + kind + "\"}");
            List<String> names = new ArrayList<>();
            for (String e : Game.events())
                names.add(e.split(" ")[1]);
            assertEquals(kind, List.of("onRewardedVideoAdOpened", "onRewardedVideoAdRewarded", "onRewardedVideoAdClosed",
                    "onRewardedVideoAdLoaded"), names);
            assertTrue(Game.event("admob", "onRewardedVideoAdRewarded").contains("\"reward_name\":\"coins\",\"reward_amount\":10"));
        }
    }

    @Test
    public void bannerViewSizeEventsAndRevenue() throws Exception {
        ralnevo_Admob admob = start(false);
        ralnevo_Banner_Ad_Wrapper banner = admob.bannerAds.get("banner");
        // The id in getBannerAd's reply is the wrapper's nativeViewId, which also keys
        // ralnevo.nativeViewMap.
        int id = new JSONObject(Game.call("admob", "getBannerAd", "{\"name\":\"banner\"}")).getInt("id");
        assertEquals(banner.nativeViewId, id);
        assertEquals(View.VISIBLE, banner.adView.getVisibility());
        DisplayMetrics metrics = ralnevo.getActivity().getResources().getDisplayMetrics();
        View bound = ralnevo.nativeViewMap.get(id).view;
        // A non-adaptive banner is 320 by 50 dp in pixels; at density 2 that would be 640 by 100.
        assertEquals(List.of(Math.round(320 * metrics.density), Math.round(50 * metrics.density)), List.of(bound.getWidth(), bound.getHeight()));
        // setRect offsets the view from the content view, so after idle it sits 10 and 20 pixels
        // from the content view's window position.
        ralnevo.nativeViewMap.get(id).listener.setRect(10, 20, 0, 0);
        Game.idle();
        int[] at = new int[2], content = new int[2];
        bound.getLocationInWindow(at);
        ralnevo.getActivity().findViewById(android.R.id.content).getLocationInWindow(content);
        assertEquals(List.of(content[0] + 10, content[1] + 20), List.of(at[0], at[1]));
        Game.call("admob", "hideAd", "{\"name\":\"banner\"}");
        // hideAd sets the view to GONE, not just invisible.
        assertEquals(View.GONE, banner.adView.getVisibility());

        assertEquals("{\"width\":" + Math.round(320 * metrics.density) + ",\"height\":" + Math.round(50 * metrics.density) + "}",
                Game.call("admob", "bannerSize", "{\"name\":\"banner\"}"));

        // On load the revenue log gets one entry with 0.0 USD; a paid event of 1500000 micros in
        // EUR then logs 1.5 EUR.
        AppsFlyerAdRevenue.logged.clear();
        Game.call("admob", "cacheAd", "{\"name\":\"banner\"}");
        assertEquals("{\"ad\":\"banner\",\"ad_source\":\"com.google.ads.mediation.admob.AdMobAdapter\"}", Game.event("admob", "adViewDidReceiveAd"));
        assertEquals(List.of("com.google.ads.mediation.admob.AdMobAdapter googleadmob 0.0 USD {}"), AppsFlyerAdRevenue.logged);
        ((OnPaidEventListener) ReflectionHelpers.getField(banner.adView, "paidListener")).onPaidEvent(new AdValue(0, "EUR", 1500000));
        assertEquals("com.google.ads.mediation.admob.AdMobAdapter googleadmob 1.5 EUR {}", AppsFlyerAdRevenue.logged.get(1));
        // Opening the banner sets pendingNonInteractiveRewarded to banner_opened, and closing it
        // emits adViewDidDismissScreen.
        banner.listener.onAdOpened();
        assertEquals("banner_opened", admob.pendingNonInteractiveRewarded);
        banner.listener.onAdClosed();
        assertNotNull(Game.event("admob", "adViewDidDismissScreen"));

        // Adaptive width is the screen width in whole dp converted back to pixels, height 90 dp at
        // 728 dp or more, else 50; for 1080 px at density 2.625: 411 dp, 1079 by 131 px.
        ralnevo_Admob adaptive = start(true);
        int widthDp = (int) (metrics.widthPixels / metrics.density);
        assertEquals("{\"width\":" + Math.round(widthDp * metrics.density) + ",\"height\":" + Math.round((widthDp >= 728 ? 90 : 50) * metrics.density) + "}",
                Game.call("admob", "bannerSize", "{\"name\":\"banner\"}"));
        assertEquals(metrics.widthPixels, adaptive.bannerAds.get("banner").getContentWidth(), 0);
    }

    @Test
    public void appOpenShowsOnResumeUnlessClearedOrAnAdJustRan() {
        // A cached app open ad shows on resume and then loads again.
        start(false);
        Game.call("admob", "cacheAd", "{\"name\":\"app_open\"}");
        assertNotNull(Game.event("admob", "onAppOpenAdLoaded"));
        ShadowLog.clear();
        controller.pause().resume();
        Game.idle();
        assertNotNull(Game.event("admob", "onAppOpenAdOpened"));
        assertNotNull(Game.event("admob", "onAppOpenAdLoaded"));

        // adRan is reset first so that only show_app_open false can block this show.
        AppOpenManager.adRan.set(false);
        ShadowLog.clear();
        Game.call("ralnevo_helper", "show_app_open", "{\"value\":false}");
        controller.pause().resume();
        Game.idle();
        assertNull(Game.event("admob", "onAppOpenAdOpened"));

        // With adRan set, the resume shows nothing and clears the flag.
        AppOpenManager.adRan.set(true);
        controller.pause().resume();
        Game.idle();
        assertNull(Game.event("admob", "onAppOpenAdOpened"));
        assertFalse(AppOpenManager.adRan.get());

        // hasNoAds true blocks the show; once it is set back to false a resume shows the ad again.
        Game.call("ralnevo_helper", "hasNoAds", "{\"value\":true}");
        controller.pause().resume();
        Game.idle();
        assertNull(Game.event("admob", "onAppOpenAdOpened"));
        Game.call("ralnevo_helper", "hasNoAds", "{\"value\":false}");
        controller.pause().resume();
        Game.idle();
        assertNotNull(Game.event("admob", "onAppOpenAdOpened"));
    }

    @Test
    public void requestConfigurationKeepsDevicesAndChildTag() {
        start(false);
        // Setting test devices again keeps the child tag set earlier.
        Game.call("admob", "setTestDevices", "{\"devices\":[\"d1\",\"d2\"]}");
        Game.call("admob", "setChildTreatment", "{\"val\":true}");
        RequestConfiguration configuration = MobileAds.getRequestConfiguration();
        assertEquals(List.of("d1", "d2"), configuration.getTestDeviceIds());
        assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE, configuration.getTagForChildDirectedTreatment());
        Game.call("admob", "setTestDevices", "{\"devices\":[\"d3\"]}");
        assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE, MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment());
    }

    @Test
    public void volumeVersionNativeAndTracking() {
        ralnevo_Admob admob = start(false);
        List<String> seen = new ArrayList<>();
        // Records the calls it gets; the assertion shows configureAdRequest receiving 1 for
        // AD_TYPE_BANNER and 3 for AD_TYPE_RV.
        admob.adapters.add(new IAdmobAdapter() {
            public void configureAdRequest(AdRequest.Builder builder, int type) { seen.add("request " + type); }
            public void setTrackingEnabled(boolean enabled) { seen.add("tracking " + enabled); }
            public boolean onBackPressed() { return false; }
            public void onStart() { }
            public void onResume() { }
            public void onPause() { }
            public void onStop() { }
            public void onDestroy() { }
        });
        Game.call("admob", "setAppVolume", "{\"volume\":0.5}");
        Game.call("admob", "setAppMuted", "{\"muted\":true}");
        // Volume and mute reach MobileAds in call order, as its log entries show.
        assertEquals(List.of("setAppVolume 0.5", "setAppMuted true"), Game.logs("MobileAds"));
        assertEquals("{\"version\":\"20.4.0\"}", Game.call("admob", "getVersion", "{}"));
        // createNativeAd gives -1 as its id.
        assertEquals("{\"id\":-1}", Game.call("admob", "createNativeAd", "{\"placement_id\":\"n\"}"));

        // With tracking on there is no AdMobAdapter extras bundle; after enableTracking false the
        // request carries npa set to "1".
        assertNull(admob.buildAdRequest(ralnevo_Admob.AD_TYPE_BANNER).build().getNetworkExtrasBundle(AdMobAdapter.class));
        Game.call("admob", "enableTracking", "{\"enable\":false}");
        AdRequest request = admob.buildAdRequest(ralnevo_Admob.AD_TYPE_RV).build();
        assertEquals("1", request.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        assertEquals(List.of("request 1", "tracking false", "request 3"), seen);
    }

    @Test
    public void runTestSuiteOpensTheMediationTestSuite() {
        start(false);
        Game.call("admob", "runTestSuite", "{}");
        // runTestSuite leaves exactly one MediationTestSuite log entry.
        assertEquals(1, Game.logs("MediationTestSuite").size());
    }

    @Test
    public void stopWithAPendingAdAndReconnection() {
        ralnevo_Admob admob = start(false);
        Game.call("admob", "cacheAd", "{\"name\":\"interstitial\"}");
        // The shows are sent with ralnevo.callCommand and nothing is idled before onStop, so it
        // runs while they are open.
        ralnevo.callCommand("admob", "showAd", "{\"name\":\"interstitial\"}");
        ralnevo.callCommand("admob", "showAd", "{\"name\":\"rewarded\"}");
        ralnevo.callCommand("admob", "showAd", "{\"name\":\"rewarded_inter\"}");
        // Stopping reports the interstitial as leaving the app and each of the two rewarded shows
        // as clicked.
        ralnevo.onStop();
        assertEquals("{\"ad\":\"interstitial\",\"ad_source\":\"com.google.ads.mediation.admob.AdMobAdapter\"}",
                Game.event("admob", "interstitialWillLeaveApplication"));
        List<String> clicks = new ArrayList<>();
        for (String e : Game.events())
            if (e.startsWith("admob onRewardedVideoAdClicked"))
                clicks.add(e);
        assertEquals(2, clicks.size());
        Game.idle();

        ShadowLog.clear();
        // Marking the rewarded wrapper not ready makes reconnection reload it: exactly one event
        // mentions unit r1, the banner reloads, and no interstitialDidReceiveAd appears.
        admob.rewardedAds.peek().isReady = false;
        admob.onConncectionStatusChanged(true);
        Game.idle();
        assertNotNull(Game.event("admob", "adViewDidReceiveAd"));
        assertEquals(1, Game.events().stream().filter(e -> e.contains("\"unit_id\":\"r1\"")).count());
        assertNull(Game.event("admob", "interstitialDidReceiveAd"));
    }
}
