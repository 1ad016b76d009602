/*
 * Configuration screen for the white multi widget: it reuses the base line selection, logs its own
 * installation event from a string resource, and on success updates that widget and reports its id
 * to the host.
 */
package it.wind.valvoNix.widget.widget_configurations;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.model2.Line;
import it.wind.valvoNix.Provider4x1MultiWhite;
import it.wind.valvoNix.R;

public class WidgetConfigurationDrawingWhite extends WidgetConfiguration {

    private static final String TAG = "WidgetConfigurationDraw";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // This call creates mWidgetConfigurationViewModel, so it has to come before the tracking
        // call.
        super.onCreate(savedInstanceState);

        mWidgetConfigurationViewModel.trackWidgetInstallation(getApplication().getResources().getString(R.string.analytics_event_name_widget_multi_white));
    }

    @Override
    public void setWidget(Line selectedMsisdn){

        // set widget
        Intent appWidget = new Intent(this, Provider4x1MultiWhite.class);
        int[] myId = {mWidgetId};
        // The update broadcast goes to Provider4x1MultiWhite and carries only this widget's id.
        appWidget.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        appWidget.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, myId);
        sendBroadcast(appWidget);

        // result intent with the widget id
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mWidgetId);
        // The host reads RESULT_OK plus the widget id as a finished configuration.
        setResult(RESULT_OK, resultValue);
        finish();
    }

}
