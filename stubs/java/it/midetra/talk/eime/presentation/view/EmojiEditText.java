// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the text field of the chat, which shows and hides the soft keyboard on request.
package it.midetra.talk.eime.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

public class EmojiEditText extends AppCompatEditText {
    private boolean softKeyboardVisible = true;

    public EmojiEditText(Context context) {
        super(context);
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Whether focusing the field brings up the soft keyboard. */
    public void setSoftKeyboardVisible(boolean visible) {
        softKeyboardVisible = visible;
        setShowSoftInputOnFocus(visible);
    }

    public boolean isSoftKeyboardVisible() {
        return softKeyboardVisible;
    }

    public void hideSoftKeyboard() {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }
}
