/*
 * Holds one store record received as JSON, and ApiInterface returns a list of these from the
 * store-detail endpoint keyed by client id. Gson maps each JSON key through @SerializedName onto a
 * field with a local_ prefix, so the Java names differ from the wire names. Every field except the
 * id is kept as a string, including the timestamps and the client id.
 */
package com.fenbelia.tenderosenlinea.model;

import com.google.gson.annotations.SerializedName;

public class DatosLocal {
    /**
     * The JSON key id becomes the int local_id, and a missing key leaves it at 0.
     */
    @SerializedName("id")
    private int local_id;

    @SerializedName("name")
    private String local_name;

    @SerializedName("address")
    private String local_address;

    /**
     * The JSON key neighborhood is stored in local_hood.
     */
    @SerializedName("neighborhood")
    private String local_hood;

    /**
     * The created and updated values stay as raw strings because no date parsing happens here, so
     * callers must parse them themselves if needed.
     */
    @SerializedName("created")
    private String local_created;

    @SerializedName("updated")
    private String local_updated;

    /**
     * client_id is stored as a String here, unlike the int id that ApiInterface passes in the
     * request path.
     */
    @SerializedName("client_id")
    private String local_client_id;

    public DatosLocal() {
    }

    public DatosLocal(int local_id, String local_name, String local_address, String local_hood, String local_created, String local_updated, String local_client_id) {
        this.local_id = local_id;
        this.local_name = local_name;
        this.local_address = local_address;
        this.local_hood = local_hood;
        this.local_created = local_created;
        this.local_updated = local_updated;
        this.local_client_id = local_client_id;
    }

    public int getLocal_id() {
        return local_id;
    }

    public void setLocal_id(int local_id) {
        this.local_id = local_id;
    }

    public String getLocal_name() {
        return local_name;
    }

    public void setLocal_name(String local_name) {
        this.local_name = local_name;
    }

    public String getLocal_address() {
        return local_address;
    }

    public void setLocal_address(String local_address) {
        this.local_address = local_address;
    }

    public String getLocal_hood() {
        return local_hood;
    }

    public void setLocal_hood(String local_hood) {
        this.local_hood = local_hood;
    }

    public String getLocal_created() {
        return local_created;
    }

    public void setLocal_created(String local_created) {
        this.local_created = local_created;
    }

    public String getLocal_updated() {
        return local_updated;
    }

    public void setLocal_updated(String local_updated) {
        this.local_updated = local_updated;
    }

    public String getLocal_client_id() {
        return local_client_id;
    }

    public void setLocal_client_id(String local_client_id) {
        this.local_client_id = local_client_id;
    }

    /**
     * Wraps each string field in quotes, so a null field prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "DatosLocal{" +
                "local_id=" + local_id +
                ", local_name='" + local_name + '\'' +
                ", local_address='" + local_address + '\'' +
                ", local_hood='" + local_hood + '\'' +
                ", local_created='" + local_created + '\'' +
                ", local_updated='" + local_updated + '\'' +
                ", local_client_id='" + local_client_id + '\'' +
                '}';
    }
}
