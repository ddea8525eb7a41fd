/*
 * Shows the logged-in client's profile by chaining two requests: first the client's personal data,
 * then, only if that parses, the store registered to the same client id. The client response is
 * taken as an untyped object and reparsed with Gson and org.json to read the first record's
 * fields. Both results are written into the views together in setAllClientInfo. Views are bound
 * through ButterKnife before any other use, and the client id comes from the intent.
 */
package com.fenbelia.tenderosenlinea.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbelia.tenderosenlinea.R;
import com.fenbelia.tenderosenlinea.api.ApiClient;
import com.fenbelia.tenderosenlinea.api.ApiInterface;
import com.fenbelia.tenderosenlinea.model.DatosCliente;
import com.fenbelia.tenderosenlinea.model.DatosLocal;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MiPerfilActivity extends AppCompatActivity {

    @BindView(R.id.toolbar) Toolbar toolbar;

    @BindView(R.id.client_name) TextView clientName;
    @BindView(R.id.client_cedula) TextView clientCedula;
    @BindView(R.id.client_phone) TextView clientPhone;
    @BindView(R.id.client_localName) TextView clientLocalName;
    @BindView(R.id.client_localAddress) TextView clientLocalAddress;
    @BindView(R.id.client_localHood) TextView clientLocalHood;
    /**
     * Typed as Object, so the body is a generic Gson structure and not a DatosCliente.
     */
    private Call<Object> datosClienteCall;
    private Call<List<DatosLocal>> datosLocalCall;
    private ApiInterface apiInterface;
    private DatosCliente datosCliente;
    private DatosLocal datosLocal;
    /**
     * Stays 0 if the intent has no extras, and that value is still sent to the server.
     */
    public int client_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mi_perfil);
        ButterKnife.bind(this);

        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        toolbar.setTitle("Mis datos");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Bundle extras = getIntent().getExtras();
        if(extras != null){
            client_id = extras.getInt("client_id");
        }

        // Needs client_id set first, which is why it runs after the extras are read.
        getDatosClienteById();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void getDatosClienteById() {

        datosClienteCall = apiInterface.getInfoClienteById(client_id);

        datosClienteCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                datosCliente = new DatosCliente();
                try {
                    // A null body, for example from an error status, serializes to "null", and the
                    // JSONArray constructor rejects it with the JSONException handled below.
                    String informacion = new Gson().toJson(response.body());

                    JSONArray jsonArray = new JSONArray(informacion);
                    // Only the first record of the array is read; a missing key among the next
                    // four throws JSONException and the profile stays blank.
                    JSONObject datosCredentials = jsonArray.getJSONObject(0);

                    String cedula = datosCredentials.getString("cedula");
                    String name = datosCredentials.getString("name");
                    String firstLastName = datosCredentials.getString("first_lastname");
                    String telefono = datosCredentials.getString("phone");

                    datosCliente.setCedula(cedula);
                    datosCliente.setName(name);
                    datosCliente.setFirst_lastname(firstLastName);
                    // optString with a null fallback lets a missing second surname through as
                    // null, which setAllClientInfo checks for.
                    datosCliente.setSecond_lastname(datosCredentials.optString("second_lastname", null));
                    datosCliente.setPhone(telefono);

                    // The store request is only made from inside the first callback, so
                    // datosCliente is already filled when the store result arrives.
                    datosLocalCall = apiInterface.getStoreClienteById(client_id);
                    datosLocalCall.enqueue(new Callback<List<DatosLocal>>() {
                        @Override
                        public void onResponse(Call<List<DatosLocal>> call, Response<List<DatosLocal>> response) {
                            datosLocal = new DatosLocal();
                            // With a null body nothing is displayed at all, not even the client
                            // fields already parsed.
                            if (response.body() != null) {
                                // A client with no registered store gets an empty list.
                                if (!response.body().isEmpty()) {
                                    datosLocal.setLocal_name(response.body().get(0).getLocal_name());
                                    datosLocal.setLocal_address(response.body().get(0).getLocal_address());
                                    datosLocal.setLocal_hood(response.body().get(0).getLocal_hood());
                                }
                                // Reached for an empty list too, so the client data is shown with
                                // the store fields of a fresh DatosLocal.
                                setAllClientInfo(datosCliente, datosLocal);
                            }
                        }

                        @Override
                        public void onFailure(Call<List<DatosLocal>> call, Throwable t) {
                            Log.d("MiPerfilActivity", "onFailure: Algo salio mal DatosLocal" + t.getMessage() );
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Algo salió mal", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                Log.d("MiPerfilActivity", "onFailure: Algo salio mal DatosCliente" + t.getMessage() );
            }
        });
    }

    /**
     * Example: name "N", first surname "F", second surname null gives "N F"; with second surname
     * "S" it gives "N F S".
     */
    public void setAllClientInfo(DatosCliente cliente, DatosLocal local) {

        String nombreCompleto = null;
        if (cliente.getSecond_lastname() == null) {
            nombreCompleto = cliente.getName() + " " + cliente.getFirst_lastname();
        } else {
            nombreCompleto = cliente.getName() + " " + cliente.getFirst_lastname() + " " +cliente.getSecond_lastname();
        }
        clientName.setText(nombreCompleto);
        clientCedula.setText(cliente.getCedula());
        clientPhone.setText(cliente.getPhone());
        clientLocalName.setText(local.getLocal_name());
        clientLocalAddress.setText(local.getLocal_address());
        clientLocalHood.setText(local.getLocal_hood());
    }
}
