/*
 * Builds the rows of a sliding side menu from a list of menu items. getView picks one of three row
 * shapes. Position 0 is always a header for the current Line, and it can expand into a list of
 * every line in childItems. A row whose title equals the menu_my_pay string is a header that can
 * expand into its child items. Every other position is a single icon-and-text row with an optional
 * badge. The expanded state of both headers is held in payOpen and lineOpen; callers set these
 * through the setters and getView reads them each time it builds a row.
 */
package it.wind.valvoNix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.wind.valvoNix.MainSlidingActivity;
import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.Line;
import it.wind.valvoNix.fragment.mypay.MyPayTabManagerFragment;
import it.wind.valvoNix.fragment.notlogged.LoginContainer;
import it.wind.valvoNix.model.WindMenuItem;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

import java.util.List;
import java.util.ListIterator;

public class MenuAdapter extends ArrayAdapter<WindMenuItem> {
	/**
	 * Used for inflating, resources, preferences and the activity casts in the click handlers, so
	 * it must be a MainSlidingActivity for any tap to work.
	 */
	private final Context mContext;
	/**
	 * Same list given to the superclass; getView also reads items from it by position.
	 */
	private List<WindMenuItem> items;
	/**
	 * Every line shown under the expanded position-0 header; the rows follow this list's order.
	 */
	private List<Line> childItems;
	/**
	 * Line whose alias or number titles the header and which a header tap passes to
	 * selectLineFromHome; its alias is read only when isLogged is true.
	 */
	private Line line;
	/**
	 * Private settings store: prefNumber holds the preferred line's msisdn and is cleared when the
	 * preference checkbox is unchecked.
	 */
	private SharedPreferences settingsPrefs;
	/**
	 * Chooses between the line title and the menu_entra label at position 0.
	 */
	private boolean isLogged;
	Resources res;
	/**
	 * Whether the payments header is expanded: it selects list_header over list_header_light, the
	 * up arrow and the child rows.
	 */
	private boolean payOpen;
	/**
	 * Whether the position-0 header shows its line list and its up arrow and, with two or more
	 * lines, the preference checkbox.
	 */
	private boolean lineOpen;
	
	public boolean isMyPayOpen() {
		return payOpen;
	}

	/**
	 * Takes effect only on the next getView call; rows already built keep their old look until the
	 * list asks for them again.
	 */
	public void setMyPayOpen(boolean myPayOpen) {
		this.payOpen = myPayOpen;
	}

	public boolean isLineOpen() {
		return lineOpen;
	}

	public void setLineOpen(boolean lineOpen) {
		this.lineOpen = lineOpen;
	}

	/**
	 * Resources and the settings store are fetched once here and reused by every getView call.
	 */
	public MenuAdapter(Context context, List<WindMenuItem> items,List<Line> childItems, Line line, boolean isLogged) {
		super(context, R.layout.menu_item,items);
		mContext = context;
		this.items = items;
		this.childItems=childItems;
		this.line=line;
		this.isLogged=isLogged;
		
		settingsPrefs=mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		res = mContext.getResources();
	}

	/**
	 * Inflates a new row on every call without using convertView, so each row's state comes only
	 * from the fields and the item at position.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		//gestisco gli item della lista in base alla posizione
		//posizione 0 -> prima riga -> linea selezionata dal menu
		//controllo il titolo -> in base al titolo riconosco il button dei miei pagamenti
		//altrimenti sono delle singole righe
		WindMenuItem item = getItem(position);
		View rowView=null;
		// Position 0 is the line header whatever item sits there; that item's fields are not read
		// in this branch.
		if(position==0){
			
			//recupero la riga corrente di default
			String prefNumber=settingsPrefs.getString("prefNumber", "");
			
			// carico gli elementi dell'head
			rowView = inflater.inflate(R.layout.list_header, parent, false);
			LinearLayout line_list = (LinearLayout) rowView.findViewById(R.id.line_list);
			final TextView tv_head = (TextView) rowView.findViewById(R.id.itemMenuText);
			ImageView im_head = (ImageView) rowView.findViewById(R.id.itemMenuImage);
			ImageView im_head_arrow = (ImageView) rowView.findViewById(R.id.itemMenuImageArrow);
			im_head.setImageResource(R.drawable.menu_home);
			
			// Icon and title do the same thing: they open the home view for line, and nothing
			// happens when line is null.
			im_head.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					if(line!=null)((MainSlidingActivity)mContext).selectLineFromHome(line);
					
				}
			});
			tv_head.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					if(line!=null)((MainSlidingActivity)mContext).selectLineFromHome(line);
					
					
				}
			});
			
			// When the user is not logged in, this arrow is replaced below with the next arrow.
			if(lineOpen) im_head_arrow.setImageResource(R.drawable.arrow_up_white);
			else im_head_arrow.setImageResource(R.drawable.arrow_down_white);
			//carico l'intestazione con l'alias
			if(isLogged){
				// Without an alias the header shows the msisdn passed through Tools.separatePrefix
				// together with the line type.
				if(TextUtils.isEmpty(line.getAlias()))tv_head.setText(Tools.separatePrefix(line.getMsisdn(), line.getLine_type()));
				else tv_head.setText(line.getAlias());
			}
			//carico l'intestazione ENTRA
			else{
				tv_head.setText(mContext.getResources().getString(R.string.menu_entra));
				im_head_arrow.setImageResource(R.drawable.arrow_next_white);
			}
			
			//controllo se il menu "linea" è aperto
			if(lineOpen){	
				//creo l'iteratore passando la lista con tutte le linee
				ListIterator<Line> litr = childItems.listIterator();
				int idx=0;
				// Inflated before the loop but attached only when there are two or more lines.
				View checkBox = inflater.inflate(R.layout.menu_checkbox_prefer, line_list, false);
				//vengono riempite tutte le righe con le linee
				while(litr.hasNext()){
					// nextIndex is read before next() further down, so idx and lineaAttuale refer
					// to the same Line; after the loop idx holds the last line's index.
					idx=litr.nextIndex();
					View lineRow=inflater.inflate(R.layout.clickable_menu_item, line_list, false);
					lineRow.setTag(childItems.get(idx));
					TextView textTitle = (TextView) lineRow.findViewById(R.id.itemMenuText);
					ImageView icon = (ImageView) lineRow.findViewById(R.id.itemMenuImage);
					//gestisco l'icona sulla base del tipo di linea sottostante (wind o pre wind)
					if(childItems.get(idx).getLine_type().equals("WIND")) icon.setImageResource(R.drawable.menu_mobile_num);
					else icon.setImageResource(R.drawable.menu_tel_num);
					Line lineaAttuale=litr.next();
					if(TextUtils.isEmpty(lineaAttuale.getAlias())){
						textTitle.setText(Tools.separatePrefix(lineaAttuale.getMsisdn(), lineaAttuale.getLine_type()));
					}
					else textTitle.setText(lineaAttuale.getAlias());
					
					//evidenzio la linea preferita
					if(TextUtils.equals(childItems.get(idx).getMsisdn(), prefNumber)){
						// A line whose msisdn equals the stored prefNumber gets the highlighted
						// icon for its type and the selected text colour.
						if(childItems.get(idx).getLine_type().equals("WIND")) icon.setImageResource(R.drawable.menu_mobile_num_highlighted);
						else icon.setImageResource(R.drawable.menu_tel_num_highlighted);
						
						textTitle.setTextColor(res.getColor(R.color.menu_expandable_item_font_selected));
						
					}	
					// Each row is inserted at its own index, so with three lines the rows land at
					// 0, 1 and 2 in list order.
					line_list.addView(lineRow, idx);
					line_list.postInvalidate();
				}
				// aggiungo il checkbox solo se sono 2 o piu linee
				if(childItems.size()>1){
					
					// Placed at idx+1, right after the last line row: with three lines idx ends at
					// 2 and the checkbox goes to position 3.
					line_list.addView(checkBox, idx+1);
					CheckBox cb = (CheckBox)checkBox.findViewById(R.id.checkbox_linea_pref);
					// Unchecked before the listener is attached, so this reset never fires it and
					// never clears the preference.
					cb.setChecked(false);
					cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// Only unchecking acts, by storing an empty prefNumber; checking
							// writes nothing here.
							if (!isChecked)
								 settingsPrefs.edit().putString("prefNumber", "").commit();
								
							
						}
					});
				}
				
				
				
			}
			
		}
		//gestisco il menu relativo ai miei pagamenti
		else if(item.getTitle().equals(mContext.getResources().getString(R.string.menu_my_pay))){
			// Reached when the title equals the menu_my_pay string; the expanded state uses
			// list_header and the collapsed state uses list_header_light.
			if(!payOpen){
				rowView = inflater.inflate(R.layout.list_header_light, parent, false);
				
			}
			else  rowView = inflater.inflate(R.layout.list_header, parent, false);
			//prendo il contenitore
			LinearLayout line_list = (LinearLayout) rowView.findViewById(R.id.line_list);
			//prendo la textView
			TextView tv_head = (TextView) rowView.findViewById(R.id.itemMenuText);
			//prendo l'immagine dell'item del menu
			ImageView im_head = (ImageView) rowView.findViewById(R.id.itemMenuImage);
			//prendo l'immagine aperto/chiuso del contenitore
			ImageView im_head_arrow = (ImageView) rowView.findViewById(R.id.itemMenuImageArrow);
			
			//verifico se è aperto o chiuso
			if(payOpen) im_head_arrow.setImageResource(R.drawable.arrow_up_white);
			else im_head_arrow.setImageResource(R.drawable.arrow_down_white);
			
				
			
			//controllo se l'item è attivo
			if(!item.isActive()){
				// An inactive header gets the disabled colour and the off icon, but it stays
				// clickable and a tap shows the need_login alert.
				tv_head.setTextColor(res.getColor(R.color.menu_disable_font));
				im_head.setImageResource(item.getIconOff());
			}
			else {
				im_head.setImageResource(item.getIconOn());
			}
			
			// The same object as item, held in a final variable so the listeners read isActive at
			// tap time, not at build time.
			final WindMenuItem itm1=items.get(position);
			
			// Icon and title both ask the activity to close the left menu with an empty listener,
			// then at once open MyPayTabManagerFragment or, when inactive, show the need_login
			// alert; the fragment is added without waiting for the close.
			im_head.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					((MainSlidingActivity)mContext).willCloseLeftMenu(new MainSlidingActivity.CloseListener() {
						
						@Override
						public void onClose() {
							
						}
					});
					if(itm1.isActive()){
						((MainSlidingActivity)mContext).addFragment(new MyPayTabManagerFragment());
					}else{
						WindAlert wa = new WindAlert((Activity) mContext, mContext.getString(R.string.app_name), mContext.getString(R.string.need_login));
						wa.show();
					}
					
				}
			});
			tv_head.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					((MainSlidingActivity)mContext).willCloseLeftMenu(new MainSlidingActivity.CloseListener() {
						
						@Override
						public void onClose() {
							
						}
					});
					if(itm1.isActive()){
						((MainSlidingActivity)mContext).addFragment(new MyPayTabManagerFragment());
					}else{
						WindAlert wa = new WindAlert((Activity) mContext, mContext.getString(R.string.app_name), mContext.getString(R.string.need_login));
						wa.show();
					}
					
				}
			});
			
			
			//carico il titolo del button
			tv_head.setText(item.getTitle());
			
			//se ho aperto il menu miei pagamenti, carico tutte le righe
			if(payOpen){
					item.getChildItems().listIterator();
					WindMenuItem item1=items.get(position);
					//creo tutte le righe
					for (WindMenuItem subItem:item.getChildItems()) {	
						//inflate la riga
						View lineRow=inflater.inflate(R.layout.menu_subitem, parent, false);
						
						//gestisco il click sulle singole righe
						lineRow.setOnClickListener(new View.OnClickListener() {

							// getFragment is read at tap time, so an inactive sub-item opens the
							// LoginContainer set below instead of its own fragment.
							@Override
							public void onClick(View v) {
								((MainSlidingActivity)mContext).willCloseLeftMenu(new MainSlidingActivity.CloseListener() {
									
									@Override
									public void onClose() {
										
									}
								});
								
								((MainSlidingActivity)mContext).addFragment(subItem.getFragment());
							}
						});
						
						TextView tv_name = (TextView) lineRow.findViewById(R.id.itemMenuText);
						ImageView iv_icon = (ImageView) lineRow.findViewById(R.id.itemMenuImage);
						
						if(subItem.isActive())iv_icon.setImageResource(subItem.getIconOn());
						else {
							tv_name.setTextColor(res.getColor(R.color.menu_disable_font));
							// The swap is made on the item object itself, so it stays on the item
							// after this row is gone.
							subItem.setFragment(new LoginContainer());
							iv_icon.setImageResource(subItem.getIconOff());
						}
						
						tv_name.setText(subItem.getTitle());
						
						// Sub-rows are appended in child-item order inside the header's line_list;
						// they do not become list rows of their own.
						line_list.addView(lineRow);
					}
			}
		}
		//..altrimenti carico le singole righe...
		else{
			WindMenuItem itm=items.get(position);
			rowView = inflater.inflate(R.layout.menu_item, parent, false);
			TextView tv_name = (TextView) rowView.findViewById(R.id.itemMenuText);
			ImageView iv_icon = (ImageView) rowView.findViewById(R.id.itemMenuImage);
			
			if(itm.isActive()){
				iv_icon.setImageResource(itm.getIconOn());
			}
			else {
				tv_name.setTextColor(res.getColor(R.color.menu_disable_font));
				// As with sub-items, an inactive row's item gets a LoginContainer as its fragment.
				itm.setFragment(new LoginContainer());
				iv_icon.setImageResource(itm.getIconOff());
			}
			tv_name.setText(itm.getTitle());
			//inizializzo badge
			if(itm.getBadge()>0){
				TextView badge=(TextView)rowView.findViewById(R.id.badge);
				badge.setVisibility(View.VISIBLE);
				// Appending to an empty string passes text, because setText(int) would treat the
				// number as a string resource id.
				badge.setText(itm.getBadge()+"");
			}
			
		}
		
		
			
		return rowView;
	}

	
}
