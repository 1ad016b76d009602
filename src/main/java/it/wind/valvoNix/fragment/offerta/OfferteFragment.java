/*
 * Builds the offers screen as a column of category tabs and fills the opened tab with swipeable
 * offer cards fetched over Worklight. A catalogue of categories comes from the user's cached JSON
 * or from getCategoryListWL, and printInfo then draws closed tabs through initializeTab. Opening a
 * tab (tabOpen, or retriveInformationFromIndex when a tab was open before) sends one option or
 * tariff-plan request per sub-category. Each reply marks its id done in worklightResult, and the
 * reply that completes the set calls printInfoInner, which swaps the closed row for an open one.
 * The TRM and pita arguments skip the list and show a detail or refer-a-friend fragment instead.
 */
package it.wind.valvoNix.fragment.offerta;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.viewpagerindicator.TabPageIndicator;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.R;
import it.wind.valvoNix.adapter.SwipeViewAdapter;
import it.wind.valvoNix.bean.CatalogCategoryList;
import it.wind.valvoNix.bean.Category;
import it.wind.valvoNix.bean.OfferteComplete;
import it.wind.valvoNix.bean.Option;
import it.wind.valvoNix.bean.OptionConfig;
import it.wind.valvoNix.bean.LineSummaryFisso.Parameter;
import it.wind.valvoNix.bean.Tariff;
import it.wind.valvoNix.bean.TariffPlanConfig;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.commons.WrapContentViewPager;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.ParserString;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OfferteFragment extends ValvoNixFragment {

	private View mainView;
	private LinearLayout linearContainer;
	/**
	 * Parsed catalogue; its top-level categories become the tabs, in list order.
	 */
	private CatalogCategoryList catalogCategory;
	private Gson gson;
	/**
	 * Open state of each tab keyed by category id, read and flipped by checkIsClosed;
	 * initializeTab resets every id to false.
	 */
	private HashMap<String, Boolean> tabCategoryMap;
	private List<Category> categories;
	// Written and read by the Worklight callbacks, which run on other threads than the UI.
	private Map<String, Boolean> worklightResult;
	private Resources res;
	/**
	 * Index of the tab being opened, taken from the clicked row's tag; printInfoInner renders the
	 * category at this index.
	 */
	private int currentTabPosition;
	/**
	 * One entry per tab opening, searched by checkOfferte and getOfferteComplete.
	 */
	private List<OfferteComplete> offerteForCategory;
	/**
	 * Holds the result of the most recent isTariffPlan call, so after a dispatch loop it reflects
	 * the last sub-category checked; offer clicks pass this value to the detail screen.
	 */
	private boolean isTariffPlan;
	/**
	 * Screen size in pixels at onCreate; printInfoInner uses it to size cards in landscape.
	 */
	private int width;
	private int height;
	private float dragLength = 150;
	/**
	 * Grows by one for each pager built, and each pager gets this value times three as its view
	 * id, giving 6, 9, 12 and so on.
	 */
	private int idSwipeView = 2;

	/**
	 * One map instance handed to every OfferteComplete, so configs from every opened tab build up
	 * here, keyed by sub-category id.
	 */
	HashMap<String, OptionConfig> optionConfigMap = new LinkedHashMap<String, OptionConfig>();
	/**
	 * Index of the last tab opened, or -1; printInfo reopens it after redrawing the tabs.
	 */
	private int lastIndexOpened;

	/**
	 * First option of the optConfig argument, forwarded to the detail screen on the TRM path.
	 */
	private Option o;
	/**
	 * Orientation when the fragment was created, compared with the current one to pick the card
	 * width.
	 */
	private int firstInstance;
	private float startY;
	/**
	 * Running horizontal and vertical travel of the current touch gesture on a pager, reset on
	 * ACTION_DOWN.
	 */
	private float xDistance;
	private float yDistance;
	private float lastX;
	private float lastY;

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		// Sets up the parser, resources and screen size, and clears state that onCreateView relies
		// on, before any view exists.
		super.onCreate(savedInstanceState);

		mCallback.hideProgressDialog();
		gson = FormattedGsonBuilder.getFormattedParser();
		res = mContext.getResources();
		// Clears the cached catalogue under the same key that onCreateView reads afterwards.
		user.removeJson("catalogCategory");
		lastIndexOpened = -1;
		// Saved so printInfoInner can tell whether the screen has rotated since creation, which
		// decides whether width or height is the long side.
		firstInstance = getResources().getConfiguration().orientation;

		// Display.getSize exists from API 13; older devices fall back to the deprecated getWidth
		// and getHeight.
		if (Build.VERSION.SDK_INT >= 13) {
			Display display = ((Activity) mContext).getWindowManager()
					.getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			width = size.x;
			height = size.y;
		} else {
			Display display = ((Activity) mContext).getWindowManager()
					.getDefaultDisplay();
			width = display.getWidth();
			height = display.getHeight();
		}
		sendPixel("IPro_OFFERTE", user.getHashMsisdn(), user.getClusterId());

	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		// Inflates the screen and logs the screen view, then picks one of three paths based on the
		// "action" argument.
		mainView = LayoutInflater.from(mContext).inflate(
				R.layout.offerte_category, null);

		t = mCallback.getTracker();

		t.setScreenName("Offerte lista "
				+ (TextUtils.isEmpty(user.getLineType()) ? "- PRE" : "- "
						+ user.getLineType()));

		t.send(new HitBuilders.AppViewBuilder().build());

		String action = mArguments.getString("action");
		OptionConfig oc = (OptionConfig) mArguments.getSerializable("optConfig");

		// Only the first option of the passed config is kept.
		if (oc != null)
			o = (Option) oc.getOptions().get(0);

		// TRM opens the offer detail directly with the forwarded arguments;
		// commitAllowingStateLoss lets the swap go through even after state is saved.
		if (TextUtils.equals(action, "TRM")) {

			Bundle b = new Bundle();
			b.putString("ropz", mArguments.getString("ropz"));
			b.putString("action", "TRM");
			b.putString("category", mArguments.getString("category"));
			b.putString("campainCode", mArguments.getString("campainCode"));
			b.putSerializable("option", o);

			OfferteDetailsFragment eedf = new OfferteDetailsFragment();
			eedf.setArguments(b);

			getFragmentManager()
					.beginTransaction()
					.replace(R.id.off_container, eedf, "offerte_detail")
					.commitAllowingStateLoss();

		} else if (TextUtils.equals(action, "pita")) {
			Bundle b = new Bundle();

			OffertePortaAmiciFragment opaf = new OffertePortaAmiciFragment();
			opaf.setArguments(b);

			getFragmentManager().beginTransaction()
					.replace(R.id.off_container, opaf, "porta_amici")
					.commitAllowingStateLoss();

		} else {
			linearContainer = (LinearLayout) mainView
					.findViewById(R.id.offerte_category_container);

			// A non-empty cached catalogue is drawn at once; otherwise it is fetched and
			// getCategoryListWL calls printInfo when a good reply arrives.
			String json = user.getJson("catalogCategory");

			if (!TextUtils.isEmpty(json)) {
				catalogCategory = gson.fromJson(json, CatalogCategoryList.class);
			}

			if (catalogCategory != null) {
				printInfo();
			} else {

				getCategoryListWL();

			}
		}

		return mainView;
	}

	public void printInfo() {

		// Resets the per-catalogue state, then draws on the UI thread, because this is also called
		// from a Worklight success callback.
		categories = catalogCategory.getCategories();

		tabCategoryMap = new LinkedHashMap<String, Boolean>();
		offerteForCategory = new LinkedList<OfferteComplete>();

		worklightResult = new ConcurrentHashMap<String, Boolean>();

		Runnable run = new Runnable() {
			public void run() {
				initializeTab();
				// Reopens the last opened tab after a redraw; with none open it only hides the
				// progress dialog.
				if (lastIndexOpened != -1) {
					retriveInformationFromIndex(lastIndexOpened);
				} else {
					mCallback.hideProgressDialog();
				}
			}
		};
		((Activity) mContext).runOnUiThread(run);
	}

	/**
	 * Adds one closed row per category, then the optional refer-a-friend row and banner; callers
	 * clear linearContainer first, or rows would be added twice.
	 */
	public void initializeTab() {
		RelativeLayout tabOfferteLayout;
		LayoutInflater infalInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		int tabPosition;
		for (tabPosition = 0; tabPosition < categories.size(); tabPosition++) {

			Category c = categories.get(tabPosition);

			// Putting false for every id marks all tabs closed, so the next checkIsClosed on any
			// of them returns true.
			tabCategoryMap.put(c.getId(), false);

			tabOfferteLayout = (RelativeLayout) infalInflater.inflate(
					R.layout.offerte_category_item_closed, null);

			TextView tv_desc = (TextView) tabOfferteLayout
					.findViewById(R.id.txt_item_name);
			tv_desc.setText(Html.fromHtml(c.getTitle()));

			// The tag is the position in categories, which tabOpen reads back as the index to
			// open.
			tabOfferteLayout.setTag(tabPosition);
			tabOfferteLayout.setOnClickListener(tabOpen);

			linearContainer.addView(tabOfferteLayout, tabPosition);
		}

		// The refer-a-friend row is added only for PRE lines with MGM that are not SME.
		if (TextUtils.equals("PRE", user.getLineType()) && user.isMGM()
				&& !user.isSme()) {
			tabOfferteLayout = (RelativeLayout) infalInflater.inflate(
					R.layout.offerte_category_item_porta_amici, null);

			TextView tv_desc = (TextView) tabOfferteLayout
					.findViewById(R.id.txt_item_name);
			tv_desc.setText(getString(R.string.porta_amici_tab));

			// After the loop tabPosition equals categories.size(), for example 4 with four
			// categories; this row has its own listener and never reaches tabOpen.
			tabOfferteLayout.setTag(tabPosition);

			tabOfferteLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Bundle b = new Bundle();

					OffertePortaAmiciFragment opaf = new OffertePortaAmiciFragment();
					opaf.setArguments(b);

					getFragmentManager().beginTransaction()
							.replace(R.id.off_container, opaf, "porta_amici")
							.addToBackStack(null).commit();

				}
			});

			linearContainer.addView(tabOfferteLayout);
		}

		// Banner shown only to users without an Infostrada line; the language comes from the
		// "settings" preference, or the upper-cased device language, and only "IT" picks the
		// Italian image.
		if (!user.hasInfostradaLine()) {
			ImageView imageView = new ImageView(mContext);
			imageView.setPadding(0, Tools.dp(mContext, 8), 0, 0);
			imageView.setAdjustViewBounds(true);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			SharedPreferences setting = mContext.getSharedPreferences(
					"settings", Context.MODE_PRIVATE);
			if (setting.getString("language",
					Locale.getDefault().getLanguage().toUpperCase()).equals("IT"))
				imageView.setImageResource(R.drawable.banner_adsl_ita);
			else
				imageView.setImageResource(R.drawable.banner_adsl_eng);
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					OfferteInOrderFragment eedf = new OfferteInOrderFragment();
					getFragmentManager().beginTransaction()
							.replace(R.id.off_container, eedf, "offerte_detail")
							.addToBackStack(null).commit();
				}
			});
			linearContainer.addView(imageView);
		}
	}

	public boolean retriveInformationFromIndex(int tabPosition) {

		// Same opening steps as tabOpen but for a stored index, without touching
		// currentTabPosition, which printInfoInner still reads.
		if (categories != null && categories.size() > 0) {

			final Category itm = (Category) categories.get(tabPosition);

			OfferteComplete ofc = checkOfferte(itm);
			if (ofc == null)
				ofc = new OfferteComplete();

			final List<Category> categoriesChild = itm.getCategories();

			// Just after initializeTab every id is false, so this normally opens the tab and flips
			// its state to true.
			if (checkIsClosed(itm.getId())) {

				mCallback.showProgressDialog();
				ofc.setCategory(itm);
				// The shared optionConfigMap becomes this entry's config map, so replies for any
				// tab land in the same map.
				ofc.setOptionsForCategory(optionConfigMap);

				worklightResult = new ConcurrentHashMap<String, Boolean>();

				// Every key is in before the first request goes out, so an early reply neither finds
				// the others missing nor is overwritten. With no children nothing is sent, and
				// printInfoInner is not reached from here.
				for (final Category category : categoriesChild) {
					worklightResult.put(category.getId(), false);
				}

				// FOLDER_LS children go to the tariff-plan call, others to the option call; each
				// request is asynchronous.
				for (final Category category : categoriesChild) {
					if (isTariffPlan(category)) {
						getTariffPlanConfigWL(ofc, category);
					} else {
						getOptionConfigWL(ofc, category);
					}
				}

				// Added before any reply is handled, so getOfferteComplete can find the entry when
				// printInfoInner runs.
				offerteForCategory.add(ofc);

			}

		}

		// Always returns false.
		return false;
	}

	public void getCategoryListWL() {

		// Loads the catalogue with the user's msisdn, customer code, contract code and line type.
		mCallback.showProgressDialog();

		String adapterName = "WIDEAdapterExtended";
		String procedureName = "catalogCategoryList";

		mCallback.willCloseLeftMenu(null);

		WorklightConnector.callRemoteMethod(mContext, adapterName,
				procedureName, new String[] { user.getMsisdn(),
						user.getCustomer_code(), user.getContract_code(),
						user.getLineType() }, new WLResponseListener() {

					@Override
					public void onFailure(WLFailResponse failResponse) {
						Tools.windLog("155_40", failResponse.getErrorMsg());
						WindAlert.printGenericError(getActivity(), mCallback);
					}

					@Override
					public void onSuccess(WLResponse response) {
						try {

							Tools.windLog("155_40",
									"onSuccess " + response.getStatus() + " "
											+ response.getResponseText());

							// Only a valid reply whose response status parses to 0 is cached and
							// drawn.
							if (ConnectionUtils.isValidWLResponse(response)) {

								String responseJson = response.getResponseJSON()
										.toString();

								catalogCategory = gson.fromJson(responseJson,
										CatalogCategoryList.class);

								// A non-numeric status makes parseInt throw, which lands in the
								// catch below and shows the generic error.
								if (catalogCategory != null
										&& Integer.parseInt(catalogCategory
												.getResponse().getStatus()) == 0) {

									user.saveJson("catalogCategory",
											responseJson);

									printInfo();
								} else {
									// A non-zero status only hides the progress dialog; no tabs
									// are drawn.
									mCallback.hideProgressDialog();

								}

							}
						} catch (Exception e) {
							// Any exception from parsing or drawing shows a generic error dialog
							// and hides the progress.
							e.printStackTrace();
							WindAlert wa = new WindAlert((Activity) mContext,
									mContext.getString(R.string.app_name),
									mContext.getString(R.string.errore_generico));
							wa.show();

							mCallback.hideProgressDialog();
						}

					}
				});

	}

	public void getOptionConfigWL(final OfferteComplete ofc,
			final Category category) {

		String adapterName = "WIDEAdapterExtended";
		String procedureName = "optionConfig";

		mCallback.willCloseLeftMenu(null);

		WorklightConnector.callRemoteMethod(mContext, adapterName,
				procedureName, new String[] { user.getMsisdn(),
						user.getCustomer_code(), user.getContract_code(),
						user.getLineType(), category.getId() },
				new WLResponseListener() {

					@Override
					public void onFailure(WLFailResponse failResponse) {

						// A failed call counts as done too, so one error cannot leave the tab
						// waiting forever; that sub-category just has no config.
						worklightResult.put(category.getId(), true);
						if (worklighHasFinished()) {
							printInfoInner();
						}
					}

					@Override
					public void onSuccess(WLResponse response) {
						try {

							Tools.windLog("155_40",
									"onSuccess " + response.getStatus() + " "
											+ response.getResponseText());

							if (ConnectionUtils.isValidWLResponse(response)) {

								String responseJson = response.getResponseJSON()
										.toString();

								OptionConfig optionConfig = gson.fromJson(
										responseJson, OptionConfig.class);

								if (optionConfig != null
										&& Integer.parseInt(optionConfig
												.getResponse().getStatus()) == 0) {

									// A config is stored only when the status is 0 and it has at
									// least one option; an empty list is marked done without
									// storing.
									if (optionConfig.getOptions().size() > 0) {
										ofc.getOptionsForCategory().put(
												category.getId(), optionConfig);

										worklightResult.put(category.getId(),
												true);
										if (worklighHasFinished()) {
											printInfoInner();
										}

									} else {
										worklightResult.put(category.getId(),
												true);
										if (worklighHasFinished()) {
											printInfoInner();
										}
									}
								} else {
									worklightResult.put(category.getId(), true);
									if (worklighHasFinished()) {
										printInfoInner();
									}
								}
							} else {
								worklightResult.put(category.getId(), true);

								if (worklighHasFinished()) {
									printInfoInner();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							worklightResult.put(category.getId(), true);
							if (worklighHasFinished()) {
								printInfoInner();
							}

						}

					}

				});

	}

	public void getTariffPlanConfigWL(final OfferteComplete ofc,
			final Category category) {

		String adapterName = "WIDEAdapterExtended";
		String procedureName = "tariffplanConfig";

		mCallback.willCloseLeftMenu(null);

		WorklightConnector.callRemoteMethod(mContext, adapterName,
				procedureName, new String[] { user.getMsisdn(),
						user.getCustomer_code(), user.getContract_code(),
						user.getLineType(), category.getId() },
				new WLResponseListener() {

					@Override
					public void onFailure(WLFailResponse failResponse) {
						worklightResult.put(category.getId(), true);
						if (worklighHasFinished()) {
							printInfoInner();
						}
					}

					@Override
					public void onSuccess(WLResponse response) {
						try {

							Tools.windLog("155_40",
									"onSuccess " + response.getStatus() + " "
											+ response.getResponseText());

							if (ConnectionUtils.isValidWLResponse(response)) {
								String responseJson = response.getResponseJSON()
										.toString();

								TariffPlanConfig optionConfig = gson.fromJson(
										responseJson, TariffPlanConfig.class);

								if (optionConfig != null
										&& Integer.parseInt(optionConfig
												.getResponse().getStatus()) == 0) {

									if (optionConfig.getTariff_plans().size() > 0) {

										// Turns tariffs into options so the shared map holds only
										// OptionConfig values.
										OptionConfig newOptionConfig = convertTariffPlanConfigInOptionConfig(optionConfig);

										ofc.getOptionsForCategory().put(
												category.getId(),
												newOptionConfig);

										worklightResult.put(category.getId(),
												true);
										if (worklighHasFinished()) {
											printInfoInner();
										}

									} else {
										worklightResult.put(category.getId(),
												true);
										if (worklighHasFinished()) {
											printInfoInner();
										}
									}

								} else {
									worklightResult.put(category.getId(), true);
									if (worklighHasFinished()) {
										printInfoInner();
									}
								}
							} else {
								worklightResult.put(category.getId(), true);

								if (worklighHasFinished()) {
									printInfoInner();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							worklightResult.put(category.getId(), true);
							if (worklighHasFinished()) {
								printInfoInner();
							}

						}
					}
				});
	}

	// True once every pending sub-category request has completed
	private boolean worklighHasFinished() {

		// Returns true only when every value is true, and also for an empty map; with keys
		// {A:true, B:false} it returns false until B's reply arrives.
		for (String key : worklightResult.keySet()) {

			if (!worklightResult.get(key)) {
				return false;
			}
		}
		return true;
	}

	public void printInfoInner() {

		// Runs on the UI thread because it is called from Worklight callbacks; it builds the open
		// row for the category at currentTabPosition.
		Runnable run = new Runnable() {
			public void run() {

				Category categoryMaster = (Category) categories
						.get(currentTabPosition);

				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				LinearLayout tab_offerte_open = (LinearLayout) inflater
						.inflate(R.layout.offerte_category_item_open, null);

				TextView tv_desc = (TextView) tab_offerte_open
						.findViewById(R.id.txt_item_name);
				tv_desc.setText(Html.fromHtml(categoryMaster.getTitle()));

				for (final Category dc : categoryMaster.getCategories()) {

					// Finds the stored entry for this sub-category; a null here means no pager is
					// added for it.
					OfferteComplete ofc = getOfferteComplete(dc);

					List<View> listaRopz = new ArrayList<View>();
					LinearLayout containerSwipeRopz = (LinearLayout) inflater
							.inflate(R.layout.offerte_viewpager_item, null);

					LinearLayout separator_category_layout = (LinearLayout) containerSwipeRopz
							.findViewById(R.id.separator_category_layout);

					LinearLayout swipeable_container = (LinearLayout) containerSwipeRopz
							.findViewById(R.id.swipeable_container);

					WrapContentViewPager mSwipeView = new WrapContentViewPager(
							mContext);
					ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.FILL_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);

					// Each pager needs its own id, taken from idSwipeView times three, for example
					// 6 for the first.
					mSwipeView.setId(idSwipeView * 3);
					mSwipeView.setLayoutParams(params);
					// Keep horizontal swipes inside the pager instead of letting the parent scroll
					mSwipeView.setOnTouchListener(new View.OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {

							// Sums movement since ACTION_DOWN; when horizontal travel is larger
							// the parent is told not to intercept, so the pager gets the swipe,
							// otherwise vertical scrolling goes to the parent.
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
								if (xDistance > yDistance) {
									v.getParent()
											.requestDisallowInterceptTouchEvent(
													true);
								} else {
									v.getParent()
											.requestDisallowInterceptTouchEvent(
													false);
								}
								break;
							}
							// Returns false so the pager still gets and handles every event.
							return false;
						}
					});

					// The map is shared, so it can be non-empty from other sub-categories; when
					// this dc has no config the pager below is added with no pages.
					if (ofc != null && ofc.getOptionsForCategory().size() > 0) {

						mSwipeView.setFadingEdgeLength(0);
						mSwipeView
								.setOverScrollMode(View.OVER_SCROLL_NEVER);
						mSwipeView.setHorizontalFadingEdgeEnabled(false);
						mSwipeView.setVerticalFadingEdgeEnabled(false);
						mSwipeView.setHorizontalScrollBarEnabled(false);
						mSwipeView.setVerticalScrollBarEnabled(false);

						OptionConfig optConfig = ofc.getOptionsForCategory()
								.get(dc.getId());

						if (optConfig != null) {

							TextView option_title = (TextView) containerSwipeRopz
									.findViewById(R.id.option_title);


							// A blank title hides the category separator.
							if (TextUtils.isEmpty(dc.getTitle().trim())) {
								option_title.setText("");
								separator_category_layout.setVisibility(View.GONE);
							} else {
								option_title.setText(Html.fromHtml(dc
										.getTitle()));
							}

							for (final Option o : optConfig.getOptions()) {
								RelativeLayout child = (RelativeLayout) inflater
										.inflate(R.layout.offerta_inside_item,
												null);
								TextView offerta_price = (TextView) child
										.findViewById(R.id.offerta_price);
								TextView offerta_euro = (TextView) child
										.findViewById(R.id.offerta_euro);
								TextView description = (TextView) child
										.findViewById(R.id.description);
								TextView title = (TextView) child
										.findViewById(R.id.title);

								TextView ricorrenza = (TextView) child
										.findViewById(R.id.ricorrenza);

								if (!TextUtils.isEmpty(o.getName())) {
									title.setText(Html.fromHtml(o.getName()));
								}

								// Short text goes through ParserString.parse with the bold tags
								// and the black-font bold replacements before HTML rendering.
								if (!TextUtils.isEmpty(o.getShortText())) {
									description
											.setText(Html
													.fromHtml(ParserString.parse(
															o.getShortText(),
															"<b>",
															"</b>",
															"<font color=\"black\"><b>",
															"</b></font>")));
								}

								// With no cost, both the price and the euro sign are hidden.
								if (!TextUtils.isEmpty(o.getCosto())

								) {
									offerta_price.setText(o.getCosto());

								} else {
									offerta_price.setVisibility(View.GONE);
									offerta_euro.setVisibility(View.GONE);
								}

								ricorrenza.setText(o.getRicorrenza());
								child.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View arg0) {
										Bundle b = new Bundle();

										b.putSerializable("option", o);
										b.putString("category", dc.getId());
										// Passes the field value as it is when the card is tapped,
										// not one recomputed for this option.
										b.putBoolean("isTariffPlan",
												isTariffPlan);

										OfferteDetailsFragment eedf = new OfferteDetailsFragment();
										eedf.setArguments(b);

										getFragmentManager()
												.beginTransaction()
												.replace(R.id.off_container,
														eedf, "offerte_detail")
												.addToBackStack(null).commit();

									}
								});

								// In landscape the card width comes from the long side minus a
								// margin: created in landscape that is width minus 300dp; created
								// in portrait at 1080x1920 it is height, 1920, minus 250dp.
								if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

									if (firstInstance == Configuration.ORIENTATION_LANDSCAPE) {
										child.setLayoutParams(
												new RelativeLayout.LayoutParams(
														width
																- Tools.dp(
																		mContext,
																		300),
														ViewGroup.LayoutParams.WRAP_CONTENT));
									} else {
										child.setLayoutParams(
												new RelativeLayout.LayoutParams(
														height
																- Tools.dp(
																		mContext,
																		250),
														ViewGroup.LayoutParams.WRAP_CONTENT));
									}

								}

								listaRopz.add(child);

							}

						}

						// Empties any existing page views of the pager before the adapter is set.
						for (int i = 0; i < listaRopz.size(); i++) {

							View v = mSwipeView.getChildAt(i);
							if (v != null)
								((ViewGroup) v).removeAllViews();
						}

						SwipeViewAdapter adapter = new SwipeViewAdapter(
								getFragmentManager(), listaRopz);

						// Keeps all pages alive offscreen, for example 3 pages with 3 options.
						mSwipeView.setOffscreenPageLimit(listaRopz.size());
						mSwipeView.removeAllViews();
						mSwipeView.setAdapter(adapter);

						TabPageIndicator indicator = new TabPageIndicator(
								mContext);

						ViewGroup.LayoutParams params_indicator = new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT);

						indicator.setLayoutParams(params_indicator);
						idSwipeView++;

						// The tab indicator is linked and shown only when there are two or more
						// offers.
						if (listaRopz.size() > 1) {
							indicator.setViewPager(mSwipeView);
							indicator.setVisibility(View.VISIBLE);
						} else {
							indicator.setVisibility(View.GONE);
						}

						swipeable_container.addView(mSwipeView);
						swipeable_container.addView(indicator);

						tab_offerte_open.addView(containerSwipeRopz);
					}

				}
				// Tapping the open row closes it through tabClose.
				tab_offerte_open.setOnClickListener(tabClose);

				// Replaces the closed row in place, so the tab keeps its position.
				linearContainer.removeViewAt(currentTabPosition);
				linearContainer.addView(tab_offerte_open, currentTabPosition);
				mCallback.hideProgressDialog();

			}
		};
		((Activity) mContext).runOnUiThread(run);

	}

	/**
	 * Returns the first entry whose category lists a child with dc's id, or null if none does.
	 */
	private OfferteComplete getOfferteComplete(Category dc) {

		for (OfferteComplete complete : offerteForCategory) {

			for (Category c : complete.getCategory().getCategories()) {

				if (c.getId().equals(dc.getId())) {
					return complete;
				}
			}
		}
		return null;
	}

	protected OptionConfig convertTariffPlanConfigInOptionConfig(
			TariffPlanConfig tariffPlanConfig) {

		OptionConfig optionConfig = new OptionConfig();

		optionConfig.setResponse(tariffPlanConfig.getResponse());

		optionConfig.setVersion(tariffPlanConfig.getVersion());

		List<Option> options = new LinkedList<Option>();
		for (Tariff tariff : tariffPlanConfig.getTariff_plans()) {
			Option o = new Option();
			o.setCode(tariff.getCode());
			o.setName(tariff.getName());
			o.setCampaignLongText(tariff.getCampain_long_text());
			o.setLongText(tariff.getLong_text());
			o.setShortText(tariff.getShort_text());
			o.setRicorrenza(tariff.getRicorrenza());
			o.setCosto(tariff.getCosto());
			o.setType(tariff.getType());

			// A tariff carries one Parameter, wrapped in a one-element list to match what Option
			// expects.
			LinkedList<Parameter> parameters = new LinkedList<Parameter>();
			parameters.add(tariff.getParameters());

			o.setParameters(parameters);
			options.add(o);
		}
		optionConfig.setOptions(options);

		return optionConfig;
	}

	View.OnClickListener tabOpen = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Redraws every tab closed, which resets all open flags, before opening the clicked
			// one.
			linearContainer.removeAllViews();
			initializeTab();

			// Reads the tag after the redraw; the clicked view is the old row, whose tag is still
			// its position.
			currentTabPosition = (Integer) v.getTag();

			lastIndexOpened = currentTabPosition;

			if (categories != null && categories.size() > 0) {

				final Category itm = (Category) categories
						.get(currentTabPosition);

				OfferteComplete ofc = checkOfferte(itm);
				if (ofc == null)
					ofc = new OfferteComplete();

				final List<Category> categoriesChild = itm.getCategories();

				// Because initializeTab has just reset this id to false, this check opens the tab
				// and flips it to true.
				if (checkIsClosed(itm.getId())) {

					mCallback.showProgressDialog();
					ofc.setCategory(itm);
					ofc.setOptionsForCategory(optionConfigMap);

					worklightResult = new ConcurrentHashMap<String, Boolean>();

					// All keys first, as in retriveInformationFromIndex.
					for (final Category category : categoriesChild) {
						worklightResult.put(category.getId(), false);
					}

					for (final Category category : categoriesChild) {
						if (isTariffPlan(category)) {
							getTariffPlanConfigWL(ofc, category);
						} else {
							getOptionConfigWL(ofc, category);
						}
					}

					offerteForCategory.add(ofc);
				}
			}
		}
	};

	/**
	 * Returns the first entry whose getCategory() equals the category id, or null, in which case
	 * callers create a new OfferteComplete.
	 */
	private OfferteComplete checkOfferte(Category itm) {

		for (OfferteComplete complete : offerteForCategory) {

			if (complete.getCategory().equals(itm.getId())) {
				return complete;
			}
		}
		return null;

	}

	/**
	 * Side effect: the isTariffPlan field is set too; a null type would throw.
	 */
	private boolean isTariffPlan(Category itm) {

		if (itm.getType().equals("FOLDER_LS")) {
			isTariffPlan = true;
		} else {
			isTariffPlan = false;
		}

		return isTariffPlan;
	}

	/**
	 * Rebuilds all rows closed on the UI thread; lastIndexOpened is not cleared, so a later
	 * printInfo reopens that tab.
	 */
	View.OnClickListener tabClose = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			Runnable run = new Runnable() {
				public void run() {
					linearContainer.removeAllViews();
					initializeTab();
					mCallback.hideProgressDialog();
				}
			};
			((Activity) mContext).runOnUiThread(run);


		}
	};

	// Toggles the open state of a tab; returns true when the tab is being opened
	private boolean checkIsClosed(String id) {
		// The id must already be in tabCategoryMap, as put by initializeTab, since its value is
		// unboxed.
		if (!tabCategoryMap.get(id)) {

			tabCategoryMap.put(id, true);
			return true;
		}

		tabCategoryMap.put(id, false);
		return false;
	}

}
