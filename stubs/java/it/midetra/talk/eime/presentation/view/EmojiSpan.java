// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): an emoji drawn as its drawable inside a text.
package it.midetra.talk.eime.presentation.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import androidx.core.content.ContextCompat;

public class EmojiSpan extends DynamicDrawableSpan {
    private final Context context;
    private final int resourceId;
    private final int width;
    private final int height;

    public EmojiSpan(Context context, int resourceId, int width, int height, int alignment) {
        super(alignment);
        this.context = context;
        this.resourceId = resourceId;
        this.width = width;
        this.height = height;
    }

    @Override
    public Drawable getDrawable() {
        Drawable drawable = ContextCompat.getDrawable(context, resourceId);
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
        }
        return drawable;
    }
}
