/*
 * Callback interface with one method that receives a ServiceResponse.
 */
package billing;

public interface PurchaseAckListener {
     void onServiceResponse(final com.android.billingclient.api.ServiceResponse billingResult);
}
