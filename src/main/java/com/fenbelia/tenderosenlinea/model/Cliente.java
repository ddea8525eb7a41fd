/*
 * Holds a client's id, user and password, with the user and password stored as longs. Gson
 * serializes it under the keys client_id, usuario and password, and ApiInterface sends it as the
 * body of the new-order request. It also carries SQL text for a Cliente table whose id column is
 * named cliente_id, not client_id.
 */
package com.fenbelia.tenderosenlinea.model;

import com.google.gson.annotations.SerializedName;

public class Cliente {

    //NOMBRE DE LA TABLA
    public static final String TABLE_NAME = "Cliente";
    // NOMBRE DE LAS COLUMNAS
    public static final String COLUMN_ID = "cliente_id";
    public static final String COLUMN_USUARIO = "usuario";
    public static final String COLUMN_PASSWORD = "password";


    /**
     * Builds CREATE TABLE Cliente(cliente_id INTEGER PRIMARY KEY,usuario TEXT,password TEXT), so
     * the two long fields map to TEXT columns.
     */
    public static final String CREATE_TABLE = "CREATE TABLE "
            + TABLE_NAME + "(" + COLUMN_ID + " INTEGER PRIMARY KEY,"
            + COLUMN_USUARIO
            + " TEXT,"
            + COLUMN_PASSWORD
            + " TEXT"
            + ")";

    @SerializedName("client_id")
    private int client_id;

    @SerializedName("usuario")
    private long usuario;

    @SerializedName("password")
    private long password;

    public Cliente(){

    }
    /**
     * Sets only the id and leaves usuario and password at 0. Gson still writes both, because
     * primitive fields are never null.
     */
    public Cliente(int client_id){
        this.client_id = client_id;
    }

    public Cliente(int client_id, long usuario, long password) {
        this.client_id = client_id;
        this.usuario = usuario;
        this.password = password;
    }

    public int getClient_id() {
        return client_id;
    }

    public void setClient_id(int client_id) {
        this.client_id = client_id;
    }

    public long getUsuario() {
        return usuario;
    }

    public void setUsuario(long usuario) {
        this.usuario = usuario;
    }

    public long getPassword() {
        return password;
    }

    public void setPassword(long password) {
        this.password = password;
    }

    @Override
    public String toString() {
        return "Cliente{" +
                "client_id=" + client_id +
                ", usuario=" + usuario +
                ", password=" + password +
                '}';
    }
}
