/*
 * Shows the user's saved recharge contacts as a paged list and lets them edit, delete or pick a
 * contact to recharge. New contacts can be added by hand or picked from the device address book.
 * The list itself lives in the DataManager singleton: page responses from the view model replace
 * it (first page) or extend it (later pages), and initLayout rebuilds the adapter from it. Each
 * request swaps in a new LiveData after removing the old one's observers. Picking from the address
 * book runs through a READ_CONTACTS permission flow that can detour through the system app
 * settings screen before the picker opens.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import firebase.Resource2;
import firebase.Failure;
import firebase.Success;
import g.a.a.w0.d0.AddressBookList;

import it.wind.valvoNix.NavigationFlowParam;
import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.arch.rootcoordinator.RootCoordinator;
import it.wind.valvoNix.flows.topup3.topup3flow.BaseFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.DataManager;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.NewRechargeUtils;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.Permission.PermissionManager;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.Permission.PermissionUtilManager;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.utils.Permission.PermissionsWrapper;
import it.wind.valvoNix.flows.topup3.topup3flow.utils.UtilsService;
import it.wind.valvoNix.flows.topup3.topup3flow.view.adapter.ListContactsAdapter;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.Contact;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.Contacts;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.RespondeCode;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.RechargeContactsViewModel;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;
import app.api.model.ResultMessage;

import javax.inject.Inject;

public class RechargeContactsFragment extends BaseFragment implements PermissionUtilManager.PermissionUtilManagerListener, View.OnClickListener, ListContactsAdapter.ListContactsAdapterListener {
    /**
     * Request code for the contact picker; onActivityResult tells this apart from
     * PERMISSION_CONTACTS_SETTINGS, so the two values must stay distinct.
     */
    private static final int ADDRESS_BOOK_MULTI_CHOICE_REQUEST_CODE = 300;
    /**
     * Request code used when the system app details screen is opened, so its return rechecks the
     * contacts permission.
     */
    private static final int PERMISSION_CONTACTS_SETTINGS = 301;
    private RechargeContactsViewModel mViewModel;
    @Inject
    public TopUp3ViewModelFactory mViewModelFactory;

    private LinearLayout mLayoutInfoWithoutContacts = null;
    private LinearLayout mLayoutActions = null;
    private Button mBtnAddContact = null;
    private Button mBtnAddContactManual = null;
    private Button mBtnAddContactLocal = null;
    private ImageButton mBtnCloseAdd = null;
    private RecyclerView mRecyclerView = null;
    /**
     * Page size sent with both first-page and next-page requests, and the scroll threshold: with
     * 15 contacts held (fewer than 20) no next page is requested.
     */
    private int itemPerPage = 20;
    /**
     * Kept so its observers can be removed before a new page request, leaving only one live
     * observer for address book results.
     */
    private LiveData<Resource2<AddressBookList>> addressBookPopulateLiveData;
    /**
     * Same single-observer rule as the address book LiveData, applied to delete requests.
     */
    private LiveData<Resource2<ResultMessage>> deleteContactLiveData;

    @Override
    protected void bindViewModel() {
        // Uses the Dagger-injected factory, so injectDependencies must have filled
        // mViewModelFactory before this runs.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(RechargeContactsViewModel.class);
    }

    @Override
    public void injectDependencies() {
        // Fills mViewModelFactory through the generated members injector.
        DaggerManager.getInstance().getTopUp3PSD2FlowComponent().inject(this);
    }

    @Override
    public int getNameMenuResId() {
        return R.string.title_fragment_contacts;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        // Picker results are only used on RESULT_OK; a cancelled pick is ignored.
        if(requestCode == ADDRESS_BOOK_MULTI_CHOICE_REQUEST_CODE){
            if(resultCode == Activity.RESULT_OK){
                onActivityResultSelectContact(data);
            }
        }
        else if (requestCode == PERMISSION_CONTACTS_SETTINGS) {
            checkContactsPermissionFromSettings();
        }
    }

    @Override
    public int getSectionId() {
        return 0;
    }

    @Override
    public void onEnableService() {

    }

    @Override
    public void onClick(View view, Contact contact, int position) {
        // The three card buttons from ListContactsAdapter are told apart by view id.
        if(view.getId() == R.id.btn_action_card_edit_contact){
            Bundle bundle = new Bundle();
            // Uses the same "contact" key as a contact picked from the address book, so both reach
            // the edit screen the same way.
            bundle.putParcelable("contact", contact);
            mViewModel.goToRechargeEditContactFragment(bundle);
        }
        else if(view.getId() == R.id.btn_action_card_remove_contact){
            String message = getString(R.string.title_delete_contact);
            // The first button only closes the dialog; the deletion request starts only from the
            // second, confirming button.
            mDialog.showAlertDialogOption("Avviso", message, 2,
                    getContext().getString(R.string.btn_annulla), getContext().getString(R.string.btn_procedi),
                    view2 -> mDialog.dismiss(), view2 -> {
                        mDialog.dismiss();
                        callDeleteContact(contact);
                    });
        }
        else if(view.getId() == R.id.btn_action_card_recharge_contact){
            // The chosen contact is handed on through the DataManager singleton, not through a
            // result, before this fragment is closed.
            DataManager.getInstance().setContactToRecharge(contact);
            mViewModel.dismissRechargeContactFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recharge_contacts_fragment, container, false);
        mLayoutInfoWithoutContacts = view.findViewById(R.id.ll_info_without_contacts);

        mBtnAddContact = view.findViewById(R.id.btn_add_contact);
        // Each button is null-checked, so the layout may leave any of them out.
        if(mBtnAddContact != null) {
            mBtnAddContact.setOnClickListener(this);
        }
        mBtnCloseAdd = view.findViewById(R.id.btn_close_add_contact);
        if(mBtnCloseAdd != null) {
            mBtnCloseAdd.setOnClickListener(this);
        }
        mBtnAddContactManual = view.findViewById(R.id.btn_add_contact_manual);
        if(mBtnAddContactManual != null) {
            mBtnAddContactManual.setOnClickListener(this);
        }
        mBtnAddContactLocal = view.findViewById(R.id.btn_add_contact_local);
        if(mBtnAddContactLocal != null) {
            mBtnAddContactLocal.setOnClickListener(this);
        }

        mLayoutActions = view.findViewById(R.id.ll_actions_add_contact);

        mRecyclerView = view.findViewById(R.id.rv_contacts_recharge);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // loads the next page once the list is scrolled to the bottom
                if(!recyclerView.canScrollVertically(1)
                        && newState == RecyclerView.SCROLL_STATE_IDLE
                        && DataManager.getInstance().getContacts().getContacts().size() >= itemPerPage) {
                    // Runs only when the list cannot scroll further down and scrolling has
                    // stopped, so one fling to the bottom asks for one next page.
                    callNextAddressBookPopulateTable();
                }
            }
        });
        return view;
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onRequestPermission() {
        // Uses request code 2, the only code onRequestPermissionsResult handles, so the answer
        // reaches onResponseRequestPermission.
        String[] permissions = PermissionsWrapper.getEssentialPermissions(getActivity());
        requestPermissions(permissions, 2);
    }

    @Override
    public void onNeverAskAgain() {
        Intent appInfo;
        // Opens this app's page in system settings; returning from it goes back through
        // onActivityResult with PERMISSION_CONTACTS_SETTINGS.
        appInfo = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getActivity().getPackageName(), null));
        startActivityForResult(appInfo, PERMISSION_CONTACTS_SETTINGS);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // Results for any other request code are ignored.
            case 2:
                PermissionUtilManager.getInstance().setPermissionsResponse(getActivity(), permissions);
                onResponseRequestPermission(grantResults);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header title is set again on every resume.
        mViewModel.setCurrentHeader(new DalvaRaHeader.Builder()
                .setShowTitleVisible(getString(R.string.recharge_contacts_fragment_title))
                .build());
    }

    @Override
    public void startAction() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first page is always reloaded. If DataManager already holds contacts, they are shown
        // at once and replaced when the response arrives.
        callAddressBookPopulateTable();
        if(DataManager.getInstance().getContacts() != null) {
            initLayout();
        }
    }

    private void callAddressBookPopulateTable() {
        // Drops the observer of any earlier page request so a late response from it cannot rebuild
        // the list.
        if(addressBookPopulateLiveData != null){
            addressBookPopulateLiveData.removeObservers(this);
        }
        addressBookPopulateLiveData = mViewModel.getAddressBookPopulateLiveData(itemPerPage);
        addressBookPopulateLiveData.observe(this, response -> {
            if (response instanceof Success) {
                // false makes onResponseListContacts replace the stored list rather than append to
                // it.
                onResponseListContacts(response.getData(), false);
            } else if (response instanceof Failure) {
                mViewModel.postError(getContext(), response);
            }
        });
    }

    private void callNextAddressBookPopulateTable() {
        if(addressBookPopulateLiveData != null){
            addressBookPopulateLiveData.removeObservers(this);
        }
        addressBookPopulateLiveData = mViewModel.getNextAddressBookPopulateLiveData(itemPerPage);
        addressBookPopulateLiveData.observe(this, response -> {
            if (response instanceof Success) {
                // true makes the page's contacts be appended to the list already held.
                onResponseListContacts(response.getData(), true);
            } else if (response instanceof Failure) {
                mViewModel.postError(getContext(), response);
            }
        });
    }

    private void onResponseListContacts(AddressBookList result, boolean isNext){
        // Branches on the response code: the general_00 code stores the page, "01" and "--" have
        // their own error dialogs, and any other code gets a generated error key.
        String code = result.getCode();
        if (code.equalsIgnoreCase(RespondeCode.general_00.getCode())) {
            if(!isNext) {
                // The first page replaces DataManager's contacts; later pages are added after
                // them.
                DataManager.getInstance().mapTreListContactToContact(result.getTreListContacts());
            }
            else {
                DataManager.getInstance().addTreListContactToContact(result.getTreListContacts());
            }
            initLayout();
        } else if (code.equalsIgnoreCase(RespondeCode.general_01.getCode())) {
            // Every error branch clears the stored contacts, so a later initLayout returns early.
            DataManager.getInstance().setContacts((Contacts)null);
            // Builds the lookup key for the error title, for example code "05" gives
            // "AddressBookPopulateTable_05_MY3"; the dialog's button then navigates to the TOP_UP3
            // route.
            code = "AddressBookPopulateTable_" + result.getCode() + "_" + "MY3";
            String title = UtilsService.getInstance(mContext).getStringFromXMLCode(code, "error", "title");
            mDialog.showErrorAlertDialog("Ricarica", code, title, v -> {
                mDialog.dismiss();
                mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<>(true));
            });
        } else if (code.equalsIgnoreCase("--")){
            DataManager.getInstance().setContacts((Contacts)null);
            // The "--" code uses the fixed GENERIC_EXCEPTION key, and its dialog only closes this
            // fragment.
            code = "GENERIC_EXCEPTION";
            String title = UtilsService.getInstance(mContext).getStringFromXMLCode(code, "error", "title");
            mDialog.showErrorAlertDialog("Ricarica", code, title, v -> {
                mDialog.dismiss();
                mViewModel.dismissRechargeContactFragment();
            });
        }
        else {
            DataManager.getInstance().setContacts((Contacts)null);
            // Any other code builds its key the same way as "01" but closes this fragment instead
            // of navigating.
            code = "AddressBookPopulateTable_" + result.getCode() + "_" + "MY3";
            String title = UtilsService.getInstance(mContext).getStringFromXMLCode(code, "error", "title");
            mDialog.showErrorAlertDialog("Ricarica", code, title, v -> {
                mDialog.dismiss();
                mViewModel.dismissRechargeContactFragment();
            });
        }
    }

    private void initLayout() {
        // Nothing is shown while no contacts are stored, for example after an error response.
        if (DataManager.getInstance().getContacts() == null) {
            return;
        }
        // A new adapter is built on every call over DataManager's list, so appended pages appear
        // by rebuilding rather than by notifying the old adapter.
        ListContactsAdapter adapter = new ListContactsAdapter(getActivity(),
                DataManager.getInstance().getContacts().getContacts(),
                0);
        adapter.setListener(this);
        mRecyclerView.setAdapter(adapter);

        // Visibility is first set from the payment tool count; the setLayout(Contacts) call below
        // then sets it again from the contact count, which decides the final state.
        int size = DataManager.getInstance().getPaymentTools() != null ? DataManager.getInstance().getPaymentTools().size() : 0;
        setLayout(size);

        if(DataManager.getInstance().getContacts().getContacts() != null
                && DataManager.getInstance().getContacts().getContacts().size() == 2){
            mRecyclerView.setScrollbarFadingEnabled(true);
        }
        setLayout(DataManager.getInstance().getContacts());
    }

    @Override
    public void onClick(View v) {
        // The add button and the action row swap visibility: opening shows the row and hides the
        // button, and the close button reverses this.
        if(v.getId() == R.id.btn_add_contact) {
            if(mLayoutActions != null) {
                mLayoutActions.setVisibility(View.VISIBLE);
            }
            if(mBtnAddContact != null) {
                mBtnAddContact.setVisibility(View.GONE);
            }
        } else if(v.getId() == R.id.btn_close_add_contact) {
            if(mLayoutActions != null) {
                mLayoutActions.setVisibility(View.GONE);
            }
            if(mBtnAddContact != null) {
                mBtnAddContact.setVisibility(View.VISIBLE);
            }
        } else if(v.getId() == R.id.btn_add_contact_manual) {
            // Opens the edit screen with no bundle, unlike the card edit and address book paths,
            // which pass a "contact".
            mViewModel.goToRechargeEditContactFragment();
        } else if(v.getId() == R.id.btn_add_contact_local) {
            checkContactsPermission();
        }
    }

    private void checkContactsPermissionFromSettings() {
        // After returning from settings, the picker opens only if the permission is now granted;
        // otherwise nothing happens.
        boolean isPermissionGranted = PermissionManager.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS);
        if(isPermissionGranted) {
            pickContacts();
        }
    }

    private void checkContactsPermission() {
        boolean checkSelfPermission = PermissionManager.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS);
        // Without the permission, an explanation dialog is shown first, and the system request
        // happens only if the user proceeds.
        if(!checkSelfPermission){
            showPopupPermission();
        } else{
            pickContacts();
        }
    }

    private void onResponseRequestPermission(int[] grantResults) {
        // The picker opens only if every entry in grantResults is granted.
        final boolean isPermissionGranted = PermissionsWrapper.arePermissionsAllGranted(grantResults);
        if (isPermissionGranted) {
            pickContacts();
        }
    }

    private void showPopupPermission() {
        String message = getString(R.string.title_check_permission_contact);
        // Here the first button proceeds and the second cancels, the reverse of the delete
        // dialog's button order.
        mDialog.showAlertDialogOption("Avviso", message, 2,
                getContext().getString(R.string.btn_prosegui), getContext().getString(R.string.btn_annulla),
                v -> {
                    mDialog.dismiss();
                    requestPermission1();
                }, v -> {
                    mDialog.dismiss();
                });
    }

    private void requestPermission1() {
        // Registers this fragment so PermissionUtilManager can call back into onRequestPermission
        // or onNeverAskAgain.
        PermissionUtilManager.getInstance().addPermissionUtilManagerListenerWithRemove(this);
        // Three outcomes: granted opens the picker, never-ask-again sends the user to app
        // settings, and anything else asks the system with request code 2.
        PermissionUtilManager.Permission permissionStatus = PermissionUtilManager.getInstance().checkPermissionStatus(getActivity(), new String[]{Manifest.permission.READ_CONTACTS});

        if (permissionStatus == PermissionUtilManager.Permission.GRANTED) {
            pickContacts();
        } else if (permissionStatus == PermissionUtilManager.Permission.NEVER_ASK_AGAIN) {
            Intent appInfo;
            appInfo = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getActivity().getPackageName(), null));
            startActivityForResult(appInfo, PERMISSION_CONTACTS_SETTINGS);
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 2);
        }
    }

    private void onActivityResultSelectContact(Intent data) {
        // A missing result intent is ignored.
        if(data == null){
            return;
        }
        Contact contact = NewRechargeUtils.getContact(getActivity(), data.getData(), ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        // A picked contact without an msisdn does not open the edit screen.
        if(contact != null && contact.getMsisdn() != null){
            Bundle bundle = new Bundle();
            bundle.putParcelable("contact", contact);
            mViewModel.goToRechargeEditContactFragment(bundle);
        }
    }

    private void pickContacts() {
        Intent pickContactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        // setDataAndType sets the same URI again with the phone content type, so the picker offers
        // phone entries.
        pickContactIntent.setDataAndType(ContactsContract.Contacts.CONTENT_URI, ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        startActivityForResult(pickContactIntent, ADDRESS_BOOK_MULTI_CHOICE_REQUEST_CODE);
    }

    private void setLayout(Contacts contacts) {
        // A null contact list counts as zero contacts, which shows the empty-state layout.
        int numContacts = contacts.getContacts() != null ? contacts.getContacts().size() : 0;
        if(numContacts > 0){
            mRecyclerView.setVisibility(View.VISIBLE);
            mLayoutInfoWithoutContacts.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mLayoutInfoWithoutContacts.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same visibility rule as the Contacts overload, driven by a plain count.
     */
    private void setLayout(int size) {
        if(size > 0){
            mRecyclerView.setVisibility(View.VISIBLE);
            mLayoutInfoWithoutContacts.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mLayoutInfoWithoutContacts.setVisibility(View.VISIBLE);
        }
    }

    private void callDeleteContact(Contact contact) {
        if(deleteContactLiveData != null){
            deleteContactLiveData.removeObservers(this);
        }
        // The contact id must be a decimal integer string; Integer.parseInt throws
        // NumberFormatException otherwise.
        deleteContactLiveData = mViewModel.getDeleteContact(Integer.parseInt(contact.getId()));
        deleteContactLiveData.observe(this, response -> {
            if (response instanceof Success) {
                onResponseDeleteContact(response.getData());
            } else if (response instanceof Failure) {
                // Errors here are posted with the activity, while list requests pass getContext().
                mViewModel.postError(getArchBaseActivity(), response);
            }
        });
    }

    private void onResponseDeleteContact(ResultMessage result){
        String code = result.getCode();
        if (code.equalsIgnoreCase("00")) {
            // A successful delete reloads the first page, which replaces the stored list.
            callAddressBookPopulateTable();
        } else if (code.equalsIgnoreCase("01")) {
            // For example, code "07" would give "DeleteContact_07_MY3"; only the "01" dialog
            // navigates to TOP_UP3, while the others just close the dialog and keep the current
            // list.
            code = "DeleteContact_" + result.getCode() + "_" + "MY3";
            String title = UtilsService.getInstance(mContext).getStringFromXMLCode(code, "error", "title");
            mDialog.showErrorAlertDialog("Ricarica", code, title, v -> {
                mDialog.dismiss();
                mViewModel.goToWithParam(RootCoordinator.Route.TOP_UP3, new NavigationFlowParam<>(true));
            });
        } else if (code.equalsIgnoreCase("--")){
            code = "GENERIC_EXCEPTION";
            String title = UtilsService.getInstance(mContext).getStringFromXMLCode(code, "error", "title");
            mDialog.showErrorAlertDialog("Ricarica", code, title, v -> mDialog.dismiss());
        } else {
            code = "DeleteContact_" + result.getCode() + "_" + "MY3";
            String title = UtilsService.getInstance(mContext).getStringFromXMLCode(code, "error", "title");
            mDialog.showErrorAlertDialog("Ricarica", code, title, v -> mDialog.dismiss());
        }
    }

    @Override
    public void handlerFragment(Bundle bundle) {

    }
}
