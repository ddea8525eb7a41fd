/*
 * Holds one order as returned by the API. ApiInterface yields one from the new-order POST and a
 * list of them from the per-client order listing. Every field carries @Expose and @SerializedName,
 * so Gson reads it under the given key even when configured to use only exposed fields. The nested
 * ordersprod key becomes a list of Ordersprod entries.
 */
package com.fenbelia.tenderosenlinea.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Resultado {
    @Expose
    @SerializedName("id")
    private int id;

    /**
     * total is a float, so amounts with many decimal digits may be rounded when parsed.
     */
    @Expose
    @SerializedName("total")
    private float total;

    @Expose
    @SerializedName("state")
    private String state;

    /**
     * client_id arrives as a string, as in DatosLocal, even though the requests use an int id.
     */
    @Expose
    @SerializedName("client_id")
    private String client_id;

    @Expose
    @SerializedName("created")
    private String created;

    /**
     * This stays null when the JSON omits ordersprod, so callers that iterate it must check for
     * null first.
     */
    @Expose
    @SerializedName("ordersprod")
    private List<Ordersprod> ordersprod;


    public Resultado() {
    }

    public Resultado(int id, float total, String state, String client_id, String created, List<Ordersprod> ordersprod) {
        this.id = id;
        this.total = total;
        this.state = state;
        this.client_id = client_id;
        this.created = created;
        this.ordersprod = ordersprod;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public List<Ordersprod> getOrdersprod() {
        return ordersprod;
    }

    public void setOrdersprod(List<Ordersprod> ordersprod) {
        this.ordersprod = ordersprod;
    }

    @Override
    public String toString() {
        return "Resultado{" +
                "id=" + id +
                ", total=" + total +
                ", state='" + state + '\'' +
                ", client_id='" + client_id + '\'' +
                ", created='" + created + '\'' +
                ", ordersprod=" + ordersprod +
                '}';
    }
}
