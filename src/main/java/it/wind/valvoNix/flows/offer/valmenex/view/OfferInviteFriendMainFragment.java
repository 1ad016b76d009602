/*
 * Shows an HTML-formatted message and two buttons: one opens the invite form and one opens the
 * history of invited friends, both through an OffersViewModel scoped to this fragment. Views are
 * found and wired in onViewCreated, after the layout is inflated.
 */
package it.wind.valvoNix.flows.offer.valmenex.view;

import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.OffersViewModel;
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.factory.OffersViewModelFactory;
import it.wind.valvoNix.helpers.data.StringsHelper;

import javax.inject.Inject;

public class OfferInviteFriendMainFragment extends WindFragment {
    //region Injections
    @Inject
    public OffersViewModelFactory mViewModelFactory;
    //endregion Injections

    //region Fields
    private Button mHistoryButton;
    private Button mInviteButton;
    private TextView mMessageTextView;

    private OffersViewModel mViewModel;
    //endregion Fields

    //region ANDROID METHODS
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_offer_invite_friend_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views:
        findViews(view);
        // findViews must come first, since setupViews attaches listeners to the buttons it finds.
        setupViews();
    }
    //endregion

    //region Private methods
    private void findViews(@NonNull View view) {
        // Buttons:
        mInviteButton = view.findViewById(R.id.news_invite_button);
        mHistoryButton = view.findViewById(R.id.news_history_button);

        // TextViews:
        mMessageTextView = view.findViewById(R.id.news_invite_message_text_view);
    }

    private void setupViews() {
        // Set click listeners:
        mInviteButton.setOnClickListener(v -> {
            // Tracking is called before navigation; the history button below does no tracking.
            mViewModel.trackGoToInviteFriendsButtonClicked();
            mViewModel.goToInviteFriend();
        });

        mHistoryButton.setOnClickListener(v -> mViewModel.goToInvitedFriendHistory());

        // Message
        String harassText = getString(R.string.news_invite_friends_message);
        // The resource text is parsed as HTML, so its markup shows as styling instead of literal
        // tags.
        Spanned result = StringsHelper.fromHtml(harassText);
        mMessageTextView.setText(result);
    }
    //endregion

    //region WindFragment
    @Override
    protected void bindViewModel() {
        // The view model comes from the injected factory and is scoped to this fragment.
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(OffersViewModel.class);
    }
    //endregion

    //region DaggerDependencyInjector
    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getValmeNexComponent().inject(this);
    }
    //endregion DaggerDependencyInjector

    //region WindAnalyticableFragment

    @Override
    protected void trackScreen() {
        // Screen tracking is delegated to the view model.
        mViewModel.trackInviteFriendScreen();
    }

    //endregion
}
