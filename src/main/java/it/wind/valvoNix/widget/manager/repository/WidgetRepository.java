/*
 * Contract for storing widget state per key. Each kind of value has a setter that saves it under
 * the given key and a getter that reads it back. The kinds are current line, login, line list,
 * widget model and a stack string. Each getter may return null when nothing usable is stored.
 */
package it.wind.valvoNix.widget.manager.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model2.Line;
import it.wind.valvoNix.widget.manager.model.LoginCredential;
import it.wind.valvoNix.widget.manager.model.WidgetModel;

import java.util.List;

public interface WidgetRepository {
    @Nullable
    Line getCurrentLine(@NonNull String key);
    @Nullable
    LoginCredential getLoginCredential(@NonNull String key);
    @Nullable
    List<Line> getWidgetConfigModel(@NonNull String key);
    @Nullable
    WidgetModel getWidgetModel(@NonNull String key);
    @Nullable
    String getWidgetStack(@NonNull String key);

    void setCurrentLineV2(@NonNull Line     currentLine, @NonNull String key);
    void setLoginCredential(@NonNull LoginCredential loginCredential, @NonNull String key);
    void setWidgetConfigModel(@NonNull List<Line> configModelList, @NonNull String key);
    void setWidgetModel(@NonNull WidgetModel      widgetModel, @NonNull String key);
    void setWidgetStack(@NonNull String      widgetStack, @NonNull String key);
}
