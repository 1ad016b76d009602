// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): loads the images of an HTML chat message into the view showing it.
package it.midetra.talk.eime.presentation.helpers.html;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class URLImageParser implements Html.ImageGetter {
    private final View view;
    private final Context context;

    public URLImageParser(View view, Context context) {
        this.view = view;
        this.context = context;
    }

    /** A placeholder at first; the image replaces it once loaded, and the text is laid out again. */
    @Override
    public Drawable getDrawable(String source) {
        final UrlDrawable holder = new UrlDrawable();
        Glide.with(context).load(source).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                resource.setBounds(0, 0, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                holder.setBounds(resource.getBounds());
                holder.drawable = resource;
                if (view instanceof TextView) {
                    ((TextView) view).setText(((TextView) view).getText());
                } else {
                    view.invalidate();
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
        return holder;
    }

    private static class UrlDrawable extends ColorDrawable {
        Drawable drawable;

        @Override
        public void draw(android.graphics.Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
