/*
 * Converts an Order to and from five string properties with upper-case key names and keys each
 * stored order by its order id. Reads and writes use the same key constants, so renaming a key
 * makes records written under the old name read back as null for that field.
 */
package com.gallavo.drateza.providers.disk;

import com.gallavo.drateza.rest.models.orders.Order;
import com.gallavo.io.db.DiskProvider;
import com.gallavo.rider.interfaces.ApplicationScope;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

@ApplicationScope
public class OrderDiskProvider extends DiskProvider<Order> {
    private static final String ORDER_ID = "ORDER_ID";
    private static final String ORDER_NUMBER = "ORDER_NUMBER";
    private static final String ORDER_TOTAL = "ORDER_TOTAL";
    private static final String DATE = "DATE";
    private static final String UID = "UID";

    @Inject
    public OrderDiskProvider() {
        super("orders");
    }

    @Override
    protected Order fromProperties(Map<String, Object> props) {
        // Each value is cast to String; a missing key becomes null and is passed to the Order
        // constructor unchanged.
        String orderId = (String) props.get(ORDER_ID);
        String orderNumber = (String) props.get(ORDER_NUMBER);
        String orderTotal = (String) props.get(ORDER_TOTAL);
        String date = (String) props.get(DATE);
        String uid = (String) props.get(UID);

        return new Order(orderId, orderNumber, orderTotal, date, uid);

    }

    @Override
    protected Map<String, Object> toProperties(Order order) {
        // LinkedHashMap keeps insertion order, so the properties iterate in the order they are put
        // here.
        Map<String, Object> props = new LinkedHashMap<>();
        props.put(ORDER_ID, order.getOrderId());
        props.put(ORDER_NUMBER, order.getOrderNumber());
        props.put(ORDER_TOTAL, order.getOrderTotal());
        props.put(DATE, order.getDate());
        props.put(UID, order.getUid());
        return props;
    }

    @Override
    protected String getId(Order order) {
        // The id comes from the same getter as the ORDER_ID property, so the record id and the
        // stored order id match.
        return order.getOrderId();
    }
}
