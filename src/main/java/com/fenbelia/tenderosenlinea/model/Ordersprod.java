package com.fenbelia.tenderosenlinea.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One line of an order as returned by the order calls, with its product nested.
 */
public class Ordersprod {
    @Expose
    @SerializedName("quantity")
    private int quantity;

    @Expose
    @SerializedName("product_id")
    private Producto producto_id;

    public int getQuantity() {
        return quantity;
    }

    public Producto getProducto_id() {
        return producto_id;
    }
}
