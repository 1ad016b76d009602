/*
 * Six-box input for a one-time code. init inflates the box layout into this view and attaches a
 * TextWatcher to each box. Typing a character into an empty box moves focus to the next box, the
 * last box hides the keyboard once six characters are present, and every change passes the joined
 * code to the OtpListener through onValidationChange. This container takes every touch, so a tap
 * anywhere clears all boxes, focuses the first one and forces the keyboard open, and entry always
 * restarts at box one. An OtpListener must be set before any box changes, since the watchers call
 * it without a null check; clear and setOtpCode change the boxes too.
 */
package it.wind.valvoNix.flows.onboarding.onboardingflow.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.wind.valvoNix.R;

public class WidgetOtpLinearLayout extends LinearLayout {
    /**
     * Callbacks for the owner; onValidationChange gets the joined code, which may be partial,
     * after each change in any box.
     */
    public interface OtpListener {
        void onCodeComplete(String code);

        void onValidationChange(String code);
    }

    private OtpListener mListener;
    private EditText code1EditText;
    private EditText code2EditText;
    private EditText code3EditText;
    private EditText code4EditText;
    private EditText code5EditText;
    private EditText code6EditText;

    public WidgetOtpLinearLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public WidgetOtpLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WidgetOtpLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflated unattached and then added, so the layout's root becomes the single child of
        // this LinearLayout.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.widget_otp_verify, this, false);
        addView(inflate);

        code1EditText = inflate.findViewById(R.id.code1);
        code2EditText = inflate.findViewById(R.id.code2);
        code3EditText = inflate.findViewById(R.id.code3);
        code4EditText = inflate.findViewById(R.id.code4);
        code5EditText = inflate.findViewById(R.id.code5);
        code6EditText = inflate.findViewById(R.id.code6);

        // The no-argument overload wires the watchers; setListener(OtpListener) only stores the
        // callback.
        setListener();
    }

    private void setListener() {
        code1EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // start equal to before picks out a fresh entry into an empty box. Typing into an
                // empty box gives start 0 and before 0. Deleting its character gives start 0 and
                // before 1, so focus does not move.
                if (start == before) {
                    // The emptiness check stops setText("") on an already empty box, where start
                    // and before are both 0, from moving focus.
                    if (s != null && !s.toString().isEmpty()) {
                        code2EditText.requestFocus();
                    }
                }
                // Runs on every change, including deletions and clears, so the listener also sees
                // partial codes.
                mListener.onValidationChange(getCode());
            }

            @Override
            public void afterTextChanged(Editable text) {
                text.toString();
                return;
            }
        });

        code2EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                s.toString();
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                if (start == before) {
                    if (text != null && !text.toString().isEmpty()) {
                        code3EditText.requestFocus();
                    }
                }
                mListener.onValidationChange(getCode());
            }

            @Override
            public void afterTextChanged(Editable text) {
                text.toString();
                return;
            }
        });

        code3EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                s.toString();
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                if (start == before) {
                    if (text != null && !text.toString().isEmpty()) {
                        code4EditText.requestFocus();
                    }
                }
                mListener.onValidationChange(getCode());
            }

            @Override
            public void afterTextChanged(Editable text) {
                text.toString();
                return;
            }
        });

        code4EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                s.toString();
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                if (start == before) {
                    if (text != null && !text.toString().isEmpty()) {
                        code5EditText.requestFocus();
                    }
                }
                mListener.onValidationChange(getCode());
            }

            @Override
            public void afterTextChanged(Editable text) {
                text.toString();
                return;
            }
        });

        code5EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                s.toString();
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                if (start == before) {
                    if (text != null && !text.toString().isEmpty()) {
                        code6EditText.requestFocus();
                    }
                }
                mListener.onValidationChange(getCode());
            }

            @Override
            public void afterTextChanged(Editable text) {
                text.toString();
                return;
            }
        });

        code6EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                s.toString();
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // The last box has no next box, so a fresh entry here checks whether the whole
                // code is in instead.
                if (start == before) {
                    String code = getCode();
                    // Six joined characters, for example one in each box, mean entry is done, so
                    // the soft keyboard is hidden.
                    if (code.length() == 6) {
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(code6EditText.getWindowToken(), 0);
                    }
                }
                mListener.onValidationChange(getCode());
            }

            @Override
            public void afterTextChanged(Editable text) {
                text.toString();
                return;
            }
        });
    }

    public void clear() {
        code1EditText.setText("");
        code2EditText.setText("");
        code3EditText.setText("");
        code4EditText.setText("");
        code5EditText.setText("");
        code6EditText.setText("");
        // Focus goes back to the first box so that new input starts there.
        code1EditText.requestFocus();
    }

    /**
     * Fills the boxes with the code's characters (e.g. a code read from the SMS), one a box.
     */
    public void setOtpCode(@NonNull String code) {
        // For "1234", boxes one to four get one digit each and boxes five and six are emptied;
        // characters past the sixth are dropped.
        EditText[] boxes = {code1EditText, code2EditText, code3EditText, code4EditText, code5EditText, code6EditText};
        for (int i = 0; i < boxes.length; i++) {
            boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
        }
    }

    public void setListener(@NonNull OtpListener listener) {
        mListener = listener;
    }

    @Override
    public boolean performClick() {
        // Runs any click listener and the standard accessibility handling before the boxes are
        // reset.
        super.performClick();
        code1EditText.setText("");
        code2EditText.setText("");
        code3EditText.setText("");
        code4EditText.setText("");
        code5EditText.setText("");
        code6EditText.setText("");
        code1EditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(code1EditText, InputMethodManager.SHOW_FORCED);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Claims every touch before the boxes see it, so no single box can be tapped; the event
        // goes to onTouchEvent in this class.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the down event resets, so one gesture clears the boxes once.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            performClick();
        }
        // Consumes the whole gesture so that the later move and up events keep arriving here.
        return true;
    }

    public String getCode() {
        // Boxes are joined in order and empty boxes add nothing, so "1", "", "3" with the rest
        // empty gives "13". The result shows how many characters were entered, not which boxes
        // hold them.
        return code1EditText.getText().toString() + code2EditText.getText() + code3EditText.getText() + code4EditText.getText() + code5EditText.getText() + code6EditText.getText();
    }
}
