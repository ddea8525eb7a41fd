/*
 * Carries a client's cedula, name, both last names and phone, each read and written by Gson under
 * a JSON key spelled like the field. All five are Strings, so a missing key leaves null, and the
 * setters let code fill or change any of them.
 */
package com.fenbelia.tenderosenlinea.model;

import com.google.gson.annotations.SerializedName;

/**
 * Client data from the client-detail call, filled by MiPerfilActivity.
 */
public class DatosCliente {
    @SerializedName("cedula")
    private String cedula;

    @SerializedName("name")
    private String name;

    @SerializedName("first_lastname")
    private String first_lastname;

    @SerializedName("second_lastname")
    private String second_lastname;

    @SerializedName("phone")
    private String phone;

    /**
     * A String, so the value is kept as text and never parsed as a number.
     */
    public String getCedula() {
        return cedula;
    }

    public void setCedula(String cedula) {
        this.cedula = cedula;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirst_lastname() {
        return first_lastname;
    }

    public void setFirst_lastname(String first_lastname) {
        this.first_lastname = first_lastname;
    }

    public String getSecond_lastname() {
        return second_lastname;
    }

    public void setSecond_lastname(String second_lastname) {
        this.second_lastname = second_lastname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
