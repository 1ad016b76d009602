/*
 * Shows a list of payment tools passed in the launching Intent and lets the user pick one.
 * onCreate sizes the window, prepares the RecyclerView and buttons, then initData builds the
 * adapter and marks any preselected tool. A tap on a list row only stores the choice in
 * mSelectMethod. The select button then writes the chosen label into DataManager's shared payment
 * tools and finishes with RESULT_OK, while the close button finishes with RESULT_CANCELED.
 */
package it.wind.valvoNix.flows.topup3.topup3flow.view.single;

import android.app.Activity;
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
import it.wind.valvoNix.flows.topup3.topup3flow.utils.DataManager;
import it.wind.valvoNix.flows.topup3.topup3flow.view.adapter.ListPaymentMethodsAdapter;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.PaymentTool;
import it.wind.valvoNix.flows.topup3.topup3flow.view.model.PaymentTools;

import java.util.ArrayList;
import java.util.List;

public class SelectPaymentMethodActivity extends AppCompatActivity implements ListPaymentMethodsAdapter.ListPaymentMethodsAdapterListener, View.OnClickListener {

    private RecyclerView mRecyclerView = null;

    private PaymentTools mPaymentMethods = null;
    /**
     * Starts as the "methodsel" extra, so a preselected tool can be confirmed without tapping a
     * row; replaced by each row tap.
     */
    private PaymentTool mSelectMethod = null;


    private void initData() {
        Bundle bundle =  getIntent().getExtras();

        if (bundle != null) {
            mPaymentMethods = (PaymentTools)bundle.getParcelable("methods");
            mSelectMethod = (PaymentTool)bundle.getParcelable("methodsel");
        }

        // With no "methods" extra no adapter is set and the list stays empty.
        if (mPaymentMethods == null) {
            return;
        }

        List<PaymentTool> itemList = new ArrayList<>();

        for (PaymentTool item : mPaymentMethods.getPaymentTools()) {

            // Matching is by label, ignoring case, so every tool whose label equals the
            // preselected one is marked selected.
            if (mSelectMethod!= null && item.getLabel().equalsIgnoreCase(mSelectMethod.getLabel())){
                item.setSelected(true);
            }

            itemList.add(item);

        }


        ListPaymentMethodsAdapter adapter = new ListPaymentMethodsAdapter(this, itemList, 0);
        adapter.setListener(this);

        mRecyclerView.setAdapter(adapter);

        // Scrollbar fading is enabled only when the list has exactly two tools.
        if (mPaymentMethods.getPaymentTools().size()==2) {
            mRecyclerView.setScrollbarFadingEnabled(true);
        }

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_payment_method);

        setWindowHeight(55);


        // RecyclerView
        mRecyclerView = findViewById(R.id.recycler_payment_methods_select);
        // Must be set up before initData, which attaches the adapter to this RecyclerView.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));


        Button closeBtn = findViewById(R.id.btn_close_payment_method);
        if (closeBtn != null) {
            closeBtn.setOnClickListener(this);
        }

        Button selectBtn = findViewById(R.id.btn_select_payment_method);
        if (selectBtn != null) {
            selectBtn.setOnClickListener(this);
        }

        initData();
    }


    @Override
    public void onClick(View view, PaymentTool tool, int position) {
        mSelectMethod = tool;
    }


    // Private
    private void setWindowHeight(int percent) {
        // Window height as a percentage of the screen height
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // The multiplication happens before the integer division, so with 2000 pixels and 55
        // percent the window height is 110000 / 100 = 1100 pixels, and any fraction is dropped.
        int height = (int) (displayMetrics.heightPixels*percent/100);

        WindowManager.LayoutParams params =  getWindow().getAttributes();

        params.height = height;

        getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View button) {

        if (button.getId() == R.id.btn_close_payment_method) {
            setResult(Activity.RESULT_CANCELED, new Intent());
            finish();
            return;
        }

        if (button.getId() == R.id.btn_select_payment_method) {
            // A select tap with nothing chosen is ignored and the activity stays open.
            if (mSelectMethod == null) {
                return;
            }
            // The choice goes into the shared DataManager payment tools by label, not into the
            // result Intent, so the caller has to read it from DataManager.
            DataManager.getInstance().getPaymentTools().setSelected(mSelectMethod.getLabel());
            setResult(Activity.RESULT_OK, new Intent());
            finish();
            return;
        }

    }

}
