package billing;

/**
 * The plugin's listener for setup completion and service disconnection.
 */
public interface BillingConnectionListener extends BillingStateListener {
}
