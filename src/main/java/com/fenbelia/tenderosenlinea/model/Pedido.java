package com.fenbelia.tenderosenlinea.model;

import com.google.gson.annotations.SerializedName;

/**
 * One order line as posted to the order product call: quantity, order id and product id.
 */
public class Pedido {
    @SerializedName("quantity")
    private int quantity;

    @SerializedName("order_id")
    private int order_id;

    @SerializedName("product_id")
    private int product_id;

    public Pedido(int quantity, int order_id, int product_id) {
        this.quantity = quantity;
        this.order_id = order_id;
        this.product_id = product_id;
    }
}
