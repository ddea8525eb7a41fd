/*
 * Gson writes the two fields under the JSON keys usuario and password to form the login body; both
 * stay null until their setters run.
 */
package com.fenbelia.tenderosenlinea.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for a login.
 */
public class Usuario {
    @SerializedName("usuario")
    private String usuario;

    @SerializedName("password")
    private String password;

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
