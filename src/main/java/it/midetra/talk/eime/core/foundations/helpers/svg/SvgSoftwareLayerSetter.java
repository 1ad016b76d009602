/*
 * Glide listener for PictureDrawable loads that switches the target ImageView to a software layer
 * on success and back to no layer on failure, then reports to an optional Result. It casts every
 * target to ImageViewTarget, so it fits only loads into an ImageView.
 */
package it.midetra.talk.eime.core.foundations.helpers.svg;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

import it.midetra.talk.eime.core.foundations.callback.Result;

public class SvgSoftwareLayerSetter implements RequestListener<PictureDrawable> {

    /**
     * Optional callback. When it is null, the view's layer type is still changed but nothing is
     * notified.
     */
    private Result result;

    public SvgSoftwareLayerSetter(Result _result) {
        result = _result;
    }

    @Override
    public boolean onResourceReady(PictureDrawable resource, Object model, Target<PictureDrawable> target,
                                   DataSource dataSource, boolean isFirstResource) {
        // PictureDrawable needs software rendering to be drawn correctly
        ImageView view = ((ImageViewTarget<PictureDrawable>) target).getView();
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The success value passed on is the ImageView, not the drawable.
        if (result != null)
            result.success(view);
        // Returning false lets Glide set the drawable on the target itself.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<PictureDrawable> target, boolean isFirstResource) {
        // Same cast as on success: any other Target type throws ClassCastException.
        ImageView view = ((ImageViewTarget<PictureDrawable>) target).getView();
        // Clears any software layer that an earlier success set on this view.
        view.setLayerType(View.LAYER_TYPE_NONE, null);
        if (result != null)
            result.failure(e);
        return false;
    }
}
