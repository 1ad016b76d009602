/*
 * Static helpers that load images with Glide, either into an ImageView or, as a Bitmap, into any
 * Target such as a map-marker target. The public ImageView overloads differ only in which crop
 * flags and error drawable they fix before calling abstractImageLoader. That method picks the
 * model form and disk-cache policy from the ImageLoaderType, adds crop, placeholder and error
 * options, and starts the load. Outcomes reach an optional Result through listeners built per
 * request, and SVG loads go through SvgSoftwareLayerSetter.
 */
package it.midetra.talk.eime.core.foundations.helpers.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;

import it.midetra.talk.eime.core.foundations.android.Android;
import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.talk.eime.core.foundations.errors.ErrorManager;
import it.midetra.talk.eime.core.foundations.helpers.svg.GlideApp;
import it.midetra.talk.eime.core.foundations.helpers.svg.GlideRequest;
import it.midetra.talk.eime.core.foundations.helpers.svg.GlideRequests;
import it.midetra.talk.eime.core.foundations.helpers.svg.SvgSoftwareLayerSetter;

import java.io.File;

public class ImageLoader {

    public static final String TAG = "ImageLoader";

    /**
     * Tells abstractImageLoader how to read the value: SVG and RESOURCE turn it into an
     * android.resource URI, FILE expects a java.io.File, and VECTOR and URL hand it to Glide
     * unchanged.
     */
    public enum ImageLoaderType {
        SVG,
        VECTOR,
        RESOURCE,
        FILE,
        URL
    }


    /**
     * Builds and starts one request. A null type makes the switch throw NullPointerException, and
     * every enum case assigns glideRequest, so the option calls below never see null.
     */
    private static void abstractImageLoader(ImageView imageView,
                                            Object value,
                                            ImageLoaderType type,
                                            Integer placeholder,
                                            boolean circleCrop,
                                            boolean centerCrop,
                                            boolean centerInside,
                                            Integer errorPlaceholder,
                                            Result result) {
        GlideRequest glideRequest = null;
        // Requests are tied to Android.getContext() rather than to the view's context; the view's
        // context is used only for its package name.
        GlideRequests glideRequests = GlideApp.with(Android.getContext());
        switch (type) {
            case SVG:
                glideRequest = glideRequests.as(PictureDrawable.class)
                        .load(Uri.parse("android.resource://" + imageView.getContext().getPackageName() + "/" + value))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .listener(getRequestListenerSvg(result));
                break;
            case VECTOR:
                // The value is passed to Glide as it is.
                glideRequest = glideRequests.asDrawable()
                        .load(value)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .listener(getRequestListenerDrawable(result));
                break;
            case RESOURCE:
                // A null value loads a null model. Otherwise the same android.resource URI form as
                // for SVG is used, and the disk cache keeps the decoded resource.
                Uri uri = value != null ? Uri.parse("android.resource://" + imageView.getContext().getPackageName() + "/" + value) : null;
                glideRequest = glideRequests.asDrawable()
                        .load(uri)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .listener(getRequestListenerDrawable(result));
                break;
            case FILE:
                // The value must be a File here, or the cast throws ClassCastException. DATA
                // caching keeps the raw file bytes.
                uri = value != null ? Uri.fromFile((File) value) : null;
                glideRequest = glideRequests.asDrawable()
                        .load(uri)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .listener(getRequestListenerDrawable(result));
                if (value != null) {
                    // Invalidate the cached entry when the file changes
                    ObjectKey objectKey = new ObjectKey(String.valueOf(((File) value).lastModified()));
                    glideRequest.signature(objectKey);
                }
                break;
            case URL:
                // URL values go to Glide as given, and the fetched source data is cached on disk.
                glideRequest = glideRequests.asDrawable()
                        .load(value)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .listener(getRequestListenerDrawable(result));
                break;
        }

        // Transformations are added in the order centerCrop, centerInside, circleCrop, and only
        // for the flags that are true.
        if (centerCrop)
            glideRequest = glideRequest.centerCrop();
        if (centerInside)
            glideRequest = glideRequest.centerInside();
        if (circleCrop)
            glideRequest = glideRequest.apply(RequestOptions.circleCropTransform());
        // An explicit errorPlaceholder comes first. Without one, the placeholder doubles as the
        // error drawable, and with neither no error drawable is set.
        if (errorPlaceholder != null)
            glideRequest = glideRequest.error(errorPlaceholder);
        else if (placeholder != null)
            glideRequest.error(placeholder);
        if (placeholder != null)
            glideRequest = glideRequest.placeholder(placeholder);
        glideRequest.transition(DrawableTransitionOptions.withCrossFade());
        glideRequest.dontAnimate();
        // Loading begins here; the earlier calls only configured the request.
        glideRequest.into(imageView);

    }

    /**
     * Loads the URL string as a Bitmap into the given target, for example a BaseTarget that sets a
     * marker icon. No listener, cache policy or placeholder is set.
     */
    public static void loadImage(Context context, Target<Bitmap> target, String urlString) {
        GlideRequest glideRequest = GlideApp.with(context).asBitmap().load(urlString);
        glideRequest.into(target);
    }

    /**
     * Same as the string overload, but with a resource id as the model.
     */
    public static void loadImage(Context context, Target<Bitmap> target, int resId) {
        GlideRequest glideRequest = GlideApp.with(context).asBitmap().load(resId);
        glideRequest.into(target);
    }

    /**
     * Shortest form: circle crop and center crop are on, center inside is off, and the placeholder
     * is also used as the error drawable.
     */
    public static void loadImage(ImageView imageView, Object value, ImageLoaderType type, Integer placeholder, Result result) {
        abstractImageLoader(imageView, value,
                type,
                placeholder,
                true,
                true,
                false,
                placeholder,
                result);
    }

    /**
     * Like the previous overload, but the caller decides on circle cropping.
     */
    public static void loadImage(ImageView imageView, Object value, ImageLoaderType type, Integer placeholder, boolean circleCrop, Result result) {
        abstractImageLoader(imageView, value,
                type,
                placeholder,
                circleCrop,
                true,
                false,
                placeholder,
                result);
    }

    /**
     * Lets the caller give a separate error drawable; center crop stays on and center inside stays
     * off.
     */
    public static void loadImage(ImageView imageView,
                                 Object value,
                                 ImageLoaderType type,
                                 Integer placeholder,
                                 boolean circleCrop,
                                 Integer errorPlaceholder,
                                 Result result) {
        abstractImageLoader(imageView, value,
                type,
                placeholder,
                circleCrop,
                true,
                false,
                errorPlaceholder,
                result);
    }

    /**
     * The caller picks circle and center crop; center inside is off and the placeholder serves as
     * the error drawable.
     */
    public static void loadImage(ImageView imageView,
                                 Object value,
                                 ImageLoaderType type,
                                 Integer placeholder,
                                 boolean circleCrop,
                                 boolean centerCrop,
                                 Result result) {
        abstractImageLoader(imageView, value,
                type,
                placeholder,
                circleCrop,
                centerCrop,
                false,
                placeholder,
                result);
    }

    /**
     * Exposes all three crop flags, but the error drawable is still the placeholder.
     */
    public static void loadImage(ImageView imageView,
                                 Object value,
                                 ImageLoaderType type,
                                 Integer placeholder,
                                 boolean circleCrop,
                                 boolean centerCrop,
                                 boolean centerInside,
                                 Result result) {
        abstractImageLoader(imageView, value,
                type,
                placeholder,
                circleCrop,
                centerCrop,
                centerInside,
                placeholder,
                result);
    }

    /**
     * Forwards a Drawable load's outcome to result, if there is one: the drawable on success, and
     * the GlideException, which may be null, on failure. Both callbacks return false, so Glide
     * still puts the drawable or the error image into the target.
     */
    private static RequestListener getRequestListenerDrawable(Result<Object, Object> result) {
        RequestListener<Drawable> listener = new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                if (result != null)
                    result.success(resource);
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (result != null)
                    result.failure(e);
                return false;
            }
        };
        return listener;
    }

    /**
     * Wraps result in a Result adapter handed to SvgSoftwareLayerSetter, which passes the
     * ImageView on success and the GlideException on failure. On failure the adapter first reports
     * the value through ErrorManager.
     */
    private static RequestListener getRequestListenerSvg(Result<Object, Object> result) {
        return new SvgSoftwareLayerSetter(new Result() {
            @Override
            public void onSuccess(Object model) {
                if (result != null)
                    result.success(model);
            }

            @Override
            public void onFail(Object model) {
                // The cast expects a Throwable; any other model type throws ClassCastException
                // before result is told.
                ErrorManager.exception((Throwable) model);
                if (result != null)
                    result.failure(model);
            }
        });
    }

}
