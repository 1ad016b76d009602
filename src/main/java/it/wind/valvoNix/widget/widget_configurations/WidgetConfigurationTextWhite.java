/*
 * Configuration screen for the white text widget. It keeps the base line choice, records an
 * installation event named from resources, and after the view model reports success, updates that
 * one widget and hands its id back to the host with RESULT_OK.
 */
package it.wind.valvoNix.widget.widget_configurations;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.model2.Line;
import it.wind.valvoNix.Provider4x1TextWhite;
import it.wind.valvoNix.R;

/**
 * Classe che definisce la configurazione del widget di testo bianco
 *
 */
public class WidgetConfigurationTextWhite extends WidgetConfiguration{

    private static final String TAG = "WidgetConfigurationText";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The base onCreate creates the view model that the tracking call on the next line uses,
        // so it goes first.
        super.onCreate(savedInstanceState);

        mWidgetConfigurationViewModel.trackWidgetInstallation(getApplication().getResources().getString(R.string.analytics_event_name_widget_text_white));
    }

    @Override
    public void setWidget(Line selectedMsisdn){

        String message = "SetWidget - appWidget: " + mWidgetId;

        // set widget
        Intent appWidget = new Intent(this, Provider4x1TextWhite.class);
        int[] myId = {mWidgetId};
        appWidget.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        // The update broadcast to Provider4x1TextWhite holds a one-element array with just
        // mWidgetId.
        appWidget.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, myId);
        sendBroadcast(appWidget);

        // result intent with the widget id
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mWidgetId);
        // RESULT_OK carrying EXTRA_APPWIDGET_ID tells the host the configuration finished.
        setResult(RESULT_OK, resultValue);
        finish();
    }

}
