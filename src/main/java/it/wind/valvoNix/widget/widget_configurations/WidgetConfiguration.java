/*
 * Activity base shared by the widget configuration screens: it lets a logged-in user pick one of
 * the profile's lines and then leaves it to a subclass to finish the setup. onCreate reads the
 * profile from the widget manager. With a profile it fills the line spinner from every contract
 * and wires the confirm and cancel buttons; without one it shows a prompt that opens the main
 * activity. The spinner listener keeps the chosen line in mLineSelected, and onResume stores the
 * widget id from the launching intent. The confirm click passes both to the view model, fetches
 * the widget model and calls setWidget once a Success value arrives.
 */
package it.wind.valvoNix.widget.widget_configurations;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import firebase.Success;
import app.model2.Contract;
import app.model2.UserProfile2;
import app.model2.Line;
import it.wind.valvoNix.R;
import it.wind.valvoNix.flows.main.view.MainActivity;
import it.wind.valvoNix.helpers.data.LocaleHelper;
import it.wind.valvoNix.helpers.os.KeyboardHelper;
import it.wind.valvoNix.helpers.ui.Spinner;
import it.wind.valvoNix.widget.manager.WidgetManagerImpl;
import it.wind.valvoNix.widget.widget_configurations.viewmodel.WidgetConfigurationViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Classe che definisce una generica configurazione di un widget.
 *
 */
public abstract class WidgetConfiguration extends FragmentActivity {

    private static final String TAG = "WidgetConfiguration";
    /**
     * Starts as the raw base context from attachBaseContext; on API 17 and up, onCreate swaps it
     * for a context carrying the helper's current locale.
     */
    protected Context mContext;
    /**
     * Scoped to this activity through ViewModelProviders and created in onCreate, so subclasses
     * may use it only after calling super.onCreate.
     */
    protected WidgetConfigurationViewModel mWidgetConfigurationViewModel;

    /* Id associato al widget */
    protected int mWidgetId;

    // subviews
    private Button mSelectLine;
    private Button mCancelButton;
    private Spinner mProgress;
    private View mProgressContainer;

    /* Linea selezionata nello spinner */
    private Line mLineSelected = null;

    @Override
    protected void attachBaseContext(Context newBase){
        // The framework receives the locale-wrapped context, while mContext keeps the unwrapped
        // one that onCreate later rebuilds with the locale.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
        mContext = newBase;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mWidgetConfigurationViewModel = ViewModelProviders.of(this).get(WidgetConfigurationViewModel.class);
        // The manager is handed to the view model before any tracking or fetch call below uses the
        // view model.
        mWidgetConfigurationViewModel.setManager(WidgetManagerImpl.getInstance(mContext));

        // aggiungo il lang tramite LocaleHelper
        Configuration conf = mContext.getResources().getConfiguration();
        // Below API 17, mContext stays as given, without the locale applied.
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            conf.setLocale(LocaleHelper.getCurrentLocale(mContext));
            mContext = mContext.createConfigurationContext(conf);
        }

        setContentView(R.layout.widget_configuration);

        mWidgetConfigurationViewModel.trackWidgetConfiguration();

        // In the logged-in branch populateSpinnerMsisdn calls setContentView again and repeats
        // these lookups, because views found here would belong to the replaced hierarchy; only the
        // not-logged branch keeps using these.
        mProgressContainer = findViewById(R.id.widget_progress_container);
        mProgress = findViewById(R.id.widget_progress);

        ArrayList<Line> lines = new ArrayList<>();

        // A null profile is read as not logged in and selects the second branch.
        final UserProfile2 currentProfileApp = WidgetManagerImpl.getInstance(mContext).getCurrentProfileApp();

        if(currentProfileApp != null) {
            // ho un profilo, mostro le linee
            for (Contract conto : currentProfileApp.getContracts()) {
                // The lines of every contract are joined in contract order, so the spinner lists
                // them one contract after another.
                lines.addAll(conto.getLines());
            }

            // This must run before the button lookups below: it resets the content view, so
            // buttons found earlier would not be the ones on screen.
            populateSpinnerMsisdn(lines);

            // find view by id
            mSelectLine = findViewById(R.id.widget_ok_button_logged);
            mCancelButton = findViewById(R.id.widget_cancel_button_logged);
            // its own confirm and cancel (hidden in the layout, which the legacy widgets share); the legacy apply
            // button and option spinner do nothing here
            mSelectLine.setVisibility(View.VISIBLE);
            mCancelButton.setVisibility(View.VISIBLE);
            findViewById(R.id.widget_ok_button).setVisibility(View.GONE);
            findViewById(R.id.widget_spinner_ropz).setVisibility(View.GONE);
            findViewById(R.id.widget_label_ropz).setVisibility(View.GONE);

            mSelectLine.setEnabled(true);

            // Finishing without setResult leaves the host the default RESULT_CANCELED.
            mCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                finish();
                }
            });

            mSelectLine.setOnClickListener(button -> {
                // The button stays disabled until the observer sees a non-null model, so a second
                // tap cannot start another fetch while this one is pending.
                mSelectLine.setEnabled(false);
                // mLineSelected is whatever the spinner listener last stored; mWidgetId was read
                // in onResume.
                mWidgetConfigurationViewModel.setSelectedLine(mWidgetId, mLineSelected);
                // Removing earlier observers first keeps a single observer for each click, so the
                // observer from a previous tap cannot call setWidget a second time.
                mWidgetConfigurationViewModel.getWidgetModelLiveData().removeObservers(this);
                mWidgetConfigurationViewModel.fetchWidgetModel(mWidgetId);
                mWidgetConfigurationViewModel.getWidgetModelLiveData().observe(this, widgetModel -> {
                    if(!(widgetModel == null) && mSelectLine != null){
                        mSelectLine.setEnabled(true);
                    }
                    // Only a model of type Success completes the configuration. Any other non-null value
                    // just re-enables the button.
                    if(widgetModel instanceof Success){
                        setWidget(mLineSelected);

                    }
                });

            });
        }
        else{
            // non sono loggato, propongo di aprire la main
            LinearLayout mainLayout = findViewById(R.id.main_content);
            LinearLayout notLoggedLayout = findViewById(R.id.not_logged_content);
            Button nextButton = findViewById(R.id.widget_ok_button_not_logged);
            Button closeButton = findViewById(R.id.widget_cancel_button_not_logged);

            mainLayout.setVisibility(View.GONE);
            notLoggedLayout.setVisibility(View.VISIBLE);

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            // Leaves the configuration without setting a result and opens the main activity.
            nextButton.setOnClickListener(button -> {
                Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                startActivity(intent);
                finish();
            });

        }

    }


    @Override
    protected void onResume() {
        super.onResume();

        Intent extras = getIntent();
        Bundle intentExtras = extras.getExtras();

        // Without extras, mWidgetId keeps its earlier value (0 before any read); with extras but
        // no id key, it becomes INVALID_APPWIDGET_ID.
        if(intentExtras != null)
        mWidgetId = intentExtras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    /**
     * Called only after the view model has delivered a Success model; implementations complete the
     * setup for mWidgetId.
     */
    public abstract void setWidget(Line selectedMsisdn);

    /**
     * Rebuilds the content view and binds the lines through WidgetLinesAdapter, whose position 0
     * is a null title row, so list index i sits at spinner position i + 1. With a null list no
     * adapter is bound.
     */
    public void populateSpinnerMsisdn(@Nullable List<Line> msisdnList) {
        KeyboardHelper.hideSoftKeyboard(this);

        setContentView(R.layout.widget_configuration);
        mProgressContainer = findViewById(R.id.widget_progress_container);
        mProgress = findViewById(R.id.widget_progress);

        // find view by id
        android.widget.Spinner spinnerView = findViewById(R.id.widget_spinner_linea);
        TextView spinnerTitle = findViewById(R.id.select_linea_title);

        if (null != msisdnList) {

            spinnerView.setAdapter(new WidgetLinesAdapter(this,msisdnList));

            spinnerView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // salvo la linea selezionata
                    mLineSelected = (Line) parent.getItemAtPosition(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    mLineSelected = (Line) parent.getItemAtPosition(1);
                }
            });

            // Example: lines [A] give items [title, A]; the title text is set, the spinner is
            // locked, and setSelection(1) picks A. With [A, B] the spinner stays enabled and also
            // starts on A. An empty list skips this block and leaves only the null title row.
            if (msisdnList.size() > 0) {
                // con una sola linea disabilito la scelta
                if(msisdnList.size() == 1) {
                    spinnerTitle.setText(getString(R.string.widget_select_line_title));
                    spinnerView.setEnabled(false);
                }
                spinnerView.setSelection(1);
            }
        }

    }

    /**
     * Relies on mProgress and mProgressContainer, which both onCreate and populateSpinnerMsisdn
     * assign; GONE also frees the container's space in the layout.
     */
    public void showProgress(boolean visible) {
        if (visible) {
            mProgress.startAnimation();
            mProgressContainer.setVisibility(View.VISIBLE);

        } else {
            mProgress.stopAnimation();
            mProgressContainer.setVisibility(View.GONE);
        }

    }

}
