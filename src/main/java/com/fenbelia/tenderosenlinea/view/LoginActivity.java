/*
 * Runs the login screen: the user name and password typed in are posted to the server, and on
 * success the screen hands the returned user id to MainActivity. Saved credentials in the
 * "credenciales" preferences fill the fields on start (cargarPreferencias) and are rewritten after
 * each successful login (guardarPreferencias). A login attempt needs the device to be online and
 * both fields to be non-empty. The progress dialog is dismissed in every callback branch. The
 * registration button opens a prefilled chat link, or falls back to the phone dialer.
 */
package com.fenbelia.tenderosenlinea.view;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.fenbelia.tenderosenlinea.R;
import com.fenbelia.tenderosenlinea.Utils.Utils;
import com.fenbelia.tenderosenlinea.api.ApiClient;
import com.fenbelia.tenderosenlinea.api.ApiInterface;
import com.fenbelia.tenderosenlinea.api.AppStatus;
import com.fenbelia.tenderosenlinea.database.DatabaseHelper;
import com.fenbelia.tenderosenlinea.model.ResultadoLogin;
import com.fenbelia.tenderosenlinea.model.Usuario;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {
    EditText usuario_input, password_input;
    Button login_btn, registro_btn;
    CheckBox checkbox;
    LottieAnimationView animationView;
    Usuario usuario;
    private DatabaseHelper db;
    /**
     * Rebuilt on each login click, so no earlier call is reused.
     */
    private Call<List<ResultadoLogin>> listCall;
    private List<ResultadoLogin> resultadoLoginList;
    private ApiInterface apiInterface;

    @SuppressLint("CommitPrefEdits")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        usuario_input = findViewById(R.id.usuario_input);
        password_input = findViewById(R.id.password_input);
        login_btn = findViewById(R.id.login_btn);
        registro_btn = findViewById(R.id.registro_btn);
        checkbox = findViewById(R.id.checkBox);
        animationView = findViewById(R.id.animation_view);
        usuario = new Usuario();
        db = new DatabaseHelper(getApplicationContext());
        apiInterface = ApiClient.getClient().create(ApiInterface.class);


        // Runs before the listeners are set, so the fields are already filled when the user first
        // taps login.
        cargarPreferencias();

        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network check comes first, so an offline device makes no request and skips
                // field validation.
                if (!AppStatus.getInstance(getApplicationContext()).isOnline()) {
                    Toast.makeText(getApplicationContext(), "Necesitas internet para conectarte", Toast.LENGTH_SHORT).show();
                } else {
                    // The same Usuario object is reused and overwritten on each click with the
                    // current field text.
                    usuario.setUsuario(usuario_input.getText().toString());
                    usuario.setPassword(password_input.getText().toString());

                    if (validacionCampos(usuario.getUsuario(), usuario.getPassword())) {
                        listCall = apiInterface.postLoginUpdated(usuario);
                        final ProgressDialog progressDialog = new ProgressDialog(LoginActivity.this);
                        Utils.setProgressDialog(progressDialog, LoginActivity.this, "Cargando", "Ingresando a la aplicación");

                        // Retrofit's enqueue runs the request off the main thread and delivers the
                        // callbacks on the main thread, so the views and the dialog can be touched
                        // directly inside them.
                        listCall.enqueue(new Callback<List<ResultadoLogin>>() {
                            @Override
                            public void onResponse(Call<List<ResultadoLogin>> call, Response<List<ResultadoLogin>> response) {

                                // isSuccessful means an HTTP 2xx status; any other status, such as
                                // a rejected login, falls to the else branch rather than
                                // onFailure.
                                if (response.isSuccessful()) {
                                    progressDialog.dismiss();
                                    resultadoLoginList = response.body();
                                    // Reads the input fields as they are now, not the Usuario sent
                                    // with the request.
                                    guardarPreferencias();
                                    animationView.playAnimation();
                                    //Guardaré en las preferencias compartidas el ID del usuario logeado para usarlo luego
                                    SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    // The pk of the first ResultadoLogin is treated as the
                                    // logged-in user's id, both here and in the intent extra
                                    // below.
                                    editor.putInt("user_id", resultadoLoginList.get(0).getPk());
                                    editor.apply();
                                    //Cargaré en el intent el ID del usuario logeado.
                                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                    intent.putExtra("client_id", resultadoLoginList.get(0).getPk());
                                    startActivity(intent);
                                    // Finishing removes the login screen from the back stack, so
                                    // pressing back in MainActivity does not return here.
                                    finish();
                                } else {
                                    progressDialog.dismiss();
                                    // Swaps the animation asset before playing it, so this view
                                    // shows the failure animation from now on.
                                    animationView.setAnimation("check_incorrecto.json");
                                    animationView.playAnimation();
                                    Toast.makeText(getApplicationContext(), "Usuario y/o contraseña invalidos", Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<List<ResultadoLogin>> call, Throwable t) {
                                // Reached on transport or conversion errors, not on HTTP error
                                // statuses, so the message blames the connection.
                                progressDialog.dismiss();
                                Log.d("ALGO SALIÓ MAL", "onFailure: " + t.getMessage());
                                Toast.makeText(getApplicationContext(), "Necesitas internet para conectarte", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        Toast.makeText(getApplicationContext(), "Alguno de los campos está vacio", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        registro_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String contact = "+57 3000000000"; // use country code with your phone number
                String url = "https://api.whatsapp.com/send?phone=" + contact+"&text=¡¡¡ Hola Tenderos en Linea !!!\n \uD83D\uDE00 Quiero registrarme con ustedes y ser parte de esta comunidad. \uD83D\uDE0A\n" ;
                PackageManager pm = getApplicationContext().getPackageManager();
                // Prefers the messaging app's chat link, then the dialer with the same number;
                // with neither installed, only a toast is shown.
                if (isPackageInstalled("com.whatsapp", pm)) {
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    sendIntent.setData(Uri.parse(url));
                    startActivity(sendIntent);
                } else {
                    if (isPackageInstalled("com.android.contacts", pm)) {
                        Intent sendIntentNormal = new Intent(Intent.ACTION_DIAL);
                        sendIntentNormal.setData(Uri.parse("tel:" + contact));
                        startActivity(sendIntentNormal);
                    } else {
                        Toast.makeText(getApplicationContext(), "Hubo un error. Contactese con el Administrador" + "Facebook https://social.example/tienda", Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });
    }

    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that exception is the only way this method returns false.
            packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void cargarPreferencias() {
        SharedPreferences sharedPreferences = getSharedPreferences("credenciales", Context.MODE_PRIVATE);
        // With nothing stored, getString returns null, and setText(null) leaves the field empty.
        usuario_input.setText(sharedPreferences.getString("user", null));
        password_input.setText(sharedPreferences.getString("pass", null));
        // Defaults to checked, so on a first run the user name is remembered unless the user
        // unticks the box.
        checkbox.setChecked(sharedPreferences.getBoolean("estado", true));
    }

    private void guardarPreferencias() {
        SharedPreferences sharedPreferences = getSharedPreferences("credenciales", Context.MODE_PRIVATE);
        String user = usuario_input.getText().toString();
        // Example: checked with user "tendero1" stores user "tendero1", pass "" and estado true;
        // unchecked stores "", "" and false.
        Boolean guardar = checkbox.isChecked();

        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Only the user is remembered; the password is not kept on the device.
        if (checkbox.isChecked()) {
            editor.putString("user", user);
            editor.putString("pass", "");
            editor.putBoolean("estado", guardar);
        } else {
            editor.putString("user", "");
            editor.putString("pass", "");
            editor.putBoolean("estado", guardar);
        }
        // commit writes to disk synchronously, so the values are saved before MainActivity starts.
        editor.commit();
    }

    private void limpiarPreferencias() {
        SharedPreferences sharedPreferences = getSharedPreferences("credenciales", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("user");
        editor.remove("pass");
        editor.putBoolean("estado", checkbox.isChecked());
        editor.commit();
    }


    /**
     * Both arguments must be non-null; for example ("tendero1", "") returns false, which triggers
     * the empty-field toast.
     */
    public boolean validacionCampos(String user, String pass) {
        return !user.isEmpty() && !pass.isEmpty();
    }
}
