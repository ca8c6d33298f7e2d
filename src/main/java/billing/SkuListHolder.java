/*
 * Deprecated mutable pair of a raw SKU list and its SKU type.
 */
package billing;

import java.util.List;

@Deprecated
public class SkuListHolder {
    public List skuDetailsList;

    public String skuType;
}
