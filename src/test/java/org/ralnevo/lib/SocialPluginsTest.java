/*
 * Checks the Facebook, Google Sign-In and Crashlytics plugins through the bridge. Login flows make
 * the activity start another activity for a result; deliver takes that pending request and feeds
 * back a result code and data intent, then runs idle so the plugin's event exists before the test
 * reads it. The Facebook and Google tests move through logged-out, cancelled and successful states
 * and read back ids, tokens and permissions. The Crashlytics test checks the logs, custom keys and
 * user id that reached the FirebaseCrashlytics instance.
 */
package org.ralnevo.lib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Game;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Facebook, Google Sign-In and Crashlytics through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class SocialPluginsTest {
    /**
     * Consumes the next started-for-result request, so each call must follow exactly one command
     * that started one; if none was started the shadow returns null and reading intent throws.
     */
    private static void deliver(AppActivity activity, int resultCode, Intent data) {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, resultCode, data);
        Game.idle();
    }

    @Test
    public void facebookLoginPermissionsAndGraph() {
        AppActivity activity = Game.start().get();
        // Before login, isLoggedIn reports false and the getters reply with empty objects.
        assertEquals("{}", Game.call("facebook", "init", "{\"config\":{\"id\":\"1\"}}"));
        assertEquals("{\"status\":false}", Game.call("facebook", "isLoggedIn", "{}"));
        assertEquals(List.of("{}", "{}", "{}"), List.of(Game.call("facebook", "getUserID", "{}"),
                Game.call("facebook", "getAccessToken", "{}"), Game.call("facebook", "getPermissionList", "{}")));
        // An empty permission list replies at once and starts no login screen.
        assertEquals("{}", Game.call("facebook", "requestReadPermissions", "{\"permissions\":[]}"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        Game.call("facebook", "requestReadPermissions", "{\"permissions\":[\"email\"]}");
        // A cancelled result reports status false.
        deliver(activity, Activity.RESULT_CANCELED, null);
        assertEquals("{\"status\":false}", Game.event("facebook", "onFacebookStatusChange"));

        Game.call("facebook", "requestPublishPermissions", "{\"permissions\":[\"email\",\"public_profile\"]}");
        Intent started = shadowOf(activity).peekNextStartedActivityForResult().intent;
        // Publish permissions are requested with public_profile moved ahead of email.
        assertEquals(List.of("public_profile", "email"), started.getStringArrayListExtra("permissions"));
        deliver(activity, Activity.RESULT_OK, new Intent().putExtra("access_token", "fb-token").putExtra("user_id", "42")
                .putStringArrayListExtra("permissions", new ArrayList<>(List.of("public_profile", "email"))));
        // A successful result stores the user id, token and permissions that the getters then
        // return.
        assertEquals("{\"status\":true,\"userID\":\"42\",\"permissions\":[\"public_profile\",\"email\"]}", Game.event("facebook", "onFacebookStatusChange"));
        assertEquals("{\"status\":true}", Game.call("facebook", "isLoggedIn", "{}"));
        assertEquals("{\"userID\":\"42\"}", Game.call("facebook", "getUserID", "{}"));
        assertEquals("{\"token\":\"fb-token\"}", Game.call("facebook", "getAccessToken", "{}"));
        assertEquals("{\"permissions\":[\"public_profile\",\"email\"]}", Game.call("facebook", "getPermissionList", "{}"));
        assertEquals("{\"version\":\"4.42.0\"}", Game.call("facebook", "getVersion", "{}"));

        // The graph response echoes the path, method and params and carries the request id back.
        Game.call("facebook", "api", "{\"path\":\"me/friends\",\"method\":\"GET\",\"params\":{\"limit\":\"5\"},\"id\":\"req-1\"}");
        assertEquals("{\"response\":{\"id\":\"42\",\"path\":\"me\\/friends\",\"method\":\"GET\",\"limit\":\"5\"},\"id\":\"req-1\"}",
                Game.event("facebook", "onGraphResponse"));
        // A PATCH request only gets an empty reply.
        assertEquals("{}", Game.call("facebook", "api", "{\"path\":\"me\",\"method\":\"PATCH\",\"params\":{},\"id\":\"req-2\"}"));

        Game.call("facebook", "logout", "{}");
        assertEquals("{\"status\":false}", Game.call("facebook", "isLoggedIn", "{}"));

        Game.call("facebook", "requestReadPermissions", "{\"permissions\":[\"email\"]}");
        // With no permissions extra in the result, the status event lists the permissions that
        // were requested.
        deliver(activity, Activity.RESULT_OK, new Intent().putExtra("access_token", "fb-token").putExtra("user_id", "7"));
        assertEquals("{\"status\":true,\"userID\":\"7\",\"permissions\":[\"email\"]}", Game.event("facebook", "onFacebookStatusChange"));
    }

    @Test
    public void googleSignInResultsAndSignOut() {
        AppActivity activity = Game.start().get();
        // isSignedIn both replies and emits onIsSignedIn with the same payload.
        assertEquals("{\"is_signed_in\":false}", Game.call("google_sign_in", "isSignedIn", "{}"));
        assertEquals("{\"is_signed_in\":false}", Game.event("google_sign_in", "onIsSignedIn"));
        // getAuthCode before sign-in gives an empty object.
        assertEquals("{}", Game.call("google_sign_in", "getAuthCode", "{}"));

        Game.call("google_sign_in", "signIn", "{}");
        Intent signIn = shadowOf(activity).peekNextStartedActivityForResult().intent;
        // The sign-in request carries the server client id from the app's metadata and uses
        // request code 12345.
        assertEquals("signin-client-id", signIn.getStringExtra("server_client_id"));
        assertEquals(12345, shadowOf(activity).peekNextStartedActivityForResult().requestCode);
        // A cancelled result reports error 0, while RESULT_OK with no account extra reports 12501
        // Sign in cancelled.
        deliver(activity, Activity.RESULT_CANCELED, null);
        assertEquals("{\"error\":0}", Game.event("google_sign_in", "onGoogleSignIn"));

        Game.call("google_sign_in", "signIn", "{}");
        deliver(activity, Activity.RESULT_OK, new Intent());
        assertEquals("{\"error\":\"12501: Sign in cancelled\"}", Game.event("google_sign_in", "onGoogleSignIn"));

        // The account bundle keys id, serverAuthCode and givenName come back as uid, auth_code and
        // full_name.
        Bundle account = new Bundle();
        account.putString("id", "g-1");
        account.putString("serverAuthCode", "code-1");
        account.putString("givenName", "Ana");
        Game.call("google_sign_in", "signIn", "{}");
        deliver(activity, Activity.RESULT_OK, new Intent().putExtra("account", account));
        assertEquals("{\"uid\":\"g-1\",\"auth_code\":\"code-1\",\"full_name\":\"Ana\"}", Game.event("google_sign_in", "onGoogleSignIn"));
        assertEquals("{\"is_signed_in\":true}", Game.call("google_sign_in", "isSignedIn", "{}"));
        assertEquals("{\"token\":\"code-1\"}", Game.call("google_sign_in", "getAuthCode", "{}"));

        Game.call("google_sign_in", "signOut", "{}");
        assertEquals("{\"is_signed_in\":false}", Game.call("google_sign_in", "isSignedIn", "{}"));

        // Removing google_signin_auth_key from the metadata and starting a new activity makes
        // sign-in send no server client id.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.remove("google_signin_auth_key");
        AppActivity withoutKey = Game.start().get();
        Game.call("google_sign_in", "signIn", "{}");
        assertNull(shadowOf(withoutKey).peekNextStartedActivityForResult().intent.getStringExtra("server_client_id"));
    }

    @Test
    public void crashlyticsKeysLogsAndUser() throws Exception {
        Game.start();
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        Game.call("crashlytics", "log", "{\"msg\":\"level 3\"}");
        Game.call("crashlytics", "setBool", "{\"key\":\"b\",\"value\":true}");
        Game.call("crashlytics", "setDouble", "{\"key\":\"d\",\"value\":1.5}");
        Game.call("crashlytics", "setFloat", "{\"key\":\"f\",\"value\":2.5}");
        Game.call("crashlytics", "setInt", "{\"key\":\"i\",\"value\":7}");
        Game.call("crashlytics", "setString", "{\"key\":\"s\",\"value\":\"x\"}");
        Game.call("crashlytics", "setUserIdentifier", "{\"identifier\":\"user-9\"}");
        assertEquals("level 3", crashlytics.logs.get(crashlytics.logs.size() - 1));
        // Each setter keeps its value type: setFloat stores 2.5f and setInt stores 7 as an
        // Integer, and Map equality compares those types too.
        assertEquals(Map.of("b", true, "d", 1.5, "f", 2.5f, "i", 7, "s", "x"), crashlytics.customKeys);
        assertEquals("user-9", crashlytics.userId);
        // setInt with no key returns false and adds nothing.
        crashlytics.customKeys.clear();
        assertFalse(new ralnevo_Crashlytics().callCommand("setInt", new JSONObject("{\"value\":7}"), new JSONObject()));
        assertTrue(crashlytics.customKeys.isEmpty());
    }
}
