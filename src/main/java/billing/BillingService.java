package billing;

/**
 * The billing client as the plugin holds it: consuming and starting the service connection,
 * as BillingClient declares them.
 */
public abstract class BillingService extends BillingClient {
}
