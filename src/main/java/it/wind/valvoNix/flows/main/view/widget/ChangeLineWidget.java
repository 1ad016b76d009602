/*
 * Shows the current line's alias or number with favorite and suspended/ceased icons, an inline
 * rename editor and a login or registration box. init inflates the layout and wires the click
 * listeners. updateCurrentLine pulls the line from MainViewModel and refreshes the label and
 * icons. showChangeAlias and hideChangeAlias swap between the label and the edit field; the Done
 * action sends the new alias and observes the answer. LiveData observers are bound to owner and
 * tracked in fields, so repeated actions replace the previous observer instead of stacking a new
 * one. Only the three-argument constructor sets mViewModel and owner.
 */
package it.wind.valvoNix.flows.main.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import api.request.SessionState;
import firebase.Failure;
import firebase.Success;
import app.model2.LineStack;
import app.model2.Line;
import it.wind.valvoNix.NavigationFlowParam;
import it.wind.valvoNix.R;
import app.cyrelor.menu.ChangeLineAdapter;
import it.wind.valvoNix.flows.main.viewmodel.MainViewModel;
import app.onboarding.OnBoardingFlowParam;
import app.onboarding.OnBoardingMode;
import it.wind.valvoNix.helpers.extensions.Extensions;

public class ChangeLineWidget extends LinearLayout {

    private TextView mCurrentPhoneNumberTextView;
    private TextView mRenameLineText;
    private EditText mEditPhoneNumberTextView;
    private View mCloseEditContainer;
    private TextView mRenameLineTextHint;
    private ImageView mFavoriteIcon;
    private ImageView mSuspendedLineIcon;
    /**
     * Called directly by the favorite icon's click listener, so it must be set through
     * setChangeLineListener before the icon can be clicked.
     */
    private ChangeLineAdapter.FavoriteToggleListener mChangeLineListener = null;
    private MainViewModel mViewModel;
    /**
     * Set only by updateCurrentLine; while it is null, showChangeAlias and hideChangeAlias return
     * without doing anything.
     */
    private Line line;
    private View mLoginBox;
    private Button loginButton;
    private ChangeLineWidgetActionListener listener;
    private LifecycleOwner owner;
    private TextView loginTitle;
    private TextView loginDescription;
    /**
     * Holds the last observer registered on each LiveData so that replaceObserver can detach it
     * before adding a new one.
     */
    private Observer<?> mRegisterObserver;
    private Observer<?> mAliasObserver;

    public interface ChangeLineWidgetActionListener {
        void onLoginButtonClick();
    }

    public ChangeLineWidget(Context context, MainViewModel viewModel, LifecycleOwner owner) {
        super(context);
        this.mViewModel = viewModel;
        this.owner = owner;
        this.init();
    }

    /**
     * The XML constructors leave mViewModel and owner null, so init skips updateBox and the
     * observers have no lifecycle owner.
     */
    public ChangeLineWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public ChangeLineWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    private void init() {
        // Inflated with attachToRoot false and added as this layout's only child at the end of
        // init.
        View v = LayoutInflater.from(this.getContext()).inflate(R.layout.widget_change_line, this, false);
        mCurrentPhoneNumberTextView = v.findViewById(R.id.widget_change_line_number_text_view);
        mRenameLineText = v.findViewById(R.id.rename_line);
        mEditPhoneNumberTextView = v.findViewById(R.id.widget_change_line_number_edittext_view);
        mCloseEditContainer = v.findViewById(R.id.close_edit_container);
        mRenameLineTextHint = v.findViewById(R.id.rename_line_hint);
        mFavoriteIcon = v.findViewById(R.id.widget_change_line_item_favorite);
        mSuspendedLineIcon = v.findViewById(R.id.suspeded_line_icon);

        mLoginBox = v.findViewById(R.id.login_logged);
        loginButton = v.findViewById(R.id.login_logged_button);
        loginTitle = v.findViewById(R.id.login_logged_title);
        loginDescription = v.findViewById(R.id.login_logged_description);

        mRenameLineText.setText(Html.fromHtml(getContext().getString(R.string.rename_line_link)));
        // Reports the current line with the flag true on every click, whatever its current
        // favorite state.
        mFavoriteIcon.setOnClickListener(v1 -> mChangeLineListener.onFavoriteToggle(line, true));
        loginButton.setOnClickListener(view1 -> {
            // The external listener is notified before the registration or sign-in flow starts.
            if (this.listener != null) this.listener.onLoginButtonClick();

            // Without credentials, registration is requested and the result is observed.
            // With them, the sign-in flow opens straight away at LOGIN_LOGGED.
            if (mViewModel.getProfileApp() == null || !mViewModel.getProfileApp().hasCredentials()) {
                // The value is captured before posting the request, because LiveData calls a new
                // observer at once with its current value; the identity check in the observer
                // skips that stale value.
                final Object previousLogged = mViewModel.getRegisterLoggedLiveData().getValue();
                mViewModel.postRegistrationLogged();
                mRegisterObserver = replaceObserver(mViewModel.getRegisterLoggedLiveData(), mRegisterObserver, loggedLogin -> {
                    if (loggedLogin == previousLogged) return;
                    if (loggedLogin instanceof Success) {
                        mViewModel.trackRegisterLogged(true);
                        SessionState.getInstance().resetInstance();
                        // The session is reset first, so only the sid from the success data and
                        // the onboarding type carry into the registration flow.
                        SessionState.getInstance().setSid((loggedLogin).getData().getSid());
                        SessionState.getInstance().setOnBoardingType(1);

                        OnBoardingFlowParam onBoardingFlowParam = new OnBoardingFlowParam(OnBoardingMode.REGISTRATION_LOGGED);
                        NavigationFlowParam<OnBoardingFlowParam> navigationFlowParam = new NavigationFlowParam<>(onBoardingFlowParam);

                        mViewModel.goToSignIn(navigationFlowParam);
                    } else if (loggedLogin instanceof Failure) {
                        mViewModel.trackRegisterLogged(false);

                        // Only this error code opens the email-already-used flow: the usernames
                        // and the code are stored in the session, and the error is posted with the
                        // extra true flag.
                        if (loggedLogin.getError() != null && loggedLogin.getError().getErrorCode().equals("ERR-REG-05")) {
                            SessionState.getInstance().setUsernames(loggedLogin.getData().getUsernames());
                            SessionState.getInstance().setErrorCode(loggedLogin.getError().getErrorCode());

                            OnBoardingFlowParam onBoardingFlowParam = new OnBoardingFlowParam(OnBoardingMode.EMAIL_ALREADY_USED);
                            NavigationFlowParam<OnBoardingFlowParam> navigationFlowParam = new NavigationFlowParam<>(onBoardingFlowParam);

                            mViewModel.goToSignIn(navigationFlowParam);

                            mViewModel.postError(this.getContext(), loggedLogin, true);
                        } else {
                            // Any other failure, including one with a null error, only posts the
                            // error.
                            mViewModel.postError(this.getContext(), loggedLogin);
                        }
                    }
                });
            } else {
                OnBoardingFlowParam onBoardingFlowParam = new OnBoardingFlowParam(OnBoardingMode.LOGIN_LOGGED);
                NavigationFlowParam<OnBoardingFlowParam> navigationFlowParam = new NavigationFlowParam<>(onBoardingFlowParam);

                mViewModel.goToSignIn(navigationFlowParam);
            }
        });
        mCloseEditContainer.setOnClickListener(v1 -> this.hideChangeAlias());
        mRenameLineText.setOnClickListener(v12 -> this.showChangeAlias());
        // Runs only when a view model was supplied, that is, through the three-argument
        // constructor.
        if (mViewModel != null) this.updateBox();
        this.addView(v);
    }

    @SuppressWarnings("unchecked")
    private <T> Observer<T> replaceObserver(LiveData<T> data, @Nullable Observer<?> previous, Observer<T> observer) {
        if (previous != null) data.removeObserver((Observer<T>) previous);
        data.observe(owner, observer);
        return observer;
    }

    /**
     * Called after every editor toggle and line refresh, so the link always follows the current
     * line.
     */
    private void processRenameLineVisibility() {
        if (mRenameLineText != null) {
            // The link is visible only for a line with a non-null stack other than LineStack.TRE that is
            // not ceased. With no line it is hidden.
            if (line != null && line.getStackType() != null && !this.line.getStackType().equals(LineStack.TRE) && !this.line.isCeased())
                mRenameLineText.setVisibility(VISIBLE);
            else
                mRenameLineText.setVisibility(GONE);
        }
    }

    /**
     * Shows the close control as soon as the user edits the field. It is added only while the
     * editor is open and removed in hideChangeAlias.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mCloseEditContainer.setVisibility(VISIBLE);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * With no profile, the texts keep the values from the layout; only the box visibility below is
     * always set.
     */
    private void updateBox() {
        if (mViewModel.getProfileApp() != null) {
            if (mViewModel.getProfileApp().hasCredentials()) {
                loginButton.setText(R.string.on_boarding_login_button_enter);
                loginTitle.setText(R.string.on_boarding_login_button_enter_dalvara);
                loginDescription.setText(R.string.on_boarding_login_logged_message);
            } else {
                loginButton.setText(R.string.on_boarding_login_button_sign_up);
                loginTitle.setText(R.string.on_boarding_login_button_sign_up_dalvara);
                loginDescription.setText(R.string.on_boarding_registration_logged_message);
            }
        }

        // Box visibility depends only on the manager's multi-SIM authentication flag, not on the
        // profile.
        int visibility = mViewModel.getWindManager().isAuthenticationForLineOnMultiSimAccount() ? VISIBLE : GONE;
        mLoginBox.setVisibility(visibility);
    }

    @SuppressLint("ClickableViewAccessibility")
    public synchronized void hideChangeAlias() {
        if (line == null) return;

        // The watcher is removed before the text is reset below, so restoring the alias does not
        // show the close control again.
        mEditPhoneNumberTextView.removeTextChangedListener(textWatcher);
        String tmpNickname = Extensions.getPresentationAlias(line);

        if (!TextUtils.isEmpty(tmpNickname)) {
            mEditPhoneNumberTextView.setText("");
            mEditPhoneNumberTextView.append(tmpNickname);
        } else {
            // With an empty alias, only the hint becomes the line id; the field's current text is
            // left as it is.
            mEditPhoneNumberTextView.setHint(line.getId());
        }

        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the field's window token, so the keyboard is hidden before the field is set to
        // GONE.
        inputManager.hideSoftInputFromWindow(mEditPhoneNumberTextView.getWindowToken(), 0);

        mEditPhoneNumberTextView.setVisibility(GONE);
        mCloseEditContainer.setVisibility(GONE);
        mRenameLineTextHint.setVisibility(GONE);
        processRenameLineVisibility();
        mCurrentPhoneNumberTextView.setVisibility(VISIBLE);
    }

    public void setChangeLineListener(ChangeLineAdapter.FavoriteToggleListener l) {
        this.mChangeLineListener = l;
    }

    public void setListener(ChangeLineWidgetActionListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    public synchronized void showChangeAlias() {
        if (line == null) return;

        // Returning while the editor is already open keeps the text watcher from being added
        // twice.
        if (mEditPhoneNumberTextView.getVisibility() == VISIBLE) return;

        String tmpNickname = Extensions.getPresentationAlias(line);
        // An alias that is blank after trimming falls back to the id, e.g. "  " shows the line id.
        if (tmpNickname != null && !TextUtils.isEmpty(tmpNickname.trim()))
            mEditPhoneNumberTextView.setText(tmpNickname);
        else
            mEditPhoneNumberTextView.setText(line.getId());

        // The watcher is added after the text is filled in, so prefilling does not show the close
        // control.
        mEditPhoneNumberTextView.addTextChangedListener(textWatcher);
        mEditPhoneNumberTextView.setVisibility(VISIBLE);
        mRenameLineTextHint.setVisibility(VISIBLE);
        mCurrentPhoneNumberTextView.setVisibility(GONE);
        processRenameLineVisibility();
        mEditPhoneNumberTextView.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        inputManager.showSoftInput(mEditPhoneNumberTextView, 0);

        // The listener is set again on every open and replaces the previous one.
        mEditPhoneNumberTextView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                String newName = mEditPhoneNumberTextView.getText().toString();
                // Compared with the displayed label: an unchanged name only closes the editor and
                // sends no request.
                if (!mCurrentPhoneNumberTextView.getText().toString().equals(newName)) {
                    // The observer is registered before changeAlias() so the result is not missed.
                    // On success the cache and token are refreshed before the label shows the new
                    // name.
                    // getValue() builds a new answer on each read, so the one replayed at once is
                    // skipped by its presence, not by identity.
                    final boolean[] replay = {mViewModel.getAlias().getValue() != null};
                    mAliasObserver = replaceObserver(mViewModel.getAlias(), mAliasObserver, aliasResponse -> {
                        if (replay[0]) { replay[0] = false; return; }
                        if (aliasResponse instanceof Success) {
                            mViewModel.clearCache();
                            mViewModel.updateToken();
                            mCurrentPhoneNumberTextView.setText(newName);
                            hideChangeAlias();
                        } else if (aliasResponse instanceof Failure) {
                            hideChangeAlias();
                            mViewModel.postError(this.getContext(), aliasResponse);
                        }
                    });
                    mViewModel.changeAlias(newName);
                } else {
                    hideChangeAlias();
                }
            }
            // Returning false leaves the action unconsumed, so the default editor handling still
            // runs.
            return false;
        });
    }

    public void updateCurrentLine() {
        // Reads the current LiveData value once without observing it, so this method must be
        // called again whenever the line changes.
        this.line = mViewModel.getCurrentLine().getValue();

        // A null line leaves every view as it was.
        if (line == null) return;

        // The icon is hidden only when the line is neither suspended nor ceased. Ceased takes precedence,
        // choosing the ceased icon and hiding the rename link.
        if (!line.isSuspended() && !line.isCeased()) {
            mSuspendedLineIcon.setVisibility(GONE);
        } else {
            if (line.isCeased()) {
                mRenameLineText.setVisibility(GONE);
                mSuspendedLineIcon.setImageResource(R.drawable.ic_ceased);
            } else {
                mSuspendedLineIcon.setImageResource(R.drawable.ic_suspend);
            }
            mSuspendedLineIcon.setVisibility(VISIBLE);
        }
        // Same rule as the editor: a blank alias shows the line id instead.
        String nickname = Extensions.getPresentationAlias(line);

        if (nickname != null && !TextUtils.isEmpty(nickname.trim()))
            mCurrentPhoneNumberTextView.setText(nickname);
        else
            mCurrentPhoneNumberTextView.setText(line.getId());

        // For example, a favorite id "123" matches a line id "0123" through contains, but only if
        // the contract ids are also equal.
        Line favLine = mViewModel.getFavoriteLine();
        // Marked favorite only when a favorite line exists, its id is in this line's id, and
        // both contract ids are equal.
        int iconId = favLine != null && line.getId().contains(favLine.getId()) && line.getContractId().equals(favLine.getContractId()) ?
                R.drawable.ic_favorite_on :
                R.drawable.ic_favorite_off;

        mFavoriteIcon.setImageResource(iconId);
        processRenameLineVisibility();
    }
}
