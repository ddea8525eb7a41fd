/*
 * Holds one category as Gson fills it from the JSON keys id, name, additional_information and
 * image. With no setters, values come only from deserialization.
 */
package com.fenbelia.tenderosenlinea.model;

import com.google.gson.annotations.SerializedName;

/**
 * A product category from the category list call.
 */
public class Categoria {
    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String nombre;

    @SerializedName("additional_information")
    private String informacionAdicional;

    @SerializedName("image")
    private String imagen;

    /**
     * Reads 0 when the JSON has no id.
     */
    public int getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public String getInformacionAdicional() {
        return informacionAdicional;
    }

    public String getImagen() {
        return imagen;
    }
}
