/*
 * Drives Mobile Ads SDK placements from JSON commands sent through callCommand, keeping one
 * wrapper object per configured placement. The "init" command parses the "placements" config on
 * the UI thread and files each entry by type into bannerAds, interstitialAds or one of the
 * rewarded queues, or into appOpenManager. cacheAd, showAd, isReady and hideAd look a name up in
 * those containers, each in its own fixed order, and act on the first match. showAd records the
 * shown name in a pending field; onStop reports leave-app events and clicks for pending names, and
 * onResume clears them. Commands that look up ads find nothing until "init" has filled the
 * containers.
 */
package org.ralnevo.lib.admob;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.CallWithResult;
import org.ralnevo.lib.core.UIWithResultDeadlock;
import org.ralnevo.lib.core.ralnevo;
import org.ralnevo.lib.core.ralnevo_plugin;

/**
 * The host calls callCommand for script requests and the lifecycle hooks for activity events;
 * every hook and command is routed through the shared containers below.
 */
public class ralnevo_Admob implements ralnevo_plugin {

    /**
     * Used both as the event source key in raiseRalneVoEvent and as the value getName returns, so
     * reassigning it changes both.
     */
    public static String SDK_KEY = "admob";
    /**
     * Integer ad type codes; buildAdRequest hands its int type argument to each adapter's
     * configureAdRequest unchanged.
     */
    public static final int AD_TYPE_INTERSTITIAL = 0;
    public static final int AD_TYPE_BANNER = 1;
    public static final int AD_TYPE_NATIVE = 2;
    public static final int AD_TYPE_RV = 3;
    public static final int AD_TYPE_RV_INTER = 4;
    public static final String TAG = "ralnevo_Admob";

    /**
     * Kept between calls so setChildTreatment can rebuild the request configuration without losing
     * the test device list.
     */
    public ArrayList<String> testDeviceIds = new ArrayList<>();
    /**
     * Read whenever a RequestConfiguration is built; changing it alone sends nothing to the SDK
     * until setTestDevices or setChildTreatment runs.
     */
    public boolean childDirected = false;

    /**
     * Init progress and configuration errors are appended here as newline-terminated lines.
     */
    public String logText = "";

    /**
     * A value of -1 means not measured yet; bannerSize only reuses a cached value above 0, and the
     * cache is shared by all banner placements.
     */
    public int bannerHeight = -1;
    public int bannerWidth = -1;
    /**
     * Set from the config before the placement loop runs, because each banner wrapper receives
     * both values in its constructor.
     */
    public boolean adaptiveBannerSize = false;
    public int adaptiveBannerPercent = 100;

    /**
     * Each pending field holds the placement name whose ad is showing; it is set only when show()
     * returns true, read by onStop and reset to empty by onResume.
     */
    public String pendingInterstitial = "";
    public String pendingRewarded = "";
    public String pendingRewardedInter = "";
    public String pendingNonInteractiveRewarded = "";
    /**
     * Receives pendingInterstitial in onResume just before that field is cleared.
     */
    public String previousInterstitial = "";

    /**
     * Every lifecycle hook, the enableTracking command and buildAdRequest fan out to each adapter
     * in list order.
     */
    public List<IAdmobAdapter> adapters = new ArrayList<>();
    /**
     * Keyed by placement name; it is read on the thread that calls callCommand and written inside
     * UI-thread runnables, hence a concurrent map.
     */
    public ConcurrentHashMap<String, ralnevo_Banner_Ad_Wrapper> bannerAds = new ConcurrentHashMap<>();
    /**
     * One wrapper per ad unit id, and a wrapper may serve several placement names, matched with
     * hasPlacement.
     */
    public ConcurrentLinkedQueue<ralnevo_Admob_Interstitial_Wrapper> interstitialAds = new ConcurrentLinkedQueue<>();
    /**
     * The rewarded queues hold one wrapper per placement and are searched by comparing adName with
     * the requested name.
     */
    public ConcurrentLinkedQueue<ralnevo_Admob_Rewarded_Wrapper> rewardedAds = new ConcurrentLinkedQueue<>();
    public ConcurrentLinkedQueue<ralnevo_Admob_Rewarded_Inter_Wrapper> rewardedInterAds = new ConcurrentLinkedQueue<>();
    public ConcurrentLinkedQueue<ralnevo_Admob_Rewarded_Wrapper> nonInteractiveRewardedAds = new ConcurrentLinkedQueue<>();
    public ConcurrentLinkedQueue<ralnevo_Admob_Rewarded_Inter_Wrapper> nonInteractiveRewardedInterAds = new ConcurrentLinkedQueue<>();

    /**
     * Static and never assigned in this class; runTestSuite does nothing while it is null.
     */
    public static IAdmobTestSuite testSuite;
    /**
     * When false, buildAdRequest attaches the "npa" extras bundle, and each adapter is told
     * through setTrackingEnabled.
     */
    public boolean trackingEnabled = true;
    /**
     * Taken from the config's "appid" and passed to the test suite; it stays null until a
     * placement has been read.
     */
    public String appId;
    /**
     * Null until an "app_open" placement is configured; a later one replaces it.
     */
    public AppOpenManager appOpenManager;

    /**
     * Empty on purpose in effect: all setup waits for the "init" command, which carries the
     * config.
     */
    @Override
    public void init(final Activity activity) {}

    /**
     * Replaces the whole list, then pushes a configuration carrying both the ids and the current
     * childDirected flag. If an element can't be read, the ids read before it stay in
     * testDeviceIds, the configuration is not sent and false is returned.
     */
    public final boolean setTestDevices(JSONArray devices) {
        testDeviceIds.clear();

        try {
            for (int i = 0; i < devices.length(); i++) {
                String device = devices.getString(i);
                testDeviceIds.add(device);
            }

            RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).setTagForChildDirectedTreatment(this.childDirected ? RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE : RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE).build();
            MobileAds.setRequestConfiguration(configuration);
            return true;
        } catch (JSONException e) {
            e.getMessage();
            return false;
        }
    }

    /**
     * Returns true whenever the chosen branch finishes without a JSONException on this thread, and
     * an unknown command also returns true with an empty reply. Work posted with runOnUiThread
     * (init, hideAd, loadAd, showAd) reports success before it runs, so its failures never reach
     * the return value.
     */
    @Override
    public boolean callCommand(final String command, final JSONObject data, JSONObject reply) {
        boolean success = false;
        try {
            if (command.equals("init")) {
                // "config" is read here on the calling thread, so a missing key fails the command
                // at once; everything inside it is parsed later in the runnable.
                final JSONObject jsonObject = data.getJSONObject("config");

                ralnevo.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        logText += "init started\n";
                        try {
                            JSONObject placements = jsonObject.getJSONObject("placements");
                            Iterator<String> keys = placements.keys();
                            jsonObject.optBoolean("adaptive_banner_size");
                            // Both adaptive settings keep their field defaults (false, 100) when
                            // the keys are absent.
                            if (jsonObject.has("adaptive_banner_size")) {
                                adaptiveBannerSize = jsonObject.getBoolean("adaptive_banner_size");
                            }
                            if (jsonObject.has("adaptive_banner_adjusted_size_percents")) {
                                adaptiveBannerPercent = jsonObject.getInt("adaptive_banner_adjusted_size_percents");
                            }

                            // The placement loop below does not wait for this completion listener;
                            // the listener only walks the adapter status map.
                            MobileAds.initialize(ralnevo.getActivity(), new OnInitializationCompleteListener() {
                                @Override
                                public void onInitializationComplete(InitializationStatus initializationStatus) {
                                    Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                                    for (String adapterClass : statusMap.keySet()) {
                                        StringBuilder sb = new StringBuilder("onInitializationComplete");
                                        sb.append("key: ").append(adapterClass).append(", ");
                                        sb.append("desc: ").append(statusMap.get(adapterClass).getDescription()).append(", ");
                                        sb.append("initStatus: ").append(statusMap.get(adapterClass).getInitializationState());
                                    }
                                }
                            });
                            // Each placement must have "type" and "id", and the config must have
                            // "appid"; the first one missing throws and ends the loop, so wrappers
                            // made for earlier placements stay while later ones are never created.
                            while (keys.hasNext()) {
                                String key = keys.next();

                                JSONObject placement = placements.getJSONObject(key);
                                String type = placement.getString("type");
                                String id = placement.getString("id");
                                // Read again for every placement, always from the same top-level
                                // key.
                                appId = jsonObject.getString("appid");
                                logText += "Admob init appid " + appId + "\n";

                                // A banner is registered and its view is built here but not
                                // loaded; loading waits for cacheAd or a reconnect.
                                if (type.equals("banner")) {
                                    //Banner ad added
                                    ralnevo_Banner_Ad_Wrapper ad = new ralnevo_Banner_Ad_Wrapper(id, key, adaptiveBannerSize, adaptiveBannerPercent, ralnevo_Admob.this);
                                    bannerAds.put(key, ad);
                                    ad.createAdView();
                                    logText += "banner added " + key + "\n";
                                } else if (type.equals("app_open")) {
                                    // Lookups reach this manager only through the literal name
                                    // "app_open", not through the placement key it is given here.
                                    appOpenManager = new AppOpenManager(ralnevo.getActivity(), id, ralnevo_Admob.this, key);
                                    logText += "app_open added " + key + "\n";
                                } else if (type.equals("interstitial")) {
                                    // Placements sharing an ad unit id share one wrapper
                                    boolean adAdded = false;
                                    for (ralnevo_Admob_Interstitial_Wrapper adWrapper : interstitialAds) {
                                        if (adWrapper.adUnitId.equals(id)) {
                                            adWrapper.placements.add(key);
                                            adAdded = true;
                                        }
                                    }

                                    if (!adAdded) {
                                        //Interstitial video ad added
                                        ralnevo_Admob_Interstitial_Wrapper ad = new ralnevo_Admob_Interstitial_Wrapper(id, key, ralnevo_Admob.this);
                                        interstitialAds.add(ad);
                                    }
                                    logText += "interstitial added " + key + "\n";
                                } else if (type.equals("native")) {

                                } else if (type.equals("rewarded")) {
                                    //RV ad added
                                    ralnevo_Admob_Rewarded_Wrapper ad = new ralnevo_Admob_Rewarded_Wrapper(id, key, ralnevo_Admob.this);
                                    rewardedAds.add(ad);
                                    loadAd(key);
                                    logText += "rewarded added " + key + "\n";
                                } else if (type.equals("rewarded_inter")) {
                                    //RV inter ad added
                                    ralnevo_Admob_Rewarded_Inter_Wrapper ad = new ralnevo_Admob_Rewarded_Inter_Wrapper(id, key, ralnevo_Admob.this);
                                    rewardedInterAds.add(ad);
                                    loadAd(key);
                                    logText += "rewarded_inter added " + key + "\n";
                                } else if (type.equals("non_interactive_rewarded")) {
                                    //RV ad
                                    ralnevo_Admob_Rewarded_Wrapper ad = new ralnevo_Admob_Rewarded_Wrapper(id, key, ralnevo_Admob.this);
                                    nonInteractiveRewardedAds.add(ad);
                                    loadAd(key);
                                    logText += "non_interactive_rewarded added " + key + "\n";
                                } else if (type.equals("non_interactive_rewarded_inter")) {
                                    //RV Inter
                                    ralnevo_Admob_Rewarded_Inter_Wrapper ad = new ralnevo_Admob_Rewarded_Inter_Wrapper(id, key, ralnevo_Admob.this);
                                    nonInteractiveRewardedInterAds.add(ad);
                                    loadAd(key);
                                    logText += "non_interactive_rewarded_inter added " + key + "\n";
                                }
                            }
                        } catch (JSONException e) {
                            //Config error
                            logText += "[" + TAG + "] Configuration error. Error: " + e.toString() + "\n";
                            e.toString();
                        }
                    }
                });
            } else if (command.equals("setTestDevices")) {
                // A bad element makes setTestDevices return false directly, while a missing
                // "devices" key throws and falls through to the catch below, also giving false.
                return setTestDevices(data.getJSONArray("devices"));
            } else if (command.equals("cacheAd")) {
                // Returns before the load runs; an unknown name is silently ignored.
                loadAd(data.getString("name"));
            } else if (command.equals("showAd")) {
                // Without "log_name" an empty string is passed, and an interstitial then logs
                // under its placement name.
                String adName = data.getString("name");
                if (data.has("log_name")) {
                    showAd(adName, data.getString("log_name"));
                } else {
                    showAd(adName, "");
                }
            } else if (command.equals("hideAd")) {
                // Only banners can be hidden; any other name does nothing.
                final String name = data.getString("name");
                ralnevo.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bannerAds.containsKey(name)) {
                            bannerAds.get(name).setVisibility(false);
                        }
                    }
                });
            } else if (command.equals("isReady")) {
                // The search order is banners, interstitials, the literal "app_open", then the
                // four rewarded queues, and the first name match decides the answer even if that
                // ad is not available.
                String name = data.getString("name");
                Boolean result = (Boolean) new UIWithResultDeadlock<>(new CallWithResult() {
                    @Override
                    public Object run() {
                        if (bannerAds.containsKey(name)) {
                            return bannerAds.get(name).isAdReady();
                        }
                        for (ralnevo_Admob_Interstitial_Wrapper ad : interstitialAds) {
                            if (ad.hasPlacement(name)) {
                                return ad.isAdAvailable();
                            }
                        }

                        if (name.equals("app_open")) {
                            return appOpenManager != null && appOpenManager.isAdAvailable();
                        }
                        for (ralnevo_Admob_Rewarded_Wrapper ad : rewardedAds) {
                            if (ad.adName.equals(name)) {
                                return ad.isAdAvailable();
                            }
                        }
                        for (ralnevo_Admob_Rewarded_Inter_Wrapper ad : rewardedInterAds) {
                            if (ad.adName.equals(name)) {
                                return ad.isAdAvailable();
                            }
                        }
                        for (ralnevo_Admob_Rewarded_Wrapper ad : nonInteractiveRewardedAds) {
                            if (ad.adName.equals(name)) {
                                return ad.isAdAvailable();
                            }
                        }
                        for (ralnevo_Admob_Rewarded_Inter_Wrapper ad : nonInteractiveRewardedInterAds) {
                            if (ad.adName.equals(name)) {
                                return ad.isAdAvailable();
                            }
                        }

                        return false;
                    }
                }).getResult();
                // A null result from getResult is reported as false.
                reply.put("is_ready", result != null ? result : false);
            } else if (command.equals("bannerSize")) {
                // Width and height are resolved separately, each from the shared cache or from a
                // fresh UI-thread measurement; an unknown name gives 0 and 0.
                final String name = data.getString("name");

                // Measured sizes are cached in bannerWidth / bannerHeight
                int width = 0;
                // The cache is used only when the name is a banner and a value above 0 was stored,
                // so the first banner measured supplies the size for every other banner.
                if (bannerAds.containsKey(name) && bannerWidth > 0) {
                    width = bannerWidth;
                } else {
                    Integer w = (Integer) new UIWithResultDeadlock<>(new CallWithResult() {
                        @Override
                        public Object run() {
                            if (bannerAds.containsKey(name)) {
                                if (adaptiveBannerSize) {
                                    // The cache is updated only by a positive adaptive width; for
                                    // example, a width of 0 with bannerWidth still at -1 returns
                                    // -1.
                                    if (bannerAds.get(name).adView.getAdSize().getWidthInPixels(ralnevo.getActivity()) > 0) {
                                        bannerWidth = bannerAds.get(name).adView.getAdSize().getWidthInPixels(ralnevo.getActivity());
                                    }
                                } else {
                                    // The fixed BANNER size converted to pixels depends on the
                                    // screen density of the activity.
                                    bannerWidth = AdSize.BANNER.getWidthInPixels(ralnevo.getActivity());
                                }
                                return bannerWidth;
                            }

                            return 0;
                        }
                    }).getResult();
                    width = w != null ? w : 0;
                }

                int height = 0;
                if (bannerAds.containsKey(name) && bannerHeight > 0) {
                    height = bannerHeight;
                } else {
                    Integer h = (Integer) new UIWithResultDeadlock<>(new CallWithResult() {
                        @Override
                        public Object run() {
                            if (bannerAds.containsKey(name)) {
                                if (adaptiveBannerSize) {
                                    if (bannerAds.get(name).adView.getAdSize().getHeightInPixels(ralnevo.getActivity()) > 0) {
                                        bannerHeight = bannerAds.get(name).adView.getAdSize().getHeightInPixels(ralnevo.getActivity());
                                    }
                                } else {
                                    bannerHeight = AdSize.BANNER.getHeightInPixels(ralnevo.getActivity());
                                }
                                return bannerHeight;
                            }

                            return 0;
                        }
                    }).getResult();
                    height = h != null ? h : 0;
                }

                reply.put("width", width);
                reply.put("height", height);
            } else if (command.equals("setAppVolume")) {
                // The double is narrowed to float; the SDK takes a volume from 0.0 to 1.0.
                float volume = (float) data.getDouble("volume");
                MobileAds.setAppVolume(volume);
            } else if (command.equals("setAppMuted")) {
                boolean muted = data.getBoolean("muted");
                MobileAds.setAppMuted(muted);
            } else if (command.equals("getVersion")) {
                // Sent back as a constant; the SDK is not asked for its version.
                String version = "20.4.0";
                reply.put("version", version);
            } else if (command.equals("createNativeAd")) {
                // Throws when placement_id is missing
                data.getString("placement_id");
                // The block returns -1 every time, so once placement_id is present the reply id is
                // -1.
                Integer id = (Integer) new UIWithResultDeadlock<>(new CallWithResult() {
                    @Override
                    public Object run() {
                        int nativeViewId = -1;
                        return nativeViewId;
                    }
                }).getResult();
                reply.put("id", id != null ? id : -1);
            } else if (command.equals("runTestSuite")) {
                // Without a test suite the command still succeeds; appId is null if no placement
                // has been read.
                if (testSuite != null) {
                    ralnevo.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            testSuite.open(appId);
                        }
                    });
                }
            } else if (command.equals("enableTracking")) {
                // Stored for later buildAdRequest calls and also pushed to every adapter straight
                // away.
                trackingEnabled = data.getBoolean("enable");
                for (IAdmobAdapter adapter : adapters) {
                    adapter.setTrackingEnabled(trackingEnabled);
                }
            } else if (command.equals("getBannerAd")) {
                // Native view id
                String name = data.getString("name");
                // -1 is returned for names that are not banners; for a banner, the id is replied
                // at once while visibility is switched on later on the UI thread.
                int nativeViewId = -1;
                if (bannerAds.containsKey(name)) {
                    nativeViewId = bannerAds.get(name).nativeViewId;
                    ralnevo.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bannerAds.get(name).setVisibility(true);
                        }
                    });
                }

                reply.put("id", nativeViewId);
            } else if (command.equals("setChildTreatment")) {
                // Rebuilt with the current testDeviceIds so the child-directed change doesn't drop
                // the test devices.
                childDirected = data.getBoolean("val");
                RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).setTagForChildDirectedTreatment(this.childDirected ? RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE : RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE).build();
                MobileAds.setRequestConfiguration(configuration);
            }

            success = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return success;
    }

    /**
     * The search order is banner, interstitial, rewarded, rewarded inter, then both
     * non-interactive queues, stopping at the first wrapper whose loadAd(name) returns true. The
     * app open ad is fetched only when none of them claimed the name. The return is always true,
     * even when nothing matched.
     */
    public final boolean loadAd(final String name) {
        ralnevo.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bannerAds.containsKey(name)) {
                    bannerAds.get(name).loadAd();
                    return;
                }
                for (ralnevo_Admob_Interstitial_Wrapper ad : interstitialAds) {
                    if (ad.loadAd(name)) {
                        return;
                    }
                }
                for (ralnevo_Admob_Rewarded_Wrapper ad : rewardedAds) {
                    if (ad.loadAd(name)) {
                        return;
                    }
                }
                for (ralnevo_Admob_Rewarded_Inter_Wrapper ad : rewardedInterAds) {
                    if (ad.loadAd(name)) {
                        return;
                    }
                }
                for (ralnevo_Admob_Rewarded_Wrapper ad : nonInteractiveRewardedAds) {
                    if (ad.loadAd(name)) {
                        return;
                    }
                }
                for (ralnevo_Admob_Rewarded_Inter_Wrapper ad : nonInteractiveRewardedInterAds) {
                    if (ad.loadAd(name)) {
                        return;
                    }
                }
                if (appOpenManager != null && name.equals("app_open")) {
                    appOpenManager.fetchAd();
                }
            }
        });
        return true;
    }

    /**
     * adName picks the placement and name is only the log name given to interstitials. A match
     * must also report isAdAvailable, so a known but unready placement falls through to the later
     * containers and, unless it is literally "app_open", nothing is shown.
     */
    public final boolean showAd(final String adName, String name) {
        ralnevo.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bannerAds.containsKey(adName)) {
                    ralnevo_Banner_Ad_Wrapper ad = bannerAds.get(adName);
                    ad.setVisibility(true);
                    return;
                }
                for (ralnevo_Admob_Interstitial_Wrapper ad : interstitialAds) {
                    if (ad.hasPlacement(adName) && ad.isAdAvailable()) {
                        if (!name.isEmpty()) {
                            ad.logName = name;
                        } else {
                            ad.logName = adName;
                        }

                        // The search stops here even when show() fails; only a successful show
                        // marks the placement as pending.
                        if (ad.show()) {
                            pendingInterstitial = adName;
                        }
                        return;
                    }
                }
                for (ralnevo_Admob_Rewarded_Wrapper ad : rewardedAds) {
                    if (ad.adName.equals(adName) && ad.isAdAvailable()) {
                        if (ad.show()) {
                            pendingRewarded = adName;
                        }
                        return;
                    }
                }
                for (ralnevo_Admob_Rewarded_Inter_Wrapper ad : rewardedInterAds) {
                    if (ad.adName.equals(adName) && ad.isAdAvailable()) {
                        if (ad.show()) {
                            pendingRewardedInter = adName;
                        }
                        return;
                    }
                }
                // Shares pendingRewarded with the interactive queue, so onStop checks both queues
                // for this name.
                for (ralnevo_Admob_Rewarded_Wrapper ad : nonInteractiveRewardedAds) {
                    if (ad.adName.equals(adName) && ad.isAdAvailable()) {
                        if (ad.show()) {
                            pendingRewarded = adName;
                        }
                        return;
                    }
                }
                for (ralnevo_Admob_Rewarded_Inter_Wrapper ad : nonInteractiveRewardedInterAds) {
                    if (ad.adName.equals(adName) && ad.isAdAvailable()) {
                        if (ad.show()) {
                            pendingRewardedInter = adName;
                        }
                        return;
                    }
                }
                // Reached only when no other container showed an ad for this name.
                if (adName.equals("app_open") && appOpenManager != null) {
                    appOpenManager.showAdIfAvailable();
                }
            }
        });
        return true;
    }

    /**
     * Always returns false, so the back press is never consumed here.
     */
    @Override
    public boolean onBackPressed() {
        for (IAdmobAdapter adapter : adapters) {
            adapter.onBackPressed();
        }

        return false;
    }

    /**
     * Adapters and banner views resume first; then every pending name is cleared, with the
     * interstitial one first copied to previousInterstitial.
     */
    @Override
    public void onResume() {
        for (IAdmobAdapter adapter : adapters) {
            adapter.onResume();
        }

        for (ralnevo_Banner_Ad_Wrapper ad : bannerAds.values()) {
            ad.adView.resume();
        }

        previousInterstitial = pendingInterstitial;
        pendingNonInteractiveRewarded = "";
        pendingRewarded = "";
        pendingRewardedInter = "";
        pendingInterstitial = "";

        // getAndSet re-arms the flag to true on every resume, so a caller can clear
        // ralnevo.showAppOpen to skip the app open ad on exactly one resume.
        boolean showAppOpen = ralnevo.showAppOpen.getAndSet(true);
        if (appOpenManager != null) {
            // Returning from an app open ad: consume the flag instead of showing another one
            boolean appOpenConsumed = AppOpenManager.adRan.get() && appOpenManager.isAdLoaded();
            // Example: with adRan true and an ad loaded, the flag is cleared and nothing is shown
            // on this resume; with adRan true but no ad loaded, the flag stays set and
            // showAd("app_open") runs if showAppOpen is true.
            if (appOpenConsumed) {
                AppOpenManager.adRan.set(false);
            }
            if (!appOpenConsumed && showAppOpen) {
                // Passes null as the log name.
                showAd("app_open", null);
            }
        }
    }

    /**
     * Adapters pause first, then every banner view.
     */
    @Override
    public void onPause() {
        for (IAdmobAdapter adapter : adapters) {
            adapter.onPause();
        }

        for (ralnevo_Banner_Ad_Wrapper ad : bannerAds.values()) {
            ad.adView.pause();
        }
    }

    /**
     * Stopping while an ad is pending is read as the user leaving through that ad. An interstitial
     * raises an event, and rewarded kinds report a click. The interactive loops stop at their
     * first match, while the non-interactive loops check every wrapper, so both queues can report
     * for one name.
     */
    @Override
    public void onStop() {
        for (IAdmobAdapter adapter : adapters) {
            adapter.onStop();
        }

        if (!pendingInterstitial.isEmpty()) {
            for (ralnevo_Admob_Interstitial_Wrapper interstitial : interstitialAds) {
                if (interstitial.hasPlacement(pendingInterstitial)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("ad", interstitial.admob.pendingInterstitial);
                        // adSource comes from the wrapper that holds the pending placement.
                        jsonObject.put("ad_source", interstitial.adSource);
                        ralnevo.raiseRalneVoEvent(SDK_KEY, "interstitialWillLeaveApplication", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (!pendingRewarded.isEmpty()) {
            for (ralnevo_Admob_Rewarded_Wrapper rewarded : rewardedAds) {
                if (rewarded.adName.equals(pendingRewarded)) {
                    rewarded.reportClick();
                    break;
                }
            }
            for (ralnevo_Admob_Rewarded_Wrapper rewarded : nonInteractiveRewardedAds) {
                if (rewarded.adName.equals(pendingRewarded)) {
                    rewarded.reportClick();
                }
            }
        }

        if (!pendingRewardedInter.isEmpty()) {
            for (ralnevo_Admob_Rewarded_Inter_Wrapper rewardedInter : rewardedInterAds) {
                if (rewardedInter.adName.equals(pendingRewardedInter)) {
                    rewardedInter.reportClick();
                    break;
                }
            }
            for (ralnevo_Admob_Rewarded_Inter_Wrapper rewardedInter : nonInteractiveRewardedInterAds) {
                if (rewardedInter.adName.equals(pendingRewardedInter)) {
                    rewardedInter.reportClick();
                }
            }
        }
    }

    /**
     * Activity results are not handled, so false lets other handlers take them.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * Banner views are destroyed before the adapters are notified.
     */
    @Override
    public void onDestroy() {
        for (ralnevo_Banner_Ad_Wrapper ad : bannerAds.values()) {
            if (ad.adView != null) {
                ad.adView.destroy();
            }
        }

        for (IAdmobAdapter adapter : adapters) {
            adapter.onDestroy();
        }
    }

    /**
     * Nothing to do on restart; onStart and onResume do the work.
     */
    @Override
    public void onRestart() {

    }

    /**
     * Only a change to online does anything. Banners reload when neither ready nor already
     * loading, and each interstitial wrapper tries its placements until one load is accepted.
     * Every rewarded wrapper is asked to load by its own name, and the wrapper decides whether a
     * load is needed.
     */
    @Override
    public void onConncectionStatusChanged(final boolean online) {
        ralnevo.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reload everything that is not ready once the connection is back
                if (online) {
                    for (ralnevo_Banner_Ad_Wrapper ad : bannerAds.values()) {
                        if (!ad.isAdReady() && !(ad.listener != null && ad.listener.isLoading)) {
                            ad.loadAd();
                        }
                    }

                    for (ralnevo_Admob_Interstitial_Wrapper ad : interstitialAds) {
                        for (String placement_id : ad.placements) {
                            if (ad.loadAd(placement_id)) {
                                break;
                            }
                        }
                    }

                    for (ralnevo_Admob_Rewarded_Wrapper ad : rewardedAds) {
                        ad.loadAd(ad.adName);
                    }

                    for (ralnevo_Admob_Rewarded_Inter_Wrapper ad : rewardedInterAds) {
                        ad.loadAd(ad.adName);
                    }

                    for (ralnevo_Admob_Rewarded_Wrapper ad : nonInteractiveRewardedAds) {
                        ad.loadAd(ad.adName);
                    }

                    for (ralnevo_Admob_Rewarded_Inter_Wrapper ad : nonInteractiveRewardedInterAds) {
                        ad.loadAd(ad.adName);
                    }
                }
            }
        });
    }

    @Override
    public void onStart() {
        for (IAdmobAdapter adapter : adapters) {
            adapter.onStart();
        }
    }

    /**
     * Returns the builder unbuilt so callers and adapters can still add to it. Each adapter sees
     * the same builder in list order, after the tracking extras are set.
     */
    public AdRequest.Builder buildAdRequest(int type) {

        Bundle extras = null;
        AdRequest.Builder builder = null;
        if (trackingEnabled) {
            builder = new AdRequest.Builder();
        } else {
            extras = new Bundle();
            extras.putString("npa", "1");
            builder = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }

        for (IAdmobAdapter adapter : adapters) {
            adapter.configureAdRequest(builder, type);
        }

        return builder;
    }

    /**
     * The hours are multiplied by 3,600,000. For example, 4 allows 14,400,000 ms since loadAdTime.
     */
    public boolean isWithinHours(long hours, long loadAdTime, String name) {
        long startLoadAdTime = loadAdTime;
        Date currentTime = new Date();
        // A loadAdTime in the future gives a negative difference, which always counts as within
        // the limit.
        long diffInMilliseconds = currentTime.getTime() - startLoadAdTime;
        long maxAgeInMilliseconds = hours * 3600000L;

        // The comparison is strict: with 4 hours, an age of exactly 14,400,000 ms is already
        // false.
        return diffInMilliseconds < maxAgeInMilliseconds;
    }

    /**
     * Returns SDK_KEY, the same key used when raising events, so plugin lookup and event routing
     * stay in step.
     */
    @Override
    public String getName() {
        return SDK_KEY;
    }
}
