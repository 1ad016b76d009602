/*
 * Configuration screen for the dark text widget. It keeps the base line choice, records an
 * installation event whose name comes from resources, and once the view model succeeds, updates
 * that single widget and returns its id to the host with RESULT_OK.
 */
package it.wind.valvoNix.widget.widget_configurations;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.model2.Line;
import it.wind.valvoNix.Provider4x1TextDark;
import it.wind.valvoNix.R;

/**
 * Classe che definisce la configurazione del widget di testo nero
 *
 */
public class WidgetConfigurationTextBlack extends WidgetConfiguration{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The view model used on the next line exists only after the base onCreate has run.
        super.onCreate(savedInstanceState);

        mWidgetConfigurationViewModel.trackWidgetInstallation(getApplication().getResources().getString(R.string.analytics_event_name_widget_text_black));
    }

    @Override
    public void setWidget(Line selectedMsisdn){
        String message = "WidgetConfigurationTextBlack - setWidget - appWidget:" + mWidgetId;

        // set widget
        Intent appWidget = new Intent(this, Provider4x1TextDark.class);
        int[] myId = {mWidgetId};
        // An ACTION_APPWIDGET_UPDATE broadcast to Provider4x1TextDark holding just mWidgetId.
        appWidget.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        appWidget.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, myId);
        sendBroadcast(appWidget);

        // result intent with the widget id
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mWidgetId);
        // RESULT_OK with the id confirms the configuration to the host before the activity closes.
        setResult(RESULT_OK, resultValue);
        finish();
    }
}
