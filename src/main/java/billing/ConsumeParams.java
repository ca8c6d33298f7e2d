/*
 * Holds the purchase token for a consume request; no validation is done.
 */
package billing;

public final class ConsumeParams {
    public String purchaseToken;
}
