/*
 * List adapter for video feed entries that renders each item in one of two shapes. An item whose
 * snippet has no top-level comment shows its own title, HTML description and publish time. An item
 * with a top-level comment shows that comment's author, HTML text and publish time instead.
 * Publish times go through parsePublished, which picks a UTC or device-zone parser, and are
 * written back through sdf.
 */
package it.wind.valvoNix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.YoutubeObj;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Suppresses lint's warning for SimpleDateFormat built without an explicit locale; all three
 * formats use the device default locale.
 */
@SuppressLint("SimpleDateFormat") 
public class NovitaVideoDetailAdapter extends ArrayAdapter<YoutubeObj.Items> {

	private final Context mContext;
	/**
	 * Same list given to the superclass; rows are read from it by position.
	 */
	private List<YoutubeObj.Items> items;

	public NovitaVideoDetailAdapter(Context context, List<YoutubeObj.Items> items) {
		super(context, R.layout.novita_video_detail_item, items);
		mContext = context;
		this.items=items;
	}
	/**
	 * No zone is set, so times print in the device zone: a value read as 10:30:00 UTC by sdf1Utc
	 * prints as 11:30 on a device one hour ahead.
	 */
	private SimpleDateFormat sdf=new SimpleDateFormat("dd/MM/yyyy HH:mm");
	/**
	 * Parses timestamps from the start up to the seconds. Any fraction after them is ignored; a
	 * trailing Z marks UTC, otherwise the time is read in the device zone, then shown by sdf as
	 * day/month/year hour:minute.
	 */
	private SimpleDateFormat sdf1=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	/**
	 * Same pattern as sdf1; the initializer block below fixes it to UTC. Field initializers and
	 * this block run in source order during construction, so the zone is set before any getView
	 * call.
	 */
	private SimpleDateFormat sdf1Utc=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	{
		sdf1Utc.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	/**
	 * Picks the parser by the last character alone: a value ending in Z goes to sdf1Utc and
	 * anything else to sdf1. A null s would throw, so both callers check for null first.
	 */
	private Date parsePublished(String s) throws ParseException {
		return s.endsWith("Z") ? sdf1Utc.parse(s) : sdf1.parse(s);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		YoutubeObj.Items itm = items.get(position);
		View rowView = inflater.inflate(R.layout.novita_video_detail_item, parent, false);
		
		TextView title=(TextView)rowView.findViewById(R.id.txt_title);
		TextView description=(TextView)rowView.findViewById(R.id.txt_desc);
		TextView data=(TextView)rowView.findViewById(R.id.txt_data);
		
		// A null item or snippet leaves the row with its layout defaults.
		if(itm!=null && itm.getSnippet()!=null ){
			
			// The top-level comment decides which shape the row takes; both branches fill the same
			// three views.
			if(itm.getSnippet().getTopLevelComment()==null){
			
				if(itm.getSnippet() != null && !TextUtils.isEmpty(itm.getSnippet().getTitle())){
					title.setVisibility(View.VISIBLE);
					title.setText(itm.getSnippet().getTitle());
				} else
					title.setVisibility(View.GONE);
				
				if(itm.getSnippet().getDescription() != null && !TextUtils.isEmpty(itm.getSnippet().getDescription())){
					description.setVisibility(View.VISIBLE);
					description.setText(Html.fromHtml(itm.getSnippet().getDescription()));
				} else
					description.setVisibility(View.GONE);
				
				
				// A parse failure is only logged: the date view stays visible and keeps the text
				// the layout gives it.
				if(itm.getSnippet().getPublishedAt() != null){
					data.setVisibility(View.VISIBLE);
					Date last_update=null;
					try {
						last_update = parsePublished(itm.getSnippet().getPublishedAt());
						data.setText(sdf.format(last_update));
					} catch (ParseException e) {
						e.printStackTrace();
					}
					
					data.setVisibility(View.VISIBLE);
				} else
					data.setVisibility(View.GONE);
				
			}else{
				
				// In this shape, title shows the comment author's display name and description
				// shows the comment's HTML text.
				if(itm.getSnippet() != null && !TextUtils.isEmpty(itm.getSnippet().getTopLevelComment().getSnippet().getAuthorDisplayName())){
					title.setVisibility(View.VISIBLE);
					title.setText(itm.getSnippet().getTopLevelComment().getSnippet().getAuthorDisplayName());
				} else
					title.setVisibility(View.GONE);
				
				if(itm.getSnippet().getTopLevelComment().getSnippet().getTextDisplay() != null && !TextUtils.isEmpty(itm.getSnippet().getTopLevelComment().getSnippet().getTextDisplay())){
					description.setVisibility(View.VISIBLE);
					description.setText(Html.fromHtml(itm.getSnippet().getTopLevelComment().getSnippet().getTextDisplay()));
				} else
					description.setVisibility(View.GONE);
				// Same date handling as the branch above, using the comment's own publish time.
				if(itm.getSnippet().getTopLevelComment().getSnippet().getPublishedAt() != null){
					
					Date last_update=null;
					try {
						last_update = parsePublished(itm.getSnippet().getTopLevelComment().getSnippet().getPublishedAt());
						data.setText(sdf.format(last_update));
					} catch (ParseException e) {
						e.printStackTrace();
					}
					
					data.setVisibility(View.VISIBLE);
				} else
					data.setVisibility(View.GONE);
			}
		}
		return rowView;
		
	}
	
}
