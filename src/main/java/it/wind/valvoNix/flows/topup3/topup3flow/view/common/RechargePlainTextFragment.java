/*
 * Shows one block of text, taken from the "plainText" string argument, under a header titled with
 * R.string.ricarica. The view model comes from the injected TopUp3ViewModelFactory and is used
 * only to set that header. The text view is looked up in onCreateView and filled in onViewCreated,
 * which Android calls in that order.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.topup3.topup3flow.BaseFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.RechargePlainTextViewModel;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;

import javax.inject.Inject;

public class RechargePlainTextFragment extends BaseFragment {

  @Inject
  public TopUp3ViewModelFactory mViewModelFactory;
  private RechargePlainTextViewModel mViewModel;
  private TextView text;

  @Override  protected void bindViewModel() {
    // Uses the factory set by injectDependencies, so injection has to run before this binding.
    mViewModel = ViewModelProviders.of(this, mViewModelFactory).get(RechargePlainTextViewModel.class);
  }

  @Override
  public int getNameMenuResId() {
    return R.string.ricarica;
  }

  @Override
  public int getSectionId() {
    return 0;
  }

  @Override
  public void handlerFragment(Bundle arg0) {
  }

  @Override
  public void injectDependencies() {
    DaggerManager.getInstance()
        .getTopUp3PSD2FlowComponent()
        .inject(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args) {
    View root = inflater.inflate(R.layout.recharge_plain_text_fragment, container, false);

    text= root.findViewById(R.id.text );
    return root;
  }


  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Set again on every resume, so returning to this screen restores its title.
    mViewModel.setCurrentHeader(new DalvaRaHeader.Builder().setShowTitleVisible(getString(R.string.ricarica)).build());
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // With no arguments or no "plainText" key, the text view is given null and shows nothing.
    text.setText( getArguments() != null ? getArguments().getString("plainText" ) : null);
  }

  @Override
  public void startAction() {

  }
}
