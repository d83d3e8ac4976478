package drateza.catalog.productdata;

/**
 * One key of a selection path through the product tree; next is null at the end of the path.
 */
public class LinkedNode {
    private String key;
    /**
     * Null until setNext is called, so a newly built node ends its path.
     */
    private LinkedNode next;

    public LinkedNode(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public LinkedNode getNext() {
        return next;
    }

    public void setNext(LinkedNode next) {
        this.next = next;
    }
}
