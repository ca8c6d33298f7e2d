/*
 * Connects string commands from the ralnevo core to the AppLovin MAX SDK and keeps banner,
 * interstitial and rewarded placements in shared collections keyed or searched by placement name.
 * The "init" command runs on the UI thread and reads a placements config. Once the SDK reports it
 * is initialized, it builds one wrapper per placement and starts loading each one. Later commands
 * such as cacheAd, showAd, hideAd, isReady and getBannerAd look a name up in banners first, then
 * interstitialAds, then rewardedAds, so they only find placements after that SDK callback has run.
 * Lifecycle callbacks are passed on to every IApplovinAdapter in adapters. onStop also raises
 * leave-application events for the interstitial or rewarded placement that was last shown.
 */
package org.ralnevo.lib.applovin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.CallWithResult;
import org.ralnevo.lib.core.UIWithResultDeadlock;
import org.ralnevo.lib.core.ralnevo;
import org.ralnevo.lib.core.ralnevo_plugin;

public class ralnevo_Applovin implements ralnevo_plugin {
    public final static String SDK_KEY = "max";
    public final static String SDK_TAG = "ralnevo_Applovin";
    /**
     * Text trace of init progress and configuration errors. It is written both through appendLog
     * and by direct concatenation, and it only ever grows.
     */
    public String log = "";
    /**
     * Taken from the config's "adaptive_banner_size" during init. It is handed to each banner
     * wrapper and makes bannerSize report the SDK's adaptive height instead of the fixed
     * dimension.
     */
    public boolean adaptiveBannerSize = false;
    /**
     * Placement names recorded by setVisibility when showAd() is actually called. onStop reads
     * them to decide which leave-application events to raise.
     */
    public String shownRewardedName = "";
    public String shownInterstitialName = "";

    /**
     * Banners are keyed by placement name. interstitialAds holds one wrapper per ad unit id, and
     * several placement names can share it. rewardedAds holds one wrapper per placement with no
     * sharing.
     */
    public ConcurrentHashMap<String, ralnevo_Applovin_Banner_Wrapper> banners = new ConcurrentHashMap<>();
    public ConcurrentLinkedQueue<ralnevo_Applovin_Rewarded_Wrapper> rewardedAds = new ConcurrentLinkedQueue<>();
    public final ConcurrentLinkedQueue<ralnevo_Applovin_Interstitial_Wrapper> interstitialAds = new ConcurrentLinkedQueue<>();

    /**
     * Each adapter receives the lifecycle, back-press and enableTracking calls that this plugin
     * gets.
     */
    public List<IApplovinAdapter> adapters = new ArrayList<>();

    public ralnevo_Applovin() {
    }

    @Override
    public String getName() {
        return ralnevo_Applovin.SDK_KEY;
    }

    @Override
    public void init(Activity activity) {
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public boolean callCommand(String function, JSONObject arg, JSONObject result) {
        try {
            if (function.equals("init")) {
                // "config" is read on the calling thread, so if it is missing the command returns
                // false. Everything after this is posted to the UI thread.
                final JSONObject config = arg.getJSONObject("config");
                ralnevo.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ralnevo_Applovin.this.log += "init started\n";

                        try {
                            JSONObject placements = config.getJSONObject("placements");
                            // A one-element array lets the anonymous SDK listener write the flag.
                            // It is reset before checking each interstitial placement.
                            final boolean[] interstitialFound = {false};
                            Iterator<String> placementKeys = placements.keys();

                            if (config.has("adaptive_banner_size")) {
                                adaptiveBannerSize = config.getBoolean("adaptive_banner_size");
                            }

                            final ralnevo_Applovin app = ralnevo_Applovin.this;
                            app.log += "Applovin init.";

                            // The mediation provider and verbose logging are set on the SDK
                            // instance before initializeSdk is called.
                            AppLovinSdk.getInstance(ralnevo.getActivity()).setMediationProvider("max");
                            AppLovinSdk.getInstance(ralnevo.getActivity()).getSettings().setVerboseLogging(true);
                            AppLovinSdk.initializeSdk(ralnevo.getActivity(), new AppLovinSdk.SdkInitializationListener() {
                                @Override
                                public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                                    try {
                                        // Placements are only turned into wrappers inside the
                                        // initialization callback. Because the loop sits inside
                                        // the try, a JSON error in one placement (for example a
                                        // missing "type" or "id") stops processing of every
                                        // placement after it.
                                        while (placementKeys.hasNext()) {
                                            String placementName = placementKeys.next();
                                            final JSONObject current = placements.getJSONObject(placementName);
                                            final String placementType = current.getString("type");
                                            final String placementId = current.getString("id");

                                            current.toString();

                                            if (placementType.equals("banner")) {
                                                // A banner is created, asked to load, and then
                                                // hidden, so it stays invisible until showAd or
                                                // getBannerAd makes it visible.
                                                ralnevo_Applovin_Banner_Wrapper banner_wrapper = new ralnevo_Applovin_Banner_Wrapper(placementId, placementName, adaptiveBannerSize, app);
                                                banners.put(placementName, banner_wrapper);
                                                banner_wrapper.createView();

                                                ralnevo_Applovin.loadAd(ralnevo_Applovin.this, placementName);

                                                ralnevo_Applovin.this.setVisibility(ralnevo_Applovin.this, placementName, false);
                                                appendLog(ralnevo_Applovin.this, "banner added " + placementName + "\n");
                                            } else if (placementType.equals("interstitial")) {
                                                // Interstitials sharing an ad unit id share one
                                                // wrapper. For example, placements "a" and "b" both
                                                // with id "X": "a" creates the wrapper, and "b" is
                                                // appended to that wrapper's placements list instead
                                                // of creating a second one.
                                                interstitialFound[0] = false;
                                                for (ralnevo_Applovin_Interstitial_Wrapper wrapper : interstitialAds) {
                                                    if (wrapper.adUnitId.equals(placementId)) {
                                                        wrapper.placements.add(placementName);
                                                        interstitialFound[0] = true;
                                                    }
                                                }
                                                if (!interstitialFound[0]) {
                                                    interstitialAds.add(new ralnevo_Applovin_Interstitial_Wrapper(placementId, placementName, app));
                                                }

                                                ralnevo_Applovin.loadAd(ralnevo_Applovin.this, placementName);
                                                appendLog(ralnevo_Applovin.this, "interstitial added " + placementName + "\n");
                                            } else if (placementType.equals("rewarded")) {
                                                // Rewarded placements are never merged by id, so two
                                                // placements with the same id get separate wrappers.
                                                ralnevo_Applovin_Rewarded_Wrapper rewarded = new ralnevo_Applovin_Rewarded_Wrapper(placementId, placementName, app);
                                                rewardedAds.add(rewarded);

                                                ralnevo_Applovin.loadAd(ralnevo_Applovin.this, placementName);
                                                appendLog(ralnevo_Applovin.this, "rewarded added " + placementName + "\n");
                                            }
                                        }
                                    } catch (JSONException e) {
                                        ralnevo_Applovin.appendLog(ralnevo_Applovin.this, "[ralnevo_Applovin] Configuration error. Error: " + e.toString() + "\n");
                                        e.toString();
                                    }
                                }
                            });

                        } catch (JSONException e) {
                            ralnevo_Applovin.this.log += "[ralnevo_Applovin] Configuration error. Error: " + e.toString() + "\n";
                            e.toString();
                        }


                    }
                });
            } else if (function.equals("setTestDevices")) {
                arg.getJSONArray("devices");
            } else if (function.equals("cacheAd")) {
                final String name = arg.getString("name");
                ralnevo_Applovin.loadAd(this, name);
            } else if (function.equals("showAd")) {
                final String name = arg.getString("name");
                // log_name becomes the interstitial's logName. Without it an empty string is
                // passed, and setVisibility then falls back to the placement name.
                if (arg.has("log_name")) {
                    final String logName = arg.getString("log_name");
                    ralnevo.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ralnevo_Applovin.this.setVisibility(ralnevo_Applovin.this, name, true, logName);
                        }
                    });
                } else {
                    ralnevo.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ralnevo_Applovin.this.setVisibility(ralnevo_Applovin.this, name, true, "");
                        }
                    });
                }
            } else if (function.equals("hideAd")) {
                final String name = arg.getString("name");
                // hideAd only affects banners. For other names the posted runnable finds nothing
                // to change.
                setVisibility(this, name, false);
            } else if (function.equals("isReady")) {
                final String name = arg.getString("name");
                // The check runs inside the CallWithResult handed to UIWithResultDeadlock, and its
                // result is read back through getResult. A null result is reported as not ready.
                UIWithResultDeadlock<Boolean> uiDeadlock = new UIWithResultDeadlock<Boolean>(new CallWithResult() {
                    @Override
                    public Object run() {
                        return ralnevo_Applovin.this.isReady(ralnevo_Applovin.this, name);
                    }
                });

                final Boolean jres = uiDeadlock.getResult();
                result.put("is_ready", jres == null ? false : jres.booleanValue());
            } else if (function.equals("bannerSize")) {
                arg.getString("name");

                int height = (int) (ralnevo.getActivity().getResources().getDimension(R.dimen.banner_height) / ralnevo.getActivity().getResources().getDisplayMetrics().density);

                // In adaptive mode the fixed height is replaced by the SDK's adaptive banner
                // height in dp for this activity.
                if (adaptiveBannerSize) {
                    AppLovinSdkUtils.Size adSize = MaxAdFormat.BANNER.getAdaptiveSize(ralnevo.getActivity());
                    height = adSize.getHeight();
                }

                int heightPixels = AppLovinSdkUtils.dpToPx(ralnevo.getActivity(), height);

                result.put("width", -1); //screenWidth
                result.put("height", heightPixels);
            } else if (function.equals("setAppVolume")) {
                arg.getDouble("volume");
            } else if (function.equals("setAppMuted")) {
                boolean muted = arg.getBoolean("muted");

                AppLovinSdk.getInstance(ralnevo.getActivity()).getSettings().setMuted(muted);
            } else if (function.equals("getVersion")) {
                result.put("version", "-1");
            } else if (function.equals("createNativeAd")) {
                result.put("id", -1);
            } else if (function.equals("runTestSuite")) {
                AppLovinSdk.getInstance(ralnevo.getActivity()).showMediationDebugger();
            } else if (function.equals("enableTracking")) {
                // enable=true clears do-not-sell and sets consent, and enable=false does the
                // opposite. The same flag is then passed to each adapter.
                boolean enable = arg.getBoolean("enable");

                AppLovinPrivacySettings.setDoNotSell(!enable, ralnevo.getActivity());
                AppLovinPrivacySettings.setHasUserConsent(enable, ralnevo.getActivity());

                for (IApplovinAdapter adapter : adapters) {
                    adapter.enableTracking(enable);
                }
            } else if (function.equals("getBannerAd")) {
                String name = arg.getString("name");
                int viewId = -1;

                // A known banner returns its nativeViewId and is made visible on the UI thread. An
                // unknown name returns id -1 and changes nothing.
                if (banners.containsKey(name)) {
                    viewId = banners.get(name).nativeViewId;
                    final String adName = name;
                    final boolean visibility = true;
                    ralnevo.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            banners.get(adName).setVisibility(visibility);
                        }
                    });
                }

                result.put("id", viewId);
            } else if (function.equals("setChildTreatment")) {
                AppLovinPrivacySettings.setIsAgeRestrictedUser(arg.getBoolean("val"), ralnevo.getActivity());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public boolean onBackPressed() {
        for (IApplovinAdapter adapter : adapters) {
            adapter.onBackPressed();
        }
        // Adapters are notified, but false is always returned, so the back press is never consumed
        // here.
        return false;
    }

    @Override
    public void onConncectionStatusChanged(final boolean connected) {
        // On reconnect, banners that are neither loaded nor mid-load are reloaded. For
        // interstitials, the loop stops at the first placement whose loadIfNeeded returns true,
        // because all placements of a wrapper share one ad. Every rewarded wrapper is checked.
        // Nothing happens on disconnect.
        ralnevo.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (connected) {
                    for (ralnevo_Applovin_Banner_Wrapper banner : banners.values()) {
                        if (!banner.isLoaded() && !(banner.listener != null && banner.listener.loading)) {
                            banner.loadAd();
                        }
                    }
                    for (ralnevo_Applovin_Interstitial_Wrapper interstitial : interstitialAds) {
                        for (String placement : interstitial.placements) {
                            if (interstitial.loadIfNeeded(placement)) {
                                break;
                            }
                        }
                    }
                    for (ralnevo_Applovin_Rewarded_Wrapper rewarded : rewardedAds) {
                        rewarded.loadIfNeeded(rewarded.placement);
                    }
                }
            }
        });
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public void onDestroy() {
        // Banner views are destroyed before adapters are told, and only where a view exists.
        for (ralnevo_Applovin_Banner_Wrapper banner : banners.values()) {
            if (banner.adView != null) {
                banner.adView.destroy();
            }
        }

        for (IApplovinAdapter adapter : adapters) {
            adapter.onDestroy();
        }
    }

    @Override
    public void onPause() {
        for (IApplovinAdapter adapter : adapters) {
            adapter.onPause();
        }
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {
        for (IApplovinAdapter adapter : adapters) {
            adapter.onResume();
        }
    }

    @Override
    public void onStart() {
        for (IApplovinAdapter adapter : adapters) {
            adapter.onStart();
        }
    }

    @Override
    public void onStop() {
        for (IApplovinAdapter adapter : adapters) {
            adapter.onStop();
        }

        // For the last shown interstitial name, every wrapper containing it raises
        // interstitialWillLeaveApplication. The payload carries the shown name and that wrapper's
        // network name.
        if (!shownInterstitialName.isEmpty()) {
            for (ralnevo_Applovin_Interstitial_Wrapper interstitial : interstitialAds) {
                if (interstitial.hasPlacement(shownInterstitialName)) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("ad", interstitial.app.shownInterstitialName);
                        json.put("ad_source", interstitial.networkName);

                        ralnevo.raiseRalneVoEvent(SDK_KEY, "interstitialWillLeaveApplication", json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The rewarded branch matches by exact placement name and raises the
        // onRewardedVideoAdClicked event.
        if (!shownRewardedName.isEmpty()) {
            for (ralnevo_Applovin_Rewarded_Wrapper rewarded : rewardedAds) {
                if (rewarded.placement.equals(shownRewardedName)) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("ad", rewarded.app.shownRewardedName);
                        json.put("ad_source", rewarded.networkName);

                        ralnevo.raiseRalneVoEvent(SDK_KEY, "onRewardedVideoAdClicked", json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Always returns true right away, because the lookup and load run later on the UI thread.
     * Banners are checked first. Otherwise the search stops at the first interstitial, then the
     * first rewarded wrapper, whose loadIfNeeded returns true. An unknown name does nothing.
     */
    public static boolean loadAd(final ralnevo_Applovin app, final String name) {
        ralnevo.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!app.banners.containsKey(name)) {
                    for (ralnevo_Applovin_Interstitial_Wrapper interstitial : app.interstitialAds) {
                        if (interstitial.loadIfNeeded(name)) {
                            return;
                        }
                    }
                    for (ralnevo_Applovin_Rewarded_Wrapper rewarded : app.rewardedAds) {
                        if (rewarded.loadIfNeeded(name)) {
                            return;
                        }
                    }
                } else {
                    app.banners.get(name).loadAd();
                }
            }
        });
        return true;
    }

    // Only banners can be hidden; the change is posted to the UI thread.
    private void setVisibility(final ralnevo_Applovin app, final String name, final boolean visible) {
        ralnevo.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (app.banners.containsKey(name)) {
                    app.banners.get(name).setVisibility(visible);
                }
            }
        });
    }

    /**
     * Runs on the caller's thread; showAd posts it to the UI thread. Wrappers whose isReady flag
     * is false are skipped, so a later wrapper with the same name can still be chosen. The first
     * ready match ends the search even if the SDK ad itself is not ready, in which case nothing is
     * shown and the shown name is left unchanged.
     */
    private void setVisibility(final ralnevo_Applovin app, final String name, final boolean visible, final String logName) {
        if (!banners.containsKey(name)) {
            for (ralnevo_Applovin_Interstitial_Wrapper interstitial : interstitialAds) {
                if (interstitial.hasPlacement(name) && interstitial.isReady) {
                    if (!logName.isEmpty()) {
                        interstitial.logName = logName;
                    } else {
                        interstitial.logName = name;
                    }
                    if (interstitial.ad != null && interstitial.isReady && interstitial.interstitialAd.isReady()) {
                        interstitial.interstitialAd.showAd();
                        shownInterstitialName = name;
                    }
                    return;
                }
            }
            for (ralnevo_Applovin_Rewarded_Wrapper rewarded : rewardedAds) {
                if (rewarded.placement.equals(name) && rewarded.isReady) {
                    if (rewarded.rewardedAd != null && rewarded.isReady && rewarded.rewardedAd.isReady()) {
                        rewarded.rewardedAd.showAd();
                        shownRewardedName = name;
                    }
                    return;
                }
            }
        } else {
            banners.get(name).setVisibility(visible);
        }
    }

    /**
     * Uses the same lookup order as setVisibility. The first interstitial or rewarded match
     * decides the answer whether it is ready or not. A name found nowhere gives false.
     */
    private boolean isReady(final ralnevo_Applovin app, final String name) {
        if (!banners.containsKey(name)) {
            for (ralnevo_Applovin_Interstitial_Wrapper interstitial : interstitialAds) {
                if (interstitial.hasPlacement(name)) {
                    return interstitial.isReady;
                }
            }
            for (ralnevo_Applovin_Rewarded_Wrapper rewarded : rewardedAds) {
                if (rewarded.placement.equals(name)) {
                    return rewarded.isReady;
                }
            }
        } else {
            return banners.get(name).isLoaded();
        }
        return false;
    }

    /**
     * Appends to the shared log and returns the whole accumulated text.
     */
    public static String appendLog(ralnevo_Applovin app, Object item) {
        app.log += item;
        return app.log;
    }

}
