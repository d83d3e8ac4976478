/*
 * Leaf payload for a product in the tree. It stores the id, label, sku, metadata and a price
 * divided by 100, and it builds its Product on the first getProduct call, then returns that same
 * instance.
 */
package drateza.catalog.productdata;

import com.gallavo.drateza.models.catalog.ProductMeta;
import com.gallavo.drateza.rest.models.catalog.Product;

public class ProductNodeItem implements NodeData {

    private final double currency_conversion_value = 100;

    private int pid;
    private String label;
    private double price;
    private String sku;

    private ProductMeta metaData;
    private Product product;

    public ProductNodeItem(ProductMeta metaData, int pid, String label, int priceInCents, String sku) {
        this.metaData = metaData;
        this.pid = pid;
        this.label = label;
        this.sku = sku;
        double dprice = priceInCents;
        // Example: 1250 becomes 1250.0 / 100 = 12.5.
        price = dprice / currency_conversion_value;
    }

    public ProductMeta getProductMeta() {
        return metaData;
    }

    public Product getProduct() {
        if(product == null) {
            product = new Product(pid, price, label, metaData);
        }
        return product;
    }
}
