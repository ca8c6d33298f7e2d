/*
 * Drives the Firebase Analytics, Remote Config and Dynamic Links plugins through the bridge,
 * checking replies, emitted events and what reached the Firebase objects. Each test starts the
 * activity with Game.start before sending commands. The analytics test reads the newest recorded
 * entry after each call. The remote config test sets defaults, seeds c_2.backend and fetches,
 * showing that fetched values take effect only after activateFetched. The dynamic links test
 * builds short and long links, then launches a new activity with a link intent and reads the link
 * back.
 */
package org.ralnevo.lib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.c_2;

import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Game;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Firebase Analytics, Remote Config and Dynamic Links through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class FirebasePluginsTest {
    /**
     * Returns the newest entry of the recorded list reached through the analytics instance for the
     * activity; on an empty list get(-1) throws IndexOutOfBoundsException.
     */
    private static String lastRecorded(AppActivity activity) {
        List<String> recorded = FirebaseAnalytics.getInstance(activity).a.recorded;
        return recorded.get(recorded.size() - 1);
    }

    @Test
    public void analyticsEventsPropertiesAndIds() throws Exception {
        AppActivity activity = Game.start().get();
        // Param types follow the JSON values: 3 becomes Long, 1.5 Double, the string "2.5" also
        // Double while "x" stays String, and params are listed in name order.
        Game.call("firebase_analytics", "logEvent", "{\"event_name\":\"level_up\",\"params\":{\"score\":\"2.5\",\"level\":3,\"name\":\"x\",\"ratio\":1.5}}");
        assertEquals("event level_up level=3:Long name=x:String ratio=1.5:Double score=2.5:Double", lastRecorded(activity));
        Game.call("firebase_analytics", "setUserProperty", "{\"params\":{\"tier\":\"gold\"}}");
        assertEquals("userProperty tier=gold", lastRecorded(activity));
        Game.call("firebase_analytics", "setUserId", "{\"user_id\":\"u-1\"}");
        assertEquals("userId u-1", lastRecorded(activity));
        // While tracking is disabled logEvent records nothing, so the newest entry is still the
        // user id.
        Game.call("firebase_analytics", "enableTracking", "{\"enable\":false}");
        Game.call("firebase_analytics", "logEvent", "{\"event_name\":\"hidden\",\"params\":{}}");
        assertEquals("userId u-1", lastRecorded(activity));
        Game.call("firebase_analytics", "enableTracking", "{\"enable\":true}");

        // With no token available the reply holds the string "undefined".
        assertEquals("{\"token\":\"undefined\"}", Game.call("firebase_analytics", "getToken", "{}"));
        // A new plugin instance answers getId with "undefined" at once, since the id only arrives
        // later.
        JSONObject fresh = new JSONObject();
        new ralnevo_FirebaseAnalytics().callCommand("getId", new JSONObject(), fresh);
        assertEquals("undefined", fresh.getString("id"));
        String id = "undefined";
        // Polls up to 200 times, sleeping 10 ms and running idle between tries, so about two
        // seconds in all, until a 32-character id comes back.
        for (int i = 0; i < 200 && id.equals("undefined"); i++) {
            Thread.sleep(10);
            Game.idle();
            id = new JSONObject(Game.call("firebase_analytics", "getId", "{}")).getString("id");
        }
        assertEquals(32, id.length());
    }

    @Test
    public void remoteConfigDefaultsFetchAndActivate() throws Exception {
        AppActivity activity = Game.start().get();
        // The getters return typed values from the defaults; a missing key gives 0 for getLong,
        // and getKeysByPrefix lists the matching keys in order.
        Game.call("firebase_remote_config", "setDefaults", "{\"params\":{\"coins\":3,\"rate\":2.5,\"hard\":true,\"name\":\"x\",\"shop_a\":1,\"shop_b\":2}}");
        assertEquals("{\"value\":\"x\"}", Game.call("firebase_remote_config", "getString", "{\"key\":\"name\"}"));
        assertEquals("{\"value\":true}", Game.call("firebase_remote_config", "getBoolean", "{\"key\":\"hard\"}"));
        assertEquals("{\"value\":2.5}", Game.call("firebase_remote_config", "getDouble", "{\"key\":\"rate\"}"));
        assertEquals("{\"value\":3}", Game.call("firebase_remote_config", "getLong", "{\"key\":\"coins\"}"));
        assertEquals("{\"value\":0}", Game.call("firebase_remote_config", "getLong", "{\"key\":\"missing\"}"));
        assertEquals("{\"keys\":[\"shop_a\",\"shop_b\"]}", Game.call("firebase_remote_config", "getKeysByPrefix", "{\"prefix\":\"shop_\"}"));
        // With no key in the params, getString returns false.
        assertFalse(new ralnevo_FirebaseRemoteConfig().callCommand("getString", new JSONObject(), new JSONObject()));

        // Values put into c_2.backend are what the next fetch picks up; they are strings, yet
        // getLong later reads coins as 10.
        c_2.backend.put("coins", "10");
        c_2.backend.put("shop_c", "3");
        Game.call("firebase_remote_config", "fetch", "{\"expiration_duration\":0}");
        // Fetch succeeds with an empty payload, but coins still reads 3 until activateFetched
        // applies the fetched values.
        assertEquals("{}", Game.event("firebase_remote_config", "onSuccess"));
        assertEquals("{\"value\":3}", Game.call("firebase_remote_config", "getLong", "{\"key\":\"coins\"}"));
        Game.call("firebase_remote_config", "activateFetched", "{}");
        assertEquals("{\"value\":10}", Game.call("firebase_remote_config", "getLong", "{\"key\":\"coins\"}"));
        // Activation keeps defaults that weren't fetched, so name is still x, and the new shop_c
        // key joins the prefix list.
        assertEquals("{\"value\":\"x\"}", Game.call("firebase_remote_config", "getString", "{\"key\":\"name\"}"));
        assertEquals("{\"keys\":[\"shop_a\",\"shop_b\",\"shop_c\"]}", Game.call("firebase_remote_config", "getKeysByPrefix", "{\"prefix\":\"shop_\"}"));

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the next fetch fail with the IOException message in
        // onFailed.
        shadowOf(cm).setActiveNetworkInfo(null);
        Game.call("firebase_remote_config", "fetch", "{\"expiration_duration\":0}");
        assertEquals("{\"error\":\"java.io.IOException: The client is offline\"}", Game.event("firebase_remote_config", "onFailed"));

        // setDeveloperMode writes through to the instance's developerModeEnabled setting in both
        // directions.
        Game.call("firebase_remote_config", "setDeveloperMode", "{\"flag\":true}");
        assertTrue(FirebaseRemoteConfig.getInstance().settings.developerModeEnabled);
        Game.call("firebase_remote_config", "setDeveloperMode", "{\"flag\":false}");
        assertFalse(FirebaseRemoteConfig.getInstance().settings.developerModeEnabled);
        // Clears the static backend so later tests start with nothing to fetch.
        c_2.backend.clear();
    }

    @Test
    public void dynamicLinksBuildAndOpen() throws Exception {
        Game.start();
        // The iOS bundle id is empty and the iOS app id is 7; the later long-link checks depend on
        // both.
        String request = "{\"url\":\"https://game.page.link\",\"link\":\"https://game.example/invite?u=1\",\"social_title\":\"Play\","
                + "\"social_desc\":\"Join\",\"social_image_url\":\"https://game.example/i.png\",\"campaign\":\"invite\","
                + "\"store_url\":\"https://play.google.com/store\",\"android_fallback_ios_bundle_id\":\"\",\"android_fallback_ios_app_id\":\"7\"}";
        // With an https domain the plugin returns a short link: the domain plus a 10-character
        // alphanumeric suffix.
        Game.call("firebase_dynamic_link", "buildDynamicLink", request);
        JSONObject built = new JSONObject(Game.event("firebase_dynamic_link", "onLinkBuildComplete"));
        assertEquals("https://game.example/invite?u=1", built.getString("request_link"));
        String shortLink = built.getString("url");
        assertTrue(shortLink, shortLink.matches("https://game\\.page\\.link/[0-9a-zA-Z]{10}"));
        // The same request built again yields the same short link.
        Game.call("firebase_dynamic_link", "buildDynamicLink", request);
        assertEquals(shortLink, new JSONObject(Game.event("firebase_dynamic_link", "onLinkBuildComplete")).getString("url"));

        // Dropping the scheme from url makes the plugin return the long form, with the options as
        // query parameters.
        String offline = request.replace("\"url\":\"https://game.page.link\"", "\"url\":\"game.page.link\"");
        Game.call("firebase_dynamic_link", "buildDynamicLink", offline);
        // With an empty iOS bundle id the long link has no ibi parameter.
        assertNull(Uri.parse(new JSONObject(Game.event("firebase_dynamic_link", "onLinkBuildComplete")).getString("url")).getQueryParameter("ibi"));
        // Once a bundle id is given, ibi carries it, ifl is derived from
        // android_fallback_ios_app_id (7), utm_campaign comes from campaign and apn is the app's
        // own package name.
        Game.call("firebase_dynamic_link", "buildDynamicLink", offline
                .replace("\"android_fallback_ios_bundle_id\":\"\"", "\"android_fallback_ios_bundle_id\":\"com.ios\""));
        Uri longLink = Uri.parse(new JSONObject(Game.event("firebase_dynamic_link", "onLinkBuildComplete")).getString("url"));
        assertEquals("https://game.example/invite?u=1", longLink.getQueryParameter("link"));
        assertEquals("com.ios", longLink.getQueryParameter("ibi"));
        assertEquals("https://apps.apple.com/us/app/id7", longLink.getQueryParameter("ifl"));
        assertEquals("invite", longLink.getQueryParameter("utm_campaign"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), longLink.getQueryParameter("apn"));

        // With no opening link, getOpenFromLink returns an empty string.
        assertEquals("{\"link\":\"\"}", Game.call("firebase_dynamic_link", "getOpenFromLink", "{}"));
        Intent opened = new Intent(Intent.ACTION_VIEW, Uri.parse("https://game.page.link/?link=https%3A%2F%2Fgame.example%2Fgift"));
        // ralnevo.plugins is cleared before the activity is built with the view intent, so the
        // plugins are set up again for that launch.
        org.ralnevo.lib.core.ralnevo.plugins.clear();
        Robolectric.buildActivity(AppActivity.class, opened).setup();
        Game.idle();
        // The link query parameter comes back decoded from its percent-escaped form, with slashes
        // escaped in the JSON reply.
        assertEquals("{\"link\":\"https:\\/\\/game.example\\/gift\"}", Game.call("firebase_dynamic_link", "getOpenFromLink", "{}"));
    }
}
