// Stand-in for the billing library's purchase: the store's JSON ("a"), its signature ("b") and the
// parsed JSON ("c").
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public final String a;
    public final String b;
    public final JSONObject c;

    public Purchase(String originalJson, String signature) throws JSONException {
        a = originalJson;
        b = signature;
        c = new JSONObject(originalJson);
    }

    /** The purchased products. */
    public List<String> c() {
        List<String> products = new ArrayList<>();
        JSONArray ids = c.optJSONArray("productIds");
        if (ids != null)
            for (int i = 0; i < ids.length(); i++)
                products.add(ids.optString(i));
        else if (c.has("productId"))
            products.add(c.optString("productId"));
        return products;
    }

    public String getPurchaseToken() {
        return c.optString("token", c.optString("purchaseToken"));
    }

    public String getOrderId() {
        return c.optString("orderId");
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + a;
    }
}
