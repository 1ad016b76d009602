/*
 * Fetches the line summary for the current user through a Worklight adapter, caches the JSON, and
 * builds the home screen from it. The screen has a swipeable pager of promo boxes with usage
 * counters, a second pager of internet-shaping boxes, a shortcut to costs, and an app-rating
 * popup. `line` holds the parsed summary and `ropzs` the sorted options derived from it.
 * `printInfo` must run `addBonusInfoView` first, because it fills `listaBox`; `uploadUI` then
 * appends the offer box and binds the pager, and `addShapingDetails` reads `ropzs`. Both pagers
 * share the touch-distance fields, so a horizontal drag is kept away from the outer
 * pull-to-refresh scroll view.
 */
package it.wind.valvoNix.fragment.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.utils.pullAndLoadMore.PullToRefreshBase;
import com.utils.pullAndLoadMore.PullToRefreshScrollView;
import com.viewpagerindicator.TabPageIndicator;
import com.worklight.wlclient.api.WLClient;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.R;
import it.wind.valvoNix.adapter.SwipeViewAdapter;
import it.wind.valvoNix.bean.Family;
import it.wind.valvoNix.bean.JsonOtherParameters;
import it.wind.valvoNix.bean.LineSummaryComplete;
import it.wind.valvoNix.bean.LineSummaryInfoDetails;
import it.wind.valvoNix.bean.LineSummaryRopz;
import it.wind.valvoNix.bean.LineSummaryTariffPlan;
import it.wind.valvoNix.bean.ShapingDetails;
import it.wind.valvoNix.bean.ShapingItem;
import it.wind.valvoNix.bean.TextCatalog;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.commons.WrapContentViewPager;
import it.wind.valvoNix.fragment.offerta.OffertaMobileTabManager;
import it.wind.valvoNix.fragment.trafficocosti.TrafficoCostiPostFragment;
import it.wind.valvoNix.integration.worklight.ValvoNixChallengeHandler;
import it.wind.valvoNix.integration.worklight.ValvoNixNotyfingChallengeHandler;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.IndicatorPromoCreator;
import it.wind.valvoNix.utils.ParserString;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * DefaultLocale is the lint check for `String.toUpperCase()` called without a locale, as done on
 * promo labels. The fragment keeps `line` across view recreation, so returning to it redraws the
 * screen from memory and makes no new remote call.
 */
@SuppressLint("DefaultLocale")
public class HomePostFragment extends ValvoNixFragment
{
	/**
	 * Parsed summary from the last valid `lineSummary` response. It stays null until the first
	 * successful call, and `onCreateView` uses that null to choose between refetching and
	 * reprinting.
	 */
	private LineSummaryComplete line;
	private ShapingDetails sd;
	private Gson gson;
	/**
	 * Pages for the top pager. `addViewsToList` replaces this list with one box per shown promo,
	 * and `uploadUI` then appends the fixed offer box as the last page.
	 */
	private List<View> listaBox;
	private View view;
	/**
	 * Registered with the `WLClient` singleton in `onCreate` for the realm named there, before any
	 * remote call is made.
	 */
	private ValvoNixChallengeHandler challengeHandler;

	/**
	 * Private prefs file "json". The raw summary JSON is stored under key "lineSummary" on every
	 * successful fetch.
	 */
	private SharedPreferences jsonPrefs;
	private SharedPreferences.Editor jsonPrefsEdit;
	/**
	 * Private prefs file "settings". Its int "ticket" decides whether `checkRating` shows the
	 * rating popup.
	 */
	private SharedPreferences settingPrefs;
	private SharedPreferences.Editor settingPrefsEdit;

	//gestione spostamento a dx e sx slider home
	private float lastX;
	/**
	 * Touch bookkeeping shared by the listeners of both pagers. `ACTION_DOWN` resets the distances
	 * and sets `lastX` and `lastY`, so the starting 150 only matters for a move event that arrives
	 * before any down event.
	 */
	private float lastY = 150;
	private float yDistance;
	private float xDistance;
	//fine		

	private WrapContentViewPager mSwipeView;
	private ValvoNixNotyfingChallengeHandler notyfingChallengeHandler;

	/**
	 * Option code of the micro-sharing family option, set by `addShapingDetails`. It is read when
	 * the "open internet" link is clicked, not when the link is built, so the value set later in
	 * the same print is the one used.
	 */
	private String codTechFamily;

	/**
	 * Options, promos and the converted tariff plan of `line`, sorted. `addViewsToList` and
	 * `addShapingDetails` both iterate it.
	 */
	private List<LineSummaryRopz> ropzs;

	private Resources res;

	private int internetContImage;
	/**
	 * The field has the same name as its type. In expressions such as
	 * `PullToRefreshScrollView.isRefreshing()`, Java resolves the name to this field, so those
	 * calls act on the instance bound in `onCreateView`.
	 */
	private PullToRefreshScrollView PullToRefreshScrollView;

	/**
	 * Setup that needs no view: registers the auth challenge handler, opens both prefs files with
	 * their editors, builds the Gson parser and sends the home page pixel.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		//chiamo wl per registrare challengeHandler
		if(WorklightConnector.isWorklightOn)
		{
			// Any failure while registering is swallowed, so the fragment is still created and
			// later calls proceed without this handler.
			try	
			{
				WLClient client = WLClient.getInstance();
				challengeHandler = new ValvoNixChallengeHandler("valvoNixAuthRealm", mContext);

				client.registerChallengeHandler(challengeHandler);
			}
			catch (Throwable t){}
		}

		// Each editor is taken once and reused. Every write in this class calls `commit()` on it.
		jsonPrefs = mContext.getSharedPreferences("json", Context.MODE_PRIVATE);
		jsonPrefsEdit = jsonPrefs.edit();

		settingPrefs = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		settingPrefsEdit = settingPrefs.edit();

		gson = FormattedGsonBuilder.getFormattedParser();
		ropzs = new ArrayList<LineSummaryRopz>();
		res = mContext.getResources();
		
		// Page view pixel keyed by the hashed number and the cluster id of the logged-in user,
		// sent once per fragment creation.
		sendPixel("IPro_HOME_POST",user.getHashMsisdn(),user.getClusterId());
	}

	/**
	 * Reports the screen to Analytics, inflates the layout, then either reprints the cached `line`
	 * or fetches it with the progress dialog. It also wires pull-to-refresh to a silent refetch.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		//tracker
		t = mCallback.getTracker();
		t.setScreenName("Home POST");

		t.send(new HitBuilders.AppViewBuilder().build());
		//fine tracker

		mCallback.showLogoutPopup(true);

		// Inflated without a parent, so the root's XML layout params are not applied. The
		// framework attaches the returned view itself.
		view = LayoutInflater.from(mContext).inflate(R.layout.home_post_fragment, null);
		listaBox = new ArrayList<View>();

		// se e' gia' presente la ristampo, altrimenti la richiedo
		if(line != null)
			printInfo();
		else
			getLineDetailsWL(true);

		// A pull shows an `EmptyDialog` tagged "dial" instead of the progress dialog, and
		// `onSuccess` looks up that tag to dismiss it. If showing or fetching throws, the refresh
		// spinner is stopped at once so it does not hang.
		PullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.home_scroll_view);
		PullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>()
		{
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView)
			{
				try	
				{
					EmptyDialog.newInstance().show(getActivity().getSupportFragmentManager(), "dial");
					getLineDetailsWL(false);
				}
				catch (Throwable t)
				{
					PullToRefreshScrollView.onRefreshComplete();
				}
			}
		});

		return view;    
	}

	/**
	 * Calls procedure "lineSummary" on adapter "WIDEAdapterExtended" with number, customer code
	 * and contract code. `dialog` chooses whether the global progress dialog is shown: the first
	 * load passes true, a pull-to-refresh passes false. On a valid response it parses, caches and
	 * prints; every failure path ends in a generic error alert.
	 */
	public void getLineDetailsWL(boolean dialog)
	{
		if(dialog)
			mCallback.showProgressDialog();

		// Clears the page list before the call, so stale boxes from an earlier print cannot be
		// bound if rendering runs again.
		listaBox = new ArrayList<View>();

		String adapterName = "WIDEAdapterExtended";
		String procedureName = "lineSummary";

		mCallback.willCloseLeftMenu(null);

		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, new String[]{user.getMsisdn(), user.getCustomer_code(), user.getContract_code()}, new WLResponseListener()
		{
			// UI cleanup is posted with `runOnUiThread`. The alert and the dialog hiding only
			// happen while `mContext` is still set.
			@Override
			public void onFailure(final WLFailResponse failResponse)
			{
				try 
				{
					Runnable runnable = new Runnable(){
						@Override
						public void run()
						{
							EmptyDialog pg = EmptyDialog.newInstance();
							if(pg !=null && pg.isVisible())
								pg.dismiss();

							if(PullToRefreshScrollView != null && PullToRefreshScrollView.isRefreshing())
								PullToRefreshScrollView.onRefreshComplete();
						}
					};

					if(mContext != null)
					{
						((Activity)mContext).runOnUiThread(runnable);

						WindAlert wa = new WindAlert((Activity)mContext, mContext.getResources().getString(R.string.app_name), mContext.getResources().getString(R.string.errore_generico));
						wa.show();
						mCallback.hideProgressDialog();
					}
				}
				catch (Exception e)
				{
					Runnable runnable = new Runnable(){

						@Override
						public void run() 
						{
							EmptyDialog.newInstance().dismiss();
							if(PullToRefreshScrollView != null && PullToRefreshScrollView.isRefreshing())
								PullToRefreshScrollView.onRefreshComplete();
						}};

					((Activity)mContext).runOnUiThread(runnable);
				}

			}

			// The first runnable only acts when a pull is in progress. It stops the spinner and
			// dismisses the "dial" dialog, so an initial load leaves both alone.
			@Override
			public void onSuccess(WLResponse response)
			{
				Runnable runnable = new Runnable(){
					@Override
					public void run() 
					{
						if(PullToRefreshScrollView.isRefreshing())
						{
							PullToRefreshScrollView.onRefreshComplete();
							EmptyDialog pg = getActivity() != null ? (EmptyDialog) getActivity().getSupportFragmentManager().findFragmentByTag("dial") : null;
							if(pg != null)
								pg.dismiss();
						}
					}};
					((Activity)mContext).runOnUiThread(runnable);

					try
					{
						Tools.windLog(response.getResponseText());

						// An invalid response, a null parse result and any exception thrown while
						// parsing or printing all end the same way: a generic error alert and a
						// hidden progress dialog.
						if(ConnectionUtils.isValidWLResponse(response))
						{
							String lineJson = response.getResponseJSON().toString();
							// Returns null for an empty body. Malformed JSON makes Gson throw, and
							// the catch below handles it.
							line = parseLineSummaryJson(lineJson);

							if(line != null)
							{
								// The JSON is cached both in prefs and on `user` before printing,
								// and `commit()` writes it synchronously. `setCdf` is called next
								// so the user object is updated before any box is built.
								jsonPrefsEdit.putString("lineSummary", lineJson).commit();
								user.saveJson("lineSummary", lineJson);

								user.setCdf(line.getCodiceCDF());
								printInfo();
							} 
							else
							{
								WindAlert wa = new WindAlert((Activity)mContext, getString(R.string.app_name), getString(R.string.errore_generico));
								wa.show();
								mCallback.hideProgressDialog();
							}
						}
						else
						{
							WindAlert wa = new WindAlert((Activity)mContext, getString(R.string.app_name), getString(R.string.errore_generico));
							wa.show();
							mCallback.hideProgressDialog();
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
						try
						{
							WindAlert wa = new WindAlert((Activity)mContext, getString(R.string.app_name), getString(R.string.errore_generico));
							wa.show();
							mCallback.hideProgressDialog();
						}
						catch (Exception exception)
						{
							mCallback.hideProgressDialog();
						}
					}
			}
		});
	}


	/**
	 * Returns null for a null or empty string. Otherwise Gson maps the JSON onto
	 * `LineSummaryComplete`, and malformed input makes Gson throw rather than return null.
	 */
	public LineSummaryComplete parseLineSummaryJson(String json)
	{
		if(TextUtils.isEmpty(json))
			return null;
		return gson.fromJson(json, LineSummaryComplete.class);
	} 

	/**
	 * Same contract as `parseLineSummaryJson`, mapping onto `TextCatalog`.
	 */
	public TextCatalog parseTextCatalogJson(String json)
	{
		if(TextUtils.isEmpty(json))
			return null;
		return gson.fromJson(json, TextCatalog.class);
	} 

	//stampare dettaglio linea
	public void printInfo()
	{
		// Needs `line` to be non-null: `addBonusInfoView` reads it directly on the calling thread,
		// before the null check inside the posted runnable. It hides the progress dialog first, so
		// the dialog is gone even if the runnable's guard then skips drawing.
		mCallback.hideProgressDialog();

		// Must come before `uploadUI`: this call replaces `listaBox` with the promo boxes, and
		// `uploadUI` appends to that list and binds the pager to it.
		addBonusInfoView();

		Runnable run = new Runnable()
		{
			@Override
			public void run()
			{
				if(user != null && line != null)
				{
					((LinearLayout)view.findViewById(R.id.home_main_box_container)).setVisibility(LinearLayout.VISIBLE);
					// Order on the UI thread: top pager, internet pager, costs shortcut, then the
					// rating popup over the finished screen.
					uploadUI();
					addShapingDetails();
					addFattureShortcut();

					checkRating();
				}
			}
		};
		((Activity)mContext).runOnUiThread(run);
	}

	/**
	 * Shows the formatted number and the alias, wires long-press renaming, and binds the top pager
	 * to `listaBox` plus the offer box.
	 */
	public void uploadUI()
	{
		TextView tv_number = (TextView) view.findViewById(R.id.tab_num_post);

		tv_number.setText(Tools.separatePrefix(user.getMsisdn(), "WIND"));

		final TextView tv_name = (TextView) view.findViewById(R.id.tab_name);

		// The alias row is shown only when the selected line has a non-empty alias; otherwise it
		// is removed from layout.
		if (!TextUtils.isEmpty(user.getSelectedLine(user.getMsisdn()).getAlias()))
		{
			tv_name.setVisibility(View.VISIBLE);
			tv_name.setText(user.getSelectedLine(user.getMsisdn()).getAlias());
		}
		else
			tv_name.setVisibility(View.GONE);

		// A long press opens an edit dialog pre-filled with the current alias. OK sends
		// "manageAliasContratto" on "WIDEAdapterDispo" with the action "Add", or "Delete" when the
		// text is empty. The listener returns false, so the long click is reported as not
		// consumed.
		view.findViewById(R.id.container_number).setOnLongClickListener(new View.OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v)
			{
				final WindAlert windAlert = new WindAlert(getActivity(), mRes.getString(R.string.dialog_reneaming_title), mRes.getString(R.string.dialog_reneaming));
				windAlert.showEditTextDialog(mRes.getString(R.string.bottone_ok), new WindAlert.EditTextCallback()
				{	
					@Override
					public void onTextChange(final String text)
					{
						String adapterName = "WIDEAdapterDispo";
						String procedureName = "manageAliasContratto";

						mCallback.showProgressDialog(null);
						mCallback.willCloseLeftMenu(null);

						WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, new String[]{user.getCustomer_code(), user.getContract_code(), text, !TextUtils.isEmpty(text) ? "Add" : "Delete"}, new WLResponseListener()
						{
							@Override
							public void onFailure(WLFailResponse failResponse)
							{
								WindAlert wa = new WindAlert((Activity)mContext, mRes.getString(R.string.app_name), getActivity().getResources().getString(R.string.errore_generico));
								wa.show();
								mCallback.hideProgressDialog();
							}

							@Override
							public void onSuccess(WLResponse response)
							{
								mCallback.hideProgressDialog();

								try
								{
									Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());

									// Only a nested status "0" counts as success. Any other status
									// leaves the alias unchanged and shows nothing. A missing
									// "response" or "status" key makes org.json throw, and the
									// catch below shows an alert.
									if(TextUtils.equals(response.getResponseJSON().getJSONObject("response").getString("status"), "0"))
									{
										Runnable runnable = new Runnable()
										{
											@Override
											public void run()
											{
												// Shows the new text and stores it on the selected
												// line locally, so the next `uploadUI` shows it
												// without a refetch. An empty text hides the alias
												// row.
												tv_name.setText(text);
												
												user.getSelectedLine(user.getMsisdn()).setAlias(text);
												 
												if(!TextUtils.isEmpty(text))
												{
													tv_name.setVisibility(LinearLayout.VISIBLE);
												}
												else
													tv_name.setVisibility(LinearLayout.GONE);
												
												mCallback.updateMenuNotifiche(0);
											}
										};

										getActivity().runOnUiThread(runnable);
									}
								}
								catch(Exception e)
								{							
									WindAlert wa = new WindAlert((Activity)mContext, mRes.getString(R.string.app_name), getActivity().getResources().getString(R.string.errore_generico));
									wa.show();

									Tools.windLog("Error: " + e.getMessage());
								}
							}
						});
					}
				}, mRes.getString(R.string.bottone_annulla), new View.OnClickListener()
				{	
					@Override
					public void onClick(View v)
					{
						windAlert.dismiss();
					}
				}, !TextUtils.isEmpty(user.getSelectedLine(user.getMsisdn()).getAlias()) ? user.getSelectedLine(user.getMsisdn()).getAlias() : "");

				return false;
			}
		});

		// Removes fading edges, the overscroll glow and scrollbars, so the pager looks like a
		// plain card strip.
		mSwipeView = (WrapContentViewPager) view.findViewById(R.id.swipe_view);

		mSwipeView.setFadingEdgeLength(0);
		mSwipeView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		mSwipeView.setHorizontalFadingEdgeEnabled(false);
		mSwipeView.setVerticalFadingEdgeEnabled(false);

		mSwipeView.setHorizontalScrollBarEnabled(false);
		mSwipeView.setVerticalScrollBarEnabled(false);

		//		 setto l'handler per mandare ok al view pager e riabilitarlo
		mSwipeView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				switch (event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					xDistance = yDistance = 0f;
					lastX = event.getX();
					lastY = event.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					final float curX = event.getX();
					final float curY = event.getY();
					xDistance += Math.abs(curX - lastX);
					yDistance += Math.abs(curY - lastY);
					lastX = curX;
					lastY = curY;

					if (xDistance > yDistance)
						v.getParent().requestDisallowInterceptTouchEvent(true);
					else
						v.getParent().requestDisallowInterceptTouchEvent(false);

					break;
				}
				return false;
			}
		});

		// The offer box is always the last page. Tapping it replaces `mainContainer` in the parent
		// fragment's manager with the offer tab manager, tagged "offerta".
		View lastBox = LayoutInflater.from(mContext).inflate(R.layout.home_box_your_offer, null);

		// Checked before the offer box is added, so the alternate text appears when two or more
		// promo boxes already exist.
		if(listaBox.size() > 1)
		{
			TextView desc_promo = (TextView)lastBox.findViewById(R.id.desc_promo);
			desc_promo.setText(mContext.getResources().getString(R.string.home_your_offer_content_with));
		}

		lastBox.setOnClickListener(new View.OnClickListener()
		{	
			@Override
			public void onClick(View v)
			{
				ValvoNixFragment newFragment = new OffertaMobileTabManager();

				getParentFragment().getFragmentManager().beginTransaction().replace(R.id.mainContainer, newFragment, "offerta").commit();		   					
			}
		});

		listaBox.add(lastBox);

		// The limit equals the page count, so every page stays alive. With 3 promo boxes plus the
		// offer box, the limit is 4.
		mSwipeView.setOffscreenPageLimit(listaBox.size());

		// Empties the page containers left by an earlier bind before a new adapter takes over the
		// same pager.
		for(int i = 0; i < listaBox.size(); i++)
		{
			View v = mSwipeView.getChildAt(i);
			if (v != null)
				((ViewGroup)v).removeAllViews();
		}

		mSwipeView.setAdapter(new SwipeViewAdapter(getChildFragmentManager(), listaBox));

		// The offer box is always present, so a size above one means at least one promo box exists
		// and the indicator is shown. With only the offer box, the indicator is hidden.
		if(listaBox.size() > 1)
		{
			TabPageIndicator indicator = (TabPageIndicator)view.findViewById(R.id.indicator);
			indicator.setViewPager(mSwipeView);
			indicator.setCurrentItem(0);
			view.findViewById(R.id.indicator).setVisibility(View.VISIBLE);
		}
		else
			view.findViewById(R.id.indicator).setVisibility(View.GONE);
	}


	/**
	 * Tapping the costs box replaces `mainContainer` with the traffic and costs screen, tagged
	 * "traffico_costi", passing "start" = 2.
	 */
	public void addFattureShortcut()
	{
		LinearLayout box_conti = (LinearLayout) view.findViewById(R.id.box_conti);
		box_conti.setOnClickListener(new View.OnClickListener()
		{	
			@Override
			public void onClick(View v)
			{
				ValvoNixFragment newFragment = new TrafficoCostiPostFragment();
				Bundle b = new Bundle();
				b.putInt("start", 2);
				newFragment.setArguments(b);

				getParentFragment().getFragmentManager().beginTransaction().replace(R.id.mainContainer, newFragment, "traffico_costi").commit();		   					
			}
		});
	}

	/**
	 * Merges options, promos and the tariff plan (converted by `Tools.convertToRopz`) into a fresh
	 * `ropzs`, skipping parts that are null. It sorts them with the natural ordering of
	 * `LineSummaryRopz`, then builds the boxes. The merge reads `line` directly, so `line` must be
	 * non-null.
	 */
	public void addBonusInfoView()
	{

		ropzs = new ArrayList<LineSummaryRopz>();

		if(line.getLine_options()!= null)
			ropzs.addAll(line.getLine_options());
		if(line.getLine_promos()!= null)
			ropzs.addAll(line.getLine_promos());

		if(line.getLine_tariffplan() != null)
			ropzs.add(Tools.convertToRopz(line.getLine_tariffplan()));

		Collections.sort(ropzs);

		addViewsToList();
	}

	/**
	 * Builds one promo box per entry in `ropzs` whose channel contains "MOBILE" and whose
	 * classification is not "NESSUNA", in sorted order. Each box gets a counter layout chosen from
	 * which usage values are non-zero, plus description, label and click targets.
	 */
	public void addViewsToList()
	{
		listaBox = new ArrayList<View>();
		for(final LineSummaryRopz ropz : ropzs)
		{				
			if(ropz == null)
				continue;

			if(Tools.nullCleaner(ropz.getCanale()).contains("MOBILE"))
			{
				// These user flags are set before the classification check, so an entry of type
				// "NOISUM", or with option code "LIS388", still sets them even when it gets no
				// box.
				if(TextUtils.equals(ropz.getType(), "NOISUM"))
					user.setHasNoiPack(true);		
				else if(TextUtils.equals(ropz.getOption_code(), "LIS388"))
					user.setHasMagnum(true);

				if(TextUtils.equals(ropz.getClassificazione(), "NESSUNA"))
					continue;

					View v = null;

					final LineSummaryInfoDetails option = ropz.getInfoDetails();

					final String details = ropz.getDetails();
					String shortText = ropz.getTextCatalog();

					// Layout priority: ITZ voice first, then minutes+SMS+data, minutes+data,
					// minutes+SMS, data only, SMS only, minutes only, and otherwise text only. For
					// example, minutes 50 used / 150 left, SMS 0/0 and data 1.5/0.5 pick the
					// minutes+data box. Without info details the box is always text only.
					if (option != null)
					{
						// The raw minutes-used string is kept; each counter passes it to
						// `Tools.addMinute` to decide whether the minutes upper bound gets +1. The
						// ITZ branch also uses this string, not an ITZ value.
						String bound = option.getConsumo_min();

						final int consumoMin = Tools.minutiParser(option.getConsumo_min());
						final int consumoSms = Tools.minutiParser(option.getConsumo_sms());

						final int residuoMin = Tools.minutiParser(option.getResiduo_min());
						final int residuoSms = Tools.minutiParser(option.getResiduo_sms());

						final double consumoDati =  Tools.datiParser(option.getConsumo_dati());
						final double residuoDati = Tools.datiParser(option.getResiduo_dati());

						// Total data for the upper label, from both raw strings. Only
						// `loadRoaming3`, `loadVoceDati` and `loadDati` use it.
						final int datiTot = Tools.datiParser(option.getResiduo_dati(), option.getConsumo_dati());

						final int consumoItz = Tools.minutiParser(option.getVoiceItzAccumulated());
						final int residuoItz = Tools.minutiParser(option.getVoiceItzResidual());

						if (consumoItz + residuoItz > 0) 
						{
							v = loadVoice(consumoItz, residuoItz, option.getConsumo_min());
						}
						else if (consumoMin + residuoMin > 0 && consumoSms + residuoSms > 0 && consumoDati + residuoDati > 0)
						{
							//busta con voce, sms e giga
							v = loadRoaming3(consumoMin, residuoMin, consumoSms, residuoSms, consumoDati, residuoDati, bound, datiTot, option.getResiduo_dati());
						}
						else if (consumoDati + residuoDati > 0 && consumoMin + residuoMin > 0)
						{
							//busta con voce e dati
							v = loadVoceDati(consumoMin, residuoMin, consumoDati, residuoDati, bound, datiTot, option.getResiduo_dati());
						}
						else if (consumoSms + residuoSms > 0 && consumoMin + residuoMin > 0)
						{
							//busta con voce e sms
							v = loadVoceSms(consumoMin, residuoMin, consumoSms, residuoSms, bound);
						}
						else if(residuoDati + consumoDati > 0)
							v = loadDati(residuoDati, consumoDati, datiTot, option);
						else if(residuoSms + consumoSms > 0 )
							v = loadSms(consumoSms, residuoSms);
						else if(residuoMin + consumoMin > 0)
							v = loadVoice(consumoMin, residuoMin, bound);
						else
							v = LayoutInflater.from(mContext).inflate(R.layout.home_box_promo_only_text, null);
					}
					else
						v = LayoutInflater.from(mContext).inflate(R.layout.home_box_promo_only_text, null);

					TextView tv_desc = (TextView) v.findViewById(R.id.desc_promo);
					line.getLine_options();

					//cambio di ruolo nel caso cod tech = option code:
					//se options_code è uguale a cod tech deve essere un Figlio
					if(ropz.getFamily()!=null && ropz.getFamily().getCodTech()!=null && ropz.getFamily().getCodTech().equals(ropz.getOption_code()))
					{
						ropz.getFamily().setRuolo("Figlio");
					}

					// `getRuolo()` is dereferenced whenever a family exists, so that role must be
					// non-null here. Boxes of a family option whose role is not "Figlio" get the
					// open-internet link, when their layout has one.
					if (ropz.getFamily()!=null && !ropz.getFamily().getRuolo().equalsIgnoreCase("Figlio"))
					{
						TextView desc_open_internet = (TextView) v.findViewById(R.id.desc_open_internet);
						if(desc_open_internet != null)
						{
							desc_open_internet.setText(Html.fromHtml(mRes.getString(R.string.open_internet_condivisione_giga)));
							desc_open_internet.setOnClickListener(new View.OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									// With a family tech code already known from
									// `addShapingDetails`, the sharing detail opens directly.
									// Otherwise the code is first fetched through
									// `getTextCatalogWL`.
									if(codTechFamily != null)
									{
										mCallback.showProgressDialog();
										SommarioPostFragment newFragment = new SommarioPostFragment();

										Bundle b = new Bundle();
										b.putString("codTech", codTechFamily);
										b.putString("ropz", ropz.getOption_code());
										b.putBoolean("detail", true);
										b.putBoolean("condivisione", true);
										b.putInt("start", 2);

										newFragment.setArguments(b);

										getParentFragment().getFragmentManager().beginTransaction().replace(R.id.mainContainer, newFragment).commit();		   					

										return;
									}
									else
										getTextCatalogWL(ropz);
								}
							});
						}
					}

					// Prefers the ropz details over its text-catalog short text. In either case,
					// `<b>` spans are rewritten to black bold font before HTML rendering.
					if (!TextUtils.isEmpty(details))
						tv_desc.setText(Html.fromHtml(ParserString.parse(details, "<b>", "</b>", "<font color=\"black\"><b>", "</b></font>")));
					else
						tv_desc.setText(Html.fromHtml(ParserString.parse(shortText, "<b>", "</b>", "<font color=\"black\"><b>", "</b></font>")));

					TextView tv_label = (TextView) v.findViewById(R.id.promo_label);

					// Renders any HTML entities or tags in the option name and keeps only the
					// plain text, which is then uppercased with the default locale.
					String text = Html.fromHtml(ropz.getOption_name()).toString();
					tv_label.setText(text.toUpperCase());

					// The label opens the option summary with code, activation date, status and
					// type. "lastFee" is added only when info details exist.
					tv_label.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							SommarioPostFragment newFragment = new SommarioPostFragment();
							Bundle data = new Bundle();
							data.putString("ropz", ropz.getOption_code());
							data.putString("data", ropz.getActivation_date());
							data.putString("stato", ropz.getStatus());
							data.putString("type", ropz.getType());
							if(option!=null)
							data.putString("lastFee",Tools.nullCleaner(option.getLastFee()));//per mandare il valore del costo corrente
							data.putBoolean("detail", true);
							data.putInt("start", 2);

							newFragment.setArguments(data);

							getParentFragment().getFragmentManager().beginTransaction().replace(R.id.mainContainer, newFragment).commit();		   					
						}
					});

					listaBox.add(v); 
			}
		}
	}

	/**
	 * Two-counter box for minutes and SMS. Minutes upper bound = used + left, plus one when
	 * `Tools.addMinute(bound)` is true: 80 used and 120 left give 200, or 201. The SMS upper bound
	 * is used + left with no adjustment.
	 */
	public View loadVoceSms(int consumoMin, int residuoMin, int consumoSms, int residuoSms, String bound)
	{
		View v = LayoutInflater.from(mContext).inflate(R.layout.home_box_promo_2_cont, null);

		int upperBound = consumoMin + residuoMin;

		if(Tools.addMinute(bound))
			upperBound++; 

		// Throughout this class, the fourth argument is 0 for minute counters and 1 for SMS
		// counters, in both `getInterval` and `getImage`.
		int resultMin = IndicatorPromoCreator.getInterval(consumoMin, residuoMin, 0, 0);

		((TextView) v.findViewById(R.id.cont_min_upper)).setText("" + upperBound);
		((TextView) v.findViewById(R.id.cont_min_txt)).setText(residuoMin + " ");

		// Interval results 0 and 1 turn the remaining value and its unit red. The bands themselves
		// are defined by `IndicatorPromoCreator`.
		if(resultMin == 0 || resultMin == 1)
		{
			((TextView) v.findViewById(R.id.cont_min_txt)).setTextColor(res.getColor(R.color.red));
			((TextView) v.findViewById(R.id.min)).setTextColor(res.getColor(R.color.red));
		}

		ImageView imChiamate = (ImageView) v.findViewById(R.id.cont_min_image);
		int chiamateContImage = IndicatorPromoCreator.getImage(consumoMin, residuoMin, 0, 0, false, false, isTablet());
		imChiamate.setImageResource(chiamateContImage);

		int resultSms = IndicatorPromoCreator.getInterval(consumoSms, residuoSms, 0, 1);

		((TextView) v.findViewById(R.id.cont_sms_upper)).setText("" + (consumoSms + residuoSms));
		((TextView) v.findViewById(R.id.cont_sms_txt)).setText(residuoSms + " ");

		if(resultSms == 0 || resultSms == 1)
		{
			((TextView) v.findViewById(R.id.cont_sms_txt)).setTextColor(res.getColor(R.color.red));
			((TextView) v.findViewById(R.id.sms)).setTextColor(res.getColor(R.color.red));
		}

		ImageView imSms = (ImageView) v.findViewById(R.id.cont_sms_image);
		int smsContImage = IndicatorPromoCreator.getImage(consumoSms, residuoSms, 0, 1, false, false, isTablet());

		imSms.setImageResource(smsContImage);

		return v;
	}



	/**
	 * Three-counter box: minutes and SMS as in `loadVoceSms`, plus data. The data unit is "GB"
	 * when the raw residual string contains "GB", otherwise "MB", and the upper label shows the
	 * total from `Tools.datiParser`.
	 */
	public View loadRoaming3(int consumoMin, int residuoMin, int consumoSms, int residuoSms, double consumoDati, 
			double residuoDati, String bound, int consumiTot, String residuo)
	{
		View v = LayoutInflater.from(mContext).inflate(R.layout.home_box_promo_3_cont, null);
		int upperBound = consumoMin + residuoMin;

		if(Tools.addMinute(bound))
			upperBound++; 

		int resultMin = IndicatorPromoCreator.getInterval(consumoMin, residuoMin, 0, 0);

		((TextView) v.findViewById(R.id.cont_min_upper)).setText("" + upperBound);
		((TextView) v.findViewById(R.id.cont_min_txt)).setText(residuoMin + " ");

		if(resultMin == 0 || resultMin == 1)
		{
			((TextView) v.findViewById(R.id.cont_min_txt)).setTextColor(res.getColor(R.color.red));
			((TextView) v.findViewById(R.id.min)).setTextColor(res.getColor(R.color.red));
		}

		ImageView imChiamate = (ImageView) v.findViewById(R.id.cont_min_image);
		int chiamateContImage = IndicatorPromoCreator.getImage(consumoMin, residuoMin, 0, 0, false, false, isTablet());
		imChiamate.setImageResource(chiamateContImage);

		int resultSms = IndicatorPromoCreator.getInterval(consumoSms, residuoSms, 0, 1);

		((TextView) v.findViewById(R.id.cont_sms_upper)).setText("" + (consumoSms + residuoSms));
		((TextView) v.findViewById(R.id.cont_sms_txt)).setText(residuoSms + " ");

		if(resultSms == 0 || resultSms == 1)
		{
			((TextView) v.findViewById(R.id.cont_sms_txt)).setTextColor(res.getColor(R.color.red));
			((TextView) v.findViewById(R.id.sms)).setTextColor(res.getColor(R.color.red));
		}

		ImageView imSms = (ImageView) v.findViewById(R.id.cont_sms_image);
		int smsContImage = IndicatorPromoCreator.getImage(consumoSms, residuoSms, 0, 1, false, false, isTablet());
		imSms.setImageResource(smsContImage);

		TextView tv_cont_internet_txt = (TextView) v.findViewById(R.id.cont_internet_txt_ext);
		// Share of data left over used + left. For example, 0.5 left of 4 gives 12.5, which is not
		// red, while 0.4 left of 4 gives 10, which is below the 12.5 threshold and turns red.
		double percResiduaDati = (residuoDati / (residuoDati + consumoDati)) * 100;
		Tools.windLog("155_40", "per res dati " + percResiduaDati);
		// The cast truncates, so 1.8 GB left is shown as "1 ".
		tv_cont_internet_txt.setText((int)residuoDati + " ");
		((TextView) v.findViewById(R.id.mb)).setText(Tools.nullCleaner(residuo).contains("GB") ? "GB" : "MB");

		if(percResiduaDati < 12.5)
		{
			tv_cont_internet_txt.setTextColor(res.getColor(R.color.red));
			((TextView) v.findViewById(R.id.mb)).setTextColor(res.getColor(R.color.red));
		}

		ImageView iv_cont_intenter_image = (ImageView) v.findViewById(R.id.cont_internet_image); 
		int internetContImage = IndicatorPromoCreator.getImage(consumoDati, residuoDati, 0, 0, true, false, isTablet());

		iv_cont_intenter_image.setImageResource(internetContImage);

		((TextView) v.findViewById(R.id.cont_internet_upper)).setText("" +consumiTot);

		return v;
	}

	/**
	 * Two-counter box for minutes plus data. The minutes counter follows the same rules as in
	 * `loadVoceSms`.
	 */
	public View loadVoceDati(int consumoMin, int residuoMin, double consumoDati, double residuoDati, String bound, int consumiTot, String residuo)
	{
		View v = LayoutInflater.from(mContext).inflate(R.layout.home_box_promo_2_cont, null);

		int upperBound = consumoMin + residuoMin;

		if(Tools.addMinute(bound))
			upperBound++; 

		int result = IndicatorPromoCreator.getInterval(consumoMin, residuoMin, 0, 0);

		((TextView) v.findViewById(R.id.cont_min_upper)).setText("" + upperBound);
		((TextView) v.findViewById(R.id.cont_min_txt)).setText(residuoMin + " ");

		if(result == 0 || result == 1)
		{
			((TextView) v.findViewById(R.id.cont_min_txt)).setTextColor(res.getColor(R.color.red));
			((TextView) v.findViewById(R.id.min)).setTextColor(res.getColor(R.color.red));
		}

		ImageView imChiamate = (ImageView) v.findViewById(R.id.cont_min_image);
		int chiamateContImage = IndicatorPromoCreator.getImage(consumoMin, residuoMin, 0, 0, false, false, isTablet());
		imChiamate.setImageResource(chiamateContImage);

		// The data counter reuses the SMS slot of the two-counter layout and relabels its unit as
		// the data left's ("GB" or "MB").
		TextView tv_cont_internet_txt = (TextView) v.findViewById(R.id.cont_sms_txt);
		// Percentage left = left / (used + left) * 100. Below 12.5 the value and unit turn red,
		// and the shown value is truncated to an int.
		double percResiduaDati = (residuoDati / (residuoDati + consumoDati)) * 100;

		tv_cont_internet_txt.setText((int)residuoDati + " ");
		((TextView) v.findViewById(R.id.sms)).setText(Tools.nullCleaner(residuo).contains("GB") ? "GB" : "MB");

		if(percResiduaDati < 12.5)
		{
			tv_cont_internet_txt.setTextColor(res.getColor(R.color.red));
			((TextView) v.findViewById(R.id.sms)).setTextColor(res.getColor(R.color.red));
		}

		ImageView iv_cont_intenter_image = (ImageView) v.findViewById(R.id.cont_sms_image); 
		int internetContImage = IndicatorPromoCreator.getImage(consumoDati, residuoDati, 0, 0, true, false, isTablet());
		iv_cont_intenter_image.setImageResource(internetContImage);

		((TextView) v.findViewById(R.id.cont_sms_upper)).setText("" +consumiTot);

		return v;
	}

	/**
	 * Single-counter box for minutes. Both plain minutes and ITZ voice counters are drawn here,
	 * with the same +1 upper-bound rule.
	 */
	public View loadVoice(int consumoVoice, int residuoVoice, String bound)
	{
		View v = LayoutInflater.from(mContext).inflate(R.layout.home_box_promo_1_cont, null);

		int upperBound = consumoVoice + residuoVoice;

		if(Tools.addMinute(bound))
			upperBound++; 

		int result = IndicatorPromoCreator.getInterval(consumoVoice, residuoVoice, 0, 0);

		((TextView) v.findViewById(R.id.cont_min_upper)).setText("" + upperBound);
		((TextView) v.findViewById(R.id.cont_min_txt)).setText(residuoVoice + " ");

		if(result == 0 || result == 1)
		{
			((TextView) v.findViewById(R.id.cont_min_txt)).setTextColor(res.getColor(R.color.red));
			((TextView) v.findViewById(R.id.min)).setTextColor(res.getColor(R.color.red));
		}

		ImageView imChiamate = (ImageView) v.findViewById(R.id.cont_min_image);
		int chiamateContImage = IndicatorPromoCreator.getImage(consumoVoice, residuoVoice, 0, 0, false, false, isTablet());

		imChiamate.setImageResource(chiamateContImage);
		return v;
	}

	/**
	 * Single-counter box for data. Unlike the other data counters, the red threshold divides by
	 * the parsed total `consumiTot`, not by used + left.
	 */
	public View loadDati(double residuoDati, double consumoDati, int consumiTot, LineSummaryInfoDetails option)
	{
		View v = LayoutInflater.from(mContext).inflate(R.layout.home_box_promo_1_cont, null);

		double percResiduaDati = (residuoDati / consumiTot) * 100;
		Tools.windLog("155_40", "per res dati " + percResiduaDati);

		TextView tv_cont_internet_txt = (TextView) v.findViewById(R.id.cont_min_txt);

		int internetContImage;

		// GB values keep a decimal only when they have one: 2.0 shows "2 " and 2.5 shows "2.5 ".
		// MB values are always truncated.
		if(option.getResiduo_dati().contains("GB"))
		{
			((TextView) v.findViewById(R.id.min)).setText("GB");
			if(residuoDati % 1 == 0)
				tv_cont_internet_txt.setText((int)residuoDati + " ");
			else
				tv_cont_internet_txt.setText(residuoDati + " ");
		}
		else
		{
			((TextView) v.findViewById(R.id.min)).setText("MB");
			tv_cont_internet_txt.setText((int)residuoDati + " ");
		}

		if(percResiduaDati < 12.5)
		{
			tv_cont_internet_txt.setTextColor(res.getColor(R.color.red));
			((TextView) v.findViewById(R.id.min)).setTextColor(res.getColor(R.color.red));
		}

		ImageView iv_cont_intenter_image = (ImageView) v.findViewById(R.id.cont_min_image); 

		// When the used and left strings are in different units, the MB side is divided by 1024 so
		// both reach the image in GB. For example, "512 MB" used with "1.5 GB" left becomes 0.5
		// and 1.5.
		if(option.getConsumo_dati().contains("MB") && option.getResiduo_dati().contains("GB"))
			internetContImage = IndicatorPromoCreator.getImage(consumoDati/1024, residuoDati, 0, 0, true, false, isTablet());
		else if(option.getConsumo_dati().contains("GB") && option.getResiduo_dati().contains("MB"))
			internetContImage = IndicatorPromoCreator.getImage(consumoDati, residuoDati/1024, 0, 0, true, false, isTablet());
		else
			internetContImage = IndicatorPromoCreator.getImage(consumoDati, residuoDati, 0, 0, true, false, isTablet());

		iv_cont_intenter_image.setImageResource(internetContImage);

		((TextView) v.findViewById(R.id.cont_min_upper)).setText("" +consumiTot);

		return v;
	}

	/**
	 * Reuses the single-counter layout, relabelling the unit as "SMS". The upper bound is used +
	 * left.
	 */
	public View loadSms(int consumoSms, int residuoSms)
	{
		View v = LayoutInflater.from(mContext).inflate(R.layout.home_box_promo_1_cont, null);
		int resultSms = IndicatorPromoCreator.getInterval(consumoSms, residuoSms, 0, 1);

		((TextView) v.findViewById(R.id.cont_min_upper)).setText("" + (consumoSms + residuoSms));
		((TextView) v.findViewById(R.id.cont_min_txt)).setText(residuoSms + " ");
		((TextView) v.findViewById(R.id.min)).setText("SMS");

		if(resultSms == 0 || resultSms == 1)
		{
			((TextView) v.findViewById(R.id.cont_min_txt)).setTextColor(res.getColor(R.color.red));
			((TextView) v.findViewById(R.id.min)).setTextColor(res.getColor(R.color.red));
		}

		ImageView imSms = (ImageView) v.findViewById(R.id.cont_min_image);
		int smsContImage = IndicatorPromoCreator.getImage(consumoSms, residuoSms, 0, 1, false, false, isTablet());

		imSms.setImageResource(smsContImage);
		return v;
	}

	/**
	 * Collects internet-shaping cards: one master card for a general option, one family card for a
	 * micro-sharing option, one card per isolated sharing, and an "open" fallback from other
	 * family options. It then shows them in the internet pager, or hides the pager when none has a
	 * percentage.
	 */
	public void addShapingDetails()
	{
		ShapingItem master = new ShapingItem();
		ShapingItem family = new ShapingItem();
		ArrayList<ShapingItem> shapingItems = new ArrayList<ShapingItem>();
		ShapingItem open = new ShapingItem();

		//ciclo per gestire le condivisioni isolate
		List<ShapingDetails.IsolatedShapingList> isolatedList = new ArrayList<ShapingDetails.IsolatedShapingList>();
		// An isolated entry becomes a card only with a non-empty percentage and threshold. Its
		// shaping text is copied only when it is not null, empty or "0".
		if (line.getShaping_details() != null) {
			ShapingDetails shapingDetails = line.getShaping_details();
			isolatedList.addAll(shapingDetails.getIsolatedShapingList());


			if (shapingDetails != null && isolatedList != null) {

				for (int i = 0; i < isolatedList.size(); i++) {
					if (isolatedList.get(i).getIsolatedShaping() != null && !TextUtils.isEmpty(isolatedList.get(i).getIsolatedShaping().getPercVolTot()) && !TextUtils.isEmpty(isolatedList.get(i).getIsolatedShaping().getComThreshold())) {
						ShapingItem shapingSubItem = new ShapingItem();
						shapingSubItem.setPercent(isolatedList.get(i).getIsolatedShaping().getPercVolTot());
						if (isolatedList.get(i).getIsolatedShaping() != null && !isNullOrZero(isolatedList.get(i).getIsolatedShaping().getShapingInfo()))
							shapingSubItem.setShapingInfo(isolatedList.get(i).getIsolatedShaping().getShapingInfo());
						shapingSubItem.setTitle(isolatedList.get(i).getIsolatedShaping().getTitleInternetBox());
						shapingSubItem.setTreshold(isolatedList.get(i).getIsolatedShaping().getComThreshold());
						shapingItems.add(shapingSubItem);
					}
				}
			}
		}


		// Only entries on a channel containing "MOBILE", with shaping details and a non-empty
		// shaping text, are considered.
		for (LineSummaryRopz r : ropzs) {

			if (r != null && Tools.nullCleaner(r.getCanale()).contains("MOBILE")) {
				ShapingDetails sh = r.getShaping_details();
				if (sh != null) {

					String ropzCommerciale = sh.getCod_offer_family();
					Family fam = r.getFamily();
					String shapingInfo = r.getShapingInfo();
					if (TextUtils.isEmpty(shapingInfo))
						continue;//deve sempre essere valorizzata
					//poi controllo se ho microcondivisione o macro o singola
					if (TextUtils.equals(r.getType(), "FAM")) {

						// Micro sharing is a family option whose code differs from the offer
						// family code. It fills the family card and records the option code for
						// the open-internet link. It needs a percentage, a shaping text and a
						// threshold, or the card stays empty.
						if (fam != null && !TextUtils.isEmpty(fam.getCodiceFamiglia()) && !TextUtils.equals(ropzCommerciale, r.getOption_code()))//se è micro condivisione
						{
							if (!TextUtils.isEmpty(sh.getPerc_vol_family()) && !TextUtils.isEmpty(shapingInfo) && !TextUtils.isEmpty(sh.getCom_threshold_family())) {
								family.setPercent(sh.getPerc_vol_family());
								family.setShapingInfo(r.getShapingInfo());
								family.setTitle(mContext.getResources().getString(R.string.internet_label_condiviso));
								family.setTreshold(sh.getCom_threshold_family());
								family.setOptionCode(r.getOption_code());//per risalire al cod tech giusto da passare quando clicco devo usare questo non quello della famiglia
								codTechFamily = r.getOption_code();// per risalire al codtech per strada
							}
							continue;
						} else if (
								(!TextUtils.isEmpty(ropzCommerciale) && fam != null && !TextUtils.isEmpty(fam.getCodiceFamiglia())) // macro condivisione
								|| TextUtils.isEmpty(sh.getPerc_vol_tot()) || TextUtils.isEmpty(shapingInfo) || TextUtils.isEmpty(sh.getCom_threshold())//deve esistere
								)
							continue;
					} else //caso generale
					{
						// For non-family options, the percentage, threshold, title and code are
						// overwritten by each qualifying entry, so the last one wins. The shaping
						// text keeps the first one set.
						if (!TextUtils.isEmpty(sh.getPerc_vol_tot()) && !TextUtils.isEmpty(shapingInfo) && !TextUtils.isEmpty(sh.getCom_threshold())) {
							master.setPercent(sh.getPerc_vol_tot());
							if (TextUtils.isEmpty(master.getShapingInfo()))
								master.setShapingInfo(r.getShapingInfo());

							master.setTitle(mContext.getResources().getString(R.string.internet_label));
							master.setTreshold(sh.getCom_threshold());
							master.setOptionCode(r.getOption_code());
						}
						continue;
					}

					open.setPercent(sh.getPerc_vol_tot());
					open.setShapingInfo(r.getShapingInfo());
					open.setTitle(mContext.getResources().getString(R.string.internet_label));
					open.setTreshold(sh.getCom_threshold());
					open.setOptionCode(r.getOption_code());
				}
			}
		}

		/** se non ho ne macro e ne multipli **/
		if (TextUtils.isEmpty(master.getPercent()))
			master = open;

		// `getPercent()` is called on cards that may never have been filled, so this relies on a
		// fresh `ShapingItem` returning a non-null percent.
		if (!family.getPercent().isEmpty() || !master.getPercent().isEmpty() || shapingItems.size() > 0) {

			view.findViewById(R.id.swipeable_container_internet).setVisibility(View.VISIBLE);
			// A local pager that shadows the `mSwipeView` field. It uses the same drag rule and
			// the same distance fields as the top pager.
			ViewPager mSwipeView = (ViewPager) view.findViewById(R.id.internet_swipe_view);
			mSwipeView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						xDistance = yDistance = 0f;
						lastX = event.getX();
						lastY = event.getY();
						break;
					case MotionEvent.ACTION_MOVE:
						final float curX = event.getX();
						final float curY = event.getY();
						xDistance += Math.abs(curX - lastX);
						yDistance += Math.abs(curY - lastY);
						lastX = curX;
						lastY = curY;

						if (xDistance > yDistance)
							v.getParent().requestDisallowInterceptTouchEvent(true);
						else
							v.getParent().requestDisallowInterceptTouchEvent(false);

						break;
					}
					return false;
				}
			});

			mSwipeView.setFadingEdgeLength(0);
			mSwipeView.setOverScrollMode(View.OVER_SCROLL_NEVER);

			mSwipeView.setHorizontalFadingEdgeEnabled(false);
			mSwipeView.setVerticalFadingEdgeEnabled(false);

			mSwipeView.setHorizontalScrollBarEnabled(false);
			mSwipeView.setVerticalScrollBarEnabled(false);

			List<View> viewInternetList = new ArrayList<View>();
			//gestisco le condivisioni isolate e le aggiungo alla view
			boolean isIsolatedNull = false;
			for (ShapingItem shapingItem : shapingItems) {
				if (shapingItem == null) 
					continue;

				if (!isNullOrZero(shapingItem.getPercent())) {
					isIsolatedNull = false;
					break;
				} else
					isIsolatedNull = true;
			}
			// When everything is exhausted, every card shows the stop text in red instead of a
			// percentage.
			boolean isShaped = isIsolatedNull && isNullOrZero(master.getPercent()) && isNullOrZero(family.getPercent()) ? true : false;
			// Pages go in this order: master, family, then isolated cards. Cards with an empty
			// percentage are left out.
			if (!master.getPercent().isEmpty()) {
				View internetView = populateInternetBox(master, isShaped);
				viewInternetList.add(internetView);
			}

			if (!family.getPercent().isEmpty()) {
				View internetView = populateInternetBox(family, isShaped);
				viewInternetList.add(internetView);
			}

			for (ShapingItem si : shapingItems) {
				if (!si.getPercent().isEmpty()) {
					View internetView = populateInternetBox(si, isShaped);
					viewInternetList.add(internetView);
				}
			}

			for (int i = 0; i < viewInternetList.size(); i++) {
				View v = mSwipeView.getChildAt(i);
				if (v != null) 
					((ViewGroup) v).removeAllViews();
			}

			// Drops old pages and the old adapter before binding the new list, so a reprint does
			// not mix in old cards.
			mSwipeView.removeAllViews();
			mSwipeView.setAdapter(null);
			mSwipeView.setAdapter(new SwipeViewAdapter(getChildFragmentManager(), viewInternetList));

			// Keeps every card alive, matching the page count.
			mSwipeView.setOffscreenPageLimit(viewInternetList.size());

			if (viewInternetList.size() > 1) {
				TabPageIndicator indicator = (TabPageIndicator) view.findViewById(R.id.indicator_internet);
				indicator.setViewPager(mSwipeView);
				indicator.setCurrentItem(0);
			}
		}
		// nessun dato di shaping da mostrare
		else
			view.findViewById(R.id.swipeable_container_internet).setVisibility(View.GONE);

	}

	/**
	 * True for null, "" or exactly "0". Other zero spellings such as "0.0" count as non-zero.
	 */
	public boolean isNullOrZero(String str) {
		return TextUtils.isEmpty(str) || TextUtils.equals(str, "0") ? true : false;
	}

	/**
	 * Builds one internet card: title, the threshold shown as GB, shaping text with bold
	 * rewritten, and the percentage left with its gauge image. The percentage is parsed with
	 * `Double.valueOf`, so a non-numeric value throws.
	 */
	public View populateInternetBox(ShapingItem shaping, boolean isShaped) {
		View box_internet_master = LayoutInflater.from(mContext).inflate(R.layout.home_box_internet, null);

		TextView desc = (TextView) box_internet_master.findViewById(R.id.desc_internet);
		TextView cont = (TextView) box_internet_master.findViewById(R.id.cont_internet_txt);
		TextView internet_title = (TextView) box_internet_master.findViewById(R.id.internet_title);
		ImageView imgCont = (ImageView) box_internet_master.findViewById(R.id.cont_internet_image);

		internet_title.setText(shaping.getTitle());

		String upper_bound = shaping.getTreshold();
		if (!TextUtils.isEmpty(upper_bound)) {
			TextView upper_label = (TextView) box_internet_master.findViewById(R.id.max_count);

			// The threshold is in bytes; see `byteToGbDecimal` for the conversion.
			upper_label.setText(byteToGbDecimal(upper_bound));
		}

		double consumo_int = 0.0;

		if (!TextUtils.isEmpty(shaping.getPercent()))
			consumo_int = Double.valueOf(shaping.getPercent());

		desc.setText(Html.fromHtml(ParserString.parse(shaping.getShapingInfo(), "<b>", "</b>", "<font color=\"black\"><b>", "</b></font>")));

		if (isShaped) {
			// metto il testo custom
			cont.setText(getActivity().getResources().getString(R.string.home_internet_stop));
			cont.setTextColor(res.getColor(R.color.red));
		} else {
			// Truncated to an int: "37.9" shows "37%". Below 12.5 it turns red.
			cont.setText((int) consumo_int + "%");
			if (consumo_int < 12.5)
				cont.setTextColor(res.getColor(R.color.red));
		}

		// Here the percentage is passed as the third argument with type 2, unlike the counter
		// boxes, which pass used and left values.
		int internetContImage = IndicatorPromoCreator.getImage(0, 0, consumo_int, 2, false, false, isTablet());

		imgCont.setImageResource(internetContImage);

		return box_internet_master;
	}

	private String byteToGb(String upper_bound)
	{
		double mb = (Long.parseLong(upper_bound)/1024)/1024;

		String giga;

		//caso: maggiore di 1024MB quindi va in GB
		if (mb>=1024)
		{
			//caso maggiore di 1024MB e non e un intero
			if(mb%1024 != 0)
			{
				giga = String.format("%.1f", mb/1024) + "GB";
			}
			//se e' intero
			else 
				giga = String.format("%.0f", mb/1024) + "GB";
		}
		//sotto 1024MB si divide per 1000
		else 
		{
			giga = String.format("%.1f", mb/1000) + "GB";
		}

		return giga.replace(",", ".");
	}

	/**
	 * Converts a byte count to a GB label with at most one decimal. DecimalFormat follows the
	 * default locale, so a comma separator is turned into a dot. For example, "1610612736" gives
	 * 1.5 and "1.5GB", and "5368709120" gives 5 and "5GB". A non-numeric string makes
	 * `Float.valueOf` throw.
	 */
	private String byteToGbDecimal(String upper_bound)
	{
		DecimalFormat df = new DecimalFormat("#.#"); // questo consente di evitare .00.00
		Float gb = Float.valueOf(upper_bound)/1024/1024/1024; // da byte a GB
		String volume = df.format(gb).replaceAll(",", "."); // replaceAll perche df.format,
		//restituisce una stringa con la virgola al posto del punto quindi lo sostituisco
		int idx = volume.indexOf(".0"); //prendo posizione di ".0"
		// Cuts the text at the first ".0" when it is not at the start, then appends "GB".
		volume = idx>0? volume.substring(0, idx)+"GB" : volume+"GB"; // elimino .0
		return volume;
	}

	/**
	 * True when the options list exists, even if it is empty. `line` must be non-null.
	 */
	public boolean hasLineOptions()
	{
		List<LineSummaryRopz> listaOpts = line.getLine_options();
		if(listaOpts == null)
			return false;

		return true;
	}

	/**
	 * True when the promos list exists, even if it is empty. `line` must be non-null.
	 */
	public boolean hasLinePromos()
	{
		List<LineSummaryRopz> listaPromos = line.getLine_promos();
		if(listaPromos == null)
			return false;

		return true;
	}

	public boolean hasShapingDetails()
	{
		if(sd == null)
			return false;

		return true;
	}

	/**
	 * True when a tariff plan object exists. `line` must be non-null.
	 */
	public boolean hasLineTariffPlan()
	{
		LineSummaryTariffPlan tp = line.getLine_tariffplan();
		if(tp == null)
			return false;

		return true;
	}

	/**
	 * Shows the rating popup only when "ticket" is exactly 5. Yes and No store 6, so this check no
	 * longer matches; Later stores 0. The dialog is cancelable, so Back closes it without a write,
	 * and the popup returns on the next print.
	 */
	private void checkRating() 
	{
		if (settingPrefs.getInt("ticket", 0) == 5)
		{
			final Dialog dialog = new Dialog(mContext);

			dialog.setCancelable(true);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			dialog.setContentView(R.layout.rating_app_popup);
			dialog.show();

			TextView vota_si = (TextView) dialog.findViewById(R.id.txt_vota_si);
			TextView vota_dopo = (TextView) dialog.findViewById(R.id.txt_vota_dopo);
			TextView vota_no = (TextView) dialog.findViewById(R.id.txt_vota_no);

			vota_si.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v)
				{
					dialog.dismiss();
					settingPrefsEdit.putInt("ticket", 6).commit();

					try 
					{
						// Opens the store page for this app's package id. With no app to handle
						// the intent, a toast is shown instead.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "it.wind.valvoNix")));
					} 
					catch (ActivityNotFoundException e) 
					{
						Toast.makeText(mContext, getResources().getString(R.string.rating_error), Toast.LENGTH_SHORT).show();
					}
				}
			});

			vota_dopo.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					settingPrefsEdit.putInt("ticket", 0).commit();
					dialog.dismiss();
				}
			});

			vota_no.setOnClickListener(new View.OnClickListener() 
			{

				@Override
				public void onClick(View v)
				{
					dialog.dismiss();
					settingPrefsEdit.putInt("ticket", 6).commit();
				}
			});
		}   
	}

	/**
	 * A smallest width of 600dp or more counts as a tablet; API levels below 13 always count as
	 * phone. The result picks gauge images in `IndicatorPromoCreator`.
	 */
	@SuppressLint("NewApi")
	public boolean isTablet()
	{
		Configuration config = mContext.getResources().getConfiguration();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
			return (config.smallestScreenWidthDp >= 600);

		return false;
	}

	/**
	 * WL call per recuperare il text catalog della promo e aprirne il dettaglio di condivisione
	 * @param ropz promo selezionata
	 */
	public void getTextCatalogWL(final LineSummaryRopz ropz)
	{
		// Calls "textCatalog" on "WIDEAdapterExtended" with a JSON carrying this option's code and
		// the user's number. The JSON is sent only when the user has a line type; otherwise an
		// empty string is sent.
		mCallback.willCloseLeftMenu(null);
		mCallback.showProgressDialog();

		String adapterName = "WIDEAdapterExtended";
		String procedureName = "textCatalog";
		String json = "";

		if(user != null && user.getLineType() != null && !TextUtils.isEmpty(user.getLineType()))
		{
			JsonOtherParameters jsonOtherParameters = new JsonOtherParameters();
			jsonOtherParameters.setRopzCode(Arrays.asList(new String[]{ropz.getOption_code()}));

			json = gson.toJson(jsonOtherParameters);
		}

		Tools.windLog("155_40", "Params textCatalog: " + json);

		WorklightConnector.callRemoteMethod(mContext, adapterName, procedureName, new String[]{json, user.getMsisdn()}, new WLResponseListener()
		{
			@Override
			public void onFailure(WLFailResponse failResponse)
			{
				Tools.windLog("155_40", failResponse.getErrorMsg());
				WindAlert.printGenericError(getActivity(), mCallback);
			}

			@Override
			public void onSuccess(WLResponse response)
			{
				try
				{
					Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());
					response.getResponseJSON();

					// On success, the tech code comes from the first text of the catalog and the
					// sharing summary opens with type, date and status added. An empty text list
					// or a null field is caught below and shown as a generic error.
					if(ConnectionUtils.isSuccessful(response))
					{
						String lineJson = response.getResponseJSON().toString();

						TextCatalog catalog = gson.fromJson(lineJson, TextCatalog.class);
						TextCatalog.Text catalogText = catalog.getTexts().get(0);

						SommarioPostFragment newFragment = new SommarioPostFragment();
						Bundle b = new Bundle();

						b.putString("codTech", catalogText.findTech());
						b.putString("ropz", ropz.getOption_code());
						b.putBoolean("detail", true);
						b.putBoolean("condivisione", true);
						b.putString("tipo",ropz.getType());
						b.putString("data",ropz.getActivation_date());
						b.putString("stato",ropz.getStatus());
						b.putInt("start", 2);

						newFragment.setArguments(b);

						getParentFragment().getFragmentManager().beginTransaction().replace(R.id.mainContainer, newFragment).commit();		   					

						return;
					}
					else
					{
						WindAlert wa = new WindAlert((Activity)mContext,mRes.getString(R.string.app_name),getActivity().getResources().getString(R.string.errore_generico));
						wa.show();
						mCallback.hideProgressDialog();
					}
				}
				catch(NullPointerException | JsonParseException | IndexOutOfBoundsException e)
				{
					e.printStackTrace();
					WindAlert wa = new WindAlert((Activity)mContext,mRes.getString(R.string.app_name),getActivity().getResources().getString(R.string.errore_generico));
					wa.show();
					mCallback.hideProgressDialog();
				}
			}
		});
	}
}
