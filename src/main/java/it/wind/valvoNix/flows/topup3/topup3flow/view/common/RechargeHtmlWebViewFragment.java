/*
 * Shows a bundled HTML asset in a web view inside the top-up flow. Injection fills the view model
 * factory, and bindViewModel builds the view model from it. onCreateView keeps the web view, and
 * onViewCreated loads the asset into it. onResume hands the header to the view model, so
 * mViewModel must already be bound when the fragment resumes.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import it.wind.valvoNix.R;
import it.wind.valvoNix.arch.dagger.DaggerManager;
import it.wind.valvoNix.flows.topup3.topup3flow.BaseFragment;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.RechargePlainTextViewModel;
import it.wind.valvoNix.flows.topup3.topup3flow.viewmodel.factory.TopUp3ViewModelFactory;
import it.wind.valvoNix.helpers.DalvaRaHeader;

import javax.inject.Inject;

/**
 * The privacy notice that the registration screen's "read more" opens: the app's HTML page
 * "informativa" in a web view, with the standard recharge header.
 */
public class RechargeHtmlWebViewFragment extends BaseFragment {

  private static final String PAGE = "informativa";

  /**
   * Filled by injectDependencies. It must be set before bindViewModel, which passes it to
   * ViewModelProviders.
   */
  @Inject
  public TopUp3ViewModelFactory mViewModelFactory;
  private RechargePlainTextViewModel mViewModel;
  private WebView webView;

  @Override
  protected void bindViewModel() {
    // Scoped to this fragment, so a fragment recreated after a configuration change gets the same
    // view model back.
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
        .getTopUp3FlowComponent()
        .inject(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle args) {
    // Inflated with attachToRoot false, because the fragment manager adds the returned view to the
    // container itself.
    View root = inflater.inflate(R.layout.recharge_webview_fragment, container, false);
    // Kept in a field so that onViewCreated, which runs after this method returns, can load the
    // page into it.
    webView = root.findViewById(R.id.webView);
    return root;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Set on every resume rather than once, so the recharge title returns whenever this page comes
    // back to the foreground.
    mViewModel.setCurrentHeader(new DalvaRaHeader.Builder().setShowTitleVisible(getString(R.string.ricarica)).build());
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs once the view exists. The page comes from the app's assets, not the network.
    webView.loadUrl("file:///android_asset/" + PAGE + ".html");
  }

  @Override
  public void startAction() {
  }
}
