package com.fenbelia.tenderosenlinea;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Entry point to Glide that returns GlideRequests, as Glide's annotation processor makes it from
 * MyAppGlideModule.
 */
public final class GlideApp {
    private GlideApp() {
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }
}
