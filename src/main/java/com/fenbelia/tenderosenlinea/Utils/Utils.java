package com.fenbelia.tenderosenlinea.Utils;

import android.app.ProgressDialog;
import android.content.Context;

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
}
