/*
 * Builds an order message request that carries the caller's auth fields, a fixed message id of 0
 * with the name "order", and one MessageOrder line per cart entry. The constructor is private, so
 * instances come from buildMessage; the getters expose the id and name.
 */
package com.gallavo.drateza.rest.models.order;

import com.google.gson.annotations.SerializedName;
import com.gallavo.drateza.cart.Entry;
import com.gallavo.drateza.rest.models.catalog.Product;
import com.gallavo.drateza.rest.services.gamma.requests.AuthTuple;

import java.util.ArrayList;
import java.util.List;

public class SetMessage extends AuthTuple {

    @SerializedName("message_id")
    private int messageId;

    @SerializedName("message_name")
    private String messageName;

    @SerializedName("message_data")
    private List<MessageOrder> products;

    private SetMessage(String appId, String sid, String uid, String mobileNumber, List<MessageOrder> listOfOrders, int messageId, String messageName) {
        super(appId, sid, uid, mobileNumber);
        this.products = listOfOrders;
        this.messageId = messageId;
        this.messageName = messageName;
    }

    public int getMessageId() {
        return messageId;
    }

    public String getMessageName() {
        return messageName;
    }

    public static SetMessage buildMessage(AuthTuple tuple, List<Entry<Product>> cartItems) {

        List<MessageOrder> orders = new ArrayList<>();

        // For example, an entry costing 2.5 gives a total of 250. Math.round returns a long, which
        // is cast back to int.
        for(Entry<Product> entry : cartItems){
            // cost converted to cents
            int total = (int) Math.round(entry.getCost()*100);
            // The product id is sent as a string here, whereas the order-side Order sends it as an
            // int.
            String pid = String.valueOf(entry.getProduct().getPid());
            // The quantity fills both qty and count, the cents value fills both amount and total,
            // and type is always the fixed string "2".
            orders.add(new MessageOrder(pid, entry.getQuantity(),"2",entry.getQuantity(),total,total));
        }

        return new SetMessage(tuple.getAppId(), tuple.getSid(), tuple.getUid(),
                tuple.getMobileNumber(), orders, 0, "order");
    }



    /**
     * One line of message_data. All six fields are set once in the constructor and have no
     * getters, so they exist only to be serialized.
     */
    public static class MessageOrder{

        @SerializedName("product_id")
        private String productId;

        @SerializedName("qty")
        private int qty;

        @SerializedName("type")
        private String type;

        @SerializedName("count")
        private int count;

        @SerializedName("amount")
        private int amount;

        @SerializedName("total")
        private int total;

        public MessageOrder(String productId, int qty, String type, int count, int amount, int total) {
            this.productId = productId;
            this.qty = qty;
            this.type = type;
            this.count = count;
            this.amount = amount;
            this.total = total;
        }
    }

}
