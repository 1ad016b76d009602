/*
 * Lists invited friends by observing the view model's invitation history and passing a merged
 * member list to a RecyclerView adapter. onViewCreated finds the views, sets the message and the
 * adapter, and attaches the button listener and then the observer. onResume asks the view model to
 * refresh the history each time the screen returns, and the observer receives the new data. The
 * button leads back to the main invite screen.
 */
package it.wind.valvoNix.flows.offer.valmenex.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.OffersViewModel;
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.factory.OffersViewModelFactory;
import it.wind.valvoNix.helpers.data.StringsHelper;
import it.wind.valvoNix.helpers.debug.LoggerHelper;
import it.wind.valvoNix.helpers.ui.MemberAdapter;
import invite.Member;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class OfferInviteFriendHistoryFragment extends WindFragment {

    // region Constants

    private static final String LOG_TAG = "PITAHistoryFragment";

    // endregion

    // region Injections
    @Inject
    public OffersViewModelFactory mViewModelFactory;

    // endregion

    // region Fields

    private Button mInviteButton;
    private RecyclerView mMemberRecyclerView;
    private TextView mMessageTextView;

    /**
     * Created in setupViews; each history update gives it a new list.
     */
    private MemberAdapter mMemberAdapter;
    private OffersViewModel mViewModel;

    // endregion

    // region Private methods

    private void findViews(@NonNull View rootView) {
        // Button(s)
        mInviteButton = rootView.findViewById(R.id.news_invite_tab_button);

        // TextView(s)
        mMessageTextView = rootView.findViewById(R.id.news_history_desc_text_view);

        // RecyclerView(s)
        mMemberRecyclerView = rootView.findViewById(R.id.news_history_recycler_view);
    }

    private void setupListeners() {
        // This only requests navigation; no tracking call is made.
        mInviteButton.setOnClickListener(v -> mViewModel.goToInviteFriendMain());
    }

    private void setupObservers() {
        // Campaign members are added into a copy of the list returned by getMembers(), so they come after
        // the regular members. addAll needs both lists non-null. A null history leaves the adapter
        // unchanged.
        mViewModel.inviteHistory().observe(getViewLifecycleOwner(), h ->{
            if( h != null ){
                List<Member> members = new ArrayList<>(h.getMembers());
                members.addAll( h.getCampaignMembers());
                mMemberAdapter.setMemberList(members);
                // The whole history is logged through its toString after the list is updated.
                LoggerHelper.windLog(LOG_TAG, h.toString());
            }
        });
    }

    private void setupViews() {
        // Message
        String explain = getString(R.string.news_invite_friends_history_message);
        mMessageTextView.setText(StringsHelper.fromHtml(explain));

        // MembersList
        mMemberAdapter = new MemberAdapter();
        // The adapter must exist before setupObservers runs, because the observer calls
        // setMemberList on it.
        mMemberRecyclerView.setAdapter(mMemberAdapter);
    }

    // endregion

    // region WindAnalyticableObject

    @Override
    protected void trackScreen() {
        // Screen tracking is delegated to the view model.
        mViewModel.trackFriendsInvitationListScreen();
    }

    // endregion

    // region WindFragment

    @Override
    protected void bindViewModel() {
        // The view model comes from the injected factory and is scoped to this fragment.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(OffersViewModel.class);
    }

    // endregion

    // region DaggerDependencyInjector

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getValmeNexComponent().inject(this);
    }

    // endregion

    // region Fragment

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_invited_friend_history, container, false);
    }

    /**
     * Refreshing on each resume keeps the list current after returning from the invite screen;
     * results arrive through the observer set in setupObservers.
     */
    @Override
    public void onResume() {
        super.onResume();

        // refresh the invitation history
        mViewModel.refreshHistory();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views
        findViews(view);
        // Order matters: views first, then the adapter, then the listener and the observer that
        // need both.
        setupViews();

        // Listeners
        setupListeners();

        // LiveData-Observers
        setupObservers();
    }

    // endregion
}
