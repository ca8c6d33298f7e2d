/*
 * Drives the supersonic plugin end to end under Robolectric: each test starts the game activity
 * through Game, sends JSON calls on the "supersonic" channel and checks the JSON answers, the
 * events raised on the supersonic, interstitial, banner and offerwall channels, and the
 * IronSource-tagged log lines. Tests clear ShadowLog right before an action whose full event list
 * they compare, so earlier events are left out. Most tests call init with INIT first, since the
 * app key and the availability event come from that call.
 */
package org.ralnevo.lib.supersonic;

import static org.junit.Assert.*;

import android.content.res.Resources;
import android.view.View;

import com.ironsource.mediationsdk.IronSource;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Game;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ralnevo.lib.core.ralnevo;
import org.ralnevo.lib.supersonic_ads_base.ISupersonicAdapter;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SupersonicTest {
    /**
     * Minimal init payload with app key "key1"; the first test checks that this key lands in the
     * plugin's appKey.
     */
    private static final String INIT = "{\"config\":{\"appkey\":\"key1\"}}";

    /**
     * Converts dp to whole pixels with the system display density, truncating toward zero, so
     * expected banner sizes follow whatever density Robolectric reports: at density 2.0, 320 dp
     * gives 640 and 50 dp gives 100.
     */
    private static int px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }


    @Test
    public void initSetsUpRewardedVideoAndTheBannerSize() {
        Game.start();
        // An init whose config lacks appkey still answers "{}", and bannerSize already gives the
        // 320 by 50 dp banner before the keyed init on the next line.
        assertEquals("{}", Game.call("supersonic", "init", "{\"config\":{}}"));
        assertEquals("{\"width\":" + px(320) + ",\"height\":" + px(50) + "}", Game.call("supersonic", "bannerSize", "{}"));
        // A second init, this time with a key, is accepted and sets the plugin's appKey.
        Game.call("supersonic", "init", INIT);
        assertEquals("key1", Game.plugin(ralnevo_Supersonic.class).appKey);
        // Game.event returns the payload of the named event; after a keyed init, rewarded video
        // reports itself available with flag true.
        assertEquals("{\"flag\":true}", Game.event("supersonic", "onRewardedVideoAdAvailabilityChanged"));
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void tallScreensGetTheLeaderboardSize() {
        Game.start();
        Game.call("supersonic", "init", INIT);
        assertEquals("{\"width\":" + px(728) + ",\"height\":" + px(90) + "}", Game.call("supersonic", "bannerSize", "{}"));
    }

    @Test
    public void rewardedVideoShowRaisesItsEvents() {
        Game.start();
        Game.call("supersonic", "init", INIT);
        assertEquals("{\"flag\":true}", Game.call("supersonic", "isRewardedVideoAvailable", "{}"));
        ShadowLog.clear();
        Game.call("supersonic", "showRewardedVideo", "{\"placement_name\":\"shop\"}");
        // A show raises these five events in this fixed order; only the rewarded event carries a
        // payload, echoing the placement_name sent in the call, with a reward of 1 "Virtual Item".
        assertEquals(List.of("supersonic onRewardedVideoAdOpened {}", "supersonic onRewardedVideoAdStarted {}",
                "supersonic onRewardedVideoAdRewarded {\"reward_name\":\"Virtual Item\",\"reward_amount\":1,\"placement_name\":\"shop\"}",
                "supersonic onRewardedVideoAdEnded {}", "supersonic onRewardedVideoAdClosed {}"), Game.events());
        // Without placement_name the reward event names DefaultRewardedVideo as its placement.
        Game.call("supersonic", "showRewardedVideo", "{}");
        assertTrue(Game.event("supersonic", "onRewardedVideoAdRewarded").contains("DefaultRewardedVideo"));
    }

    @Test
    public void interstitialCacheAndShow() {
        Game.start();
        Game.call("supersonic", "init", INIT);
        // isInterstititalReady answers is_ready false before any cacheInterstitial.
        assertEquals("{\"is_ready\":false}", Game.call("supersonic", "isInterstititalReady", "{}"));
        Game.call("supersonic", "cacheInterstitial", "{}");
        // Caching sets the plugin's interstitialInitialized flag and raises onInterstitialAdReady
        // on the interstitial channel, after which is_ready turns true.
        assertTrue(Game.plugin(ralnevo_Supersonic.class).interstitialInitialized);
        assertEquals("{}", Game.event("interstitial", "onInterstitialAdReady"));
        assertEquals("{\"is_ready\":true}", Game.call("supersonic", "isInterstititalReady", "{}"));
        ShadowLog.clear();
        Game.call("supersonic", "showInterstitial", "{}");
        assertEquals(List.of("interstitial onInterstitialAdOpened {}", "interstitial onInterstitialAdShowSucceeded {}",
                "interstitial onInterstitialAdClosed {}"), Game.events());
        // After that show, a second show with no new cacheInterstitial in between raises
        // onInterstitialAdShowFailed.
        Game.call("supersonic", "showInterstitial", "{}");
        assertNotNull(Game.event("interstitial", "onInterstitialAdShowFailed"));
    }

    @Test
    public void showsBeforeAListenerIsSetRaiseNothing() {
        // IronSource listeners are set through static methods, so clearing them first keeps
        // listeners from earlier tests from raising events here.
        IronSource.setRewardedVideoListener(null);
        IronSource.setInterstitialListener(null);
        IronSource.setOfferwallListener(null);
        Game.start();
        // init with "{}" has no config object; the test expects that after it none of the three
        // shows raises an event.
        Game.call("supersonic", "init", "{}");
        ShadowLog.clear();
        Game.call("supersonic", "showRewardedVideo", "{}");
        Game.call("supersonic", "showInterstitial", "{}");
        Game.call("supersonic", "showOfferwall", "{}");
        assertEquals(List.of(), Game.events());
    }

    @Test
    public void bannerCacheShowHide() throws Exception {
        // Game.start returns the activity controller; get() gives the activity whose content view
        // the banner position is measured against.
        AppActivity activity = Game.start().get();
        Game.call("supersonic", "init", INIT);
        // getBannerAd answers id -1 while no banner has been cached.
        assertEquals("{\"id\":-1}", Game.call("supersonic", "getBannerAd", "{}"));
        Game.call("supersonic", "cacheBanner", "{}");
        assertEquals("{}", Game.event("banner", "onBannerAdLoaded"));
        // After cacheBanner and onBannerAdLoaded, the id must equal what ralnevo.bindNativeView
        // returns for the "banner" name.
        int id = new JSONObject(Game.call("supersonic", "getBannerAd", "{}")).optInt("id");
        ralnevo_Banner_Ad_Container container = Game.plugin(ralnevo_Supersonic.class).bannerContainer;
        assertEquals(ralnevo.bindNativeView(null, "banner", null), id);
        assertEquals(View.VISIBLE, container.bannerLayout.getVisibility());
        // The layout's grandparent must exist, so once loaded the banner layout is attached at
        // least two levels deep in the view tree.
        assertNotNull(container.bannerLayout.getParent().getParent());
        // setRect takes x and y first; Game.idle runs before the position is read so the new rect
        // has been laid out.
        container.setRect(10, 20, 0, 0);
        Game.idle();
        int[] at = new int[2], content = new int[2];
        container.bannerLayout.getLocationInWindow(at);
        activity.findViewById(android.R.id.content).getLocationInWindow(content);
        // Positions are compared relative to android.R.id.content, so setRect(10, 20, ...) puts
        // the banner 10 px right of and 20 px below the content view's origin.
        assertEquals(List.of(content[0] + 10, content[1] + 20), List.of(at[0], at[1]));
        Game.call("supersonic", "hideBanner", "{}");
        // hideBanner makes the layout GONE, yet the container keeps reporting the 320 dp content
        // width.
        assertEquals(View.GONE, container.bannerLayout.getVisibility());
        assertEquals(px(320), container.getContentWidth(), 0);
    }

    @Test
    public void offerwallCacheAndShow() {
        Game.start();
        Game.call("supersonic", "init", INIT);
        Game.call("supersonic", "cacheOfferwall", "{}");
        // cacheOfferwall raises onOfferwallAvailable with flag true, and isOfferwallReady then
        // answers is_ready true.
        assertEquals("{\"flag\":true}", Game.event("offerwall", "onOfferwallAvailable"));
        assertEquals("{\"is_ready\":true}", Game.call("supersonic", "isOfferwallReady", "{}"));
        ShadowLog.clear();
        Game.call("supersonic", "showOfferwall", "{}");
        assertEquals(List.of("offerwall onOfferwallOpened {}", "offerwall onOfferwallClosed {}"), Game.events());
    }

    @Test
    public void trackingValidateAndAppKey() {
        Game.start();
        List<String> seen = new ArrayList<>();
        // A recording adapter is added to the plugin's adapters list to see which calls are
        // forwarded to it; only setConsent records anything.
        Game.plugin(ralnevo_Supersonic.class).adapters.add(new ISupersonicAdapter() {
            public void setConsent(boolean enabled) { seen.add("consent " + enabled); }
            public void onStart() { }
            public void onResume() { }
            public void onPause() { }
            public void onStop() { }
        });
        // enableTracking false reaches the added adapter as setConsent(false) and is also logged
        // under the IronSource tag.
        Game.call("supersonic", "enableTracking", "{\"enable\":false}");
        assertEquals(List.of("consent false"), seen);
        assertTrue(Game.logs("IronSource").contains("setConsent false"));
        Game.call("supersonic", "validate", "{}");
        assertTrue(Game.logs("IronSource").stream().anyMatch(m -> m.startsWith("validateIntegration")));
        // initWithAppKey reads appKey from the top level of its JSON, where init reads
        // config.appkey, and replaces the stored key.
        Game.call("supersonic", "initWithAppKey", "{\"appKey\":\"key2\"}");
        assertEquals("key2", Game.plugin(ralnevo_Supersonic.class).appKey);
    }

    @Test
    public void firstResumeOrPauseIsForwardedOnce() {
        ActivityController<AppActivity> controller = Game.start();
        // Game.start resumes the activity once, which produces exactly one onResume log.
        assertEquals(List.of("onResume"), lifecycleLogs());
        // A real pause and resume of the activity are each forwarded once, in order.
        controller.pause();
        controller.resume();
        assertEquals(List.of("onResume", "onPause", "onResume"), lifecycleLogs());
        ralnevo_Supersonic plugin = Game.plugin(ralnevo_Supersonic.class);
        // Calling the plugin's onPause directly while the activity is resumed adds no log line, so
        // the count stays at 3.
        plugin.onPause();
        assertEquals(3, lifecycleLogs().size());
    }


    /**
     * Keeps only IronSource log messages that are exactly onResume or onPause, in log order, so
     * other IronSource lines such as setConsent don't disturb the counts.
     */
    private static List<String> lifecycleLogs() {
        List<String> out = new ArrayList<>();
        for (String m : Game.logs("IronSource"))
            if (m.equals("onResume") || m.equals("onPause"))
                out.add(m);
        return out;
    }
}
