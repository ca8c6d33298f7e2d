/*
 * Builds Firebase Dynamic Links and records the link the app was opened from. buildDynamicLink
 * fills a DynamicLinkBuilder's bundles from the caller's fields and takes a long link from the
 * builder parameters or assembles one from the domain prefix. It then requests a short link and
 * raises onLinkBuildComplete with that short link, or with the long one when the request fails.
 * init(Activity) reads the pending link from the launch intent once and stores its deep link in
 * lastLink, which "getOpenFromLink" returns. That lookup is asynchronous, so a query made soon
 * after init may still get an empty string.
 */
package org.ralnevo.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;

import util.StringUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.ralnevo.lib.core.ralnevo;
import org.ralnevo.lib.core.ralnevo_plugin;

import dynamiclinks.DynamicLinkBuilder;
import dynamiclinks.DynamicLinks;
import dynamiclinks.PendingLinkData;
import dynamiclinks.ShortLink;

public class ralnevo_FirebaseDynamicLink implements  ralnevo_plugin{


    /**
     * Empty until the launch intent's link resolves with a deep link; a resolution without one
     * leaves it unchanged.
     */
    public String lastLink = "";
    /**
     * Set by init(Activity) so that the launch intent is read only once per instance.
     */
    public boolean initialized = false;

  /**
   * Returns true once the short-link request is sent. The link itself arrives through
   * onLinkBuildComplete, whose request_link field echoes pUrl so that callers can match replies.
   * Throws IllegalArgumentException when the builder parameters hold no API key.
   */
  public final boolean buildDynamicLink(String pUriPrefix, String pUrl, String title, String description, String imageUrl, String androidPackageName, String fallbackStoreUrl, String fallbackIOSBundleID, String fallbackIOSAppiID, String utmCampaign)
  {
      final String finalLink = pUrl;
      final Uri dynamicLinkUri;

      DynamicLinkBuilder builder = DynamicLinks.getInstance().createDynamicLink();
      Uri link = Uri.parse(pUrl);
      builder.linkParameters.putParcelable("link", link);
      if(pUriPrefix.matches("(https:\\/\\/)?[a-z0-9]{3,}\\.app\\.goo\\.gl$") || pUriPrefix.matches("(https:\\/\\/)?[a-z0-9]{3,}\\.page\\.link$"))
      {
          String domain = pUriPrefix.replace("https://", "");
          builder.builderParameters.putString("domain", domain);
      }
      builder.builderParameters.putString("domainUriPrefix", pUriPrefix);

      Bundle navigationParams = new Bundle();
      navigationParams.putInt("efr", 1);
      // Each small bundle is merged with putAll, so a later bundle with a repeated key would
      // overwrite an earlier value; every key here is distinct.
      builder.linkParameters.putAll(navigationParams);

      Bundle androidParams = new Bundle();
      androidParams.putString("apn", androidPackageName);
      androidParams.putParcelable("afl", Uri.parse(fallbackStoreUrl));
      androidParams.putInt("amv", 1);
      builder.linkParameters.putAll(androidParams);

      Bundle googleAnalyticsParams = new Bundle();
      googleAnalyticsParams.putString("utm_campaign", utmCampaign);
      builder.linkParameters.putAll(googleAnalyticsParams);

      Bundle itunesConnectParams = new Bundle();
      // The campaign value is written under two keys, utm_campaign and ct.
      itunesConnectParams.putString("ct", utmCampaign);
      builder.linkParameters.putAll(itunesConnectParams);

      Bundle socialMetaTagParams = new Bundle();
      socialMetaTagParams.putString("st", title);
      socialMetaTagParams.putString("sd", description);
      socialMetaTagParams.putParcelable("si", Uri.parse(imageUrl));
      builder.linkParameters.putAll(socialMetaTagParams);

      // The iOS fallback is added only when both the app id and the bundle id are non-empty. If
      // either is empty, the link carries only the Android and social parameters.
      if(!fallbackIOSAppiID.equals("") && !fallbackIOSBundleID.equals("")) {
          String appStoreUrlPrefix = "https://apps.apple.com/us/app/id";
          // The store URL is the fixed prefix followed by the app id.
          String fallbackUrl = StringUtil.concat(appStoreUrlPrefix, fallbackIOSAppiID);
          Bundle iosParams = new Bundle();
          iosParams.putString("ibi", fallbackIOSBundleID);
          iosParams.putString("isi", fallbackIOSAppiID);
          iosParams.putParcelable("ifl", Uri.parse(fallbackUrl));
          iosParams.putString("imv", "1.0");
          builder.linkParameters.putAll(iosParams);
      }
      com.google.firebase.dynamiclinks.internal.b_2.d(builder.builderParameters);
      Bundle bundle = builder.builderParameters;
      com.google.firebase.dynamiclinks.internal.b_2.d(bundle);
      // A dynamicLink already present in the bundle is used as is; otherwise the long link is
      // assembled below.
      Uri longLink = bundle.getParcelable("dynamicLink");
      if (longLink == null) {
          // Build the long link from the domain prefix and the link parameters
          Uri.Builder uriBuilder = new Uri.Builder();
          Uri prefixUri = Uri.parse(Preconditions.checkNotNull(bundle.getString("domainUriPrefix")));
          // Only the scheme, authority and path are copied from the prefix, so any query or
          // fragment in the prefix is dropped.
          uriBuilder.scheme(prefixUri.getScheme());
          uriBuilder.authority(prefixUri.getAuthority());
          uriBuilder.path(prefixUri.getPath());

          // When there is no nested "parameters" bundle, the long link is just the prefix with no
          // query.
          Bundle parameters = bundle.getBundle("parameters");
          if (parameters != null) {
              Iterator iterator = parameters.keySet().iterator();

              while (iterator.hasNext()) {
                  String key = (String) iterator.next();
                  Object value = parameters.get(key);
                  // Null values are skipped, and the rest are written as text, so an int 1 becomes
                  // "1".
                  if (value != null) {
                      uriBuilder.appendQueryParameter(key, value.toString());
                  }
              }
          }

          longLink = uriBuilder.build();
      }
      dynamicLinkUri = longLink;

      // This method never sets the API key, so it must already be present. The exception is not a
      // JSONException, so it propagates out of callCommand.
      if (builder.builderParameters.getString("apiKey") == null) {
          throw new IllegalArgumentException("Missing API key. Set with setApiKey().");
      } else {
          com.google.firebase.dynamiclinks.internal.b_2 client = builder.client;
          com.google.firebase.dynamiclinks.internal.b_2.d(bundle);
          com.google.firebase.dynamiclinks.internal.b_2.c_2 on_short_link_request = new com.google.firebase.dynamiclinks.internal.b_2.c_2(bundle);

          // The result is delivered only through the event. The long link is the fallback when the
          // request fails, or when reading the short link throws a NullPointerException because
          // the result or its link is null.
          client.a.doWrite(on_short_link_request).addOnCompleteListener(new OnCompleteListener<ShortLink>() {
          @Override
          public void onComplete(Task<ShortLink> task) {
              JSONObject data = new JSONObject();
              try {
                  // url starts empty and is always overwritten below, so the event always carries
                  // a url.
                  data.put("url", "");
                  data.put("request_link", finalLink);
              }
              catch (JSONException e) {
                  e.printStackTrace();
              }
              String s = dynamicLinkUri.toString();
              if (task.isSuccessful()) {
                  try {
                      s = task.getResult().getShortLink().toString();
                      // Short link created
                  } catch (NullPointerException e) {
                      e.printStackTrace();
                  }
              } else {
                  s = dynamicLinkUri.toString();
              }
              try {
                  data.put("url", s);
              }
              catch(JSONException e)
              {
                  e.printStackTrace();
              }
              ralnevo.raiseRalneVoEvent("firebase_dynamic_link", "onLinkBuildComplete",  data);
          }
      });
      }
return true;
    }

    @Override
    public boolean callCommand(String command, JSONObject params, JSONObject results) {
        // Only JSON errors give false; unknown commands return true and leave results unchanged.
        boolean result = false;
        try {
            if (command.equals("buildDynamicLink")) {
                String uriPrefix = params.getString("url");
                String link = params.getString("link");
                String title = params.getString("social_title");
                String description = params.getString("social_desc");
                // The package name comes from the running activity, not from params.
                String androidPackageName = ralnevo.getActivity().getPackageName();
                String imageUrl = params.getString("social_image_url");
                String utmCampaign = params.getString("campaign");
                String fallbackStoreUrl = params.getString("store_url");
                // Both iOS ids are required keys, even though buildDynamicLink skips the iOS
                // fallback when they are empty; pass empty strings to leave it out.
                String fallbackIOSBundleID = params.getString("android_fallback_ios_bundle_id");
                String fallbackIOSAppID = params.getString("android_fallback_ios_app_id");
                buildDynamicLink(uriPrefix, link, title, description, imageUrl, androidPackageName, fallbackStoreUrl, fallbackIOSBundleID, fallbackIOSAppID, utmCampaign);
            }
            else if(command.equals("getOpenFromLink"))
            {
                // Returns the empty string until init's lookup has stored a deep link.
                results.put("link", lastLink);
            }
            result = true;
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public String getName() {
        return "firebase_dynamic_link";
    }

    @Override
    public void init(Activity activity) {
        if (!initialized){
            Intent intent = activity.getIntent();
            Task<PendingLinkData> getDynamicLinksTask;
            // Failures are ignored, so lastLink keeps its previous value.
            getDynamicLinksTask = DynamicLinks.getInstance().getDynamicLink(intent).addOnSuccessListener(new OnSuccessListener<PendingLinkData>() {
                @Override
                public void onSuccess(PendingLinkData result_object) {
                    Uri result_uri = null;
                    // A null result, missing link data or a null deep link leaves lastLink
                    // unchanged.
                    if (result_object != null) {
                        DynamicLinkData dynamicLinkData = result_object.linkData;
                        if (dynamicLinkData != null) {
                            String deepLink = dynamicLinkData.d;
                            if (deepLink != null) {
                                result_uri = Uri.parse(deepLink);
                            }
                        }
                        if (result_uri != null) {
                            lastLink = result_uri.toString();
                        }
                        String result = lastLink;
                    }
                }

            })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                        }
                    });
            initialized = true;
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onConncectionStatusChanged(boolean connected) {

    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
