/*
 * Generic tree node with a string key and an optional payload. PrettyCatalogManager builds the
 * catalog tree from these nodes and walks it by matching each path key against the children's keys
 * in list order.
 */
package drateza.catalog.productdata;

import java.util.ArrayList;
import java.util.List;

public class ProductTreeNode<T extends NodeData> {

    //represents the json path to get to this node
    private String key;
    private T data;
    /**
     * The constructor creates this list and nothing replaces it, so it is never null. getChildren
     * returns this live list, so callers' changes alter the tree.
     */
    private ArrayList<ProductTreeNode> children;

    public ProductTreeNode(String key, T data) {
        this.key = key;
        this.data = data;
        this.children = new ArrayList<>();
    }

    public void addChild(int index, ProductTreeNode node) {
        children.add(index, node);
    }

    public void addChild(ProductTreeNode node) {
        children.add(node);
    }

    public List<ProductTreeNode> getChildren() {
        return children;
    }

    public void clearChildren() {
        children.clear();
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public int getNumberOfChildren() {
        return children.size();
    }
}
