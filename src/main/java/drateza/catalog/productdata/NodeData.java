/*
 * Marker type for the payload held by a product tree node.
 */
package drateza.catalog.productdata;

public interface NodeData {
    // marker
}
