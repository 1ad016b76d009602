/*
 * Thank-you page variant for this top-up flow. After the base widget fills its content, this class
 * replaces the title and subtitle with business messages looked up by key, each with a string
 * resource passed as well. It also relabels the OK button to go to the dashboard and hides the
 * icon and logo. Pressing OK calls onDashboardClicked on the listener, so the listener must
 * implement this class's Listener.
 */
package it.wind.dalvara.flows.topup.elnovia.view.auto;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.topup4.ResultStatus;
import app.util.FunctionsKt;

import it.wind.valvoNix.R;
import it.wind.dalvara.flows.main.view.widget.ThankYouPageWidget;

import java.util.List;

public class ElmeLinThankYouPageWidget extends ThankYouPageWidget {

  public ElmeLinThankYouPageWidget(Context context) {
    super(context);
  }

  public ElmeLinThankYouPageWidget(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public ElmeLinThankYouPageWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void bindViews(View rootView) {
    super.bindViews(rootView);

    // This replaces the base OK click handler with the dashboard action.
    okButton.setOnClickListener(this::onGoToDashboardClicked);
  }

  private void onGoToDashboardClicked(View view) {
    ((ElmeLinThankYouPageWidget.Listener) listener).onDashboardClicked();
  }

  @Override
  public void populate(String amountValue, String orderCode, List<String> businessCodes,
      ResultStatus resultStatus) {
    // The base populate runs first, so the texts and visibility set below win over the base
    // values.
    super.populate(amountValue, orderCode, businessCodes, resultStatus);
    titleView.setText(FunctionsKt.getBusinessMessage(context,
        "PSD2_TNK_PAGE_ELMELIN_TITLE", R.string.psd2_tnk_page_wk_title)
    );
    subtitleView.setText(FunctionsKt.getBusinessMessage(context,
        "PSD2_TNK_PAGE_ELMELIN_SUBTITLE", R.string.psd2_tnk_page_elmelin_subtitle)
    );
    okButton.setText(context.getResources().getString(R.string.top_up_thank_you_page_go_to_dashboard));

    icon.setVisibility(View.GONE);
    logo.setVisibility(View.GONE);
  }

  public interface Listener extends ThankYouPageWidget.Listener {
    void onDashboardClicked();
  }
}
