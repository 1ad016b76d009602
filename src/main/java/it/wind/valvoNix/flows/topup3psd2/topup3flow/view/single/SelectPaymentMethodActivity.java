/*
 * Shows a short, list-style screen of payment tools passed in the intent extras and returns the
 * user's choice to the caller. The tools come from the "methods" extra and the current choice from
 * "methodsel"; tools whose label matches the current choice are marked selected before the adapter
 * is built. Taps in the list replace mSelectMethod through the adapter callback, and the select
 * button stores that tool's label on the PaymentTools held by DataManager before finishing with
 * RESULT_OK, while the close button finishes with RESULT_CANCELED.
 */
package it.wind.valvoNix.flows.topup3psd2.topup3flow.view.single;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.utils.DataManager;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.view.adapter.ListPaymentMethodsAdapter;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.view.model.PaymentTool;
import it.wind.valvoNix.flows.topup3psd2.topup3flow.view.model.PaymentTools;

import java.util.ArrayList;
import java.util.List;

public class SelectPaymentMethodActivity extends AppCompatActivity implements ListPaymentMethodsAdapter.ListPaymentMethodsAdapterListener, View.OnClickListener {

    private PaymentTools mPaymentMethods = null;
    private RecyclerView mRecyclerView = null;
    /**
     * Starts as the tool passed in "methodsel", if any, and is replaced by each tap in the list.
     */
    private PaymentTool mSelectMethod = null;

    @Override
    public void onClick(View v, PaymentTool paymentTool, int position) {
        mSelectMethod = paymentTool;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_payment_method);

        // Shrinks the window to 55% of the display height; see setWindowHeight.
        setWindowHeight(55);

        mRecyclerView = findViewById(R.id.recycler_payment_methods_select);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        Button cancelBtn = findViewById(R.id.btn_close_payment_method);
        if (cancelBtn != null) {
            cancelBtn.setOnClickListener(this);
        }
        Button selectBtn = findViewById(R.id.btn_select_payment_method);
        if (selectBtn != null) {
            selectBtn.setOnClickListener(this);
        }

        initData();
    }

    private void initData() {

        Bundle b = getIntent().getExtras();
        if (b != null) {
            mPaymentMethods = b.getParcelable("methods");
            mSelectMethod = b.getParcelable("methodsel");
        }

        // Without a "methods" extra no adapter is set and the list stays empty.
        if (mPaymentMethods == null) {
            return;
        }

        List<PaymentTool> s = new ArrayList<>();
        for (PaymentTool tool : mPaymentMethods.getPaymentTools()) {
            if (mSelectMethod != null) {
                // Matching is by label ignoring case, so "Visa" and "VISA" mark the same tool;
                // more than one tool is marked if several labels match.
                if (tool.getLabel().equalsIgnoreCase(mSelectMethod.getLabel()))
                    tool.setSelected(true);
            }
            s.add(tool);
        }

        ListPaymentMethodsAdapter adapter = new ListPaymentMethodsAdapter(this, s, 0);
        adapter.setListener(this);
        mRecyclerView.setAdapter(adapter);

        // Scrollbar fading is turned on only when there are exactly two tools.
        if (mPaymentMethods.getPaymentTools().size() == 2) {
            mRecyclerView.setScrollbarFadingEnabled(true);
        }

    }

    private void setWindowHeight(int percent) {

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int height = dm.heightPixels;

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Multiplying before dividing keeps integer precision: a 1920 px display at 55 gives
        // 105600 / 100 = 1056 px.
        params.height = (height * percent) / 100;
        getWindow().setAttributes(params);
    }


    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_close_payment_method) {

            Intent returnIntent = new Intent();
            setResult(RESULT_CANCELED, returnIntent);
            finish();

        } else if (v.getId() == R.id.btn_select_payment_method) {

            // With nothing selected the tap does nothing and the screen stays open.
            if (mSelectMethod == null) {
                return;
            }

            // The choice is passed back through DataManager, not through the result intent, which
            // carries no extras; this needs DataManager to already hold a PaymentTools.
            DataManager.getInstance().getPaymentTools().setSelected(mSelectMethod.getLabel());

            Intent returnIntent = new Intent();
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }
}
