/*
 * Groups dialog helpers for network work: cargar checks connectivity through AppStatus, shows a
 * spinner while a Retrofit call runs and passes the body to a Respuesta callback, and when offline
 * shows mostrarErrorConexion, whose retry calls cargar again. setProgressDialog only configures
 * and shows a dialog the caller created.
 */
package com.fenbelia.tenderosenlinea.Utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.fenbelia.tenderosenlinea.api.AppStatus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Utils {

    /**
     * Shows the dialog at once; the caller must keep the reference to dismiss it later.
     */
    public static void setProgressDialog(ProgressDialog progressDialog, Context context, String title, String message) {
        progressDialog.setMax(100);
        progressDialog.setMessage(message);
        progressDialog.setTitle(title);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    /**
     * Sends the call with a progress dialog while it loads and hands the answer's body on. When
     * offline it shows the connection error dialog, whose button tries again.
     */
    public static <T> void cargar(final Context context, final Call<T> call, final String message, final Respuesta<T> respuesta) {
        if (AppStatus.getInstance(context).isOnline()) {
            final ProgressDialog progressDialog = new ProgressDialog(context);
            setProgressDialog(progressDialog, context, "Cargando...", message);
            call.enqueue(new Callback<T>() {
                @Override
                public void onResponse(Call<T> call, Response<T> response) {
                    // Runs for any HTTP response, successful or not; for an error status
                    // Retrofit's body() is null, and that null is passed on.
                    progressDialog.dismiss();
                    respuesta.onRespuesta(response.body());
                }

                @Override
                public void onFailure(Call<T> call, Throwable t) {
                    // On a network failure the dialog closes and respuesta is not called.
                    progressDialog.dismiss();
                }
            });
        } else {
            mostrarErrorConexion(context, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // A Retrofit Call can run only once, so the retry sends a clone, and going
                    // through cargar again rechecks connectivity.
                    cargar(context, call.clone(), message, respuesta);
                }
            });
        }
    }

    /**
     * The dialog shown while offline; it cannot be cancelled and its only button runs the retry.
     */
    public static void mostrarErrorConexion(Context context, DialogInterface.OnClickListener reintentar) {
        new AlertDialog.Builder(context)
                .setTitle("Error en la Conexión")
                .setMessage("Necesitas estar conectado para usar la aplicación")
                .setCancelable(false)
                .setPositiveButton("Intentar de nuevo", reintentar)
                .create()
                .show();
    }

    /**
     * Receives the response body, which may be null.
     */
    public interface Respuesta<T> {
        void onRespuesta(T body);
    }
}
