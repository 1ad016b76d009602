/*
 * A RelativeLayout that measures itself as a square whose side follows the width constraint. The
 * four constructors only pass their arguments to the matching RelativeLayout ones.
 */
package it.midetra.talk.eime.presentation.view.imageview;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Layout Personalizzato
 */
public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    public SquareLayout(Context context, AttributeSet attributes, int defStyle) {
        super(context, attributes, defStyle);
    }

    @TargetApi(21)
    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Both axes are measured against the width spec, and the height constraint is ignored. For
     * example, an exact width of 300 px gives a 300 by 300 layout.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Creo un quadrato a partire dalla larghezza
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);

    }
}
