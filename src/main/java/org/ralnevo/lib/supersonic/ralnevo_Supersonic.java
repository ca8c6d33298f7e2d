/*
 * Bridges string commands from the ralnevo core to the IronSource mediation SDK for rewarded
 * video, interstitial, banner and offerwall ads. "init" reads the app key, initialises the
 * rewarded-video unit and computes the banner size. The other ad units are initialised lazily by
 * their cache commands, reusing the stored key, so "init" should come first. SDK callbacks reach
 * the core through listener objects that raise events tagged with a source name. View work for
 * banners and the offerwall is posted to the UI thread. Start, stop, pause and resume are passed
 * on to each entry in adapters.
 */
package org.ralnevo.lib.supersonic;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.Size;
import org.ralnevo.lib.core.ralnevo;
import org.ralnevo.lib.core.ralnevo_plugin;
import org.ralnevo.lib.supersonic_ads_base.ISupersonicAdapter;

public class ralnevo_Supersonic implements ralnevo_plugin {

    public boolean interstitialInitialized = false;
    public boolean bannerInitialized = false;
    public String appKey;

    public static String SDK_REWARDED_VIDEO_AD_CLOSED_KEY = "onRewardedVideoAdClosed";
    public static String SDK_REWARDED_VIDEO_AD_CLICKED_KEY = "onRewardedVideoAdClicked";
    public static String SDK_REWARDED_VIDEO_AD_ENDED_KEY = "onRewardedVideoAdEnded";
    public static String SDK_REWARDED_VIDEO_AD_OPENED_KEY = "onRewardedVideoAdOpened";
    public static String SDK_REWARDED_VIDEO_AD_REWARDED_KEY = "onRewardedVideoAdRewarded";
    public static String SDK_REWARDED_VIDEO_AD_SHOW_FAILED_KEY = "onRewardedVideoAdShowFailed";
    public static String SDK_REWARDED_VIDEO_AD_STARTED_KEY = "onRewardedVideoAdStarted";
    public static String SDK_REWARDED_VIDEO_AD_AVAILABILITY_CHANGED_KEY = "onRewardedVideoAdAvailabilityChanged";
    public static String SDK_KEY = "supersonic";
    /**
     * Each entry receives consent changes from "enableTracking" and the start, stop, pause and
     * resume calls.
     */
    public List<ISupersonicAdapter> adapters = new ArrayList<>();
    /**
     * initSdk returns false without touching the SDK when "appkey" is missing. Otherwise it sets
     * the advertiser id as user id, initialises only the rewarded-video unit and installs its
     * listener.
     */
    public final boolean initSdk(org.json.JSONObject args){
        try {
            appKey = args.getString("appkey");
        } catch (org.json.JSONException ex) {
            ex.getMessage();
            return false;
        }
        IronSource.setUserId(IronSource.getAdvertiserId(ralnevo.getActivity()));
        IronSource.init(ralnevo.getActivity(), appKey, IronSource.AD_UNIT.REWARDED_VIDEO);
        IronSource.setRewardedVideoListener(new ralnevo_Supersonic_RewardedVideoListener(SDK_KEY));
        IronSource.shouldTrackNetworkState(ralnevo.getActivity(), true);
        return true;
    }

    /**
     * Uses the system display density. Example: with density 2.0, 50 dp gives 100 px.
     */
    public final float dpToPx(float dp){
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public Size bannerSize;
    @Override
    public void init(Activity activity) {

    }

    @Override
    public boolean callCommand(String command, JSONObject inArguments, JSONObject outRetValue) {
        boolean handled = false;
        try
        {
            if (command.equals("init")){
                // The handled value mirrors initSdk. A missing "config" object throws
                // JSONException, which is caught below so false is returned. The banner size is
                // still computed when initSdk returns false.
                handled = initSdk(inArguments.getJSONObject("config"));

                DisplayMetrics displayMetrics = ralnevo.getActivity().getResources().getDisplayMetrics();
                int dpHeight = (int) (displayMetrics.heightPixels / displayMetrics.density);
                int width, height;

                // Example: heightPixels 1920 at density 2.0 gives dpHeight 960, which is over 720.
                // width becomes 180 and height becomes 1456. At or below 720 dp, the 50 and 320 dp
                // figures are used instead.
                if(dpHeight > 720){
                    width = (int) dpToPx(90.0f);//90
                    height = (int) dpToPx(728.0f);
                }else{
                    width = (int) dpToPx(50.0f);//50
                    height = (int) dpToPx(320.0f);
                }
                bannerSize = new Size(width,height);

                // Returns early so the generic handled flag below is not reached for "init".
                return handled;
            }else if (command.equals("validate")){
                IntegrationHelper.validateIntegration(ralnevo.getActivity());
                handled = true;
            }else if (command.equals("isRewardedVideoAvailable")) {
                outRetValue.put("flag",IronSource.isRewardedVideoAvailable());
                handled = true;
            }else if (command.equals("showRewardedVideo")) {
                // placement_name is optional. Without it the SDK's default placement is shown.
                if(inArguments.has("placement_name"))
                    IronSource.showRewardedVideo(inArguments.getString("placement_name"));
                else
                    IronSource.showRewardedVideo();
                handled = true;
            }else if (command.equals("enableTracking")) {
                // Consent goes to the SDK and then to each adapter. Without "enable", nothing
                // changes, but the command still counts as handled.
                if(inArguments.has("enable")){
                    boolean enabled = inArguments.getBoolean("enable");
                    IronSource.setConsent(enabled);
                    for(ISupersonicAdapter ad : adapters)
                        ad.setConsent(enabled);
                }
                handled = true;
            }else if (command.equals("cacheInterstitial")){
                // Only the first cache initialises the interstitial unit and its listener. Later
                // calls just trigger another load.
                if(!interstitialInitialized){
                    IronSource.init(ralnevo.getActivity(), appKey, IronSource.AD_UNIT.INTERSTITIAL);
                    IronSource.setInterstitialListener(new ralnevo_Supersonic_Interstitial_Listener("interstitial"));
                    interstitialInitialized = true;
                }
                IronSource.loadInterstitial();
                handled = true;
            }else if (command.equals("isInterstititalReady")) {
                outRetValue.put("is_ready",IronSource.isInterstitialReady());
                handled = true;
            }else if (command.equals("showInterstitial")) {
                IronSource.showInterstitial();
                handled = true;
            } else if (command.equals("cacheBanner")){
                if(!bannerInitialized){
                    IronSource.init(ralnevo.getActivity(),appKey, IronSource.AD_UNIT.BANNER);
                    bannerInitialized = true;
                }
                // Each call builds a new container on the UI thread and overwrites
                // bannerContainer. The field is only set once the runnable runs, so an immediate
                // "getBannerAd" can still see null.
                ralnevo.getActivity().runOnUiThread(new Runnable(){
                    public void run() {
                        bannerContainer = new ralnevo_Banner_Ad_Container(ralnevo_Supersonic.this,bannerSize);
                    }
                });

                handled = true;
            }else if (command.equals("hideBanner")){
                ralnevo.getActivity().runOnUiThread(new Runnable(){
                    public void run() {
                        if(bannerContainer!=null)
                            bannerContainer.setVisibility(false);
                    }
                });
                handled = true;
            }else if (command.equals("getBannerAd")) {
                try{
                    if(bannerContainer!=null) {

                        // The visibility change is posted, while the id below is returned at once.
                        // The banner may become visible after the caller already has the id.
                        ralnevo.getActivity().runOnUiThread(new Runnable(){
                            public void run() {
                                bannerContainer.setVisibility(true);
                            }
                        });

                        // A -1 id means no container exists yet, either because "cacheBanner" was
                        // never sent or because its runnable has not run.
                        outRetValue.put("id", bannerContainer.viewId);

                    }else
                        outRetValue.put("id", -1);
                }catch (Exception ex){
                    ex.getMessage();
                }
                handled = true;
            }else if (command.equals("bannerSize")) {
                // Before "init" there is no size and the reply stays empty.
                if(bannerSize!=null) {
                    outRetValue.put("width",bannerSize.width);
                    outRetValue.put("height",bannerSize.height);
                }
                handled = true;
            }else if (command.equals("showOfferwall")){
                IronSource.showOfferwall();
                handled = true;
            }else if (command.equals("cacheOfferwall")){
                // Offerwall setup runs on the UI thread. "isOfferwallReady" may report false until
                // it completes.
                ralnevo.getActivity().runOnUiThread(new Runnable(){
                    public void run() {
                        initOfferwall();
                    }
                });
                handled = true;
            }else if (command.equals("isOfferwallReady")){
                outRetValue.put("is_ready",IronSource.isOfferwallAvailable());
                handled = true;
            }else if (command.equals("initWithAppKey")){
                if(inArguments.has("appKey")){
                    String appKey = inArguments.getString("appKey");

                    initRewardedVideo(appKey);
                }
                handled = true;
            }else {
                // unknown commands are reported as handled
                handled = true;
            }
        }catch (JSONException ex){
            // A JSON failure in any branch leaves handled false, except in "init", which returns
            // from inside the try.
            ex.getMessage();
            ex.printStackTrace();
        }
        return handled;
    }

    /**
     * Any exception from the SDK init is swallowed. The new key is stored before init runs, so it
     * is kept even if init throws.
     */
    public final void initRewardedVideo(String appKey){
        try{
            this.appKey = appKey;
            IronSource.init(ralnevo.getActivity(), appKey, IronSource.AD_UNIT.REWARDED_VIDEO);
        }catch (Exception ex){
            ex.getMessage();
        }

    }

    public ralnevo_Banner_Ad_Container bannerContainer;

    /**
     * The listener is set and client-side callbacks are enabled before the offerwall unit is
     * initialised.
     */
    public final void initOfferwall(){
        IronSource.setOfferwallListener(new ralnevo_Supersonic_Offerwall_Listener("offerwall"));
        SupersonicConfig.getConfigObj().setClientSideCallbacks(true);
        IronSource.init(ralnevo.getActivity(), appKey, IronSource.AD_UNIT.OFFERWALL);
    }


    @Override
    public void onResume() {
        // The shared core flag lets only the first of onResume or onPause forward to IronSource.
        // After that, the flag is false and neither call reaches IronSource again.
        if(ralnevo.hack_IronSourceFirstRun){
            IronSource.onResume(ralnevo.getActivity());
            ralnevo.hack_IronSourceFirstRun = false;
        }
        for(ISupersonicAdapter a:adapters)
            a.onResume();

    }

    @Override
    public void onPause() {
        if(ralnevo.hack_IronSourceFirstRun){
            IronSource.onPause(ralnevo.getActivity());
            ralnevo.hack_IronSourceFirstRun = false;
        }
        for(ISupersonicAdapter a:adapters)
            a.onPause();
    }

    @Override
    public void onStart() {
        for(ISupersonicAdapter a:adapters)
            a.onStart();
    }

    @Override
    public void onStop() {
        for(ISupersonicAdapter a:adapters)
            a.onStop();
    }

    @Override
    public void onRestart() {

    }

    @Override
    public String getName() {
        return SDK_KEY;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public void onConncectionStatusChanged(boolean isConnected) {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {

    }
}
