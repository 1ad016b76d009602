/*
 * Declares the widget operations: reading the session and customer profile, reading a widget's
 * stored model or observing it as LiveData, refreshing or dropping a widget's state, and storing
 * the line chosen for a widget.
 */
package widget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import app.model2.Line;
import app.model2.UserProfile2;
import app.model2.WindSession;

import it.wind.valvoNix.widget.manager.model.WidgetModel;

import firebase.Resource2;

public interface WidgetManager {

    WindSession getUserSession();

    @Nullable
    WidgetModel getWidgetModel(@NonNull String appWidgetId);

    @NonNull
    LiveData<Resource2<WidgetModel>> getWidgetModelLiveData(@NonNull String appWidgetId);

    UserProfile2 getCustomer();

    void refreshWidget(@NonNull String appWidgetId);

    void delete(@NonNull String appWidgetId);

    void saveLine(@NonNull Line line, @NonNull String appWidgetId);
}
