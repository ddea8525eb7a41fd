/*
 * Holds a product that is either filled by Gson from the product JSON or built by hand with only
 * an id and a quantity. Missing JSON keys leave numbers at 0 and strings at null. The price is a
 * float, so sums built from it carry float rounding.
 */
package com.fenbelia.tenderosenlinea.model;

import com.google.gson.annotations.SerializedName;

/**
 * A product from the product calls; in the local cart only id and cantidad are kept.
 */
public class Producto {
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String nombre;

    @SerializedName("description")
    private String descripcion;

    @SerializedName("price")
    private float precio;

    @SerializedName("image")
    private String imagen;

    /**
     * "A" means out of stock.
     */
    @SerializedName("stock")
    private String stock;

    @SerializedName("quantity")
    private int cantidad;

    /**
     * Gson uses this no-argument constructor before it sets fields from JSON.
     */
    public Producto() {
    }

    /**
     * Leaves nombre, descripcion, imagen and stock null and precio 0.
     */
    public Producto(int id, int cantidad) {
        this.id = id;
        this.cantidad = cantidad;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public float getPrecio() {
        return precio;
    }

    public void setPrecio(float precio) {
        this.precio = precio;
    }

    public String getImagen() {
        return imagen;
    }

    public String getStock() {
        return stock;
    }

    public int getCantidad() {
        return cantidad;
    }

    public void setCantidad(int cantidad) {
        this.cantidad = cantidad;
    }
}
