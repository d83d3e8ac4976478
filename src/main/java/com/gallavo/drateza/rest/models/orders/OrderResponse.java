/*
 * Gson target for a response body whose orders array is parsed into Order objects.
 */
package com.gallavo.drateza.rest.models.orders;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderResponse {
    @SerializedName("orders")
    private List<Order> orders;

    public List<Order> getOrders() {
        return orders;
    }
}
