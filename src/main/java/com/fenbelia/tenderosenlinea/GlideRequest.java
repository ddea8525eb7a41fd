package com.fenbelia.tenderosenlinea;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * Request builder handed out by GlideRequests; option methods return GlideRequest so the chain
 * keeps its type.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#circleCrop()
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> circleCrop() {
        this.requestOptions = getMutableOptions().circleCrop();
        return this;
    }
}
