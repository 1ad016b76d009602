/*
 * Shows the home screen for a fixed line: it fetches the line summary from a remote Worklight
 * procedure, keeps the parsed result in the field line, and builds a horizontally swipeable row of
 * boxes from the line's options, promos and tariff plan. On load, the summary request flows
 * through getLineDetailsWL, then printInfo, then addBonusInfoView, which selects and sorts
 * entries, then addViewsToList, which inflates one box per mobile-channel entry, then uploadUI,
 * which appends a final offer box and binds the pager. Pull-to-refresh reruns the same path behind
 * an empty dialog tagged "dial". The screen also lets the user rename the line's alias by
 * long-pressing its number, and it can show a rating popup driven by a counter stored in
 * preferences.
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
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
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
import com.utils.pullAndLoadMore.PullToRefreshBase;
import com.utils.pullAndLoadMore.PullToRefreshScrollView;
import com.viewpagerindicator.TabPageIndicator;
import com.worklight.wlclient.api.WLClient;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.R;
import it.wind.valvoNix.adapter.SwipeViewAdapter;
import it.wind.valvoNix.bean.LineSummaryFisso;
import it.wind.valvoNix.bean.LineSummaryInfoDetails;
import it.wind.valvoNix.bean.LineSummaryRopz;
import it.wind.valvoNix.bean.LineSummaryTariffPlan;
import it.wind.valvoNix.bean.LineSummaryTariffPlanAdsl;
import it.wind.valvoNix.bean.ShapingDetails;
import it.wind.valvoNix.bean.TextCatalog;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.commons.WrapContentViewPager;
import it.wind.valvoNix.fragment.offerta.OffertaFissoTabManager;
import it.wind.valvoNix.fragment.trafficocosti.TrafficoCostiFissoFragment;
import it.wind.valvoNix.integration.worklight.ValvoNixChallengeHandler;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.IndicatorPromoCreator;
import it.wind.valvoNix.utils.ParserString;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

/**
 * Lint's default-locale check is silenced for the whole class; it covers the locale-less
 * toUpperCase call used for promo labels in addViewsToList.
 */
@SuppressLint("DefaultLocale")
public class HomeFissoFragment extends ValvoNixFragment {
	
	/**
	 * Root of the inflated layout; every findViewById in this class searches from it, so it must
	 * be set in onCreateView before printInfo or uploadUI run.
	 */
	private View view;
	
	private ValvoNixChallengeHandler challengeHandler;
	/**
	 * The field shares its name with its type; a pull gesture on it reloads the summary without
	 * the blocking progress dialog.
	 */
	private PullToRefreshScrollView PullToRefreshScrollView;
	private float dragLength = 150;
	
	private float startY;
	
	private boolean refreshing = false;
	
	/**
	 * Last successfully parsed summary. It stays null until the first successful response, is not
	 * cleared on failure, and must be non-null before any hasLine* method runs, because they
	 * dereference it directly.
	 */
	private LineSummaryFisso line;
	/**
	 * Only checked by hasShapingDetails to decide whether the internet container is shown.
	 */
	private ShapingDetails sd;
	private String shapingInfo = "";
	/**
	 * Selected options, promos and tariff plan for the current summary; addBonusInfoView clears
	 * and refills it on every render, and addViewsToList reads it.
	 */
	private List<LineSummaryRopz> ropzs;
	private WrapContentViewPager mSwipeView;
	/**
	 * Page views for the swipe pager, in display order; addViewsToList replaces it with entry
	 * boxes and uploadUI appends the offer box as the last page.
	 */
	private List<View> listaBox;
	private Gson gson;
	/**
	 * True on API level 10 and below, where the success callback skips posting the pull-to-refresh
	 * completion.
	 */
	private boolean isGingerbread;
	private Resources res;
	
	/**
	 * Private "json" preferences file; a valid summary response is stored in it under
	 * "lineSummary".
	 */
	private SharedPreferences jsonPrefs;
	/**
	 * Private "settings" preferences file, whose "ticket" integer decides in checkRating whether
	 * the rating popup appears.
	 */
	private SharedPreferences settingPrefs;
	private SharedPreferences.Editor jsonPrefsEdit;
	private SharedPreferences.Editor settingPrefsEdit;
	
	private View box_internet;
	
	/**
	 * Running state of the pager's touch listener: the total horizontal and vertical travel since
	 * the last ACTION_DOWN and the last pointer position.
	 */
	private float xDistance, yDistance, lastX, lastY;

	/**
	 * Opens both preference files and their editors, fixes the API-level flag, and prepares the
	 * Gson parser and the empty entry list before any view exists, then records a tracking pixel
	 * for the screen.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		jsonPrefs = mContext.getSharedPreferences("json", Context.MODE_PRIVATE);
		jsonPrefsEdit = jsonPrefs.edit();
		settingPrefs = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		settingPrefsEdit = settingPrefs.edit();
		
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			isGingerbread = false;
		} else {
			isGingerbread = true;
		}
		gson = FormattedGsonBuilder.getFormattedParser();
		ropzs = new ArrayList<LineSummaryRopz>();
		res = mContext.getResources();
		sendPixel("IPro_HOME_FISSO", user.getHashMsisdn(), user.getClusterId());
	}

	/**
	 * Reports the screen to analytics, inflates the layout, and either renders the cached summary
	 * or starts a fetch with the progress dialog. It then wires pull-to-refresh so that later
	 * reloads go through the same fetch.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		t = mCallback.getTracker();
        t.setScreenName("Home FISSO");
		t.send(new HitBuilders.AppViewBuilder().build());
		mCallback.showLogoutPopup(true);
		view = LayoutInflater.from(mContext).inflate(R.layout.home_fisso_fragment, null);
		// Registration of the authentication challenge handler is attempted only while the
		// Worklight flag is on; any throwable is swallowed so the screen still loads.
		if (WorklightConnector.isWorklightOn) {
			try {
				WLClient client = WLClient.getInstance();
				challengeHandler = new ValvoNixChallengeHandler("valvoNixAuthRealm", mContext);
				client.registerChallengeHandler(challengeHandler);
			} catch (Throwable e) {}
		}
		PullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.home_scroll_view);
		
		listaBox = new ArrayList<View>();
		
		// A summary kept on this instance from an earlier view, for example after returning from
		// the back stack, is drawn again without a network call.
		if (line != null){
			printInfo();
		} else {
			getLineDetailsWL(true);
		}
		
		// A refresh shows the "dial" dialog and fetches without the progress dialog; if that setup
		// throws, the spinner is stopped so the view is not stuck refreshing.
		PullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				try {
					EmptyDialog.newInstance().show(getActivity().getSupportFragmentManager(), "dial");
					getLineDetailsWL(false);
				} catch (Throwable e) {
					PullToRefreshScrollView.onRefreshComplete();
				}
			}
		});
		
			return view;
	}

	/**
	 * Calls the remote summary procedure with the user's msisdn, customer code and contract code,
	 * in that order. On success it parses and persists the JSON and renders through printInfo;
	 * otherwise it shows a generic alert. The dialog flag only chooses whether the blocking
	 * progress dialog is shown.
	 */
	public void getLineDetailsWL(boolean dialog) {
		if (dialog) {
			mCallback.showProgressDialog();
		}
		// Starts from an empty page list so boxes from a previous render are not kept if this
		// request fails.
		listaBox = new ArrayList<View>();
		
		String adapterName = "WIDEAdapterExtended";
		String procedureName = "lineSummaryInfostrada";
		
		Tools.windLog("155_40", "LineSummaryInfostrada: "+user.getMsisdn() + " - " +user.getCustomer_code() + " - " +user.getContract_code());
		mCallback.willCloseLeftMenu(null);
		WorklightConnector.callRemoteMethod(mContext, adapterName, 
				procedureName, 
						new String[]{	user.getMsisdn(),
								user.getCustomer_code(),
								user.getContract_code()
								},
								new WLResponseListener() {
					
					@Override
					public void onSuccess(WLResponse response) {
						try {
						// Stopping the refresh spinner and dismissing the refresh dialog are
						// posted to the UI thread, because the callback may arrive on another
						// thread.
						if (!isGingerbread) {
							Runnable runnable = new Runnable() {
								@Override
								public void run() {
									boolean wasRefreshing = PullToRefreshScrollView.isRefreshing();
									PullToRefreshScrollView.onRefreshComplete();
									if (wasRefreshing) {
										PullToRefreshScrollView.onRefreshComplete();
										dismissEmptyDialog();
									}
								}
							};
							((Activity)mContext).runOnUiThread(runnable);
						}
							Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());
							// Only a response accepted by ConnectionUtils is parsed; an invalid
							// response or a null parse result takes the generic error path.
							if (ConnectionUtils.isValidWLResponse(response)) {
								String lineJson = response.getResponseJSON().toString();
								line =  parseLineSummaryFissoJson(lineJson);
								if (line != null){
									// The raw JSON is saved to preferences and on the user object
									// before rendering, and the CDF code is copied from the parsed
									// line.
									jsonPrefsEdit.putString("lineSummary", lineJson).commit();
									user.saveJson("lineSummary",lineJson);
									user.setCdf(line.getCodiceCDF());
									printInfo();
								} else {
									showGenericError();
								}
							} else {
								showGenericError();
							}
						} catch (Exception e) {
							e.printStackTrace();
							showGenericError();
						}
					}

					// The cleanup and the alert run on the UI thread. The alert is skipped when
					// mContext is null, while the progress dialog is hidden only in that same
					// non-null case.
					@Override
					public void onFailure(WLFailResponse wlFailResponse) {
						Tools.windLog("155_40", wlFailResponse.getErrorMsg());
						try {
							Runnable runnable = new Runnable() {
								@Override
								public void run() {
									dismissEmptyDialog();
									if (PullToRefreshScrollView != null && PullToRefreshScrollView.isRefreshing()) {
										PullToRefreshScrollView.onRefreshComplete();
									}
									if (mContext != null) {
										WindAlert wa = new WindAlert((Activity)mContext, mContext.getResources().getString(R.string.app_name), mContext.getResources().getString(R.string.errore_generico));
								        wa.show();
										mCallback.hideProgressDialog();
									}
								}
							};
							((Activity)mContext).runOnUiThread(runnable);
						} catch (Exception e) {
							// If posting the runnable throws, this fallback posts a runnable again
							// that only tries to stop the refresh spinner and a dialog, with no
							// alert.
							Runnable runnable = new Runnable() {
								@Override
								public void run() {
									EmptyDialog dialog = EmptyDialog.newInstance();
									if (dialog != null) {
										if (dialog.isVisible()) {
											dialog.dismiss();
										}
									}
									if (PullToRefreshScrollView != null && PullToRefreshScrollView.isRefreshing()) {
										PullToRefreshScrollView.onRefreshComplete();
									}
								}
							};
							((Activity)mContext).runOnUiThread(runnable);
						}
					}
		});
	}
	
	/**
	 * Finds the refresh dialog by the "dial" tag used in onRefresh. Dismissing with state loss
	 * allowed lets this run even after the activity has saved its state, and the method returns at
	 * once when the fragment is detached.
	 */
	private void dismissEmptyDialog() {
		if (getActivity() == null) {
			return;
		}
		Object dialog = getActivity().getSupportFragmentManager().findFragmentByTag("dial");
		if (dialog instanceof EmptyDialog) {
			((EmptyDialog) dialog).dismissAllowingStateLoss();
		}
	}
	
	/**
	 * Posts to the UI thread so it can be called from network callbacks; it also hides the
	 * progress dialog so an error never leaves the dialog spinning.
	 */
	private void showGenericError() {
		((Activity)mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				WindAlert wa = new WindAlert((Activity)mContext, mContext.getResources().getString(R.string.app_name), mContext.getResources().getString(R.string.errore_generico));
				wa.show();
				mCallback.hideProgressDialog();
			}
		});
	}
	
	/**
	 * A null or empty string returns null without calling Gson, which lets callers treat a missing
	 * body like a parse failure.
	 */
	public LineSummaryFisso parseLineSummaryFissoJson(String json) {
		return TextUtils.isEmpty(json) ? null : gson.fromJson(json, LineSummaryFisso.class);
	}
	
	public TextCatalog parseTextCatalogJson(String json) {
		
		return TextUtils.isEmpty(json) ? null : gson.fromJson(json, TextCatalog.class);
		
	}
	
	/**
	 * Builds the entry boxes on the calling thread, then posts the UI binding, uploadUI followed
	 * by checkRating, to the UI thread. That binding runs only when both user and line are set.
	 */
	public void printInfo (){
		
		refreshing = false;
		mCallback.hideProgressDialog();
		addBonusInfoView();
		Runnable run = new Runnable() {

			@Override
			public void run() {
				if (user != null && line != null) {
					((LinearLayout) view.findViewById(R.id.home_main_box_container)).setVisibility(View.VISIBLE);
					uploadUI();
					checkRating();
				}
			}
		};
		((Activity)mContext).runOnUiThread(run);
	}
	
	/**
	 * Binds the header, meaning the number, the alias and its rename gesture, and rebuilds the
	 * swipe pager from listaBox plus a trailing offer box. It needs addBonusInfoView to have
	 * refilled listaBox first.
	 */
	public void uploadUI(){
		
		if(hasShapingDetails()) {
			view.findViewById(R.id.swipeable_container_internet).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.swipeable_container_internet).setVisibility(View.GONE);
		}
		
		LinearLayout box_conti = (LinearLayout) view.findViewById(R.id.box_conti);
		// Tapping the costs box replaces the parent's main container with the traffic and costs
		// screen, passing start=2, and tags it "traffico_costi".
		box_conti.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ValvoNixFragment newFragment = new TrafficoCostiFissoFragment();
				Bundle b = new Bundle();
				b.putInt("start", 2);
				newFragment.setArguments(b);
				getParentFragment().getFragmentManager()
				.beginTransaction()
				.replace(R.id.mainContainer, newFragment, "traffico_costi")
				.commit();
			}
		});
		
			TextView tv_number = (TextView) view.findViewById(R.id.tab_num_post);
				tv_number.setText(Tools.separatePrefix(user.getMsisdn(), "INFOSTRADA"));
			
			final TextView tv_name = ((TextView) view.findViewById(R.id.tab_name));
			// The alias label is shown only when the selected line has a non-empty alias;
			// otherwise it is removed from the layout.
			if (!TextUtils.isEmpty(user.getSelectedLine(user.getMsisdn()).getAlias())) {
				tv_name.setVisibility(View.VISIBLE);
				tv_name.setText(user.getSelectedLine(user.getMsisdn()).getAlias());
			} else {
				tv_name.setVisibility(View.GONE);
			}
			// A long press opens a text dialog prefilled with the current alias, or empty when
			// there is none. Confirming sends the new text to the alias procedure.
			view.findViewById(R.id.container_number).setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				final WindAlert windAlert = new WindAlert(getActivity(), mRes.getString(R.string.dialog_reneaming_title), mRes.getString(R.string.dialog_reneaming));
				windAlert.showEditTextDialog(mRes.getString(R.string.bottone_ok), 
						new WindAlert.EditTextCallback() {
					
					@Override
					public void onTextChange(final String text) {
						String adapterName = "WIDEAdapterDispo";
						String procedureName = "manageAliasContratto";
						
						mCallback.showProgressDialog(null);
						mCallback.willCloseLeftMenu(null);
						// Arguments are customer code, contract code, the new text and an action.
						// An empty text sends "Delete" and anything else sends "Add", so clearing
						// the field removes the alias.
						WorklightConnector.callRemoteMethod(mContext, adapterName, 
								procedureName, 
										new String[]{	
												user.getCustomer_code(),
												user.getContract_code(),
												text,
												TextUtils.isEmpty(text) ? "Delete" : "Add"
												},
												new WLResponseListener() {
							
							@Override
							public void onSuccess(WLResponse response) {
								mCallback.hideProgressDialog();
								try {
									Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());
									// Only a response.status equal to "0" updates the label, the
									// stored alias and the notification menu; any other status or
									// parse exception is logged and the UI is left as it was.
									if (TextUtils.equals(response.getResponseJSON().getJSONObject("response").getString("status"), "0")) {
										Runnable runnable = new Runnable() {
											
											@Override
											public void run() {
												tv_name.setText(text);
												user.getSelectedLine(user.getMsisdn()).setAlias(text);
												if (!TextUtils.isEmpty(text)) {
													tv_name.setVisibility(View.VISIBLE);
												} else {
													tv_name.setVisibility(View.GONE);
												}
												mCallback.updateMenuNotifiche(0);
											}
										};
										getActivity().runOnUiThread(runnable);
									}
								} catch (Exception e) {
									Tools.windLog("Error: " + e.getMessage());
								}
							}
							
							@Override
							public void onFailure(WLFailResponse wlFailResponse) {
								showGenericError();
							}
						});
					}
				}, mRes.getString(R.string.bottone_annulla), new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						windAlert.dismiss();
					}
				}, !TextUtils.isEmpty(user.getSelectedLine(user.getMsisdn()).getAlias()) ? user.getSelectedLine(user.getMsisdn()).getAlias() : "");
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
		
		mSwipeView = (WrapContentViewPager) view.findViewById(R.id.swipe_view);
		// Keep mostly horizontal drags inside the pager instead of the parent scroll view
		mSwipeView.setOnTouchListener(new View.OnTouchListener() {
		         @Override
		         public boolean onTouch(View v, MotionEvent ev) {
		        	 // ACTION_DOWN resets the totals. Each ACTION_MOVE adds the absolute step on
		        	 // each axis, for example moves of (+30, +5) then (+20, -10) give x=50 and
		        	 // y=15.
		        	 switch (ev.getAction()){
		             case MotionEvent.ACTION_DOWN:
		            	 xDistance = yDistance = 0f;
		        		 lastX = ev.getX();
		        		 lastY = ev.getY();
		        		 break;
		        		 
					 case MotionEvent.ACTION_MOVE:
						 	final float curX = ev.getX();
				        	final float curY = ev.getY();
						    xDistance += Math.abs(curX - lastX);
						    yDistance += Math.abs(curY - lastY);
						    lastX = curX;
						    lastY = curY;
						    
						    // With x=50 against y=15 the drag counts as horizontal, so the parent
						    // scroll view is told not to intercept and the pager can swipe; when y
						    // is larger or equal, the parent may take the gesture back.
						    if(xDistance > yDistance)
						        v.getParent().requestDisallowInterceptTouchEvent(true);
						    else
						    	v.getParent().requestDisallowInterceptTouchEvent(false);
		        		 break;
		        		 
					 default:
			           return false;
			        }
			     // The listener never consumes the event, so the pager still handles it normally.
			     return false;
		         }
		});
		// All fading edges, over-scroll glow and scroll bars are turned off on the pager.
		mSwipeView.setFadingEdgeLength(0);
		mSwipeView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mSwipeView.setHorizontalFadingEdgeEnabled(false);
		mSwipeView.setVerticalFadingEdgeEnabled(false);
		mSwipeView.setHorizontalScrollBarEnabled(false);
		mSwipeView.setVerticalScrollBarEnabled(false);
		
		// The offer box is always the last page and opens the offer tab screen in the parent's
		// main container.
		View lastBox = LayoutInflater.from(mContext).inflate(R.layout.home_box_your_offer, null);
		// This check runs before the offer box is appended, so the alternative text is used only
		// when at least two entry boxes already exist.
		if (listaBox.size()>1) {
			TextView desc_promo = (TextView) lastBox.findViewById(R.id.desc_promo);
			desc_promo.setText(getString(R.string.home_your_offer_content_with));
		}
		lastBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ValvoNixFragment newFragment = new OffertaFissoTabManager();
				getParentFragment().getFragmentManager()
				.beginTransaction()
				.replace(R.id.mainContainer, newFragment, "offerta")
				.commit();
			}
		});		
		listaBox.add(lastBox);
		// Existing pager pages are emptied and the pager's views removed before the adapter is
		// swapped, so the new set of boxes is attached from scratch.
		for (int i = 0; i < listaBox.size(); i++){
			ViewGroup v = (ViewGroup) mSwipeView.getChildAt(i);
			if (v != null){
				((ViewGroup) v).removeAllViews();
			}
		}
		// The offscreen limit equals the page count, so every box stays alive while swiping.
		mSwipeView.setOffscreenPageLimit(listaBox.size());
		mSwipeView.removeAllViews();
		mSwipeView.setAdapter(null);
		mSwipeView.setAdapter(new SwipeViewAdapter(getChildFragmentManager(), listaBox));
		// The tab indicator appears only when there is more than one page, that is, at least one
		// entry box besides the offer box.
		if (listaBox.size() > 1 ){
			TabPageIndicator indicator = (TabPageIndicator) view.findViewById(R.id.indicator);
            indicator.setViewPager(mSwipeView);
            indicator.setCurrentItem(0);
			view.findViewById(R.id.indicator).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.indicator).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Calls the alias procedure with only the customer code. On success it hides the progress
	 * dialog and logs the response; on failure it shows the generic alert.
	 */
	public void retriveAlisContratto() {
		
		String adapterName = "WIDEAdapterDispo";
		String procedureName = "manageAliasContratto";
		
		mCallback.showProgressDialog(null);
		mCallback.willCloseLeftMenu(null);
		WorklightConnector.callRemoteMethod(mContext, adapterName, 
				procedureName, 
						new String[]{	
								user.getCustomer_code()
								},
								new WLResponseListener() {
			
			@Override
			public void onSuccess(WLResponse response) {
				mCallback.hideProgressDialog();
				try {
					Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());
					TextUtils.equals(response.getResponseJSON().getJSONObject("response").getString("status"), "0");
				} catch (Exception e) {}
			}
			
			@Override
			public void onFailure(WLFailResponse wlFailResponse) {
				WindAlert wa = new WindAlert((Activity)mContext, mRes.getString(R.string.app_name), getActivity().getResources().getString(R.string.errore_generico));
		        wa.show();
		        mCallback.hideProgressDialog();
			}
		});
	}
	
	/**
	 * Rebuilds the entry list from the line's options and promos and, if present, the tariff plan
	 * converted to the same type. Whichever detail object an entry carries, it is kept only when
	 * its classification differs from "NESSUNA". The list is then sorted by the entries' natural
	 * ordering and turned into views.
	 */
	public void addBonusInfoView() {
		ropzs.clear();
		if (hasLineOptions()) {
			ListIterator<LineSummaryRopz> litr = line.getLine_options().listIterator();
	        while(litr.hasNext()) {
	        	LineSummaryRopz l = litr.next();
	        	if (l.getBonusInfoDetails() != null) {
	        		if (!TextUtils.equals(l.getClassificazione(), "NESSUNA")){
	        			ropzs.add(l);
	        		}
	        	} else if (l.getCheckIncludedTrafficInfoDetails() != null) {
	        		if (!TextUtils.equals(l.getClassificazione(), "NESSUNA")){
	        			ropzs.add(l);
	        		}
	        	} else {
	        		if (!TextUtils.equals(l.getClassificazione(), "NESSUNA")){
	        			ropzs.add(l);
	        		}
	        	}
	        }
		}
		if (hasLinePromos()) {
			ListIterator<LineSummaryRopz> litr = line.getLine_promos().listIterator();
	        while(litr.hasNext()) {
	        	LineSummaryRopz l = litr.next();
	        	if (l.getBonusInfoDetails() != null) {
	        		if (!TextUtils.equals(l.getClassificazione(), "NESSUNA")){
	        			ropzs.add(l);
	        		}
	        	} else if (l.getCheckIncludedTrafficInfoDetails() != null) {
	        		if (!TextUtils.equals(l.getClassificazione(), "NESSUNA")){
	        			ropzs.add(l);
	        		}
	        	} else {
	        		if (!TextUtils.equals(l.getClassificazione(), "NESSUNA")){
	        			ropzs.add(l);
	        		}
	        	}
	        }
		}
		// The plan's code is changed on the object inside line, so the original value is saved
		// first and written back after the conversion.
		if (hasLineTariffPlan()) {
			LineSummaryTariffPlan tp = line.getLine_tariffplan();
			
			String tpCode = tp.getTariffplan_code();
			if (hasLineTariffPlanAdsl()) {
				// Joins the codes on the plan held by line for the box, then restores them. For
				// example, codes "A" and "B" become "A-B".
				tp.setTariffplan_code(tp.getTariffplan_code()+"-"+line.getLine_tariffplan_adsl().getTariffplan_code());
			}
			
			if (!TextUtils.equals(tp.getClassificazione(), "NESSUNA")){
				ropzs.add(Tools.convertToRopz(tp));
			}
			// Restoring the code here keeps the joined form out of line, so later renders and
			// other readers see the plain code again.
			tp.setTariffplan_code(tpCode);
			
		}
		
		// Sorting needs LineSummaryRopz to implement Comparable; the resulting order is the order
		// of the pager pages.
		Collections.sort(ropzs);
		addViewsToList();
	}
	
	/**
	 * Inflates one box per entry whose channel contains "MOBILE" and replaces listaBox with them;
	 * null entries and other channels get no box. The layout depends on which counters have
	 * quantities, and each label tap opens the entry's summary detail.
	 */
	public void addViewsToList(){ 
		View v = null;
		listaBox = new ArrayList<View>();

		for (final LineSummaryRopz ropz: ropzs) {
			if (ropz != null) {
				if (Tools.nullCleaner(ropz.getCanale()).contains("MOBILE")) {
					LineSummaryInfoDetails option = ropz.getInfoDetails();
					String details = ropz.getDetails(); 
					String shortText = ropz.getTextCatalog();
					if (option != null) {
						int consumoMin 		= Tools.minutiParser(option.getConsumo_min());
						int consumoSms 		= Tools.minutiParser(option.getConsumo_sms());
						int residuoMin 		= Tools.minutiParser(option.getResiduo_min());
						int residuoSms 		= Tools.minutiParser(option.getResiduo_sms());
						double consumoEuro 	= 0.0d;
						int consumoDati 	= Tools.minutiParser(option.getConsumo_dati());
						int residuoDati 	= Tools.minutiParser(option.getResiduo_dati());
						// The data upper label comes from Tools.datiParser applied to the residual
						// and consumed strings, not from the integer sum used elsewhere.
						int consumiTot 		= Tools.datiParser(option.getResiduo_dati(), option.getConsumo_dati());
						
						// The layout is chosen from the counter totals. For example, minutes 40
						// used plus 60 left with no SMS and no data gives the one-counter layout,
						// adding SMS gives the two-counter one, and any data gives the
						// three-counter one. Zero minutes and zero SMS, or no info details at all,
						// give the text-only box.
						if (consumoMin + residuoMin + consumoSms + residuoSms > 0) {
							if (consumoDati+residuoDati> 0) {
								Tools.windLog("155_40", "Found estero");
								v = LayoutInflater.from(mContext).inflate(R.layout.home_box_promo_3_cont, null);
								TextView tv_cont_internet_txt = (TextView)v.findViewById(R.id.cont_internet_txt);
								TextView tv_cont_internet_upper = (TextView)v.findViewById(R.id.cont_internet_upper);
								tv_cont_internet_upper.setText(""+consumiTot);
								// The percentage of data left. For example, 10 left and 90 used
								// gives 10%, which is below 12.5, so the amount and unit turn red;
								// the unit is "GB" when the residual string contains "GB" and "MB"
								// otherwise.
								double percResiduaDati = (residuoDati/(double)(residuoDati+consumoDati))*100;
								tv_cont_internet_txt.setText(residuoDati+" ");
								((TextView)v.findViewById(R.id.mb)).setText(Tools.nullCleaner(option.getResiduo_dati()).contains("GB") ? "GB" : "MB");
								if (percResiduaDati < 12.5) {
									tv_cont_internet_txt.setTextColor(res.getColor(R.color.red));
									((TextView)v.findViewById(R.id.mb)).setTextColor(res.getColor(R.color.red));
								}
								// With nothing left, the unit label is replaced by the stop
								// message at 14sp.
								if (percResiduaDati == 0){
									((TextView)v.findViewById(R.id.mb)).setText(getResources().getString(R.string.home_internet_stop));
									((TextView)v.findViewById(R.id.mb)).setTextSize(TypedValue.COMPLEX_UNIT_SP,14);					
								}
								ImageView iv_cont_intenter_image = (ImageView) v.findViewById(R.id.cont_internet_image);						
								// The gauge image depends on used and remaining data and on
								// whether isTablet reports a tablet.
								int internetContImage = IndicatorPromoCreator.getImage(consumoDati, residuoDati, 0, 0, true, false, isTablet(mContext.getResources().getConfiguration(), mContext));
								iv_cont_intenter_image.setImageResource(internetContImage);
								
							} else {
								if (consumoSms + residuoSms > 0) {
									Tools.windLog("155_40", "Found bundle ");
									v = LayoutInflater.from(mContext).inflate(R.layout.home_box_promo_2_cont, null);
								} else {
									Tools.windLog("155_40", "Found bundle ");
									v = LayoutInflater.from(mContext).inflate(R.layout.home_box_promo_1_cont, null);
								}
							}
									
							// The minutes section is filled when there is any minute quantity, in
							// the three-counter layout too.
							if (consumoMin + residuoMin > 0) {
								int upperBound = consumoMin+residuoMin;
								// When Tools.addMinute returns true for the consumed-minutes
								// string, the displayed total is one more; for example, 40 plus 60
								// is shown as 101.
								if (Tools.addMinute(option.getConsumo_min())) {
									upperBound++;
								}
								
								int result = IndicatorPromoCreator.getInterval(consumoMin, residuoMin, consumoEuro, 0);
								((TextView)v.findViewById(R.id.cont_min_upper)).setText(""+upperBound);
								((TextView)v.findViewById(R.id.cont_min_txt)).setText(residuoMin+" ");
								// An interval result of 0 or 1 from IndicatorPromoCreator marks
								// the remaining amount in red; the SMS section below uses the same
								// rule with type 1.
								if (result == 0 || result == 1) {
									((TextView)v.findViewById(R.id.cont_min_txt)).setTextColor(res.getColor(R.color.red));
									((TextView)v.findViewById(R.id.min)).setTextColor(res.getColor(R.color.red));
								} 
									ImageView imChiamate = (ImageView) v.findViewById(R.id.cont_min_image);
									int chiamateContImage = IndicatorPromoCreator.getImage(consumoMin, residuoMin, consumoEuro, 0, false, false, isTablet(mContext.getResources().getConfiguration(), mContext));
									imChiamate.setImageResource(chiamateContImage);
							}
			
							if (consumoSms + residuoSms > 0) {
								int result = IndicatorPromoCreator.getInterval(consumoSms, residuoSms, consumoEuro, 1);
								((TextView)v.findViewById(R.id.cont_sms_upper)).setText(""+(consumoSms+residuoSms));
								((TextView)v.findViewById(R.id.cont_sms_txt)).setText(residuoSms+" ");
								if (result == 0 || result == 1) {
									((TextView)v.findViewById(R.id.cont_sms_txt)).setTextColor(res.getColor(R.color.red));
									((TextView)v.findViewById(R.id.sms)).setTextColor(res.getColor(R.color.red));
								} 
									ImageView imSms = (ImageView) v.findViewById(R.id.cont_sms_image);
									int smsContImage = IndicatorPromoCreator.getImage(consumoSms, residuoSms, consumoEuro, 1, false, false, isTablet(mContext.getResources().getConfiguration(), mContext));
									imSms.setImageResource(smsContImage);
							}
						} else {
							v = LayoutInflater.from(mContext).inflate(R.layout.home_box_promo_only_text, null);
						}
					} else {
						v = LayoutInflater.from(mContext).inflate(R.layout.home_box_promo_only_text, null);
					}
					
					TextView tv_desc = (TextView) v.findViewById(R.id.desc_promo);
	
					// The details text is preferred and the catalog short text is the fallback. In
					// both, bold spans are rewritten to black bold before Html.fromHtml renders
					// them.
					if (!TextUtils.isEmpty(details)) {
						tv_desc.setText(Html.fromHtml(ParserString.parse(details, "<b>", "</b>", "<font color=\"black\"><b>", "</b></font>")));
					} else {
						tv_desc.setText(Html.fromHtml(ParserString.parse(shortText, "<b>", "</b>", "<font color=\"black\"><b>", "</b></font>")));
					}
					TextView tv_label = (TextView) v.findViewById(R.id.promo_label);
					// HTML in the option name is stripped to plain text, then upper-cased with the
					// default locale.
					String text = Html.fromHtml(ropz.getOption_name()).toString();
					tv_label.setText(text.toUpperCase());
					tv_label.setOnClickListener(new View.OnClickListener() {
	
						@Override
						public void onClick(View v) {
							// The detail screen receives the option code, activation date, status,
							// a detail flag and start=2, and replaces the parent's main container
							// without a back-stack entry.
							Bundle data = new Bundle();
							data.putString("ropz", ropz.getOption_code());
							data.putString("data", ropz.getActivation_date());
							data.putString("stato", ropz.getStatus());
							data.putBoolean("detail", true);
							data.putInt("start", 2);
							SommarioFissoFragment newFragment = new SommarioFissoFragment();
							newFragment.setArguments(data);
							getParentFragment().getFragmentManager()
							.beginTransaction()
							.replace(R.id.mainContainer, newFragment)
							.commit();
						}
					});
					listaBox.add(v);
				}
			}
			
		}
	}
	/**
	 * Like the other hasLine* checks, it only tests for null, so an empty list still counts as
	 * present.
	 */
	public boolean hasLineOptions() {
		List<LineSummaryRopz> listaOpts = line.getLine_options();
		if (listaOpts != null){
			return true;
		} else {
			return false;
		}
	}
	
	public boolean hasLinePromos() {
		List<LineSummaryRopz> listaPromos = line.getLine_promos();
		if (listaPromos != null){
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Controls the visibility of the internet container in uploadUI.
	 */
	public boolean hasShapingDetails() {
		return sd != null;
	}
	
	public boolean hasLineTariffPlan() {
		LineSummaryTariffPlan tp = line.getLine_tariffplan();
		if (tp != null){
			return true;
		} else {
			return false;
		}
	}
	
	public boolean hasLineTariffPlanAdsl() {
		LineSummaryTariffPlanAdsl tpad = line.getLine_tariffplan_adsl();
		if (tpad != null){
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Shows the rating popup only when the stored "ticket" value is exactly 5. Rating or refusing
	 * stores 6, so the popup never matches again unless the value is reset, and "later" stores 0.
	 */
	private void checkRating(){
		int n = settingPrefs.getInt("ticket", 0);
		if(n == 5){
			final Dialog dialog = new Dialog(mContext);
			dialog.setCancelable(true);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.rating_app_popup);
			dialog.show();
			
			TextView vota_si = (TextView) dialog.findViewById(R.id.txt_vota_si);
			TextView vota_dopo = (TextView) dialog.findViewById(R.id.txt_vota_dopo);
			TextView vota_no = (TextView) dialog.findViewById(R.id.txt_vota_no);
			
			vota_si.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// The Play Store page is opened through ACTION_VIEW; if no activity can handle
					// it, a short toast is shown instead.
					settingPrefsEdit.putInt("ticket", 6).commit();
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=it.wind.valvoNix")));
					} catch (ActivityNotFoundException anfe) {
						Toast.makeText(mContext, mRes.getString(R.string.rating_error), Toast.LENGTH_SHORT).show();
					}
				}
			});
			
			vota_dopo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Resetting to 0 rather than 6 leaves the value free to reach 5 again, so the
					// popup can come back.
					settingPrefsEdit.putInt("ticket", 0).commit();
					dialog.dismiss();
				}
			});
			vota_no.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					settingPrefsEdit.putInt("ticket", 6).commit();
				}
			});
		}
	}
	
	/**
	 * True only on API 13 or later with a smallest screen width of at least 600dp, for example a
	 * 600dp device gives true and a 360dp phone gives false; older API levels always give false,
	 * because the smallest-width field is read only on API 13 and later.
	 */
	@SuppressLint("NewApi")
	public static boolean isTablet(Configuration config, Context context){
		return ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) ?
			(config.smallestScreenWidthDp >= 600) :
				false);
	}
}
