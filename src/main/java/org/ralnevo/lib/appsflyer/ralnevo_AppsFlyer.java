/*
 * Forwards bridge commands to the AppsFlyer SDK and reports SDK callbacks back as ralnevo events.
 * ralnevo.callCommand routes each command here by the name "appsflyer", and callCommand picks a
 * branch by the command string. Lifecycle startup happens in init(Activity), which reads the dev
 * key from the manifest meta-data and calls initSdk once. The token set by "setToken" is shared
 * state: it is added as "i_friendly_token" to tracked events, purchase validation parameters and
 * install conversion data. Send "setToken" before those calls, or they carry a null token.
 */
package org.ralnevo.lib.appsflyer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.appsflyer.adrevenue.data.model.AppsFlyerAdEvent;
import com.appsflyer.share.CrossPromotionHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import util.ValueConsumer;

import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo;
import org.ralnevo.lib.core.ralnevo_plugin;

/**
 * Plugin that forwards commands from the ralnevo bridge to the AppsFlyer SDK; registered with
 * ralnevo and looked up by the name "appsflyer".
 */
public class ralnevo_AppsFlyer implements ralnevo_plugin
{
    public boolean initialized = false;
    public String token = null;

    public ralnevo_AppsFlyer()
    {
	}

    public boolean callCommand(String command, JSONObject params, JSONObject returnValue)
    {
        try
        {
            // Does nothing: SDK setup runs through init(Activity), which ralnevo.init calls for
            // every registered plugin.
            if(command.equals("init"))
            {
            }
            else if(command.equals("setToken"))
            {
                // Kept for the life of this plugin and attached to every later event, purchase
                // validation and conversion callback; a missing "token" key throws and the command
                // returns false.
                token = params.getString("token");
            }
            else if(command.equals("trackEvent"))
            {
                final String eventName = params.getString("event_name");
                final JSONObject eventValues = params.getJSONObject("event_values");
                // logEvent2 copies the values, adds the token and sends the event; its boolean
                // result does not change this command's result.
                logEvent2(eventName, eventValues);
                final String msg = "[ralnevo_AppsFlyer] tracking event :" + eventName + " with parameters " + eventValues;
            }
            else if(command.equals("enableTracking"))
            {
                final Boolean enable = params.getBoolean("enable");
                // stop takes "should stop", so the flag is inverted: enable=true calls stop(false)
                // and resumes logging, and enable=false calls stop(true).
                AppsFlyerLib.getInstance().stop(!enable, ralnevo.getActivity());
            }
            else if(command.equals("setCustomerUserId"))
            {
                final String id = params.getString("id");
                AppsFlyerLib.getInstance().setCustomerUserId(id);
            }
            else if (command.equals("validateAndTrackInAppPurchase"))
            {
                String publicKey = null;
                String signature = null;
                String purchaseData = null;
                String price = null;
                String currency = null;
                HashMap<String, String> additionalParameters = new HashMap<String, String>();

                // Fields are read in order, and the first missing one aborts the rest. If "price"
                // is absent, price and currency stay null and the extra parameters are skipped,
                // but validation below still runs with those nulls.
                try
                {
                    publicKey = params.getString("public_key");
                    signature = params.getString("signature");
                    purchaseData = params.getString("purchase_data");
                    price  = params.getString("price");
                    currency = params.getString("currency");
                    if(params.has("additional_parameters"))
                    {
                        JSONObject dict = params.getJSONObject("additional_parameters");
                        Iterator<String> keys = dict.keys();
                        while (keys.hasNext())
                        {
                            String key = keys.next();
                            String value = dict.getString(key);
                            additionalParameters.put(key, value);
                        }
                    }
                }
                catch (JSONException e) {e.printStackTrace();}

                // This is added after the caller's parameters, so it replaces any
                // "i_friendly_token" entry passed in additional_parameters.
                additionalParameters.put("i_friendly_token", token);
                AppsFlyerLib.getInstance().validateAndLogInAppPurchase(
                    ralnevo.getActivity(), publicKey, signature, purchaseData, price, currency, additionalParameters);
            }
            else if(command.equals("getAppsFlyerUID"))
            {
                String uid = AppsFlyerLib.getInstance().getAppsFlyerUID(ralnevo.getActivity().getApplicationContext());
                // The UID goes into returnValue, which ralnevo.callCommand serializes as the reply
                // string, e.g. {"appsflyer_uid":"..."}.
                returnValue.put("appsflyer_uid", uid);
            }
            else if (command.equals("logAndOpenStore"))
            {
                String appId = null;
                String campaign = null;
                // Stays null unless "parameters" exists and has at least one key, so an empty
                // object passes null to logAndOpenStore.
                Map<String, String> parameters = null;

                try
                {
                    appId = params.getString("app_id");
                    campaign = params.getString("campaign");
                    if(params.has("parameters"))
                    {
                        JSONObject dict = params.getJSONObject("parameters");
                        Iterator<String> keys = dict.keys();
                        while(keys.hasNext())
                        {
                            if(parameters == null)
                                parameters = new HashMap<String, String>();
                            String key = keys.next();
                            parameters.put(key, dict.getString(key));
                        }
                    }
                }
                catch (JSONException e) {e.printStackTrace();}

                CrossPromotionHelper.logAndOpenStore(
                        ralnevo.getActivity().getApplication(),
                        appId,
                        campaign,
                        parameters);
            }
        }
        catch(JSONException e)
        {
            e.printStackTrace();
            // Only errors from the outer reads reach here. ralnevo.callCommand does not check this
            // result and still replies with whatever returnValue holds.
            return false;
        }
        return true;
    }

    /**
     * The initialized flag stops a second setup. If the package lookup throws, the flag stays
     * false, so a later call tries again and registers the validator listener again.
     */
    public void init(final Activity activity)
    {
        if(!initialized)
        {
            ApplicationInfo ai = null;
            try 
            {
                // Registered before the dev key is read, so validation callbacks are wired even
                // when no key is configured.
                AppsFlyerLib.getInstance().registerValidatorListener(activity, new ralnevo_AppsFlyerIAPValidationListener());;
                ai = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);

                String appsflyerKey = null;
                // A missing "appsflyer_api_key" entry, or no meta-data at all, yields "", which
                // skips SDK setup but still marks the plugin initialized.
                appsflyerKey = ai.metaData == null ? "" : ai.metaData.getString("appsflyer_api_key","");
                                
                if(!appsflyerKey.isEmpty())
                {
                    initSdk(appsflyerKey);
                }
                initialized = true;
			} 
            catch (PackageManager.NameNotFoundException e) 
            {
				e.printStackTrace();
			}
        }
    }

    /**
     * This plugin does nothing in the lifecycle hooks. onBackPressed and onActivityResult return
     * false, so it never claims those events.
     */
    public void onStart()
    {
    }

    public void onStop()
    {
        
    }

    public void onDestroy()
    {

    }

    public boolean onBackPressed()
    {
        return false;
    }

    public void onPause()
    {
        
    }

    public void onRestart()
    {
        
    }

    public void onResume()
    {
        
    }

    public String getName()
    {
        // ralnevo.callCommand compares this to the bridge's replier string, so it must match
        // exactly.
        return "appsflyer";
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        return false;
    }

    public void onConncectionStatusChanged(boolean isConnected)
    {
        
    }

    /**
     * Order matters. Ad revenue is set up first, then the SDK is initialized with the conversion
     * listener and started on the application. Any exception is printed and swallowed, and the
     * method returns true in every case.
     */
    public final boolean initSdk(String devKey)
    {
        try
        {
            AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener()
            {

                public void onConversionDataSuccess(Map<String, Object> map)
                {
                    for(String attrName : map.keySet())
                    {
                        String msg = "attribute: " + attrName + " = " + map.get(attrName);
                    }

                    // Adds the token to the SDK's map before converting it, so the native side
                    // gets it as a field of the onInstallConversionDataLoaded payload.
                    map.put("i_friendly_token", token);
                    JSONObject dict = new JSONObject(map);
                    ralnevo.raiseRalneVoEvent("appsflyer", "onInstallConversionDataLoaded", dict);
                }

                public void onConversionDataFail(String s)
                {
                    JSONObject dict = new JSONObject();
                    try
                    {
                        dict.put("error", s);
                        ralnevo.raiseRalneVoEvent("appsflyer", "onInstallConversionFailure", dict);
                    }
                    catch(JSONException e) {e.printStackTrace();}
                }

                public void onAppOpenAttribution(Map<String, String> map)
                {
                    // Unlike the install conversion data, this payload does not include the token.
                    JSONObject dict = new JSONObject(map);
                    ralnevo.raiseRalneVoEvent("appsflyer", "onAppOpenAttribution", dict);
                }

                public void onAttributionFailure(String s)
                {
                    JSONObject dict = new JSONObject();
                    try
                    {
                        dict.put("error", s);
                        ralnevo.raiseRalneVoEvent("appsflyer", "onAppOpenAttributionFailure", dict);
                    }
                    catch(JSONException e) {e.printStackTrace();}
                }
            };

            AppsFlyerAdRevenue.Builder adRevenueBuilder = new AppsFlyerAdRevenue.Builder(ralnevo.getActivity().getApplication());
            adRevenueBuilder.adEventListener(new ValueConsumer<AppsFlyerAdEvent>() {
                @Override
                public void accept(AppsFlyerAdEvent appsFlyerAdEvent) {
                    appsFlyerAdEvent.getAdNetworkEventType();
                    appsFlyerAdEvent.getAdNetworkActionName();
                    Objects.toString(appsFlyerAdEvent.getAdNetworkPayload());
                }
            });

            AppsFlyerAdRevenue.initialize(adRevenueBuilder.build());
            AppsFlyerLib.getInstance().init(devKey, conversionListener, ralnevo.getActivity().getApplication());
            AppsFlyerLib.getInstance().start(ralnevo.getActivity().getApplication());
        }
        catch(Exception e)
        {
            e.getMessage();
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Copies each JSON value into a HashMap as-is, so nested objects stay JSONObject. Then it adds
     * the token, which replaces a caller key of the same name. For {"level":3} with token "t", the
     * SDK gets {level=3, i_friendly_token=t}.
     */
    public final boolean logEvent2(String eventName, JSONObject params)
    {
        Iterator<String> keys = params.keys();
        HashMap<String, Object> eventValue = new HashMap<String, Object>();

        try
        {
            while( keys.hasNext())
            {
                String key = keys.next();
                eventValue.put(key, params.get(key));
            }
            eventValue.put("i_friendly_token", token);
        }
        catch(JSONException e)
        {
            e.printStackTrace();
            // The event is not logged when copying fails.
            return false;
        }

        AppsFlyerLib.getInstance().logEvent(ralnevo.getActivity().getApplicationContext(), eventName, eventValue);

        return true;
    }
}
