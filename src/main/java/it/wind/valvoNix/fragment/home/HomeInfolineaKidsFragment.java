/*
 * Lets the customer attach up to two child phone lines to the account, one in a master slot and
 * one in a slave slot, each with its own add panel, search row and filled-item row. On creation it
 * calls a Worklight adapter for the current attributes and parses the reply with Gson into
 * AttributiKids. Each returned Child is stored as both the current and the starting value of its
 * slot, and the infoPrinter runnable then redraws both slots on the UI thread. A number can be
 * typed, or picked from a contacts fragment whose result arrives through setNumber and is shown by
 * a back-stack listener; isMaster records which slot opened the picker. addItem normalizes and
 * checks the number, sendAssociaRequest confirms it into a slot, and a long press on a filled slot
 * shows a delete icon that leads to sendDeleteRequest.
 */
package it.wind.valvoNix.fragment.home;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.core.content.ContextCompat;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import it.wind.valvoNix.R;
import it.wind.valvoNix.bean.AttributiKids;
import it.wind.valvoNix.bean.Child;
import it.wind.valvoNix.commons.ValvoNixFragment;
import it.wind.valvoNix.commons.WindContactsFragment;
import it.wind.valvoNix.integration.worklight.WorklightConnector;
import valvonix.wind.it.windcommon.util.ConnectionUtils;
import it.wind.valvoNix.network.FormattedGsonBuilder;
import it.wind.valvoNix.utils.Tools;
import it.wind.valvoNix.utils.WindAlert;

/**
 * The view fields come in two parallel sets, master_* and slave_*, and every method below branches
 * on a boolean to pick one set.
 */
public class HomeInfolineaKidsFragment extends ValvoNixFragment {

    /**
     * Root of the inflated layout, kept so the runnables can look views up again after
     * onCreateView returns.
     */
    private View view;
    private TextView button_conferma, conferma_message, master_kids_associa_button, master_text_associa;
    private ImageView master_kids_numero_icon;
    private LinearLayout master_item_container, master_container_add_number, master_container_layout_search_number;
    private EditText master_kids_numero_edit_text;

    private TextView slave_kids_associa_button, slave_text_associa;
    private ImageView slave_kids_numero_icon;
    private LinearLayout slave_item_container, slave_container_add_number, slave_container_layout_search_number;
    private EditText slave_kids_numero_edit_text;

    private TextView master_kids_number, master_kids_stato;
    private TextView slave_kids_number, slave_kids_stato;

    private Gson gson;
    /**
     * The current child and the child loaded from the server. infoPrinter compares them by
     * reference: a Child created in addItem is a new object, so it shows "In Attesa" even when its
     * number matches the loaded one.
     */
    private Child kidsMaster, kidsMasterStart;
    private Child kidsSlave, kidsSlaveStart;
    /**
     * Defaults to 2 and is replaced by the parsed maxNumbers value from the server, or reset to 2
     * when that value is empty.
     */
    private int maxSim = 2;

    /**
     * Contact number and name delivered by setNumber from the picker. addItem clears them once it
     * uses them, and a focus change on the matching edit text clears them too.
     */
    private String number;
    private String name;

    /**
     * Set by the contact icons before openRubrica, so the picker result goes to the right slot.
     * addItem uses it only when its own slot argument matches.
     */
    private boolean isMaster;
    /**
     * Delete-mode flag shared by both slots, so a second long press on either slot leaves delete
     * mode for both.
     */
    private boolean deleteAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parser used by getKidsChild to turn the adapter JSON into AttributiKids.
        gson = FormattedGsonBuilder.getFormattedParser();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root is not attached here and is returned for the
        // fragment system to add.
        view = LayoutInflater.from(mContext).inflate(R.layout.kids_configuration_fragment, null);

        button_conferma = (TextView) view.findViewById(R.id.button_conferma);
        conferma_message = (TextView) view.findViewById(R.id.conferma_message);
        master_item_container = (LinearLayout) view.findViewById(R.id.master_item_container);
        master_container_add_number = (LinearLayout) view.findViewById(R.id.master_container_add_number);
        master_container_layout_search_number = (LinearLayout) view.findViewById(R.id.master_container_layout_search_number);
        master_kids_numero_icon = (ImageView) view.findViewById(R.id.master_kids_numero_icon);
        master_kids_associa_button = (TextView) view.findViewById(R.id.master_kids_associa_button);
        master_kids_numero_edit_text = (EditText) view.findViewById(R.id.master_kids_numero_edittext);
        master_text_associa = (TextView) view.findViewById(R.id.master_kids_associa_button);
        master_kids_number = (TextView) view.findViewById(R.id.master_kids_number);
        master_kids_stato = (TextView) view.findViewById(R.id.master_kids_stato);

        slave_item_container = (LinearLayout) view.findViewById(R.id.slave_item_container);
        slave_container_add_number = (LinearLayout) view.findViewById(R.id.slave_container_add_number);
        slave_container_layout_search_number = (LinearLayout) view.findViewById(R.id.slave_container_layout_search_number);
        slave_kids_numero_icon = (ImageView) view.findViewById(R.id.slave_kids_numero_icon);
        slave_kids_associa_button = (TextView) view.findViewById(R.id.slave_kids_associa_button);
        slave_kids_numero_edit_text = (EditText) view.findViewById(R.id.slave_kids_numero_edittext);
        slave_text_associa = (TextView) view.findViewById(R.id.slave_kids_associa_button);
        slave_kids_number = (TextView) view.findViewById(R.id.slave_kids_number);
        slave_kids_stato = (TextView) view.findViewById(R.id.slave_kids_stato);

        // Default First try
        master_item_container.setVisibility(View.GONE);
        // Starting state before any data arrives: each slot shows only its add panel. infoPrinter
        // sets the final state once the children are known.
        master_container_add_number.setVisibility(View.VISIBLE);
        master_container_layout_search_number.setVisibility(View.GONE);

        slave_item_container.setVisibility(View.GONE);
        slave_container_add_number.setVisibility(View.VISIBLE);
        slave_container_layout_search_number.setVisibility(View.GONE);

        conferma_message.setVisibility(View.GONE);

        // Tapping the add panel hides it and reveals the search row with the edit text and the
        // contact icon.
        slave_container_add_number.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                slave_container_layout_search_number.setVisibility(View.VISIBLE);
            }
        });


        master_container_add_number.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.setVisibility(View.GONE);
                master_container_layout_search_number.setVisibility(View.VISIBLE);
            }
        });

        // On focus, a contact name that the picker placed in this slot is cleared along with the
        // stored number, so typing starts from an empty field. A LengthFilter then caps input at
        // 11 characters.
        master_kids_numero_edit_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Clears only when the pending pick belongs to the master slot (isMaster
                    // true), so a pick made for the slave slot is kept.
                    if (isMaster && !TextUtils.isEmpty(name)) {
                        master_kids_numero_edit_text.setText("");
                        name = "";
                        number = "";
                    }
                    // The width is set to 9 ems, can grow to 11, and matches the 11-character
                    // filter below.
                    master_kids_numero_edit_text.setEms(9);
                    master_kids_numero_edit_text.setMaxEms(11);
                    InputFilter[] FilterArray = new InputFilter[1];
                    FilterArray[0] = new InputFilter.LengthFilter(11);
                    master_kids_numero_edit_text.setFilters(FilterArray);
                }

            }
        });

        // Same as the master listener, but it clears only when the pending pick belongs to the
        // slave slot.
        slave_kids_numero_edit_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!isMaster && !TextUtils.isEmpty(name)) {
                        slave_kids_numero_edit_text.setText("");
                        name = "";
                        number = "";
                    }
                    slave_kids_numero_edit_text.setEms(9);
                    slave_kids_numero_edit_text.setMaxEms(11);
                    InputFilter[] FilterArray = new InputFilter[1];
                    FilterArray[0] = new InputFilter.LengthFilter(11);
                    slave_kids_numero_edit_text.setFilters(FilterArray);

                }
            }
        });


        // isMaster is set before openRubrica so that setNumber and updateFromCallback later write
        // to the master slot.
        master_kids_numero_icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isMaster = true;
                openRubrica();
            }
        });

        slave_kids_numero_icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isMaster = false;
                openRubrica();
            }
        });

        // The label comes from an HTML string resource, so any markup in it is rendered.
        master_kids_associa_button.setText(Html.fromHtml(mRes.getString(R.string.kids_associa)));
        master_kids_associa_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addItem(true);
            }
        });

        slave_kids_associa_button.setText(Html.fromHtml(mRes.getString(R.string.kids_associa)));
        slave_kids_associa_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addItem(false);
            }
        });

        // The confirm button starts disabled. activateButton is what enables it and shows
        // conferma_message.
        button_conferma.setBackgroundResource(R.drawable.btn_ok_img_disabled);
        button_conferma.setEnabled(false);
        button_conferma.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks enabled state again, since the listener is attached even while the button
                // is disabled.
                if (v.isEnabled()) {
                    inOrder();


                }
            }
        });
        // Initial load with empty strings for the integration, family id, family code and role
        // arguments.
        getKidsChild("", "", "", "");

        return view;
    }

    /**
     * Posts to the UI thread through the hosting Activity so it can be called from any thread. It
     * looks the button up again from the root view and swaps the drawable and the enabled state
     * together.
     */
    public void activateButton(final boolean activate) {
        Runnable run = new Runnable() {

            @Override
            public void run() {
                if (activate) {
                    conferma_message.setVisibility(View.VISIBLE);
                    TextView button_conferma = (TextView) view.findViewById(R.id.button_conferma);
                    button_conferma.setBackgroundResource(R.drawable.btn_ok_img);
                    button_conferma.setEnabled(true);
                } else {
                    conferma_message = (TextView) view.findViewById(R.id.conferma_message);
                    conferma_message.setVisibility(View.GONE);

                    TextView button_conferma = (TextView) view.findViewById(R.id.button_conferma);
                    button_conferma.setBackgroundResource(R.drawable.btn_ok_img_disabled);
                    button_conferma.setEnabled(false);
                }
            }
        };
        ((Activity) mContext).runOnUiThread(run);
    }

    /**
     * Sends the user's msisdn, customer code and contract code, the four arguments and a fixed "N"
     * to the adapter procedure. No call is made when user is null. infoPrinter is queued at the
     * end at once, so the slots are drawn before the reply, and queued again on success after the
     * fields have been filled.
     */
    public void getKidsChild(String integrationID, String idFamiglia, String codFamiglia, String ruolo) {
        String adapterName4 = "WIDEAdapterExtended";
        String procedureName4 = "getRecuperaAttributiChild";

        mCallback.willCloseLeftMenu(null);
        if (user != null) {
            WorklightConnector.callRemoteMethod(mContext, adapterName4, procedureName4, new String[]{user.getMsisdn(),
                            user.getCustomer_code(), user.getContract_code(), integrationID, idFamiglia, codFamiglia, ruolo, "N"},
                    new WLResponseListener() {

                        @Override
                        public void onFailure(WLFailResponse failResponse) {
                            // A failed call shows the generic error through WindAlert and logs the
                            // failure text.
                            WindAlert.printGenericError(HomeInfolineaKidsFragment.this.getActivity(), mCallback);
                            Tools.windLog(failResponse.toString());
                        }

                        @Override
                        public void onSuccess(WLResponse response) {
                            String responseJson = "";

                            try {
                                Tools.windLog("155_40", "onSuccess " + response.getStatus() + " " + response.getResponseText());

                                // ConnectionUtils.isSuccessful decides whether the body is parsed.
                                // Otherwise only a generic error alert is shown.
                                if (ConnectionUtils.isSuccessful(response)) {
                                    responseJson = response.getResponseJSON().toString();

                                    AttributiKids kids = gson.fromJson(responseJson, AttributiKids.class);

                                    // A non-numeric value makes Integer.parseInt throw
                                    // NumberFormatException, which is handled by the catch below
                                    // with the generic error alert.
                                    String numSim = kids.getMaxNumbers();

                                    if (!TextUtils.isEmpty(numSim)) {
                                        maxSim = Integer.parseInt(numSim);
                                    } else {
                                        maxSim = 2;
                                    }

                                    // The type of each child's first parameter picks its slot:
                                    // "MASTER" goes to the master slot and any other value to the
                                    // slave slot. With two children of the same kind, the later
                                    // one overwrites the earlier. An empty parameter list throws
                                    // on get(0) and ends in the catch block.
                                    if (kids.getChild() != null) {
                                        for (Child c : kids.getChild()) {
                                            if (c.getParameters().get(0).getType().equals("MASTER")) {
                                                // The same object goes into both fields, so the
                                                // reference check in infoPrinter shows "Attivo" for
                                                // a loaded child.
                                                kidsMasterStart = c;
                                                kidsMaster = c;
                                            } else {
                                                kidsSlave = c;
                                                kidsSlaveStart = c;
                                            }
                                        }
                                    }
                                    // The redraw is posted with runOnUiThread because it touches
                                    // views from inside the response listener.
                                    getActivity().runOnUiThread(infoPrinter);

                                } else {
                                    WindAlert wa = new WindAlert((Activity) mContext, mContext.getResources().getString(R.string.app_name), mContext.getResources().getString(R.string.errore_generico));
                                    wa.show();
                                }
                                // The progress dialog is hidden on both the success and the
                                // error-response branches, and again in the catch.
                                mCallback.hideProgressDialog();
                            } catch (Exception e) {
                                e.printStackTrace();
                                WindAlert wa = new WindAlert((Activity) mContext, mContext.getResources().getString(R.string.app_name), mContext.getResources().getString(R.string.errore_generico));
                                wa.show();
                                mCallback.hideProgressDialog();
                            }
                        }

                    });
        }
        // start load
        getActivity().runOnUiThread(infoPrinter);
    }

    /**
     * Redraws both slots from kidsMaster and kidsSlave. It first leaves delete mode by clearing
     * deleteAction and hiding both delete icons, which is why the long-press handlers call it to
     * cancel. Listeners are attached again on every run.
     */
    Runnable infoPrinter = new Runnable() {

        @Override
        public void run() {
            deleteAction = false;
            ImageView delete_img_master = (ImageView) view.findViewById(R.id.master_kids_delete);
            ImageView delete_img_slave = (ImageView) view.findViewById(R.id.slave_kids_delete);
            delete_img_master.setVisibility(View.INVISIBLE);
            delete_img_slave.setVisibility(View.INVISIBLE);

            if (kidsMaster != null) {
                master_item_container.setVisibility(View.VISIBLE);
                master_container_add_number.setVisibility(View.GONE);
                master_container_layout_search_number.setVisibility(View.GONE);
                master_kids_number.setText(kidsMaster.getMsisdn().replace(" ", ""));
                // The comparison is by reference. A child loaded from the server shows "Attivo",
                // and one set by sendAssociaRequest shows "In Attesa".
                master_kids_stato.setText(kidsMaster == kidsMasterStart ? "Attivo" : "In Attesa");

                // The first long press shows this slot's delete icon and sets deleteAction. The
                // next long press on either slot calls infoPrinter.run() directly, which hides the
                // icons and resets the flag. The icon's click listener is attached on every long
                // press.
                master_item_container.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        ImageView delete_img = (ImageView) v.findViewById(R.id.master_kids_delete);
                        if (!deleteAction) {
                            delete_img.setVisibility(View.VISIBLE);
                            deleteAction = true;
                        } else {
                            infoPrinter.run();
                        }
                        delete_img.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // kidsMaster is read when the icon is clicked, not when the
                                // listener is created.
                                sendDeleteRequest(kidsMaster, true);
                            }
                        });
                        return true;
                    }
                });
                // A plain tap only clears the flag. The icon's visibility is left as it is until
                // the next redraw.
                master_item_container.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        deleteAction = false;
                    }
                });

            } else {
                // Default First try
                master_item_container.setVisibility(View.GONE);
                master_container_add_number.setVisibility(View.VISIBLE);
                master_container_layout_search_number.setVisibility(View.GONE);
            }
            // Mirrors the master branch for the slave slot, using kidsSlaveStart for the status
            // text and the slave delete icon.
            if (kidsSlave != null) {
                slave_item_container.setVisibility(View.VISIBLE);
                slave_container_add_number.setVisibility(View.GONE);
                slave_container_layout_search_number.setVisibility(View.GONE);
                slave_kids_number.setText(kidsSlave.getMsisdn().replace(" ", ""));
                slave_kids_stato.setText(kidsSlave == kidsSlaveStart ? "Attivo" : "In Attesa");
                slave_item_container.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        ImageView delete_img = (ImageView) v.findViewById(R.id.slave_kids_delete);
                        if (!deleteAction) {
                            delete_img.setVisibility(View.VISIBLE);
                            deleteAction = true;
                        } else {
                            infoPrinter.run();
                        }
                        delete_img.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                sendDeleteRequest(kidsSlave, false);
                            }
                        });
                        return true;
                    }
                });
                slave_item_container.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        deleteAction = false;
                    }
                });
            } else {
                // Default First try
                slave_item_container.setVisibility(View.GONE);
                slave_container_add_number.setVisibility(View.VISIBLE);
                slave_container_layout_search_number.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Action of the enabled confirm button, which writes a log line.
     */
    public void inOrder() {
        Tools.windLog("Send request");
    }

    /**
     * Shows a confirmation with the number and the literal "1" filled into the slot's popup
     * string. OK stores c as the slot's current child and shows it as "In Attesa", since c is
     * never the loaded start object; cancel only closes the dialog. No network call is made in
     * this method.
     */
    public void sendAssociaRequest(final Child c, final boolean isMaster) {
        String text;
        if (isMaster)
            text = mRes.getString(R.string.kids_add_master_popup, c.getMsisdn(), "1");
        else
            text = mRes.getString(R.string.kids_add_popup, c.getMsisdn(), "1");
        final WindAlert wa = new WindAlert((Activity) mContext, mRes.getString(R.string.app_name), text);
        View.OnClickListener listenerDelete_ok = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                wa.dismiss();
                if (isMaster) {
                    kidsMaster = c;
                    master_item_container.setVisibility(View.VISIBLE);
                    master_container_add_number.setVisibility(View.GONE);
                    master_container_layout_search_number.setVisibility(View.GONE);
                    master_kids_number.setText(kidsMaster.getMsisdn().replace(" ", ""));
                    master_kids_stato.setText("In Attesa");
                } else {
                    kidsSlave = c;
                    slave_item_container.setVisibility(View.VISIBLE);
                    slave_container_add_number.setVisibility(View.GONE);
                    slave_container_layout_search_number.setVisibility(View.GONE);
                    slave_kids_number.setText(kidsSlave.getMsisdn().replace(" ", ""));
                    slave_kids_stato.setText("In Attesa");
                }
            }
        };

        View.OnClickListener listenerDelete_no = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                wa.dismiss();
            }
        };
        wa.show(mRes.getString(R.string.bottone_annulla), listenerDelete_no, mRes.getString(R.string.bottone_ok), listenerDelete_ok);

    }

    /**
     * Asks for confirmation before removing a child from a slot. Yes sets the slot's current child
     * to null and shows the add panel again; the start field is kept, so a later re-add still
     * counts as pending. No closes the dialog and redraws through infoPrinter, which also leaves
     * delete mode.
     */
    public void sendDeleteRequest(final Child c, final boolean isMaster) {
        String deleteMessage;

        if (isMaster)
            deleteMessage = mRes.getString(R.string.kids_remove_master_popup, c.getMsisdn());
        else
            deleteMessage = mRes.getString(R.string.kids_remove_popup, c.getMsisdn());

        final WindAlert wa = new WindAlert((Activity) mContext, mRes.getString(R.string.app_name), deleteMessage);

        View.OnClickListener listenerDelete_ok = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                wa.dismiss();
                if (isMaster) {
                    kidsMaster = null;
                    master_item_container.setVisibility(View.GONE);
                    master_container_add_number.setVisibility(View.VISIBLE);
                    master_container_layout_search_number.setVisibility(View.GONE);
                } else {
                    kidsSlave = null;
                    slave_item_container.setVisibility(View.GONE);
                    slave_container_add_number.setVisibility(View.VISIBLE);
                    slave_container_layout_search_number.setVisibility(View.GONE);
                }
            }
        };

        View.OnClickListener listenerDelete_no = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                wa.dismiss();
                // The redraw hides the delete icon that the long press left visible.
                getActivity().runOnUiThread(infoPrinter);

            }
        };
        wa.show(mRes.getString(R.string.bottone_no), listenerDelete_no, mRes.getString(R.string.bottone_si), listenerDelete_ok);

    }

    /**
     * Opens the contact picker for the slot chosen by isMaster. The back-stack listener is removed
     * before it is added so that repeated opens do not register it twice. Without READ_CONTACTS a
     * settings message is shown with request code 200; otherwise the contacts fragment replaces
     * the container and goes on the back stack, so going back returns here and fires bscl.
     */
    public void openRubrica() {

        Tools.hideSoftKeyboard((Activity) mContext);
        Bundle b = new Bundle();
        getFragmentManager().removeOnBackStackChangedListener(bscl);
        getFragmentManager().addOnBackStackChangedListener(bscl);
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            WindAlert.showSettingMessage(getActivity(), Manifest.permission.READ_CONTACTS, 200);
        } else {
            WindContactsFragment wcf = new WindContactsFragment();
            wcf.setArguments(b);
            // An empty Bundle is passed as the arguments. The back-stack entry name "contacts" and
            // the tag "rubrica" identify this transaction.
            getFragmentManager().beginTransaction().replace(R.id.home_infolinea_container, wcf, "rubrica").addToBackStack("contacts").commit();
        }
    }

    @Override
    public void onDestroy() {
        // Guarded because getFragmentManager can return null once the fragment is detached.
        if (getFragmentManager() != null) {
            getFragmentManager().removeOnBackStackChangedListener(bscl);
        }
        super.onDestroy();
    }

    /**
     * Receives the picked contact. It only stores the values; the UI shows them when the back
     * stack changes.
     */
    @Override
    public void setNumber(String number, String name) {
        this.number = number;
        this.name = name;

    }

    /**
     * Fires on every back-stack change, including when the contacts fragment is pushed, at which
     * point name may still be empty and only a redraw happens.
     */
    FragmentManager.OnBackStackChangedListener bscl = new FragmentManager.OnBackStackChangedListener() {

        @Override
        public void onBackStackChanged() {
            updateFromCallback();

        }
    };

    /**
     * Shows the contact name, not the number, in the edit text of the slot chosen by isMaster, and
     * keeps the number in the number field for addItem. An empty name leaves the field untouched.
     * A redraw follows in either case.
     */
    public void updateFromCallback() {
        if (isMaster) {
            if (!TextUtils.isEmpty(name)) {
                master_kids_numero_edit_text.setText(name);
            }
        } else {
            if (!TextUtils.isEmpty(name)) {
                slave_kids_numero_edit_text.setText(name);
            }
        }
        getActivity().runOnUiThread(infoPrinter);
    }

    /**
     * Takes the typed text, or the picked number when a pick is pending for this same slot, and
     * normalizes it. Spaces and every "+39" are removed, then a leading "0039". For example "+39
     * 333 1234567" becomes "3331234567", and "00393331234567" becomes "3331234567".
     */
    private void addItem(boolean isMaster) {
        String msisdn;
        if (isMaster)
            msisdn = master_kids_numero_edit_text.getText().toString();
        else
            msisdn = slave_kids_numero_edit_text.getText().toString();

        // Comparing with the field isMaster makes sure a number picked for the other slot is not
        // used here. The pick is cleared after use, so it is applied only once.
        if (isMaster == this.isMaster && !TextUtils.isEmpty(number)) {
            msisdn = number;
            number = "";
            name = "";
        }
        String numberToSend = msisdn.replace(" ", "").replace("+39", "");

        if (numberToSend.startsWith("0039")) {
            numberToSend = numberToSend.substring(4, numberToSend.length());
        }
        // Accepts only digits, at least 6 characters, starting with "3". Empty input passes
        // isDigitsOnly but fails the length test, so it reaches the "kids_numero_errato" alert.
        if (TextUtils.isDigitsOnly(numberToSend) && TextUtils.getTrimmedLength(numberToSend) >= 6 && numberToSend.startsWith("3")) {
            Child c = new Child();
            c.setMsisdn(numberToSend.replace(" ", ""));
            // The edit text is overwritten with "In attesa" before the duplicate checks below run.
            if (isMaster)
                master_kids_numero_edit_text.setText("In attesa");
            else
                slave_kids_numero_edit_text.setText("In attesa");
            // Rejects the customer's own number, and below the number already held by the other
            // slot, both with the same kids_numero_cliente message. Only a number that passes
            // these checks reaches sendAssociaRequest.
            if (numberToSend.equals(user.getMsisdn())) {
                WindAlert wa = new WindAlert((Activity) mContext, mRes.getString(R.string.app_name), mRes.getString(R.string.kids_numero_cliente));
                wa.show();
            } else {
                if (isMaster) {
                    if (kidsSlave != null) {
                        if (kidsSlave.getMsisdn().replace(" ", "").equals(numberToSend)) {
                            WindAlert wa = new WindAlert((Activity) mContext, mRes.getString(R.string.app_name), mRes.getString(R.string.kids_numero_cliente));
                            wa.show();
                        } else {
                            sendAssociaRequest(c, isMaster);
                        }
                    } else {
                        sendAssociaRequest(c, isMaster);
                    }
                } else {
                    if (kidsMaster != null) {
                        if (kidsMaster.getMsisdn().replace(" ", "").equals(numberToSend)) {
                            WindAlert wa = new WindAlert((Activity) mContext, mRes.getString(R.string.app_name), mRes.getString(R.string.kids_numero_cliente));
                            wa.show();
                        } else {
                            sendAssociaRequest(c, isMaster);
                        }
                    } else {
                        sendAssociaRequest(c, isMaster);
                    }
                }
            }
        } else {
            // Format check failed: shows the wrong-number message and changes no slot.
            WindAlert wa = new WindAlert((Activity) mContext, mRes.getString(R.string.app_name), mRes.getString(R.string.kids_numero_errato));
            wa.show();
        }
    }
}
