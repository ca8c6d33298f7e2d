/*
 * Builds fixed BillingResult values from a response code and a message. Several constants share a
 * code and differ only in their message, so code that compares codes cannot tell them apart.
 */
package billing;

/**
 * The named results the billing client reports.
 */
public final class BillingResults {
    /**
     * Returns a new object on each call, so a result made here is never the same object as a
     * constant, even with an equal code and message.
     */
    public static BillingResult of(int responseCode, String debugMessage) {
        BillingResult result = new BillingResult();
        result.responseCode = responseCode;
        result.debugMessage = debugMessage;
        return result;
    }

    /**
     * The constants are built in declaration order during class initialization; DEFAULT_RESULT
     * relies on SERVICE_TIMEOUT being set above it.
     */
    public static final BillingResult OK = of(0, "");
    public static final BillingResult BILLING_UNAVAILABLE = of(3, "Billing service unavailable on device.");
    public static final BillingResult DEVELOPER_ERROR = of(5, "Invalid arguments: SKU type can't be empty.");
    public static final BillingResult EMPTY_SKU_LIST = of(5, "SKU list is empty.");
    public static final BillingResult INVALID_PRODUCT_TYPE = of(5, "Invalid product type.");
    public static final BillingResult INTERNAL_ERROR = of(6, "An internal error occurred.");
    public static final BillingResult SERVICE_DISCONNECTED = of(-1, "Service connection is disconnected.");
    public static final BillingResult SERVICE_TIMEOUT = of(-3, "Timeout communicating with service.");
    /** What a request that got no answer in time reports. */
    public static final BillingResult DEFAULT_RESULT = SERVICE_TIMEOUT;
    public static final BillingResult SUBSCRIPTIONS_NOT_SUPPORTED = of(-2, "Client does not support subscriptions.");
    public static final BillingResult EXTRA_PARAMS_NOT_SUPPORTED = of(-2, "Client does not support extra params.");
    public static final BillingResult MULTI_ITEM_NOT_SUPPORTED = of(-2, "Client does not support multi-item purchases.");
    public static final BillingResult PRODUCT_DETAILS_NOT_SUPPORTED = of(-2, "Client does not support ProductDetails.");
    public static final BillingResult OFFER_TOKEN_NOT_SUPPORTED = of(-2, "Client does not support offer_id_token.");
}
