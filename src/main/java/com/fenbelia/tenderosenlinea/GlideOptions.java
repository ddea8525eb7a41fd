package com.fenbelia.tenderosenlinea;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options that GlideRequests keeps, as Glide's annotation processor makes them from
 * MyAppGlideModule.
 */
public final class GlideOptions extends RequestOptions {
}
