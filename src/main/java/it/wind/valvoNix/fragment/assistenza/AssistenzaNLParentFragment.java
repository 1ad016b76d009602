/*
 * Shows the root of the help tree for users who are not logged in: two locally built rows,
 * "MOBILE" and "FISSO". A click first initializes the Worklight context. It then calls the help
 * procedure for the chosen service with no item id, and analyzeResponse buffers the returned
 * children in tmpChildItems. switchFragment opens an AssistenzaNLFragment with the pressed row as
 * parent, the buffered children and a fixed-line flag taken from the id. Before leaving, it
 * empties its own list, so a rebuilt view shows only the two rows again. callServiceChildLoggedWL
 * is a variant that picks the procedure from the user's line type and redraws this fragment's own
 * list.
 */
package it.wind.valvoNix.fragment.assistenza;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.R;
import it.wind.valvoNix.adapter.AssistenzaAdapterParent;
import it.wind.valvoNix.bean.AssistenzaChild;
import it.wind.valvoNix.bean.AssistenzaResponse;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnectListener;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

import java.util.ArrayList;
import java.util.List;

public class AssistenzaNLParentFragment extends ValvoNixFragment implements AdapterView.OnItemClickListener {


    private ListView listView;
    private View mainView;
    private String procedureName;

    private AssistenzaChild pressedItem;
    /**
     * Rows shown at the root. This list is shared with any caller of the setter and is cleared in
     * switchFragment.
     */
    private List<AssistenzaChild> assistenzaChildItems;
    /**
     * Children from the last valid reply, handed to the next level by switchFragment.
     */
    private List<AssistenzaChild> tmpChildItems;

    private AssistenzaAdapterParent listAdapterParent;
    private AssistenzaResponse assistenzaResponse;

    public List<AssistenzaChild> getAssistenzaChildItems() {
        return assistenzaChildItems;
    }

    public AssistenzaNLParentFragment setAssistenzaChildItems(List<AssistenzaChild> assistenzaChildItems) {
        this.assistenzaChildItems = assistenzaChildItems;
        return this;
    }

    private Gson gson;

    public AssistenzaNLParentFragment() {
        // Empty constructor required for fragment subclasses
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed by analyzeResponse, which is only reached after the view exists.
        gson = FormattedGsonBuilder.getFormattedParser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mainView = LayoutInflater.from(mContext).inflate(R.layout.assistenza_parent_list, null);
        listView = (ListView) mainView.findViewById(R.id.listview_assistenza);

        // The tracker stored here is reused in switchFragment to log the chosen service.
        t=mCallback.getTracker();
        t.setScreenName("Assistenza Not logged");
        t.send(new HitBuilders.AppViewBuilder().build());

        // Mi creo due item finti per richiamare la lista AssistenzaChild che sceglie il servizio
        AssistenzaChild valvoNixChild = new AssistenzaChild()
                .setId("MOBILE")
                .setLeaf(false)
                .setLocked(false)
                .setTitle(mContext.getResources().getString(R.string.assistenza_mobile));

        AssistenzaChild fissoChild = new AssistenzaChild()
                .setId("FISSO")
                .setLeaf(false)
                .setLocked(false)
                .setTitle(mContext.getResources()
                        .getString(R.string.assistenza_fisso));


        // onCreateView runs again when returning from the back stack. The list is emptied in
        // switchFragment before navigating away, so on return only the two entries are
        // present. A list given through the setter must be mutable.
        if (assistenzaChildItems == null) {
            assistenzaChildItems = new ArrayList<>();
        }
        assistenzaChildItems.add(valvoNixChild);
        assistenzaChildItems.add(fissoChild);

        loadParent();
        return mainView;

    }


    /**
     * Carica i dati nella listview
     */
    public void loadParent(){

        // Posted to the UI thread so it is safe to call from network callbacks as well as from
        // onCreateView.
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


		// Mostro la lista di item di genitori ossia di primo livello
        listAdapterParent =
                new AssistenzaAdapterParent(mContext,
                        assistenzaChildItems);
        listView.setAdapter(listAdapterParent);
        listView.setOnItemClickListener(this);

    }

    /**
     * Hides the progress dialog first. OK pops the back stack.
     */
    public void showErrorDialog() {
        mCallback.hideProgressDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(mContext.getResources().getString(R.string.errore_generico))
                .setTitle(mContext.getResources().getString(R.string.app_name))
                .setCancelable(false)
                .setPositiveButton(mContext.getResources().getString(R.string.bottone_ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                getFragmentManager().popBackStack();
                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (assistenzaChildItems != null && assistenzaChildItems.size() > 0) {

            // The position maps directly onto assistenzaChildItems, so index 0 is "MOBILE" and
            // index 1 is "FISSO" unless the setter supplied extra rows first.
            pressedItem = assistenzaChildItems.get(position);
            if (pressedItem != null && Tools.isOnline(mContext)) {
                mCallback.showProgressDialog();

                // The Worklight context is initialized on every click, and the remote call starts
                // only when that succeeds. The isWorklightOn flag is set after the call has been
                // started.
                WorklightConnector.initWorklightContext(mContext, new WorklightConnectListener() {

                    @Override
                    public void onFailure(WLFailResponse response) {
                        super.onFailure(response);
                        WindAlert.printGenericError(getActivity(), mCallback);
                    }

                    @Override
                    public void onSuccess(WLResponse response) {
                        super.onSuccess(response);
                        callServiceChildWL(pressedItem.getId());
                        WorklightConnector.isWorklightOn = true;
                    }
                });

            }
        }
    }

    public void callServiceChildWL(final String requestID) {
        String adapterName = "TYPOAdapter";


        // Only these two ids lead to a procedure. For any other id, procedureName keeps whatever
        // value it held before.
        if (requestID.equals("MOBILE")) {
            procedureName = "cmsHelp";
        } else if (requestID.equals("FISSO")) {
            procedureName = "fixedCmsHelp";
        }

        mCallback.willCloseLeftMenu(null);
        // No item id is sent, only the localized base parameters, because this requests the first
        // level of the chosen service.
        String [] parameter = Tools.getLocalizedParameterArray(getActivity(), new String[] {});

        WorklightConnector.callRemoteMethod(mContext,
                adapterName,
                procedureName,
                parameter,

                new WLResponseListener() {

                    // A failed call only hides the dialog and logs the message. No alert is shown.
                    @Override
                    public void onFailure(WLFailResponse failResponse) {
                        mCallback.hideProgressDialog();
                        Tools.windLog("155_40", failResponse.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(WLResponse response) {

                        try {
                            Tools.windLog("155_40", "onSuccess " + response.getStatus() + " "+response.getResponseText());

                            if (!ConnectionUtils.isValidWLResponse(response)) {
                                mCallback.hideProgressDialog();
                            }

                            //1- analizzo la risposta
                            if (analyzeResponse(response.getResponseJSON().toString())) {

                                    // switchFragment posts its work to the UI thread, so the hide
                                    // call that follows runs before the fragment is replaced.
                                    switchFragment(requestID,assistenzaResponse.getTitle()); //load another fragment
                            }
                            mCallback.hideProgressDialog();

                        } catch (Exception e) {
                            e.printStackTrace();
                            mCallback.hideProgressDialog();
                        }
                    }
                });
    }

    /**
     * When a user is present, the line type decides the procedure: only "FISSO" selects
     * fixedCmsHelp. Otherwise the request id decides. An empty id sends no id parameter. The
     * result replaces this fragment's rows in place instead of opening a new level.
     */
    public void callServiceChildLoggedWL(final String requestID) {

        mCallback.showProgressDialog();

        String adapterName = "TYPOAdapter";
        if (user != null) {
            if (!user.getLineType().equals("FISSO")) {
                procedureName = "cmsHelp";
            } else {
                procedureName = "fixedCmsHelp";
            }
        } else {
            if (requestID.equals("MOBILE")) {
                procedureName = "cmsHelp";
            } else if (requestID.equals("FISSO")) {
                procedureName = "fixedCmsHelp";
            }
        }

        mCallback.willCloseLeftMenu(null);
        String[] parameter;
        if (TextUtils.isEmpty(requestID)) {

            parameter = Tools.getLocalizedParameterArray(getActivity(),
                    new String[]{});
        } else {

            parameter = Tools.getLocalizedParameterArray(getActivity(),
                    new String[]{requestID});
        }

        WorklightConnector.callRemoteMethod(mContext,
                adapterName,
                procedureName,
                parameter,

                new WLResponseListener() {

                    @Override
                    public void onFailure(WLFailResponse failResponse) {
                        WindAlert.printGenericError(getActivity(), mCallback);
                    }

                    @Override
                    public void onSuccess(WLResponse response) {

                        try {
                            Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());

                            if (!ConnectionUtils.isValidWLResponse(response)) {
                                mCallback.hideProgressDialog();
                            }
                            //1- analizzo la risposta
                            if (analyzeResponse(response.getResponseJSON().toString())) {
                                assistenzaChildItems = new ArrayList<>();
                                // Copies the raw children list from the response, not the filtered
                                // tmpChildItems, and then redraws it.
                                for (AssistenzaChild assistenzaChild : assistenzaResponse.getChildren()) {
                                    assistenzaChildItems.add(assistenzaChild);
                                }
                                loadParent();
                            }
                            mCallback.hideProgressDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                            mCallback.hideProgressDialog();
                        }
                    }
                });

    }

    /**
     * Applies the same validity rules as the step fragment: the status must parse to 0 and there
     * must be at least one child. Null children are dropped, and the method returns false if none
     * remain. A status that is not a number throws to the caller's catch.
     */
    public Boolean analyzeResponse(String json) {
        assistenzaResponse = gson.fromJson(json, AssistenzaResponse.class);
        if (assistenzaResponse != null
                && assistenzaResponse.getResponse() != null
                && assistenzaResponse.getResponse().getStatus() != null
                && !TextUtils.isEmpty(assistenzaResponse.getResponse().getStatus())
                && assistenzaResponse.getChildren() != null
                && assistenzaResponse.getChildren().size() > 0
                && Integer.parseInt(assistenzaResponse.getResponse().getStatus()) == 0) {
            //ho la lista dei bottoni da caricare con status 0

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
        return false;
    }

    /**
     * Cambia fragment sostituendo quello corrente.
     * @param parentID id del servizio scelto (MOBILE o FISSO)
     * @param childTitleSelected titolo della risposta
     */
    public void switchFragment(final String parentID, final String childTitleSelected) {
		Runnable run = new Runnable() {
            public void run() {
                mCallback.hideProgressDialog();
                // The pressed root row becomes the next level's parent. Because its id is "MOBILE"
                // or "FISSO", the next level uses the parent adapter, and for "MOBILE" it appends
                // the coverage row. No path is set, so the breadcrumb starts empty.
                AssistenzaNLFragment assistenzaFragmentStep = new AssistenzaNLFragment();
                assistenzaFragmentStep.setParentInformationItem(pressedItem).setAssistenzaChildItems(tmpChildItems);
                t.setScreenName("Assistenza Not logged/" +pressedItem.getTitle());
                t.send(new HitBuilders.AppViewBuilder().build());
                // Any id other than "MOBILE" marks the next level as fixed-line.
                if (parentID.equals("MOBILE")) {
                    assistenzaFragmentStep.setFisso(false);
                } else {
                    assistenzaFragmentStep.setFisso(true);
                }

                // Se è già stato cliccato su un item, la lista viene ripulita
                assistenzaChildItems.clear();
                // Redraws the now-empty list before the replacement. tmpChildItems is a separate
                // list, so clearing does not affect the rows handed to the new fragment.
                updateListView();

                getFragmentManager().beginTransaction().replace(R.id.ass_container,
                        assistenzaFragmentStep, "assistenza_fragment").addToBackStack(null).commit();
            }
        };

        ((Activity)mContext).runOnUiThread(run);

    }




}
