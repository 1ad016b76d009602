/*
 * Drives the forgot-password flow on the activity returned by getActivity(). startFlow records
 * that activity and then shows step one, goes straight to step two for a LightLine parameter, or
 * sends the user to MainActivity when the activity does not implement IForgotPswFlow. The other
 * methods show fragments through the activity's showView or build WindDialogs on it. Only
 * startFlow assigns mCurrentActivity, so it must run first. The step-one and no-SMS fragments are
 * created once and reused, while step-two fragments are new on every call.
 */
package it.wind.valvoNix.flows.onboarding.forgotpswflow.arch;

import android.content.Intent;

import androidx.annotation.NonNull;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.ArchBaseActivity;
import it.wind.valvoNix.arch.FlowParam;
import it.wind.valvoNix.arch.navigator.BaseNavigator;
import it.wind.valvoNix.flows.main.view.MainActivity;
import it.wind.valvoNix.flows.onboarding.forgotpswflow.view.ForgotPswNoSmsFragment;
import it.wind.valvoNix.flows.onboarding.forgotpswflow.view.ForgotPswStep1Fragment;
import it.wind.valvoNix.flows.onboarding.forgotpswflow.view.ForgotPswStep2Fragment;
import it.wind.valvoNix.helpers.wind.WindDialog;
import app.recovery.RecoverCredentialsInfo;
import app.model2.LightLine;

public class ForgotPswNavigator extends BaseNavigator {

    /**
     * Created lazily on first display and kept, so later calls show the same instance again.
     */
    private ForgotPswStep1Fragment mForgotPswStep1Fragment;
    private ForgotPswNoSmsFragment mForgotPswNoSmsFragment;

    /**
     * Reassigned on every startFlow call and null before the first one.
     */
    private ArchBaseActivity mCurrentActivity;

    private void showForgotPsw() {
        if (mForgotPswStep1Fragment == null) {
            mForgotPswStep1Fragment = new ForgotPswStep1Fragment();
        }
        // Shown without a tag, unlike the no-SMS and step-two fragments.
        mCurrentActivity.showView(mForgotPswStep1Fragment);
    }

    void showDialogAndGoToDashboard(@NonNull WindDialog.WindDialogListener listener) {
        new WindDialog.Builder(mCurrentActivity)
				.setTitle(R.string.forgot_psw_title)
                .setStartIcon(R.drawable.locker_open)
                .addMessage(R.string.forgot_psw_wait_otp)
				.setPositiveButtonMessage(R.string.generic_ok)
				.setButtonListener(listener)
				.build().show(mCurrentActivity);
    }

    void showDialogAndGoToDashboardNoSms(@NonNull WindDialog.WindDialogListener listener)  {
        new WindDialog.Builder(mCurrentActivity)
                .setTitle(R.string.forgot_psw_title)
                .setStartIcon(R.drawable.locker_open)
                .addMessage(R.string.forgot_psw_wait_otp_email)
                .setPositiveButtonMessage(R.string.generic_ok)
                .setButtonListener(listener)
                .build().show(mCurrentActivity);
    }

    void showDialogToSignUp(@NonNull WindDialog.WindDialogListener listener) {
        new WindDialog.Builder(mCurrentActivity)
                .setTitle(R.string.app_name)
                .addMessage(R.string.forgot_psw_number_not_registered_message)
                .setPositiveButtonMessage(R.string.generic_ok)
                .setButtonListener(listener)
                .build().show(mCurrentActivity);
    }

    void showError(@NonNull String message) {
        new WindDialog.Builder(mCurrentActivity)
                .setTitle(R.string.app_name)
                .addMessage(message)
                .setPositiveButtonMessage(R.string.generic_ok)
                .build().show(mCurrentActivity);
    }

    void showRecoverNoSmsStep() {
        if (mForgotPswNoSmsFragment == null) {
            mForgotPswNoSmsFragment = new ForgotPswNoSmsFragment();
        }
        // Tagged with the bare simple class name, so every display of this screen uses the same
        // tag.
        mCurrentActivity.showView(mForgotPswNoSmsFragment, mForgotPswNoSmsFragment.getClass().getSimpleName());
    }

    void showRecoverPasswordGenericKo() {
        new WindDialog.Builder(mCurrentActivity)
				.setTitle(R.string.app_name)
                .addMessage(R.string.generic_error)
				.setPositiveButtonMessage(R.string.generic_ok)
				.build().show(mCurrentActivity);
    }

    void showRecoverPasswordInvalidCodeKo() {
		new WindDialog.Builder(mCurrentActivity)
				.setTitle(R.string.app_name)
                .addMessage(R.string.forgot_psw_ko_invalid_code)
				.setPositiveButtonMessage(R.string.generic_ok)
				.build().show(mCurrentActivity);
    }

    void showRecoverPasswordKoWithMessage(@NonNull String message) {
        new WindDialog.Builder(mCurrentActivity)
                .setTitle(R.string.app_name)
                .addMessage(message)
                .setPositiveButtonMessage(R.string.generic_ok)
                .build().show(mCurrentActivity);
    }

    /**
     * The dismiss listener is wrapped in a button listener, so pressing OK calls its onDismiss.
     */
    void showRecoverPasswordOk(@NonNull String message, @NonNull WindDialog.WindDialogDismissListener listener) {
        new WindDialog.Builder(mCurrentActivity)
				.setTitle(R.string.app_name)
                .addMessage(message)
				.setPositiveButtonMessage(R.string.generic_ok)
				.setButtonListener(new WindDialog.WindDialogListener() {

                    private WindDialog.WindDialogDismissListener dismissListener = listener;

                    @Override
                    public void positiveClick() {
                        // A null passed by a caller that ignores @NonNull turns the OK press into
                        // a no-op instead of a crash.
                        if (dismissListener != null) {
                            dismissListener.onDismiss();
                        }
                    }
                })
				.build().show(mCurrentActivity);
    }

    /**
     * Builds a fresh step-two fragment on each call and shows it without a tag.
     */
    void showRecoverStep2(boolean isNoSms, @NonNull RecoverCredentialsInfo info) {
        mCurrentActivity.showView(ForgotPswStep2Fragment.newInstance(isNoSms, info));
    }

    @Override
    public void startFlow(@NonNull FlowParam param) {
        mCurrentActivity = getActivity();
        // Only activities implementing IForgotPswFlow get flow screens; any other activity starts
        // MainActivity instead.
        if (mCurrentActivity instanceof IForgotPswFlow) {
            // A LightLine parameter skips step one. A no-SMS line opens step two with customer id,
            // email and SSN-or-VAT code, and any other line opens it with the line id. Any other
            // parameter type shows step one.
            if(param instanceof LightLine){
                LightLine lightLine = (LightLine)param;
                if (lightLine.isNoSms()) {
                    showRecoverStep2(lightLine.getCustomerId(), lightLine.getEmail(), lightLine.getSsnOrVatCode());
                } else {
                    showRecoverStep2(lightLine.getLineId());
                }
            }else {
                showForgotPsw();
            }
        } else {
            Intent intent = new Intent(mCurrentActivity, MainActivity.class);
            // If MainActivity is already in the task, CLEAR_TOP finishes the activities above it
            // instead of stacking a new copy on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mCurrentActivity.startActivity(intent);
        }
    }

    /**
     * The third value arrives as the fragment's recoveryCode. The tag appends the customer id, so
     * id "42" gives "ForgotPswStep2Fragment42" and different customers get different tags.
     */
    private void showRecoverStep2(@NonNull String customerId, @NonNull String email, @NonNull String recoveryCode) {
        ForgotPswStep2Fragment fragment = ForgotPswStep2Fragment.newInstance(customerId, email, recoveryCode);
        mCurrentActivity.showView(fragment, fragment.getClass().getSimpleName() + customerId);
    }

    /**
     * Same tagging, keyed by line id, so step-two screens for different lines stay apart.
     */
    private void showRecoverStep2(@NonNull String lineId) {
        ForgotPswStep2Fragment fragment = ForgotPswStep2Fragment.newInstance(lineId);
        mCurrentActivity.showView(fragment, fragment.getClass().getSimpleName() + lineId);
    }

    @Override
    public void startFlow() {
        mCurrentActivity = getActivity();
        if (mCurrentActivity instanceof IForgotPswFlow) {
            showForgotPsw();
        } else {
            Intent intent = new Intent(mCurrentActivity, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mCurrentActivity.startActivity(intent);
        }
    }
}
