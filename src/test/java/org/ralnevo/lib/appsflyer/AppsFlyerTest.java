/*
 * Tests the AppsFlyer plugin against an AppsFlyerLib whose recorded list captures each SDK call as
 * a string. The instance and its list outlive a single test, so some tests clear the list before
 * Game.start(), and tracking is switched back on before a test ends. The last helper picks the
 * newest recorded call with a given prefix.
 */
package org.ralnevo.lib.appsflyer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.appsflyer.AppsFlyerLib;

import java.util.List;

import org.cocos2dx.javascript.Game;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppsFlyerTest {
    /**
     * Scans from the end so that the most recent matching call wins. Returns null when no entry
     * starts with the prefix.
     */
    private static String last(String prefix) {
        List<String> recorded = AppsFlyerLib.getInstance().recorded;
        for (int i = recorded.size() - 1; i >= 0; i--)
            if (recorded.get(i).startsWith(prefix))
                return recorded.get(i);
        return null;
    }

    @Test
    public void initFromTheManifestKeyAndConversionData() throws Exception {
        // Clearing first leaves only start-up's calls: the validator listener, init with the
        // manifest's dev key, then start.
        AppsFlyerLib.getInstance().recorded.clear();
        Game.start();
        assertEquals(List.of("registerValidatorListener", "init appsflyer-dev-key", "start"), AppsFlyerLib.getInstance().recorded);
        JSONObject conversion = new JSONObject(Game.event("appsflyer", "onInstallConversionDataLoaded"));
        assertEquals("Organic", conversion.getString("af_status"));
        // Conversion data reaches the engine with af_status "Organic" and an is_first_launch flag.
        assertTrue(conversion.has("is_first_launch"));

        Game.call("appsflyer", "enableTracking", "{\"enable\":false}");
        // With tracking off, a later SDK start reports conversion failure "tracking is stopped".
        // Tracking is then re-enabled for later tests.
        AppsFlyerLib.getInstance().start(RuntimeEnvironment.getApplication());
        Game.idle();
        assertEquals("{\"error\":\"tracking is stopped\"}", Game.event("appsflyer", "onInstallConversionFailure"));
        Game.call("appsflyer", "enableTracking", "{\"enable\":true}");
    }

    @Test
    public void aStartWithNoMetaDataSkipsTheSdkSetup() {
        // Dropping the application metadata leaves no dev key, so start-up registers the validator
        // listener and never calls init or start.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData = null;
        AppsFlyerLib.getInstance().recorded.clear();
        Game.start();
        assertEquals(List.of("registerValidatorListener"), AppsFlyerLib.getInstance().recorded);
    }

    @Test
    public void eventsCarryTheTokenAndStopWhenTrackingIsOff() {
        Game.start();
        Game.call("appsflyer", "setToken", "{\"token\":\"tok\"}");
        Game.call("appsflyer", "trackEvent", "{\"event_name\":\"level\",\"event_values\":{\"n\":3}}");
        String logged = last("logEvent level");
        // Event values are logged with the token added as i_friendly_token.
        assertTrue(logged, logged.contains("n=3") && logged.contains("i_friendly_token=tok"));

        Game.call("appsflyer", "enableTracking", "{\"enable\":false}");
        // Disabling tracking calls stop true, and events sent while stopped never reach logEvent.
        assertEquals("stop true", last("stop"));
        Game.call("appsflyer", "trackEvent", "{\"event_name\":\"hidden\",\"event_values\":{}}");
        assertNull(last("logEvent hidden"));
        Game.call("appsflyer", "enableTracking", "{\"enable\":true}");
        assertEquals("stop false", last("stop"));
    }

    @Test
    public void userIdsPurchasesAndStore() throws Exception {
        Game.start();
        Game.call("appsflyer", "setToken", "{\"token\":\"tok\"}");
        Game.call("appsflyer", "setCustomerUserId", "{\"id\":\"player-1\"}");
        assertEquals("setCustomerUserId player-1", last("setCustomerUserId"));

        Game.call("appsflyer", "validateAndTrackInAppPurchase", "{\"public_key\":\"k\",\"signature\":\"s\",\"purchase_data\":\"d\","
                + "\"price\":\"0.99\",\"currency\":\"USD\",\"additional_parameters\":{\"sku\":\"gems\"}}");
        String purchase = last("validateAndLogInAppPurchase");
        // Purchase validation is logged with price and currency first, and the extra parameters
        // include the token.
        assertTrue(purchase, purchase.startsWith("validateAndLogInAppPurchase 0.99 USD") && purchase.contains("sku=gems")
                && purchase.contains("i_friendly_token=tok"));

        String uid = new JSONObject(Game.call("appsflyer", "getAppsFlyerUID", "{}")).getString("appsflyer_uid");
        // The UID is the same on repeated calls.
        assertEquals(uid, new JSONObject(Game.call("appsflyer", "getAppsFlyerUID", "{}")).getString("appsflyer_uid"));

        Game.call("appsflyer", "logAndOpenStore", "{\"app_id\":\"com.other.game\",\"campaign\":\"promo\",\"parameters\":{\"a\":\"b\"}}");
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Opens a market URL for the app id with referrer af_campaign=promo, URL-encoded. The
        // extra parameters do not appear in the URL.
        assertEquals("market://details?id=com.other.game&referrer=af_campaign%3Dpromo", store.getDataString());
    }
}
