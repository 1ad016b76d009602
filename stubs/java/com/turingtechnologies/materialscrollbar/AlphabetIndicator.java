// Stand-in for the unserved MaterialScrollBar library: the indicator that shows a row's initial letter.
package com.turingtechnologies.materialscrollbar;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A text bubble holding the initial that the adapter gives for a row.
 */
public class AlphabetIndicator extends TextView {

    public AlphabetIndicator(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    void showFor(INameableAdapter adapter, int element) {
        Character character = adapter.getCharacterForElement(element);
        setText(character == null ? "" : character.toString());
    }
}
