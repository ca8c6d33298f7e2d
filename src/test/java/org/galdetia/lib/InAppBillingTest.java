/*
 * Exercises the in-app billing plugin through the bridge under Robolectric: each test starts the
 * activity with Game.start, sends commands with Game.call and reads replies and events with
 * Game.await or Game.event. Before each test the billing service's static state is reset and
 * seeded with the sku.gems product, and it is reset again after, so products, paid marks and
 * availability don't carry into later tests. initAndRefresh connects and loads product details,
 * which getProduct and purchase need first. buy drives the store screen by building the proxy
 * activity the plugin asked to start, then waits for the event that ends the flow.
 */
package org.galdetia.lib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.billingclient.api.ProxyBillingActivity;
import com.google.android.gms.internal.play_billing.PlayStoreBillingService;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Game;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ralnevo.lib.core.ralnevo;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InAppBillingTest {
    /**
     * Two items keyed by game name, each with a store id and type; only sku.gems is registered
     * with the store in setUp, which is why refreshProducts reports a single product.
     */
    private static final String CONFIG = "{\"config\":{\"items\":{\"gems\":{\"id\":\"sku.gems\",\"type\":\"consumable\"},"
            + "\"vip\":{\"id\":\"sku.vip\",\"type\":\"non_consumable\"}}}}";
    /**
     * The activity from Game.start; buy reads the next activity it was asked to start.
     */
    private AppActivity activity;

    @Before
    public void setUp() throws Exception {
        // Reset comes before registering so that state left by an earlier test can't affect this
        // one.
        PlayStoreBillingService.reset();
        // The price is given in micros: 990000 surfaces as price 0.99 and price_locale "USD 0.99"
        // in refreshProductsReportsKnownProductsOrTheStoreCode.
        PlayStoreBillingService.registerProduct("sku.gems", "Gems", 990000, "USD");
        activity = Game.start().get();
    }

    @After
    public void tearDown() {
        PlayStoreBillingService.reset();
    }


    /**
     * init must first answer onRestored with an empty data list before refreshProducts can
     * succeed; clearing ShadowLog afterwards means later checks see only what follows.
     */
    private void initAndRefresh() throws Exception {
        Game.call("iap", "init", CONFIG);
        assertEquals("{\"data\":[]}", Game.await("iap", "onRestored"));
        Game.call("iap", "refreshProducts", CONFIG);
        assertNotNull(Game.await("iap", "onProductRequestSuccess"));
        ShadowLog.clear();
    }

    /** Runs the store's buy screen as Android would, and returns the event that ends the flow. */
    private String buy(String key, String outcome) throws Exception {
        // Purchase makes the activity ask to start ProxyBillingActivity; if nothing was started,
        // getNextStartedActivity returns null and the test fails on getComponent.
        Game.call("iap", "purchase", "{\"name\":\"" + key + "\"}");
        Intent proxy = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProxyBillingActivity.class.getName(), proxy.getComponent().getClassName());
        // Building the proxy activity from the same intent and running setup plays the store
        // screen, which then decides the outcome event.
        Robolectric.buildActivity(ProxyBillingActivity.class, proxy).setup();
        return Game.await("iap", outcome);
    }

    @Test
    public void initConnectsAndRestoresNothingWhileUnpaid() throws Exception {
        // Given an empty params object, init returns false.
        assertFalse(Game.plugin(ralnevo_InAppBilling.class).callCommand("init", new JSONObject(), new JSONObject()));
        Game.call("iap", "init", CONFIG);
        assertEquals("{\"data\":[]}", Game.await("iap", "onRestored"));
    }

    @Test
    public void refreshProductsReportsKnownProductsOrTheStoreCode() throws Exception {
        Game.call("iap", "refreshProducts", CONFIG);
        // Before init the client isn't connected, so the first refresh fails with error_code given
        // as the string "1".
        assertEquals("{\"error\":\"Billing client is not connected\",\"error_code\":\"1\"}", Game.event("iap", "onProductRequestFailure"));
        // The test waits for onRestored after that failure; only then does the second refresh
        // succeed.
        assertNotNull(Game.await("iap", "onRestored"));

        Game.call("iap", "refreshProducts", CONFIG);
        JSONObject products = new JSONObject(Game.await("iap", "onProductRequestSuccess"));
        // Only gems is returned: vip is in CONFIG but was never registered with the store.
        assertEquals(1, products.length());
        JSONObject gems = products.getJSONObject("gems");
        assertEquals("Gems", gems.getString("title"));
        assertEquals("USD 0.99", gems.getString("price_locale"));
        assertEquals(0.99, gems.getDouble("price"), 1e-6);
        assertEquals("USD", gems.getString("currency"));

        ShadowLog.clear();
        // With billing marked unavailable the failure carries the numeric store code 3, not the
        // string code of the not-connected case.
        PlayStoreBillingService.setAvailable(false);
        Game.call("iap", "refreshProducts", CONFIG);
        assertEquals("{\"error\":\"Billing is unavailable for this user.\",\"error_code\":3}", Game.await("iap", "onProductRequestFailure"));
    }

    @Test
    public void getProductOnceDetailsAreKnown() throws Exception {
        JSONObject product = new JSONObject();
        // getProduct returns false and leaves product empty until details have been refreshed.
        assertFalse(Game.plugin(ralnevo_InAppBilling.class).callCommand("getProduct", new JSONObject("{\"key\":\"gems\"}"), product));
        initAndRefresh();
        assertTrue(Game.plugin(ralnevo_InAppBilling.class).callCommand("getProduct", new JSONObject("{\"key\":\"gems\"}"), product));
        assertEquals("Gems", product.getString("title"));
        assertEquals("USD", product.getString("currency"));
    }

    @Test
    public void purchaseCanceledPaidPendingAndFailed() throws Exception {
        initAndRefresh();
        // Nothing is marked paid yet, so the store screen ends in onCanceled with an empty
        // payload.
        assertEquals("{}", buy("gems", "onCanceled"));

        // markPaid with false yields a completed purchase whose transaction has the sku, an order
        // id starting with GPA. and a non-empty signature.
        PlayStoreBillingService.markPaid("sku.gems", false);
        JSONObject success = new JSONObject(buy("gems", "onSuccess"));
        assertEquals("gems", success.getString("name"));
        JSONObject transaction = success.getJSONObject("transaction");
        assertEquals("sku.gems", transaction.getString("sku"));
        assertTrue(transaction.getString("order_id").startsWith("GPA."));
        assertFalse(transaction.getString("signature").isEmpty());
        ShadowLog.clear();
        // After the completed gems purchase, restore reports no items.
        Game.call("iap", "restoreProducts", "{}");
        assertEquals("{\"data\":[]}", Game.await("iap", "onRestored"));

        ShadowLog.clear();
        // markPaid with true makes the same purchase end in onDelay instead of onSuccess.
        PlayStoreBillingService.markPaid("sku.gems", true);
        JSONObject delayed = new JSONObject(buy("gems", "onDelay"));
        assertEquals("gems", delayed.getString("name"));

        ShadowLog.clear();
        // With billing unavailable the purchase fails without a store screen, and here the error
        // is a nested object holding code 3 and the message.
        PlayStoreBillingService.setAvailable(false);
        Game.call("iap", "purchase", "{\"name\":\"gems\"}");
        assertEquals("{\"error\":{\"code\":3,\"message\":\"Billing is unavailable for this user.\"}}", Game.await("iap", "onFailure"));
    }

    @Test
    public void restoreReportsOwnedConsumables() throws Exception {
        // Before init, restore sends no onRestored event; idle runs pending work first so that the
        // null check isn't just early.
        Game.call("iap", "restoreProducts", "{}");
        Game.idle();
        assertNull(Game.event("iap", "onRestored"));
        initAndRefresh();
        // The delayed gems purchase stays owned, so restore lists it with its product info and
        // purchase_state 4.
        PlayStoreBillingService.markPaid("sku.gems", true);
        buy("gems", "onDelay");
        ShadowLog.clear();
        Game.call("iap", "restoreProducts", "{}");
        JSONObject restored = new JSONObject(Game.await("iap", "onRestored")).getJSONArray("data").getJSONObject(0);
        assertEquals("gems", restored.getString("name"));
        assertEquals("Gems", restored.getJSONObject("info").getString("title"));
        assertEquals(4, restored.getJSONObject("transaction").getInt("purchase_state"));
    }

    @Test
    public void versionAndDebug() throws Exception {
        // getVersion answers in the call's reply itself rather than through an event.
        assertEquals("{\"version\":\"3\"}", Game.call("iap", "getVersion", "{}"));
        assertTrue(Game.plugin(ralnevo_InAppBilling.class).callCommand("setDebug", new JSONObject().put("debug", true), new JSONObject()));
    }
}
