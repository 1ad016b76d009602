/*
 * A non-cancelable, untitled dialog fragment that plays a frame animation. newInstance hands out
 * one shared instance. The isShowing flag, set by show and cleared by dismiss and onDestroy, keeps
 * repeated show calls from adding a second copy. onDestroy also drops the shared reference, so the
 * next newInstance builds a new dialog. Exceptions from show, attach and dismiss are swallowed.
 */
package it.wind.valvoNix;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class WindProgressDialog extends DialogFragment {

    static WindProgressDialog instance;
    private AnimationDrawable aniFrame = null;
    private boolean isShowing;

    /**
     * Style and cancelability are applied only when a new instance is created; later calls return
     * the existing one unchanged.
     */
    static WindProgressDialog newInstance() {

        if (instance == null) {
            instance = new WindProgressDialog();
            instance.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ProgressDialog);
            instance.setCancelable(false);
        }
        return instance;
    }

    @Override
    public void onStart() {

        /**
         * Set background to transparent
         */
        try {
            // The try covers a missing dialog or window; the transparent color keeps the window
            // from drawing its own background behind the layout.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(
                    android.graphics.Color.TRANSPARENT));
        } catch (Exception ignored) {
        }

        super.onStart();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {


            // Shows only when this instance is not flagged as showing and no fragment tagged
            // "progress" exists, whatever tag is passed. If a "progress" fragment is present while
            // this instance is not flagged as showing, the call removes it instead of showing.
            if ((!this.isShowing)  && manager.findFragmentByTag("progress") == null) {
                super.show(manager, tag);
                this.isShowing = true;
            } else if (!this.isShowing && manager.findFragmentByTag("progress") != null) {
                manager.beginTransaction().remove(manager.findFragmentByTag("progress")).commit();
            }
        } catch (Throwable th) {
        }
    }

    public boolean isShowing() {
        return this.isShowing;
    }

    @Override
    public void onAttach(Activity activity) {
        try {
            super.onAttach(activity);
        } catch (Throwable th) {
        }
    }

    public void setShowing(boolean isShowing) {
        this.isShowing = isShowing;
    }

    @Override
    public void dismiss() {
        // Cleared before super.dismiss, so a dismissal that throws still allows a later show.
        isShowing = false;
        try {
            super.dismiss();
            getFragmentManager().beginTransaction().remove(this).commit();
        } catch (Throwable th) { }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_progress, container, false);
        ImageView iv = v.findViewById(R.id.progressDialog);
        iv.setBackgroundResource(R.anim.progress_dialog_icon_drawable_animation);
        aniFrame = (AnimationDrawable) iv.getBackground();
        aniFrame.start();
        return v;
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isShowing = false;
        // Cleared only when the shared reference still points here, so destroying a different
        // dialog does not drop it.
        if (instance == this) {
            instance = null;
        }
    }
}
