/*
 * Lists the device contacts in a scrolling list with an alphabet drag scroll bar and filters them
 * as the user types. A tapped contact is sent to the offers view model for its detail screen.
 * onViewCreated finds the views, then setupViews fetches all contacts once into mContactList,
 * which stays the unfiltered source. Each text change builds a new filtered list from that source
 * and gives it to the adapter.
 */
package it.wind.valvoNix.flows.offer.valmenex.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.omega_r.libs.omegarecyclerview.OmegaRecyclerView;
import com.turingtechnologies.materialscrollbar.DragScrollBar;
import com.turingtechnologies.materialscrollbar.AlphabetIndicator;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.OffersViewModel;
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.factory.OffersViewModelFactory;
import it.wind.valvoNix.helpers.os.ContactFetcher;
import it.wind.valvoNix.helpers.ui.ContactsAdapter;
import invite.Contact;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * A fragment which shows a {@link Contact} list
 */
public class OfferInviteFriendContactsFragment extends WindFragment {

    private OffersViewModel mViewModel;

    private OmegaRecyclerView mContactOmegaRecyclerView;

    private DragScrollBar mDragScrollBar;

    private EditText mEditText;

    private ContactsAdapter mContactsAdapter;

    /**
     * Full contact list from ContactFetcher; the adapter may show only a subset, but filtering
     * always starts from this list.
     */
    private List<Contact> mContactList;

    @Inject
    public OffersViewModelFactory offersViewModelFactory;

    private void findViews(@NonNull View view) {
        mContactOmegaRecyclerView = view.findViewById(R.id.news_contacts_recycler_view);
        mDragScrollBar = view.findViewById(R.id.news_drag_scroll_bar);
        mEditText = view.findViewById(R.id.news_contact_edit_text);
    }

    /**
     * Matches without regard to case when the query starts the name or starts any word after a
     * space. For example, "ro" matches "Roma Office" and "Bar Roma" but not "Euro Shop". An empty
     * query matches every contact.
     */
    private List<Contact> getListMatch(@NonNull CharSequence text) {
        List<Contact> result = new ArrayList<>();
        for (Contact contact : mContactList) {
            String name = contact.getName()
                    .toLowerCase();
            String query = text.toString()
                    .toLowerCase();
            if (name.startsWith(query) || name.contains(" " + query)) {
                result.add(contact);
            }
        }
        return result;
    }

    private void setupViews() {
        // Contacts are fetched once each time the view is created; typing never fetches them
        // again.
        mContactList = new ContactFetcher(getArchBaseActivity()).fetchAll();

        // A tapped contact is passed to goToContactDetail on the view model.
        mContactsAdapter = new ContactsAdapter(getArchBaseActivity(), mContactList, contact -> mViewModel.goToContactDetail(contact));

        mContactOmegaRecyclerView.setAdapter(mContactsAdapter);

        // The second argument to setIndicator is true; the AlphabetIndicator shows a letter next
        // to the drag handle.
        mDragScrollBar.setIndicator(new AlphabetIndicator(getArchBaseActivity()), true);

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on each change using the whole current text, so deleting characters widens
                // the results again.
                mContactsAdapter.setContacts(getListMatch(s));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void bindViewModel() {
        mViewModel = ViewModelProviders
                .of(this, offersViewModelFactory)
                .get(OffersViewModel.class);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getValmeNexComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_offer_invite_friend_contacts, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findViews(view);

        // Runs after findViews because it uses the recycler view, scroll bar and edit text that
        // findViews assigns.
        setupViews();
    }
}
