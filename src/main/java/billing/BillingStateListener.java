/*
 * Callbacks for a finished billing setup and for a lost service connection.
 */
package billing;

public interface BillingStateListener
{
     void onBillingSetupFinished(final BillingResult billingResult);
    
     void onBillingServiceDisconnected();
}
