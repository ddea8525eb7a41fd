package com.fenbelia.tenderosenlinea.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of a successful login: the client's id.
 */
public class ResultadoLogin {
    @SerializedName("pk")
    private int pk;

    public int getPk() {
        return pk;
    }
}
