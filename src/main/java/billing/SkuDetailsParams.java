package billing;

import java.util.List;

/**
 * The type and SKUs of a details query.
 */
public final class SkuDetailsParams {
    /**
     * This class does no checks, so an empty type or an empty list is not rejected here.
     */
    public String skuType;
    public List<String> skuList;
}
