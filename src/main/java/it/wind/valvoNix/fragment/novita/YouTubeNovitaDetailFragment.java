/*
 * Builds the page from fields set before it is shown: pressedItem feeds the info tab and the
 * preview image, and the comments object feeds the comments tab. Both tabs share one ListView, and
 * each switch makes a new adapter and swaps the selected and unselected tab styles. Tapping either
 * image opens the video's watch page using the upload's video id.
 */
package it.wind.valvoNix.fragment.novita;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.androidquery.AQuery;
import com.google.android.gms.analytics.HitBuilders;

import it.wind.valvoNix.R;
import it.wind.valvoNix.adapter.NovitaVideoDetailAdapter;
import it.wind.valvoNix.bean.YoutubeObj;
import it.wind.valvoNix.commons.ValvoNixFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows one video with an info tab and a comments tab. setPressedItem must be called before the
 * fragment is shown; recreated by the system without it, the page closes. Without setCommenti's
 * comments (a fetch that gave none) the comments tab shows an empty list.
 */
public class YouTubeNovitaDetailFragment extends ValvoNixFragment implements View.OnClickListener {
	
	private View mainView;
	private NovitaVideoDetailAdapter listAdapter;
	private YoutubeObj youtube;
	private ListView listView;
	private AQuery aquery = null;
	private Button btnInfo, btnCommenti;
	/**
	 * Holds the one-item list for the info tab; it is rebuilt each time that tab is shown.
	 */
	private YoutubeObj youtubeInfo;
	private ImageView imagePreview, imagePlay;
	private YoutubeObj.Items pressedItem;
	
	/**
	 * Returns this so it can be chained with setCommenti when the fragment is built.
	 */
	public YouTubeNovitaDetailFragment setPressedItem(YoutubeObj.Items pressedItem) {
		this.pressedItem = pressedItem;
		return this;
	}
	
	public YouTubeNovitaDetailFragment setCommenti(YoutubeObj youtubeObj) {
		youtube = youtubeObj;
		return this;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		aquery = new AQuery(mContext);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainView = LayoutInflater.from(mContext).inflate(R.layout.novita_video_detail, null);
		listView = (ListView) mainView.findViewById(R.id.list);
		btnInfo = (Button) mainView.findViewById(R.id.tab_info);
		btnInfo.setOnClickListener(this);
		// The info tab is told apart by this String tag; onClick treats any other tag, such as the
		// Integer on the comments tab, as comments.
		btnInfo.setTag("info");
		btnCommenti= (Button) mainView.findViewById(R.id.tab_commenti);
		btnCommenti.setOnClickListener(this);
		btnCommenti.setTag(2);
		imagePlay = (ImageView) mainView.findViewById(R.id.image_play);
		imagePlay.setOnClickListener(this);
		imagePreview = (ImageView) mainView.findViewById(R.id.image_preview);
		imagePreview.setOnClickListener(this);
		return mainView;
	}
	
	/**
	 * Resets the support Fragment's private child fragment manager via reflection.
	 */
	@Override
	public void onDetach() {
	   super.onDetach();

	   // If the Fragment class has no field of that name, or it can't be set, the error is
	   // rethrown as a RuntimeException.
	   try {
	       Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
	       childFragmentManager.setAccessible(true);
	       childFragmentManager.set(this, null);

	   } catch (NoSuchFieldException e) {
	       throw new RuntimeException(e);
	   } catch (IllegalAccessException e) {
	       throw new RuntimeException(e);
	   }
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Recreated by the system (the screen turned), the page has no video to show, so it closes;
		// the list opens it again.
		if (pressedItem == null) {
			getFragmentManager().popBackStack();
			return;
		}
	      // run is called directly, so this body executes at once on the calling thread rather
	      // than being posted for later.
	      new Runnable(){

			@Override
			public void run() {
				 t = mCallback.getTracker();
				 t.setScreenName("Novità Youtube details - " + (user.isLogged() ? "logged" : "not logged") + " - " + pressedItem.getSnippet().getTitle());
				 t.send(new HitBuilders.AppViewBuilder().build());
				 
				 // Only the maxres thumbnail is used; without it the preview keeps the layout's
				 // image. AQuery's two true flags cache the image in memory and in a file.
				 if (pressedItem.getSnippet().getThumbnails() != null && pressedItem.getSnippet().getThumbnails().getMaxres() != null) {
					 aquery.id(imagePreview).image(pressedItem.getSnippet().getThumbnails().getMaxres().getUrl(), true,	true);
				 }
				// Each resume opens on the info tab, whatever tab was showing before.
				updateInitialListView();
			}}.run();
	}
	
	/**
	 * Does the same as tapping the info tab in onClick, so the two should stay in step.
	 */
	public void updateInitialListView() {
       	   	btnCommenti.setBackgroundResource(R.drawable.tab_ricarica_not_selected);
    	   	btnCommenti.setTextColor(getResources().getColor(R.color.white));
    	   	btnInfo.setBackgroundResource(R.drawable.tab_ricarica_selected);
    	   	btnInfo.setTextColor(getResources().getColor(R.color.blue_tab_ricarica));
    	   	listView.setDividerHeight(0);
    	   	List<YoutubeObj.Items> items = new ArrayList<YoutubeObj.Items>();
    	   	items.add(pressedItem);
    	   	youtubeInfo = new YoutubeObj("", "", "", null, items);
	    	listAdapter= new NovitaVideoDetailAdapter(mContext, youtubeInfo.getItems());
	    	listView.setAdapter(listAdapter);
			mainView.invalidate();
	}

	@Override
	public void onClick(View v) {
		
		// Both imagePlay and imagePreview are ImageViews, so either one opens the video.
		if (v instanceof ImageView) {
			// Needs pressedItem's content details with an upload; if any part is missing, this
			// line throws.
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + pressedItem.getContentDetails().getUpload().getVideoId()));
			startActivity(browserIntent);	
		}else if (v instanceof Button) {
			Button btn = (Button) v;
			if (btn.getTag().equals("info")) {
				btnCommenti.setBackgroundResource(R.drawable.tab_ricarica_not_selected);
				btnCommenti.setTextColor(getResources().getColor(R.color.white));
				btn.setBackgroundResource(R.drawable.tab_ricarica_selected);
				btn.setTextColor(getResources().getColor(R.color.blue_tab_ricarica));
				listView.setDividerHeight(0);
				List<YoutubeObj.Items> items = new ArrayList<YoutubeObj.Items>();
		    	items.add(pressedItem);
		    	youtubeInfo = new YoutubeObj("", "", "", null, items);
				listAdapter= new NovitaVideoDetailAdapter(mContext, youtubeInfo.getItems());
				listView.setAdapter(listAdapter);
				mainView.invalidate();
			}else {
				btnInfo.setBackgroundResource(R.drawable.tab_ricarica_not_selected);
				btnInfo.setTextColor(getResources().getColor(R.color.white));
				btn.setBackgroundResource(R.drawable.tab_ricarica_selected);
				btn.setTextColor(getResources().getColor(R.color.blue_tab_ricarica));
				// Comments are separated by 1-pixel dividers, while the info tab uses 0.
				listView.setDividerHeight(1);
				listAdapter = new NovitaVideoDetailAdapter(mContext, youtube != null ? youtube.getItems() : new ArrayList<YoutubeObj.Items>());
				listView.setAdapter(listAdapter);
				mainView.invalidate();
			}
		}
	}
}
