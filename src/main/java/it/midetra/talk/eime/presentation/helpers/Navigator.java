/*
 * Static helpers that build explicit Intents to move between activities, plus one that swaps
 * fragments. Most methods first pass their required arguments to ErrorManager.check and return
 * without navigating when it reports false. The three goTo overloads that attach extras instead
 * wrap their work in a try and hand any exception to ErrorManager.exception. The variants differ
 * in the extras they attach and in whether they clear the task, add a slide animation or launch
 * through an ActivityResultLauncher.
 */
package it.midetra.talk.eime.presentation.helpers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import it.midetra.talk.eime.R;
import it.midetra.talk.eime.core.foundations.errors.ErrorManager;

public class Navigator {

    public static <T> void goTo(Activity activity, Class<T> targetClass) {
        if (!ErrorManager.check(activity != null)) return;

        Intent intent = new Intent(activity, targetClass);
        activity.startActivity(intent);
    }

    /**
     * NEW_TASK together with CLEAR_TASK clears the current task so the target becomes its root,
     * and back cannot return to earlier screens. NO_ANIMATION skips the transition.
     */
    public static <T> void goToFinish(Activity activity, Class<T> targetClass) {
        if (!ErrorManager.check(activity != null)) return;

        Intent intent = new Intent(activity, targetClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Adds the same flags to the caller's own Intent, which is changed in place and must not be
     * null.
     */
    public static void goToFinish(Activity activity, Intent intent) {
        if (!ErrorManager.check(activity != null)) return;

        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * No activity check here; any exception while building or starting the Intent is passed to
     * ErrorManager.exception instead of reaching the caller.
     */
    public static <T> void goTo(Activity activity, Class<T> targetActivity,
                                String keyTag, String value) {
        try {
            Intent intent = new Intent(activity, targetActivity);
            Bundle params = new Bundle();
            params.putString(keyTag, value);
            intent.putExtras(params);
            activity.startActivity(intent);
        } catch (Exception e) {
            ErrorManager.exception(e);
        }
    }

    public static <T> void goTo(Activity activity, Class<T> targetActivity,
                                String keyTag, String[] value) {
        try {
            Intent intent = new Intent(activity, targetActivity);
            Bundle params = new Bundle();
            params.putStringArray(keyTag, value);
            intent.putExtras(params);
            activity.startActivity(intent);
        } catch (Exception e) {
            ErrorManager.exception(e);
        }
    }

    /**
     * Copies every entry of params into the Intent extras.
     */
    public static <T> void goTo(Activity activity, Class<T> targetActivity, Bundle params) {
        try {
            Intent intent = new Intent(activity, targetActivity);
            intent.putExtras(params);
            activity.startActivity(intent);
        } catch (Exception e) {
            ErrorManager.exception(e);
        }
    }

    /**
     * ActivityResultLauncher.launch takes no request code, so the code travels as the
     * ACTIVITY_REQUEST_CODE extra, and the result arrives at the launcher's registered callback.
     */
    public static <T> void goToForResult(Fragment fragment, Class<T> targetActivity,
                                         int code, ActivityResultLauncher<Intent> launcher) {
        if (!ErrorManager.check(fragment != null)) return;

        Intent intent = new Intent(fragment.getActivity(), targetActivity);
        intent.putExtra("ACTIVITY_REQUEST_CODE", code);
        launcher.launch(intent);
    }

    public static <T> void goToForResult(Fragment fragment, Class<T> targetActivity,
                                         Bundle params, int code, ActivityResultLauncher<Intent> launcher) {
        if (!ErrorManager.check(fragment != null)) return;

        Intent intent = new Intent(fragment.getActivity(), targetActivity);
        intent.putExtras(params);
        // Added after params, so this value replaces any ACTIVITY_REQUEST_CODE that params already
        // held.
        intent.putExtra("ACTIVITY_REQUEST_CODE", code);
        launcher.launch(intent);
    }

    /**
     * overridePendingTransition must come right after startActivity to apply the slide to this
     * transition; without it the default animation plays.
     */
    public static <T> void goToWithLeftAnimation(Activity activity, Class<T> targetActivity) {
        if (!ErrorManager.check(activity != null)) return;

        Intent intent = new Intent(activity, targetActivity);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.eime_slide_in_right, R.anim.eime_slide_out_left);
    }

    public static <T> void goToWithLeftAnimation(Activity activity, Class<T> targetActivity,
                                                 String keyTag, String value) {
        if (!ErrorManager.check(activity != null)) return;

        Intent intent = new Intent(activity, targetActivity);
        Bundle params = new Bundle();
        params.putString(keyTag, value);
        intent.putExtras(params);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.eime_slide_in_right, R.anim.eime_slide_out_left);
    }

    public static <T> void goToWithLeftAnimation(Activity activity, Class<T> targetActivity,
                                                 String keyTag, String[] value) {
        if (!ErrorManager.check(activity != null)) return;

        Intent intent = new Intent(activity, targetActivity);
        Bundle params = new Bundle();
        params.putStringArray(keyTag, value);
        intent.putExtras(params);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.eime_slide_in_right, R.anim.eime_slide_out_left);
    }

    /**
     * Same pattern as the string overloads, with a single int extra.
     */
    public static <T> void goToWithLeftAnimation(Activity activity, Class<T> targetActivity,
                                                 String keyTag, int value) {
        if (!ErrorManager.check(activity != null)) return;

        Intent intent = new Intent(activity, targetActivity);
        Bundle params = new Bundle();
        params.putInt(keyTag, value);
        intent.putExtras(params);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.eime_slide_in_right, R.anim.eime_slide_out_left);
    }

    public static <T> void goToWithLeftAnimation(Activity activity, Class<T> targetActivity,
                                                 Bundle params) {
        if (!ErrorManager.check(activity != null)) return;

        Intent intent = new Intent(activity, targetActivity);
        intent.putExtras(params);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.eime_slide_in_right, R.anim.eime_slide_out_left);
    }

    /**
     * Replaces whatever fragment sits in frame_layout_container and stores it under the given tag.
     * The checks stop the call on any null argument, which also keeps addToBackStack from being
     * unboxed while null.
     */
    public static void showFragment(AppCompatActivity activity, Fragment fragment,
                                    Boolean addToBackStack, String tag, boolean isRight) {
        if (!ErrorManager.check(activity != null)) return;
        if (!ErrorManager.check(fragment != null)) return;
        if (!ErrorManager.check(addToBackStack != null)) return;
        if (!ErrorManager.check(tag != null)) return;

        // A finishing activity gets no transaction.
        if(activity == null || activity.isFinishing()) return;
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        if (isRight) {
            // The order is enter, exit, pop enter, pop exit; the last two play when this entry is
            // popped off the back stack.
            transaction.setCustomAnimations(
                    R.anim.eime_slide_right_in,
                    R.anim.eime_slide_left_out,
                    R.anim.eime_slide_left_in,
                    R.anim.eime_slide_right_out
            );
        }
        transaction.replace(R.id.frame_layout_container, fragment, tag);
        // Pushed with no name, so back pops this one entry and restores the previous fragment.
        if (addToBackStack) { transaction.addToBackStack(null); }
        // Commits even after the activity has saved its state, so the change can be lost if the
        // activity is later restored from that state.
        transaction.commitAllowingStateLoss();
    }
}
