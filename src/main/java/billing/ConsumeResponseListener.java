/*
 * Callback receiving a consume result together with the purchase token it concerns.
 */
package billing;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult result, String purchaseToken);
}
