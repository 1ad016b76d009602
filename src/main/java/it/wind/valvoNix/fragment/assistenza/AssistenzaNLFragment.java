/*
 * Shows one level of the help-topic tree for users who are not logged in and moves down to the
 * next level when a row is clicked. The parent item, the child rows, the path and the fixed-line
 * flag come from the chained setters, or from the saved-state bundle as JSON when the fragment is
 * recreated. On a click, the pressed item's id is sent to a remote procedure through
 * WorklightConnector, and analyzeResponse parses the reply into a buffer list. switchFragment then
 * replaces the container with a detail page or with a new instance of this class one level deeper.
 * Every UI update is posted to the activity's UI thread.
 */
package it.wind.valvoNix.fragment.assistenza;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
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
import it.wind.valvoNix.adapter.AssistenzaAdapterParent;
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

/**
 * Fragment per l'assistenza passo 2
 */
public class AssistenzaNLFragment extends ValvoNixFragment implements AdapterView.OnItemClickListener {


    private ListView listView;
    private View mainView;
    private String procedureName;
    private TextView titleList;

    private AssistenzaChild pressedItem;
    private List<AssistenzaChild> assistenzaChildItems;
    private List<AssistenzaChild> tmpChildItems;
    private AssistenzaChild parentInformationItem;

    private AssistenzaAdapterChild listAdapterChild;
    private AssistenzaAdapterParent listAdapterParent;
    private AssistenzaResponse assistenzaResponse;
    /**
     * Breadcrumb of parent titles joined by "/", for example "/Mobile/Offerte". Each level extends
     * it for the next one and sends it to the screen tracker.
     */
    private String path ="";

    public String getPath() {
        return path;
    }

    public AssistenzaNLFragment setPath(String path) {
        this.path = path;
        return this;
    }

    public AssistenzaChild getParentInformationItem() {
        return parentInformationItem;
    }

    public AssistenzaNLFragment setParentInformationItem(AssistenzaChild parentInformationItem) {
        this.parentInformationItem = parentInformationItem;
        return this;
    }

    public List<AssistenzaChild> getAssistenzaChildItems() {
        return assistenzaChildItems;
    }

    public AssistenzaNLFragment setAssistenzaChildItems(List<AssistenzaChild> assistenzaChildItems) {
        this.assistenzaChildItems = assistenzaChildItems;
        return this;
    }

    /**
     * True for the fixed-line tree and false for mobile. It selects the remote procedure and is
     * passed on to every deeper level.
     */
    private boolean fisso;

	private Gson gson;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gson = FormattedGsonBuilder.getFormattedParser();
		// Restores only when the setters have not filled the fields again, which is the case when
		// the system rebuilt the fragment from its bundle. A live instance keeps its own fields.
		if (savedInstanceState != null && parentInformationItem == null) {
			parentInformationItem = gson.fromJson(savedInstanceState.getString("parentInformationItem"), AssistenzaChild.class);
			// Gson gives back an array, which is copied into an ArrayList so the list can grow.
			// updateListView appends the coverage row to it.
			AssistenzaChild[] items = gson.fromJson(savedInstanceState.getString("assistenzaChildItems"), AssistenzaChild[].class);
			if (items != null)
				assistenzaChildItems = new ArrayList<>(Arrays.asList(items));
			// Defaults to an empty path so that string concatenation never produces "null".
			path = savedInstanceState.getString("path", "");
			fisso = savedInstanceState.getBoolean("fisso");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("parentInformationItem", gson.toJson(parentInformationItem));
		outState.putString("assistenzaChildItems", gson.toJson(assistenzaChildItems));
		outState.putString("path", path);
		outState.putBoolean("fisso", fisso);
	}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        t=mCallback.getTracker();
        // Local copies that shadow the field, so the screen name shows empty text instead of
        // "null" when a value is missing.
        String path = "";
        String parentTitle = "";
        if (!TextUtils.isEmpty(this.path)){
            path = this.path;
        }

        // Requires parentInformationItem to be set before the view is built, through
        // setParentInformationItem or from the restored state.
        if (!TextUtils.isEmpty(parentInformationItem.getTitle())){
            parentTitle = parentInformationItem.getTitle();
        }
        // A non-null title selects the child layout, even when the title is empty. A null title
        // selects the top-level parent layout.
        if (parentInformationItem.getTitle() !=null) {
            mainView = LayoutInflater.from(mContext).inflate(R.layout.assistenza_child_list, null);
            t = mCallback.getTracker();
            t.setScreenName("Assistenza Not logged " +path+ " / "+ parentTitle);
            t.send(new HitBuilders.AppViewBuilder().build());
        } else {
            mainView = LayoutInflater.from(mContext).inflate(R.layout.assistenza_parent_list, null);
            t = mCallback.getTracker();
            t.setScreenName("Assistenza Not logged " +path+ " / "+ parentTitle);
            t.send(new HitBuilders.AppViewBuilder().build());
        }

        listView = (ListView) mainView.findViewById(R.id.listview_assistenza);
        titleList = (TextView) mainView.findViewById(R.id.label_title);

        // Drops a child list buffered by an earlier click, so a view rebuilt from the back stack
        // starts with no pending navigation data.
        if (tmpChildItems !=null){
            tmpChildItems = null;
        }
        // Performs no network call. It draws the lists already held and hides the progress dialog
        // on the UI thread.
        loadResponse();
        return mainView;

    }


    /**
     * Carica i dati nella listview
     */
    public void loadResponse(){

        // runOnUiThread is needed because callers include the remote-call callback, which may not
        // run on the main thread.
        Runnable run = new Runnable() {
            public void run() {

                updateListView();
                mCallback.hideProgressDialog();
            }
        };

        ((Activity) mContext).runOnUiThread(run);

    }

    /**
     * Aggiorna la listview centrale dopo la risposta del server
     */
    public void updateListView(){

        titleList.setVisibility(View.GONE);
        // "MOBILE" and "FISSO" are the two synthetic roots built by the parent fragment. They
        // always get the parent adapter, even though they have titles. Any other titled item shows
        // its title as HTML above the child rows. getId must not be null here.
        if ((parentInformationItem.getTitle() !=null) && (!parentInformationItem.getId().equals("MOBILE")) && (!parentInformationItem.getId().equals("FISSO"))){
            listAdapterChild =
                    new AssistenzaAdapterChild(mContext,
                            assistenzaChildItems);

            titleList.setVisibility(View.VISIBLE);
            titleList.setText(Html.fromHtml(parentInformationItem.getTitle()));
            listView.setAdapter(listAdapterChild);
        } else {
            titleList.setVisibility(View.GONE);

            // The check on the last element stops the coverage row from being added twice when the
            // view is rebuilt. For example, [A, B] becomes [A, B, -1], and a second pass sees "-1"
            // last and skips. An empty or null list gets no coverage row.
            if (parentInformationItem.getId().equals("MOBILE")){
                // Aggiungo alla lista di mobile un item che porta alla pagina copertura
                if (assistenzaChildItems != null
                        && assistenzaChildItems.size() > 0
                    && ! assistenzaChildItems.get(assistenzaChildItems.size()-1).getId().equals("-1")) {
                    assistenzaChildItems.add(new AssistenzaChild().setLeaf(false)
                            .setId("-1")
                            .setTitle(mRes.getString(R.string.assistenza_copertura)));
                }
            }

		// Mostro la lista di item di genitori ossia di primo livello
            listAdapterParent =
                    new AssistenzaAdapterParent(mContext,
                            assistenzaChildItems);
            listView.setAdapter(listAdapterParent);
        }
        listView.setOnItemClickListener(this);

    }

    /**
     * The dialog cannot be cancelled, so the user must press OK. OK pops the back stack and
     * returns to the previous level.
     */
    public void showErrorDialog() {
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clear buffer item
        if (tmpChildItems != null) {
            tmpChildItems = null;
        }

        // The click position indexes assistenzaChildItems directly, so the adapter must show this
        // same list in the same order. The coverage row is last and has id "-1".
        pressedItem = assistenzaChildItems.get(position);

        // The synthetic coverage row opens the coverage page with this fragment's arguments, and
        // the move is added to the back stack.
        if (pressedItem.getId().equals("-1")){
            // Apre la pagina della verifica della copertura
            Fragment coperturaFragment = Fragment.instantiate(getActivity(),
                    CoperturaFragment.class.getName(), mArguments);
            getFragmentManager().beginTransaction().replace(R.id.ass_container,
                            coperturaFragment, "assistenza_detail_fragment").addToBackStack(null)
                    .commit();
        } else {
            if (assistenzaChildItems != null && assistenzaChildItems.size() > 0) {
                // When the device is offline, the click does nothing: no call is made and no
                // message is shown.
                if (pressedItem != null && Tools.isOnline(mContext)) {
                    callServiceChildWL(true);
                }
            }
        }

    }



    /**
     * Richiede l'elenco dei figli dell'item premuto
     * @param toNext true per aprire il fragment successivo, false per aggiornare quello corrente
     */
    public void callServiceChildWL(final Boolean toNext) {

        mCallback.showProgressDialog();

        // The only parameter is the pressed item's id, which Tools turns into a localized array.
        // The fixed-line flag chooses between the two procedure names.
        String adapterName = "TYPOAdapter";
        if (!fisso){
            procedureName = "cmsHelpWithId";
        } else {
            procedureName = "fixedCmsHelpWithId";
        }

        mCallback.willCloseLeftMenu(null);
        WorklightConnector.callRemoteMethod(mContext,
                adapterName,
                procedureName,

                Tools.getLocalizedParameterArray(getActivity(),
                        new String[] { pressedItem.getId() }),

                new WLResponseListener() {

                    @Override
                    public void onFailure(WLFailResponse failResponse) {
                        WindAlert.printGenericError(getActivity(), mCallback);
                    }

                    @Override
                    public void onSuccess(WLResponse response) {

                        try {
                            Tools.windLog("155_40", "onSuccess " + response.getStatus() + " "+response.getResponseText());

                            if (!ConnectionUtils.isValidWLResponse(response)) {
                                mCallback.hideProgressDialog();
                            }

                            mCallback.hideProgressDialog();

                            // A missing JSON body throws here, and the catch below turns that into
                            // the generic error alert.
                            String responseSTR = response.getResponseJSON().toString();
                            //1- analizzo la risposta
                            if (analyzeResponse(responseSTR,toNext)) {
                                // When toNext is true, the parsed children sit in tmpChildItems
                                // and a new level is opened. When it is false, analyzeResponse has
                                // already replaced assistenzaChildItems, and the current list is
                                // redrawn.
                                if (toNext) {
                                    switchFragment(pressedItem.getId(),assistenzaResponse.getTitle()); //load another fragment
                                }else {
                                    loadResponse();
                                }
                            }
                            else {
                                mCallback.hideProgressDialog();
                                WindAlert.printGenericError(getActivity(), mCallback);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            mCallback.hideProgressDialog();
                            WindAlert.printGenericError(getActivity(), mCallback);
                        }
                    }
                });
    }

    /**
     * Vedo se è il form finale o passo 1 o passo i-esimo
     * esegue l'aggiornamento e inserimento dati per il fragment successivo
     */
    public Boolean analyzeResponse(String json, Boolean toNext) {
        // The reply counts as valid only when the status is a non-empty string that parses to 0
        // and the children list is not empty. For example, status "0" with 3 children passes,
        // while status "1" fails. A status that is not a number makes parseInt throw, and the
        // caller's catch handles it.
        assistenzaResponse = gson.fromJson(json,AssistenzaResponse.class);
        if (assistenzaResponse != null
                && assistenzaResponse.getResponse() != null
                && assistenzaResponse.getResponse().getStatus() != null
                && !TextUtils.isEmpty(assistenzaResponse.getResponse().getStatus())
                && assistenzaResponse.getChildren() != null
                && assistenzaResponse.getChildren().size() > 0
                && Integer.parseInt(assistenzaResponse.getResponse().getStatus()) == 0) {
            //ho la lista dei bottoni da caricare con status 0
            if (!toNext) {
                // With toNext false, the shown list is replaced in place and null children are
                // dropped. If every child was null, the method returns false.
                assistenzaChildItems = new ArrayList<>();
                for (AssistenzaChild assistenzaChild : assistenzaResponse.getChildren()) {
                    if (assistenzaChild != null) {
                        assistenzaChildItems.add(assistenzaChild);
                    }
                }

                if (assistenzaChildItems != null
                        && assistenzaChildItems.size() > 0) {
                    return true;
                }
            }else {
                // With toNext true, the rows on screen are left untouched and the children are
                // buffered for the next level.
                tmpChildItems = new ArrayList<>();
                for (AssistenzaChild assistenzaChild : assistenzaResponse.getChildren()) {
                    if (assistenzaChild != null) {
                        tmpChildItems.add(assistenzaChild);

                    }
                }

                if (tmpChildItems != null && tmpChildItems.size() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Cambia fragment sostituendo quello corrente.
     * @param parentID id dell'item premuto
     * @param childTitleSelected titolo mostrato nel dettaglio
     */
    public void switchFragment(final String parentID, final String childTitleSelected) {
		Runnable run = new Runnable() {
            public void run() {
                mCallback.hideProgressDialog();
                // Only the first child's leaf flag decides. When it is a leaf, the detail page
                // shows the response title as its heading and the first child's title as its
                // content.
                if (tmpChildItems.get(0).getLeaf()) {
                    AssistenzaDetailFragment assistenzaDetailFragment;
                    assistenzaDetailFragment = new AssistenzaDetailFragment();
                    // Extends the breadcrumb. A path "" under parent "Mobile" becomes "/Mobile".
                    assistenzaDetailFragment.setPath(path+"/"+parentInformationItem.getTitle());
                    assistenzaDetailFragment.setTitleValue(childTitleSelected)
                            .setDetailValue(tmpChildItems.get(0).getTitle());

                    getFragmentManager().beginTransaction().replace(R.id.ass_container,
                            assistenzaDetailFragment, "assistenza_detail_fragment").
                            addToBackStack(null).commit();
                } else {
                    AssistenzaNLFragment assistenzaFragmentStep = new AssistenzaNLFragment();
                    // The pressed item becomes the parent of the next level, and the buffered
                    // children become its rows. The fixed-line flag is carried down so deeper
                    // calls keep the same procedure family.
                    assistenzaFragmentStep.setParentInformationItem(pressedItem);
                    assistenzaFragmentStep.setPath(path+"/"+parentInformationItem.getTitle()).setAssistenzaChildItems(tmpChildItems);
                    assistenzaFragmentStep.setFisso(fisso);

                    getFragmentManager().beginTransaction().replace(R.id.ass_container,
                            assistenzaFragmentStep, "assistenza_fragment").addToBackStack(null).commit();
                }
            }
        };

        ((Activity)mContext).runOnUiThread(run);

    }


    /**
     * Unlike the other setters, this one returns nothing, so callers must call it on its own
     * rather than in a chain.
     */
    public void setFisso(boolean fisso){
        this.fisso = fisso;
    }



}
