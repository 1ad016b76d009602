/*
 * Dark variant of the drawing widget. It extends DrawingWidgetViewController by overriding its
 * hooks: the layouts to inflate, the speedometer image for a usage percentage, the text colours
 * and the settings activity class. Each hook builds or mutates a RemoteViews for the given
 * context's package. It holds no state of its own beyond what the base class provides.
 */
package widget.view;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import app.widget.SpeedometerDrawables;
import app.widget.WidgetPendingIntentFactory;

import it.wind.valvoNix.R;
import it.wind.valvoNix.widget.widget_configurations.WidgetConfigurationDrawingBlack;

public class DrawingBlackWidget extends DrawingWidgetViewController {

	public DrawingBlackWidget(Context context, AppWidgetManager widgetManager, int appWidgetId, String widgetRegistryPrefId, WidgetPendingIntentFactory pendingIntentFactory){
		super(context, widgetManager, appWidgetId, widgetRegistryPrefId, pendingIntentFactory);
	}

	@Override
	public RemoteViews createRemoteViews(){
		// Root layout; the data, SMS and voice counters below come from separate dark layouts.
		return new RemoteViews(context.getPackageName(), R.layout.layout_widget_drawing_black);
	}

	@Override
	public RemoteViews createDataLayout(){
		return new RemoteViews(context.getPackageName(), R.layout.layout_contatore_dati_dark);

	}

	@Override
	public RemoteViews createSmsLayout(){
		return new RemoteViews(context.getPackageName(), R.layout.layout_contatore_sms_dark);

	}

	@Override
	public RemoteViews createVoiceLayout(){
		return new RemoteViews(context.getPackageName(), R.layout.layout_contatore_voce_dark);

	}

	@Override
	public int getPercentImage(int currentPercent, ServiceKind valueType, boolean abuser) {
		int trackImageResource = 0;
		switch (valueType){
			case VOICE:
				trackImageResource = SpeedometerDrawables.minDrawable(currentPercent);
				break;
			case SMS:
				trackImageResource = abuser ? SpeedometerDrawables.smsGrayDrawable(currentPercent) : SpeedometerDrawables.smsDrawable(currentPercent);
				break;
			case DATA:
				trackImageResource = SpeedometerDrawables.gigaDrawable(currentPercent);
				break;
		}

		return trackImageResource;
	}

	@Override
	public void applyPercentColor(int currentPercent, RemoteViews remoteViewsScreen, int titleViewId, int  contentViewId, boolean abuser){
		// The threshold is inclusive: 15 gives red text, 16 gives white, or grey when abuser is
		// set.
		if(currentPercent <= 15) {
			remoteViewsScreen.setTextColor(titleViewId, ContextCompat.getColor(context, R.color.widget_red));
			remoteViewsScreen.setTextColor(contentViewId, ContextCompat.getColor(context, R.color.widget_red));
		} else {
			remoteViewsScreen.setTextColor(titleViewId, abuser ? ContextCompat.getColor(context, R.color.grey_tab_not_selected) : ContextCompat.getColor(context, R.color.white));
			remoteViewsScreen.setTextColor(contentViewId, abuser ? ContextCompat.getColor(context, R.color.grey_tab_not_selected) : ContextCompat.getColor(context, R.color.white));
		}
	}

	@Override
	public Class getSettingsActivity(){
		return WidgetConfigurationDrawingBlack.class;
	}

	@Override
	public void applyUnlimitedColor(ServiceKind valueType, RemoteViews remoteViews, boolean abuser) {
		switch (valueType){
			case VOICE:
				remoteViews.setImageViewResource(R.id.image_voce, R.drawable.hp_speedometer_min_18);
				break;
			case SMS:
				if(abuser)
					remoteViews.setImageViewResource(R.id.image_view_sms, R.drawable.hp_speedometer_sms_18_gray);
				else
					remoteViews.setImageViewResource(R.id.image_view_sms, R.drawable.hp_speedometer_sms_18);
				break;
			case DATA:
				remoteViews.setImageViewResource(R.id.image_dati, R.drawable.hp_speedometer_giga_18);
				break;
		}
	}

	@Override
	public void resetBundleViews(RemoteViews remoteViews) {
		// The drawable name is read from a string resource and resolved by name at runtime.
		// getIdentifier returns 0 when no drawable has that name.
		int id = context.getResources().getIdentifier(context.getResources().getString(R.string.widget_renewal_widget_black_image), "drawable", context.getPackageName());
		remoteViews.setImageViewResource(R.id.rinnovi_img, id);
	}

	@Override
	public void applyUnlimitedStyle(RemoteViews remoteViews, int unlimitedViewId) {
		// Text is always white here, whatever the abuser state.
		remoteViews.setTextColor(unlimitedViewId,  ContextCompat.getColor(context, R.color.white));

	}

}
