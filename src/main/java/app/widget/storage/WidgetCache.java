/*
 * Storage contract for each widget's current line and widget model, keyed by a widget id string.
 * Reads may return null.
 */
package app.widget.storage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model2.Line;

import it.wind.valvoNix.widget.manager.model.WidgetModel;

public interface WidgetCache {
    void saveCurrentLine(@NonNull Line line, @NonNull String widgetId);
    void saveWidgetModel(@NonNull WidgetModel model, @NonNull String widgetId);
    @Nullable WidgetModel getWidgetModel(@NonNull String widgetId);
    @Nullable Line getCurrentLine(@NonNull String widgetId);
}
