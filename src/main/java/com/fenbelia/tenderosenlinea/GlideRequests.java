/*
 * Makes every request entry point of Glide's RequestManager return the app's own GlideRequest
 * type, so a chain such as load(url).circleCrop() keeps the extended builder methods. Each
 * override calls the superclass and casts the result. The casts to GlideRequest succeed only while
 * the base class creates its builders through the overridden as(Class). Default options pass
 * through setRequestOptions, which wraps plain RequestOptions in GlideOptions so the stored
 * defaults carry the extended type.
 */
package com.fenbelia.tenderosenlinea;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class GlideRequests extends RequestManager {
    /**
     * @see RequestManager#RequestManager(Glide, Lifecycle, RequestManagerTreeNode, Context)
     */
    public GlideRequests(
            @NonNull Glide glide,
            @NonNull Lifecycle lifecycle,
            @NonNull RequestManagerTreeNode treeNode,
            @NonNull Context context
    ) {
        // Glide follows request lifecycles through the Lifecycle and reaches child managers
        // through the tree node; this class adds no state of its own.
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * @see RequestManager#as(Class)
     * @see GlideRequest
     */
    @CheckResult
    @NonNull
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Every builder this manager hands out starts here, and creating a GlideRequest rather
        // than a plain RequestBuilder is what lets the downcasts in the methods below succeed.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    /**
     * @see RequestManager#applyDefaultRequestOptions(RequestOptions)
     */
    @Override
    @NonNull
    public GlideRequests applyDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        // The base method returns this same manager, so the cast only restores the GlideRequests
        // type for chaining.
        return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
    }

    /**
     * @see RequestManager#setDefaultRequestOptions(RequestOptions)
     */
    @Override
    @NonNull
    public GlideRequests setDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        // Replaces the defaults instead of merging them as applyDefaultRequestOptions does; the
        // cast again restores the GlideRequests type.
        return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
    }

    /**
     * @see RequestManager#asBitmap()
     * @see GlideRequest
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Bitmap> asBitmap() {
        // Fixes the decoded resource to Bitmap before a model is given, for example
        // asBitmap().load(uri).
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    /**
     * @see RequestManager#asGif()
     * @see GlideRequest
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<GifDrawable> asGif() {
        // Fixes the resource type to GifDrawable, so the loaded data must decode as an animated
        // GIF.
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    /**
     * @see RequestManager#asDrawable()
     * @see GlideRequest
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    /**
     * @see RequestManager#load(Bitmap)
     * @see GlideRequest
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
        // The load overloads decode to Drawable by default; call asBitmap, asGif or asFile first
        // to get another resource type.
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    /**
     * @see RequestManager#load(Drawable)
     * @see GlideRequest
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    /**
     * @see RequestManager#load(String)
     * @see GlideRequest
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    /**
     * @see RequestManager#load(Uri)
     * @see GlideRequest
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    /**
     * @see RequestManager#load(File)
     * @see GlideRequest
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }

    /**
     * @see RequestManager#load(Integer)
     * @see GlideRequest
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(
            @RawRes @DrawableRes @Nullable Integer resourceId) {
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    /**
     * @see RequestManager#load(URL)
     * @see GlideRequest
     */
    @CheckResult
    @Override
    @Deprecated
    public GlideRequest<Drawable> load(@Nullable URL url) {
        return (GlideRequest<Drawable>) super.load(url);
    }

    /**
     * @see RequestManager#load(byte[])
     * @see GlideRequest
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable byte[] model) {
        return (GlideRequest<Drawable>) super.load(model);
    }

    /**
     * @see RequestManager#load(Object)
     * @see GlideRequest
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> load(@Nullable Object model) {
        // Java picks the most specific overload at compile time, so this one is reached only for
        // models whose static type matches none of the typed overloads, such as a value held in an
        // Object variable.
        return (GlideRequest<Drawable>) super.load(model);
    }

    /**
     * @see RequestManager#downloadOnly()
     * @see GlideRequest
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<File> downloadOnly() {
        return (GlideRequest<File>) super.downloadOnly();
    }

    /**
     * @see RequestManager#download(Object)
     * @see GlideRequest
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<File> download(@Nullable Object model) {
        // Fetches the model's data into a File instead of decoding it into an image.
        return (GlideRequest<File>) super.download(model);
    }

    /**
     * @see RequestManager#asFile()
     * @see GlideRequest
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.asFile();
    }

    /**
     * @see RequestManager#setRequestOptions(RequestOptions)
     */
    @Override
    protected void setRequestOptions(@NonNull RequestOptions toSet) {
        // Options that are already a GlideOptions are stored as given; any other RequestOptions
        // are applied onto a new GlideOptions first, so the extended option methods keep working
        // on the stored defaults.
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }
}
