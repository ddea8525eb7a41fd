package com.fenbelia.tenderosenlinea.Utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class Utils {

    /**
     * Configures and shows the caller's dialog immediately; the caller keeps it and must dismiss
     * it.
     */
    public static void setProgressDialog(ProgressDialog progressDialog, Context context, String title, String message) {
        progressDialog.setMax(100);
        progressDialog.setMessage(message);
        progressDialog.setTitle(title);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    /**
     * The dialog shown while offline; its only button runs the caller's retry.
     */
    public static void showErrorConexion(Context context, DialogInterface.OnClickListener reintentar) {
        new AlertDialog.Builder(context)
                .setTitle("Error en la Conexión")
                .setMessage("Necesitas estar conectado para usar la aplicación")
                .setCancelable(false)
                .setPositiveButton("Intentar de nuevo", reintentar)
                .create()
                .show();
    }
}
