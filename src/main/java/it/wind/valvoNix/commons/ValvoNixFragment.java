/*
 * Base fragment for the app's screens. onAttach stores the host activity as context, its
 * resources, the User singleton, the arguments and the activity cast to FragmentMessageListener,
 * and subclasses use these from onCreate on. The card, number and back-stack hooks do nothing
 * here, so a subclass that must react overrides them; WindContactDetailFragment reaches another
 * screen through setNumber. sendPixel fires a one-off HTTP request off the main thread.
 */
package it.wind.valvoNix.commons;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import it.wind.valvoNix.BaseActyivtyWind;
import it.wind.valvoNix.bean.CreditCard;
import it.wind.valvoNix.model.User;
import it.wind.valvoNix.utils.FragmentMessageListener;
import it.wind.valvoNix.utils.Tools;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class ValvoNixFragment extends Fragment {

	public Context mContext;
	public User user;
	/**
	 * Never null after onAttach: an empty Bundle is used when no arguments were set, so subclasses
	 * read keys without a null check.
	 */
	protected Bundle mArguments;
	protected Resources mRes;
	protected FragmentMessageListener mCallback;
	protected WindTracker t;
	protected boolean isAttachTeaLeaf;

	/**
	 * Once registered with a FragmentManager, forwards each back-stack change to
	 * updateFromBackStack.
	 */
	protected FragmentManager.OnBackStackChangedListener bscl = new FragmentManager.OnBackStackChangedListener() {
		@Override
		public void onBackStackChanged() {
			updateFromBackStack();
		}
	};

	@Override
	public void onDetach() {
		// The fragment library gives a detached fragment a new child fragment manager itself
		// (after this call), so a stale one is not reused after re-attach.
		super.onDetach();
	}

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
		
		mContext = activity;
		mRes = activity.getResources();
		user = User.getInstance();
		

		if (getArguments() != null) {
			mArguments = getArguments();
		} else {
			mArguments = new Bundle();
		}

		try {
			
			// The host activity must implement FragmentMessageListener, or attaching fails with a
			// ClassCastException.
			mCallback = (FragmentMessageListener) activity;
			mCallback.showLogoutPopup(false);

		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
		}
	}
	
	@Override
	public void onStop() {
		// With the screen name cleared, later WindTracker.send calls skip the analytics hit until
		// a new name is set, though the DataLayer event is still pushed.
		if(t!=null){
			t.setScreenName(null);
		}
		super.onStop();
	}

	public void setCardList(List<CreditCard> cardList ){
		
	}
	



	public void addCreditCard(CreditCard c ){
		
	}

	public void setNumber(String selectedNumber, String name) {
		
	}

	protected void updateFromBackStack() {

	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	


	public void attachTeaLeaf() {

		// Runs at most once per instance; if there is no view yet nothing is marked, so a later
		// call can still succeed.
		if (getView() != null && !isAttachTeaLeaf) {
			BaseActyivtyWind.setTeaLeaftFroAllViews(getView());
			isAttachTeaLeaf = true;
		}

	}
	
	/**
	 * Needs at least three params: params[0], [1] and [2] fill virtURL, clientID and clusterID,
	 * and the device value is the "hashId" preference or "none". The response stream is opened and
	 * closed unread, and any exception, a short params array included, ends the task silently.
	 */
	protected void sendPixel(final String ... params){
		
		
		
		AsyncTask<String, Void, Void> task = new AsyncTask<String, Void, Void>() {

			InputStream in ;
			
			@Override
			protected Void doInBackground(String... params) {
				try {

		            SharedPreferences settings1 = mContext.getSharedPreferences("settings",  Context.MODE_PRIVATE);
		            String deviceID = settings1.getString("hashId", "none");
					String url = "https://d.turn.com/r/dd/id/L21rdC8xNzEvY2lkLzI4NTA3MjYyL3QvMw/device_sha1/"+deviceID+"/kv/clusterID="+params[2] + ",clientID="+params[1] + ",virtURL="+params[0];
					Tools.windLog("155_40", "url: " + url);
							URL uutl = new URL(url);
							URLConnection urlConnection = uutl.openConnection();
							in = urlConnection.getInputStream();
							in.close();

						}catch (Exception e) {
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				
			}
		};

		task.execute(params);
		
	}
}
