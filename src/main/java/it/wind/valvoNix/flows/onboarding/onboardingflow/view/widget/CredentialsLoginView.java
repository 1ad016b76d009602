package it.wind.valvoNix.flows.onboarding.onboardingflow.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import it.wind.valvoNix.R;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.ui.AnimationHelper;

/**
 * Collapsible login form: a header toggles the credentials fields and a show-more icon rotates
 * with them.
 */
public class CredentialsLoginView extends LinearLayout {

    /**
     * Interface to get the CredentialsLoginView click events
     */
    public interface CredentialsLoginClickListener {
        /**
         * On login button click
         *
         * @param username the username
         * @param password the password
         */
        void onLoginClick(@NonNull String username, @NonNull String password);

        /**
         * On forgot credentials link click callback
         */
        void onForgotCredentialsClick();
    }

    //region Private members
    /**
     * The login username edit text
     **/
    private EditText mUsernameEditText;

    /**
     * The login password edit text
     **/
    private EditText mPasswordEditText;

    /**
     * The listener
     **/
    private CredentialsLoginClickListener mListener;

    /**
     * The shown show login credentials image view
     */
    private ImageView mShowLoginCredentialsImageView;

    /**
     * The shown login credentials layout
     */
    private View mLoginCredentialsFormLayout;
    //endregion

    //region CONSTRUCTOR
    public CredentialsLoginView(@NonNull Context context) {
        super(context);
        // Every constructor runs init(), so the layout is inflated however the view is created.
        init();
    }

    public CredentialsLoginView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CredentialsLoginView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    //endregion

    //region INITIALIZATION
    private void init() {

        // Inflated without attaching, then added explicitly, so the layout root becomes a child of
        // this LinearLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_credentials_login, this, false);
        addView(view);

        // Get an instance of the widget's views
        mUsernameEditText = (EditText) view.findViewById(R.id.on_boarding_usr_edit_text);
        mPasswordEditText = (EditText) view.findViewById(R.id.on_boarding_password_edit_text);

        TextView forgotCredentialsTextView =
                (TextView) view.findViewById(R.id.on_boarding_forgot_credentials_text_view);
        forgotCredentialsTextView.setText(StringsHelper.fromHtml(getResources().getString(R.string.on_boarding_forgot_credentials)));
        // Clicks that arrive before setListener() are dropped.
        forgotCredentialsTextView.setOnClickListener(v -> {

                // Listener for forgot credentials click events
                if (mListener != null) {
                    mListener.onForgotCredentialsClick();
                }

        });

        view.findViewById(R.id.on_boarding_login_button)
                .setOnClickListener(v -> {

                    // Listener for login click events
                    if (mListener == null) {
                        // Without a listener the fields are not read and the click does nothing.
                        return;
                    }

                    // Both values are trimmed, so leading or trailing spaces are never passed on,
                    // not even in the password.
                    String username = mUsernameEditText.getText().toString().trim();
                    String password = mPasswordEditText.getText().toString().trim();
                    // Empty strings are passed through; this view does no validation.
                    mListener.onLoginClick(username, password);
                });


        mLoginCredentialsFormLayout = view.findViewById(R.id.login_credentials_form_linear_layout);
        mShowLoginCredentialsImageView = (ImageView) view.findViewById(R.id.on_boarding_show_more_image_view);
        View loginCredentialsFormHeaderLinearLayout = view.findViewById(R.id.on_boarding_login_credentials_form_header_linear_layout);
        // Only GONE counts as collapsed, so a VISIBLE or INVISIBLE form collapses on click.
        loginCredentialsFormHeaderLinearLayout.setOnClickListener(v -> showCredentialsLoginLayout(mLoginCredentialsFormLayout.getVisibility() == View.GONE));

    }
    //endregion

    //region PUBLIC METHODS
    /**
     * Set the {@link CredentialsLoginClickListener} listener
     *
     * @param listener a {@link CredentialsLoginClickListener} listener
     */
    public void setListener(@NonNull CredentialsLoginClickListener listener) {
        // Replaces any earlier listener; only one is kept.
        mListener = listener;
    }

    /**
     * Shows or hides the login credentials set of fields
     */
    public void showCredentialsLoginLayout(boolean show) {

        // Rotation starts from the current angle, so toggling mid-animation continues from where
        // the icon is.
        if (show) {
            // Expand the form and rotate the show-more image
            AnimationHelper.expandView(mLoginCredentialsFormLayout);
            // 180 marks the expanded state and 0 the collapsed one.
            AnimationHelper.rotateView(mShowLoginCredentialsImageView, mShowLoginCredentialsImageView.getRotation(), 180);
        } else {
            AnimationHelper.collapseView(mLoginCredentialsFormLayout);
            AnimationHelper.rotateView(mShowLoginCredentialsImageView, mShowLoginCredentialsImageView.getRotation(), 0);
        }
    }
    //endregion
}
