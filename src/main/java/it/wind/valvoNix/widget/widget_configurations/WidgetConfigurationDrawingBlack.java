/*
 * Configuration screen for the dark multi widget: it reuses the base line selection, logs an
 * installation event named from a string resource, and on success updates that widget and returns
 * its id to the host.
 */
package it.wind.valvoNix.widget.widget_configurations;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.model2.Line;
import it.wind.valvoNix.Provider4x1MultiDark;
import it.wind.valvoNix.R;

public class WidgetConfigurationDrawingBlack extends WidgetConfiguration{

    private static final String TAG = "WidgetConfigurationDraw";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // super must run first because it creates mWidgetConfigurationViewModel.
        super.onCreate(savedInstanceState);

        mWidgetConfigurationViewModel.trackWidgetInstallation(getApplication().getResources().getString(R.string.analytics_event_name_widget_multi_black));
    }

    @Override
    public void setWidget(Line selectedMsisdn){

        // set widget
        Intent appWidget = new Intent(this, Provider4x1MultiDark.class);
        int[] myId = {mWidgetId};
        // The update broadcast targets Provider4x1MultiDark with only this widget's id.
        appWidget.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        appWidget.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, myId);
        sendBroadcast(appWidget);

        // result intent with the widget id
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mWidgetId);
        // RESULT_OK together with EXTRA_APPWIDGET_ID tells the host the configuration succeeded.
        setResult(RESULT_OK, resultValue);
        finish();
    }

}
