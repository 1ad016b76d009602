/*
 * Glide bitmap target that puts each loaded bitmap on a Google Maps marker as its icon. Of all the
 * Target callbacks, only onResourceReady does anything: the rest are empty and getRequest always
 * returns null, so no request is kept.
 */
package it.midetra.talk.eime.core.foundations.helpers.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;

public class BaseTarget implements Target<Bitmap>{
    /**
     * Marker whose icon is replaced. The constructor sets it once, and it must be non-null by the
     * time a bitmap arrives.
     */
    private Marker marker;

    public BaseTarget(Marker marker) {
        this.marker = marker;
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {

    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {

    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // Converts the bitmap into a map icon descriptor. The transition argument is ignored, so
        // the icon changes at once.
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(resource));
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {

    }

    @Override
    public void getSize(@NonNull SizeReadyCallback cb) {

    }

    @Override
    public void removeCallback(@NonNull SizeReadyCallback cb) {

    }

    @Override
    public void setRequest(@Nullable Request request) {

    }

    @Nullable
    @Override
    public Request getRequest() {
        return null;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }
}
