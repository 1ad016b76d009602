/*
 * Hosts the offers section. newInstance packs the flow's change-order group and offer into
 * arguments, and once the view exists it places an OffersFragment, built from those same
 * arguments, into its own container. While resumed it marks offers as the current item and sets
 * the section title, then clears the title on pause. A back press goes to the dashboard and is
 * reported as handled.
 */
package it.wind.valvoNix.flows.offer.valmenex.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.offer.valmenex.arch.data.ValmeNexParam;
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.OffersViewModel;
import it.wind.valvoNix.flows.offer.valmenex.viewmodel.factory.OffersViewModelFactory;

import javax.inject.Inject;

public class OffersMainFragment extends WindFragment {
    /**
     * Argument keys for the group and the offer; the whole bundle is handed to OffersFragment
     * unchanged, so the child reads the same keys.
     */
    static final String OFFER_EXTRA_GROUP = "OFFER_EXTRA_GROUP";
    static final String CHANGE_ORDER_OFFER = "CHANGE_ORDER_OFFER";

    @Inject
    public OffersViewModelFactory mViewModelFactory;

    private OffersViewModel mViewModel;

    @NonNull
    public static OffersMainFragment newInstance(@NonNull final ValmeNexParam mOfferFlowParam){
        final OffersMainFragment offersFragment = new OffersMainFragment();
        Bundle bundle = new Bundle();
        // The group is stored as a string and the offer as a Parcelable, both taken from the flow
        // param.
        bundle.putString(OFFER_EXTRA_GROUP, mOfferFlowParam.getChangeOrderGroup());
        bundle.putParcelable(CHANGE_ORDER_OFFER, mOfferFlowParam.getChangeOrderOffer());
        offersFragment.setArguments(bundle);
        return offersFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_offers_main, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, not only on creation, so returning to this screen restores the
        // current item and the title.
        mViewModel.setOffersLikeCurrentItem();
        mViewModel.setTitle(getString(R.string.menu_voice_your_offer));
    }

    @Override
    public void onPause() {
        super.onPause();

        // Clears the title so that it does not remain on the next screen.
        mViewModel.setTitle("");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupViews();
    }

    @Override
    public boolean onBackPressed() {
        mViewModel.goToDashboard();
        // Returning true marks the back press as consumed after navigating to the dashboard.
        return true;
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getValmeNexComponent().inject(this);
    }

    @Override
    protected void bindViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory)
                .get(OffersViewModel.class);
    }

    /**
     * UI Fragment settings
     */
    private void setupViews(){
        // Commits only while attached to an activity that is not finishing; otherwise no child is
        // placed.
        if (getActivity() != null
                && !getActivity().isFinishing()
                && this.isAdded()) {
            // Uses the child fragment manager, so the inner fragment is owned by this fragment
            // and its container id is resolved in this fragment's view hierarchy.
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // The child fragment manager makes the inner fragment owned by this one, and replace
            // swaps out any fragment already in the container instead of stacking a second one.
            transaction.replace(R.id.offers_frame_layout,
                    OffersFragment.newInstance(getArguments()));
            // commit is asynchronous, so the child appears once the manager runs its pending
            // transactions.
            transaction.commit();
        }
    }
}
