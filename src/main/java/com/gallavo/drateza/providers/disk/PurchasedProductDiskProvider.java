/*
 * Stores each PurchasedProduct as a flat map of thirteen properties and keys the record by its
 * ticket id. The product and ticket ids are read back with Integer casts, the two sync flags are
 * kept as "1" or "0", and the price is written as decimal text and parsed back with
 * Double.valueOf. Every other value is cast to String when read.
 */
package com.gallavo.drateza.providers.disk;

import com.gallavo.drateza.rest.models.inventory.PurchasedProduct;
import com.gallavo.io.db.DiskProvider;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class PurchasedProductDiskProvider extends DiskProvider<PurchasedProduct> {
    protected static final String PRODUCT_ID = "product_id";
    protected static final String TICKET_ID = "ticket_id";
    protected static final String SERIAL_NUMBER = "ts_serial";
    protected static final String USED_DATE_TIME = "used_date_time";
    protected static final String ORDER_ID = "order_id";
    protected static final String DOWNLOAD_SYNCED = "download_synced";
    protected static final String USED_SYNCED = "used_synced";
    protected static final String PRICE = "price";
    protected static final String LABEL = "label";
    protected static final String DOWNLOAD_DATE_TIME = "downloadDateTime";
    private static final String VID2 = "vid2";
    private static final String VID3 = "vid3";
    private static final String UID = "uid";

    @Inject
    public PurchasedProductDiskProvider() {
        super("tickets");
    }

    @Override
    protected PurchasedProduct fromProperties(Map<String, Object> props) {
        // Unboxing a missing id throws NullPointerException, and an id stored as another type
        // throws ClassCastException.
        int productId = (Integer) props.get(PRODUCT_ID);
        int ticketId = (Integer) props.get(TICKET_ID);
        String serialNumber = (String) props.get(SERIAL_NUMBER);
        String usedDateTime = (String) props.get(USED_DATE_TIME);
        String orderId = (String) props.get(ORDER_ID);
        // The sync flags come back as the raw "1" or "0" strings written by toProperties and reach
        // the constructor without conversion.
        String downloadSynced = (String) props.get(DOWNLOAD_SYNCED);
        String usedSynced = (String) props.get(USED_SYNCED);
        String downloadDateTime = (String) props.get(DOWNLOAD_DATE_TIME);
        String label = (String) props.get(LABEL);
        // The price makes a round trip through text: 2.5 is stored as "2.5" and parsed back to
        // 2.5, and a missing price makes Double.valueOf throw.
        Double price = Double.valueOf((String) props.get(PRICE));
        String vid2 = (String) props.get(VID2);
        String vid3 = (String) props.get(VID3);
        String uid = (String) props.get(UID);
        return new PurchasedProduct(productId, price, label, productId, ticketId, serialNumber, usedDateTime, orderId, downloadSynced, usedSynced, downloadDateTime, vid2, vid3, uid);
    }

    @Override
    protected Map<String, Object> toProperties(PurchasedProduct product) {
        HashMap<String, Object> props = new HashMap<>();
        props.put(PRODUCT_ID, product.getPid());
        props.put(TICKET_ID, product.getTicketId());
        props.put(SERIAL_NUMBER, product.getSerialNumber());
        props.put(USED_DATE_TIME, product.getUsedDateTime());
        props.put(ORDER_ID, product.getOrderId());
        // Each boolean becomes "1" for true or "0" for false, so both flags are stored as strings.
        if (product.isDownloadSynced()) {
            props.put(DOWNLOAD_SYNCED, "1");
        } else {
            props.put(DOWNLOAD_SYNCED, "0");
        }
        if (product.isUsedSynced()) {
            props.put(USED_SYNCED, "1");
        } else {
            props.put(USED_SYNCED, "0");
        }
        props.put(DOWNLOAD_DATE_TIME, product.getDownloadDateTime());
        props.put(LABEL, product.getLabel());
        props.put(PRICE, String.valueOf(product.getPrice()));
        props.put(VID2, product.getVid2());
        props.put(VID3, product.getVid3());
        props.put(UID, product.getUid());
        return props;
    }

    @Override
    protected String getId(PurchasedProduct product) {
        // A ticket id of 42 gives the record id "42", so products that share a ticket id map to
        // the same record.
        return String.valueOf(product.getTicketId());
    }
}
