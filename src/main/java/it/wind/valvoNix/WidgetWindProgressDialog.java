/*
 * Provides a non-cancelable, title-less progress dialog that plays a frame animation on a
 * transparent window and is shared as one static instance. newInstance builds the instance once.
 * show and dismiss keep an isShowing flag in step with the fragment manager, and setShowing lets
 * callers set that flag directly. Exceptions in show, dismiss, onStart and onAttach are caught and
 * ignored.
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

public class WidgetWindProgressDialog  extends DialogFragment {

	private AnimationDrawable	aniFrame;
	
	private boolean isShowing;

	static WidgetWindProgressDialog instance;

	/**
	 * Every caller gets the same object, so the isShowing flag is shared as well.
	 */
	static WidgetWindProgressDialog newInstance() {

		if (instance == null) {

			instance = new WidgetWindProgressDialog();
			instance.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ProgressDialog);
			instance.setCancelable(false);

		}

		return instance;
	}

	@Override
	public void onStart() {
		try {

			getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		} catch (Exception e) {
		}
		super.onStart();
	}

	@Override
	public void show(FragmentManager manager, String tag) {

		try {
			// If a fragment tagged "progress1" already exists, it is removed instead of a second
			// one being shown, so that call shows nothing. The check only finds fragments that
			// callers added with exactly that tag.
			if (!isShowing && manager.findFragmentByTag("progress1") == null) {
				super.show(manager, tag);
				isShowing = true;
			} else if (manager.findFragmentByTag("progress1") != null) {
				manager.beginTransaction().remove(manager.findFragmentByTag("progress1")).commit();
			}

		} catch (Throwable e) {

		}
	}

	public boolean isShowing() {
		return isShowing;
	}

	@Override
	public void onAttach(Activity activity) {

		try {
			super.onAttach(activity);
		} catch (Throwable e) {
		}
	}
	
	public void setShowing(boolean showing){
		isShowing = showing;
	}
	
	@Override
	public void dismiss(){
		isShowing = false;
		try {
			super.dismiss();
			// The fragment is also removed explicitly, so a later show finds no "progress1"
			// fragment left behind.
			getFragmentManager().beginTransaction().remove(this).commit();
		} catch (Throwable e) {
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.dialog_progress, container, false);
		
		ImageView iv = (ImageView) v.findViewById(R.id.progressDialog);
		// The animation is attached as the background and started each time the view is created.
		iv.setBackgroundResource(R.anim.progress_dialog_icon_drawable_animation);
		aniFrame = (AnimationDrawable) iv .getBackground();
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
	}
}
