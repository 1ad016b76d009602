/*
 * One level of the logged-in support tree: it shows the title of parentInformationItem above the
 * list in assistenzaChildItems, and both must be set before the view is created. Tapping an item
 * sends its id to "cmsHelpWithId", or to "fixedCmsHelpWithId" when fisso is set. The returned
 * children go into tmpChildItems. If the first child is a leaf, an AssistenzaDetailFragment opens
 * with that child's title as the body. Otherwise a new AssistenzaFragment is pushed, with the
 * tapped item as its parent, the children as its list, a longer path and the same fisso. The
 * parent, list, path and flag are kept in the instance state as JSON or plain values.
 */
package it.wind.valvoNix.fragment.assistenza;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.R;
import it.wind.valvoNix.adapter.AssistenzaAdapterChild;
import it.wind.valvoNix.bean.AssistenzaChild;
import it.wind.valvoNix.bean.AssistenzaResponse;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// CONTENITORE ASSISTENZA
// APERTO LOGGED
public class AssistenzaFragment extends ValvoNixFragment implements AdapterView.OnItemClickListener {

    private TextView titleList;

    private ListView listView;
    /**
     * Rebuilt over assistenzaChildItems on each updateListView call.
     */
    private AssistenzaAdapterChild listAdapterChild;



    /**
     * Set on each call in callServiceChildWL from fisso.
     */
    private String procedureName;


    /**
     * Last parsed reply; it is set even when analyzeResponse rejects it, and its title becomes the
     * next page's title.
     */
    private AssistenzaResponse assistenzaResponse;

    /**
     * Items shown in the list; a tap position indexes straight into this list.
     */
    private List<AssistenzaChild> assistenzaChildItems;
    /**
     * pressedItem is the last tapped item; its id is sent to the service and it becomes the next
     * level's parent. parentInformationItem is the item whose children this page lists.
     */
    private AssistenzaChild pressedItem, parentInformationItem;


    /**
     * Children of the tapped item from the latest reply, filled by analyzeResponse when toNext is
     * true and read by switchFragment. It is cleared when the view is created and on each tap.
     */
    private List<AssistenzaChild> tmpChildItems;


    private View mainView;
    /**
     * Breadcrumb of parent titles; each level appends "/" plus its parent's title, so "" then
     * "Fatture" gives "/Fatture".
     */
    private String path;



    private Gson gson;

    /**
     * Chooses the fixed-line procedure and is passed on to each deeper level.
     */
    private boolean fisso = false;

    public String getPath() {
        return path;
    }

    public AssistenzaFragment setPath(String path) {
        this.path = path;
        return this;
    }
    public AssistenzaChild getParentInformationItem() {
        return parentInformationItem;
    }

    /**
     * Must be called before the view exists: onCreateView dereferences this item with no null
     * check.
     */
    public void setParentInformationItem(AssistenzaChild parentInformationItem) {
        this.parentInformationItem = parentInformationItem;
    }

    public List<AssistenzaChild> getAssistenzaChildItems() {
        return assistenzaChildItems;
    }

    public void setAssistenzaChildItems(List<AssistenzaChild> assistenzaChildItems) {
        this.assistenzaChildItems = assistenzaChildItems;
    }



    public AssistenzaFragment()
    {

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        gson = FormattedGsonBuilder.getFormattedParser();
        // Restores only when the fields were not already set through the setters. The array from
        // Arrays.asList is copied into an ArrayList so the list can be changed; a null array
        // leaves the list as it was.
        if (savedInstanceState != null && parentInformationItem == null) {
            parentInformationItem = gson.fromJson(savedInstanceState.getString("parentInformationItem"), AssistenzaChild.class);
            AssistenzaChild[] items = gson.fromJson(savedInstanceState.getString("assistenzaChildItems"), AssistenzaChild[].class);
            if (items != null)
                assistenzaChildItems = new ArrayList<>(Arrays.asList(items));
            path = savedInstanceState.getString("path");
            fisso = savedInstanceState.getBoolean("fisso");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Both the parent and the list are stored as JSON strings, because a Bundle cannot hold
        // these beans directly.
        outState.putString("parentInformationItem", gson.toJson(parentInformationItem));
        outState.putString("assistenzaChildItems", gson.toJson(assistenzaChildItems));
        outState.putString("path", path);
        outState.putBoolean("fisso", fisso);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        t = mCallback.getTracker();

        String childTitle = "", parentTitle = "";
        // childTitle takes the path and parentTitle the parent's title; both stay "" when missing.
        if(!TextUtils.isEmpty(path) && path != null)
            childTitle = path;
        if(!TextUtils.isEmpty(parentInformationItem.getTitle()))
            parentTitle = parentInformationItem.getTitle();


        // A non-empty parent title selects the child-list layout, and an empty one the parent-list
        // layout; both must provide listview_assistenza and label_title.
        if(!TextUtils.isEmpty(parentTitle))
            mainView = LayoutInflater.from(mContext).inflate(R.layout.assistenza_child_list, null);
        else
            mainView = LayoutInflater.from(mContext).inflate(R.layout.assistenza_parent_list, null);

        // Example: line type "POST", path "/A" and parent title "B" give "Assistenza logged  POST
        // /A/B"; an empty line type becomes "PRE".
        t.setScreenName("Assistenza logged  " + (TextUtils.isEmpty(user.getLineType()) ? "PRE" : user.getLineType()) + " " + childTitle + "/" + parentTitle);

        t.send(new HitBuilders.AppViewBuilder().build());
        listView  = (ListView) mainView.findViewById(R.id.listview_assistenza);
        titleList  = (TextView) mainView.findViewById(R.id.label_title);

        // Drops children left over from a tap made before the view was recreated.
        if(tmpChildItems != null)
            tmpChildItems = null;

        // No request is made here; the list is filled from items already set by the previous level
        // or restored.
        loadResponse();

        return mainView;
    }


    /**
     * Runs updateListView on the UI thread and then hides the progress dialog, so it can also be
     * called from a network callback.
     */
    public void loadResponse()
    {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                updateListView();
                mCallback.hideProgressDialog();
            }
        };
        ((Activity) mContext).runOnUiThread(run);
    }

    //update nella listview
    public void updateListView()
    {
        // Adapter, title and click listener are set again on every refresh; the title is rendered
        // from HTML.
        listAdapterChild = new AssistenzaAdapterChild(mContext, assistenzaChildItems);
        titleList.setVisibility(View.VISIBLE);
        titleList.setText(Html.fromHtml(parentInformationItem.getTitle()));
        listView.setAdapter(listAdapterChild);
        listView.setOnItemClickListener(this);
    }



    /**
     * Shows a dialog that cannot be cancelled; OK pops this fragment's back stack.
     */
    public void showErrorDialog()
    {
        mCallback.hideProgressDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(getString(R.string.errore_generico))
                    .setTitle(getString(R.string.app_name))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.bottone_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            getFragmentManager().popBackStack();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
    }



    // implementa il clic su un elemento della lista
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Clears earlier children so switchFragment only ever sees the reply to this tap.
        if(tmpChildItems != null) {
            tmpChildItems = null;
        }
        // Nothing happens for an empty list or when the device is offline.
        if (assistenzaChildItems != null && assistenzaChildItems.size() > 0) {
            pressedItem = assistenzaChildItems.get(position);

            if (pressedItem != null && Tools.isOnline(mContext)) {

                // true means navigate to a deeper page instead of refreshing this one.
                callServiceChildWL(true);

            }
        }
    }

    //WL call per il servizio passando id parent

    public void callServiceChildWL(Boolean toNext){
        mCallback.showProgressDialog();
        String adapterName = "TYPOAdapter";
        // fisso chooses the fixed-line procedure; both procedures take the same id parameter.
        if(!fisso)
            procedureName = "cmsHelpWithId";
        else
            procedureName = "fixedCmsHelpWithId";

        mCallback.willCloseLeftMenu(null);
        WorklightConnector.callRemoteMethod(mContext,adapterName, procedureName,
                Tools.getLocalizedParameterArray(getActivity(), new String[]{pressedItem.getId()}),
                new WLResponseListener() {
                    @Override
                    public void onSuccess(WLResponse response) {
                        try {
                            Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());
                            if(!ConnectionUtils.isValidWLResponse(response)){
                                mCallback.hideProgressDialog();
                            }
                            mCallback.hideProgressDialog();
                            String responseSTR = response.getResponseJSON().toString();
                            // A false result leaves the user on this page with the generic error.
                            if (analyzeResponse(responseSTR, toNext)) {
                                // toNext true opens the next page with the reply's title; false
                                // refills this page from assistenzaChildItems.
                                if(toNext) {
                                    switchFragment(pressedItem.getId(), assistenzaResponse.getTitle());
                                } else {
                                    loadResponse();
                                }
                            }else{
                                mCallback.hideProgressDialog();
                                WindAlert.printGenericError(getActivity(), mCallback);
                            }
                        } catch (Exception e) {
                            // Also covers a status that is not numeric, since analyzeResponse
                            // calls Integer.parseInt on it.
                            e.printStackTrace();
                            mCallback.hideProgressDialog();
                            WindAlert.printGenericError(getActivity(), mCallback);
                        }
                    }
                    @Override
                    public void onFailure(WLFailResponse failResponse) {
                        // A transport failure only shows the generic error.
                        WindAlert.printGenericError(getActivity(), mCallback);
                    }
                }
        );
    }

    /**
     * Accepts a reply only if it has a response block, a non-empty status that parses to 0, and at
     * least one child. Null children are skipped, and the result is true only if a non-null child
     * remains. Example: status "0" with children [null, A] gives [A] and true; [null] gives false;
     * status "1" gives false. With toNext false the list goes to assistenzaChildItems, otherwise
     * to tmpChildItems.
     */
    public Boolean analyzeResponse(String json, Boolean toNext) {
        assistenzaResponse = gson.fromJson(json, AssistenzaResponse.class);
        if (assistenzaResponse != null && assistenzaResponse.getResponse() != null
                && assistenzaResponse.getResponse().getStatus() != null
                && !TextUtils.isEmpty(assistenzaResponse.getResponse().getStatus())
                && assistenzaResponse.getChildren() != null
                && assistenzaResponse.getChildren().size() > 0
                && Integer.parseInt(assistenzaResponse.getResponse().getStatus()) == 0) {

            if(!toNext){
                assistenzaChildItems = new ArrayList<>();
                for (AssistenzaChild child : assistenzaResponse.getChildren()) {
                    if (child != null) {
                        assistenzaChildItems.add(child);
                    }
                }
                if(assistenzaChildItems != null && assistenzaChildItems.size() > 0)
                    return true;
            } else {
                tmpChildItems = new ArrayList<>();
                for (AssistenzaChild child : assistenzaResponse.getChildren()) {
                    if (child != null) {
                        tmpChildItems.add(child);
                    }
                }
                if(tmpChildItems != null && tmpChildItems.size() > 0)
                    return true;
            }
        }
        return false;
    }

    //passa al fragment diverso (detail o assistenza)
    public void switchFragment(final String parentID, final String childTitleSelected){
        // Runs on the UI thread because it is called from the network callback.
        Runnable run = new Runnable() {
            @Override
            public void run() {
                mCallback.hideProgressDialog();
                // Only the first non-null child's leaf flag decides the page type. For a leaf, that
                // child's title is shown as the detail body under the tapped item's title.
                if (tmpChildItems.get(0).getLeaf() ) {


                    // An unset path becomes "" so the new path starts with "/".
                    if(TextUtils.isEmpty(path))
                        path = "";
                    AssistenzaDetailFragment assistenzaDetailFragment = new AssistenzaDetailFragment();
                    // Example: path "" and parent title "Fatture" give "/Fatture".
                    assistenzaDetailFragment.setPath(path + "/" + parentInformationItem.getTitle());
                    assistenzaDetailFragment.setTitleValue(childTitleSelected).setDetailValue(tmpChildItems.get(0).getTitle());
                    // Replaces ass_container and adds a back-stack entry, so Back returns to this
                    // list.
                    getFragmentManager().beginTransaction()
                            .replace(R.id.ass_container, assistenzaDetailFragment, "assistenza_detail_fragment")
                            .addToBackStack(null)
                            .commit();





                } else{
                    if(TextUtils.isEmpty(path))
                        path = "";
                    AssistenzaFragment assistenzaFragmentStep = new AssistenzaFragment();
                    // The tapped item becomes the next page's parent, so its title heads that
                    // list.
                    assistenzaFragmentStep.setParentInformationItem(pressedItem);
                    // The reply's children become the next page's list; this page's path plus its
                    // parent title becomes the next path.
                    assistenzaFragmentStep.setPath(path + "/" + parentInformationItem.getTitle()).setAssistenzaChildItems(tmpChildItems);
                    assistenzaFragmentStep.setFisso(fisso);

                    getFragmentManager().beginTransaction()
                            .replace(R.id.ass_container, assistenzaFragmentStep, "assistenza_fragment")
                            .addToBackStack(null)
                            .commit();


                }
            }
        };
        ((Activity) mContext).runOnUiThread(run);
    }

    /**
     * Must be set before the first call; callServiceChildWL reads it on every tap.
     */
    public void setFisso(boolean fisso) {
        this.fisso = fisso;
    }
}
