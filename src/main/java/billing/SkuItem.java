package billing;

/**
 * One SKU of a details query.
 */
public final class SkuItem {
    /**
     * Final, so an item's SKU cannot change after construction.
     */
    public final String sku;

    public SkuItem(String sku) {
        this.sku = sku;
    }
}
