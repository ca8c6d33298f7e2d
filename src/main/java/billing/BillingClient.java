/*
 * Abstract billing client contract: start a service connection and consume a purchase
 * asynchronously.
 */
package billing;

public abstract class BillingClient {


    public abstract void consumeAsync(final ConsumeParams consumeParams, final ConsumeResponseListener listener);

    public abstract void startConnection(BillingStateListener listener);


}
