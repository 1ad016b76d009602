/*
 * Shows the detail of the movement that MovementsViewModel currently holds as selected, bound once
 * into the tre_movements_detail layout when the view is created. The factory arrives through a
 * Dagger setter and the view model is obtained from it. On each resume the screen header is set to
 * a back button with its title, with notifications and the menu hidden.
 */
package it.wind.valvoNix.flows.myline.selsanex.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import javax.inject.Inject;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.WindFragment;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.databinding.TreMovementsDetailBinding;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.MovementsViewModel;
import it.wind.valvoNix.flows.myline.selsanex.viewmodel.factory.MovementsViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;

/**
 * Detail of the TRE debits-and-credits movement chosen in the list (the view model's current
 * selected movement): its rows are bound by the tre_movements_detail layout.
 */
public class TreDebitsAndCreditsDetail extends WindFragment {

    private MovementsViewModelFactory mViewModelFactory;
    private MovementsViewModel mViewModel;
    private TreMovementsDetailBinding mBinding;

    /**
     * Setter injection: the SelsaNex PSD2 component called in injectDependencies fills this field,
     * and bindViewModel reads it, so injection has to come first.
     */
    @Inject
    public void setMViewModelFactory(MovementsViewModelFactory viewModelFactory) {
        mViewModelFactory = viewModelFactory;
    }

    @Override
    protected void bindViewModel() {
        mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(MovementsViewModel.class);
    }

    @Override
    public void injectDependencies() {
        DaggerManager.getInstance().getSelsaNexPSD2Component().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        mBinding = TreMovementsDetailBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The selection is read only once, so a movement selected later does not rebind this view.
        // executePendingBindings applies the binding now rather than at the next frame, so the
        // rows are filled before the first draw.
        mBinding.setDetail(mViewModel.getCurrentSelectedMovement());
        mBinding.executePendingBindings();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on each resume, so the header is set again whenever this screen comes back to
        // the foreground.
        mViewModel.setCurrentHeader(new DalvaRaHeader.Builder()
                .setShowBackVisible(getString(R.string.movements_credits_and_debits))
                .setHideNotifications()
                .setHideMenu().build());
    }

    @Override
    protected void trackScreen() {

    }
}
