/*
 * Base activity that reports screen and touch activity to Tealeaf. onCreate logs a load screenview
 * under the logical page name, which defaults to the class's simple name. onPostCreate then walks
 * the content view hierarchy and gives the views it finds a touch listener that logs a click each
 * time a finger lifts. The pause, resume and destroy callbacks pass the same page name to Tealeaf
 * before the framework's own handling.
 */
package it.wind.valvoNix;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tl.uic.Tealeaf;
import com.tl.uic.model.ScreenviewType;

import java.util.ArrayList;

public class BaseActyivtyWind extends FragmentActivity {

	private String logicalPageName;

	boolean attachTeaLeaf = false;

	/**
	 * Listeners go on every view that getAllChildren returns; views added to the hierarchy later
	 * get none.
	 */
	public static void setTeaLeaftFroAllViews(View view) {

		if (view != null) {
			ArrayList<View> listAllViews = getAllChildren(view);

			if (listAllViews != null && listAllViews.size() > 0) {
				for (int i = 0; i < listAllViews.size(); i++) {
					View v = listAllViews.get(i);
					setTeaLeaftForViewsClickable(v);
				}
			}
		}

	}

	public static void setTeaLeaftForViewsClickable(final View view) {

		// ScrollView and LinearLayout are skipped, but other containers still get a listener. A
		// view holds a single touch listener, so one set in a subclass's onCreate is replaced
		// here.
		if(view != null && !(view instanceof ScrollView) && !(view instanceof LinearLayout) 
				) {

			view.setOnTouchListener(new View.OnTouchListener() {

	            @Override
	            public boolean onTouch(View v, MotionEvent event) {
	                switch (event.getAction()) {

	                    case MotionEvent.ACTION_UP:
	                        // touch up action for view v:
	                    	Tealeaf.logEvent(v, "Evento Click");
	                        
	                        break;

	                    default:
	                        break;
	                }

	                // return false so any other touch event handlers will still
	                // handle this event
	                return false;
	            }
	        });
			
		}

	}

	/**
	 * Depth-first walk; a view that is not a ViewGroup comes back as a one-element list, so leaf
	 * views are included.
	 */
	static ArrayList<View> getAllChildren(View v) {

		if (!(v instanceof ViewGroup)) {
			ArrayList<View> viewArrayList = new ArrayList<View>();
			viewArrayList.add(v);
			return viewArrayList;
		}

		ArrayList<View> result = new ArrayList<View>();

		ViewGroup viewGroup = (ViewGroup) v;
		for (int i = 0; i < viewGroup.getChildCount(); i++) {

			View child = viewGroup.getChildAt(i);

			ArrayList<View> viewArrayList = new ArrayList<View>();
			viewArrayList.add(v);
			viewArrayList.addAll(getAllChildren(child));

			result.addAll(viewArrayList);
		}
		return result;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		logicalPageName = getLogicalPageName();

		if (logicalPageName != null && logicalPageName.length() > 0) {
			Tealeaf.logScreenview(this, logicalPageName, ScreenviewType.LOAD);
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {

		super.onPostCreate(savedInstanceState);

		// onPostCreate runs after onCreate, so a subclass's setContentView has already filled the
		// content frame.
		View view = getRootViewFromActivity();
		
		if (view != null) {
			setTeaLeaftFroAllViews(view);
		}
	}

	/**
	 * Returns the frame that holds the layout given to setContentView. On any exception it prints
	 * the trace and returns null, which onPostCreate skips.
	 */
	public View getRootViewFromActivity() {
		View view = null;
		try {
			view = getWindow().getDecorView()
					.findViewById(android.R.id.content);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;

	}

	/**
	 * getLogicalPageName
	 * 
	 * returns a view identifier for the activity, by default the simple
	 * class name.
	 * 
	 * @return String
	 */
	public final String getLogicalPageName() {
		// Computed once and cached: for it.wind.valvoNix.MainSlidingActivity, the part after the
		// last dot gives MainSlidingActivity. An empty name set through setLogicalPageName is
		// replaced the same way.
		if (logicalPageName == null || logicalPageName.equals("")) {

			logicalPageName = getClass().getName().substring(
					getClass().getName().lastIndexOf('.') + 1);
		}
		return logicalPageName;
	}

	public final void setLogicalPageName(String name) {
		logicalPageName = name;
	}

	/**
	 * These methods will automatically call the respective calls in Tealeaf
	 * before calling super.methodname().
	 */
	@Override
	protected void onPause() {
		Tealeaf.onPause(this, getLogicalPageName());
		super.onPause();
	}

	@Override
	protected void onResume() {
		Tealeaf.onResume(this, getLogicalPageName());
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		Tealeaf.onDestroy(this, getLogicalPageName());
		super.onDestroy();
	}
}
