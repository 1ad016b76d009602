/*
 * Declares the per-widget operations, each keyed by an app widget id. They cover LiveData streams
 * of Resource2-wrapped display and line-choice models, synchronous reads of the last stored ones,
 * and access to session, profile and credential. They also include the current line per widget.
 * update fills the stream that getWidgetModel hands out, and delete drops a widget's streams.
 */
package it.wind.valvoNix.widget.manager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import firebase.Resource2;
import it.wind.valvoNix.windmanager.model.main.Credential;
import app.model2.UserProfile2;
import it.wind.valvoNix.windmanager.model.main.Session;
import app.model2.Line;
import it.wind.valvoNix.widget.manager.model.WidgetModel;
import it.wind.valvoNix.widget.manager.repository.WidgetRepository;

import java.util.List;

public interface WidgetManager {
    @NonNull
    LiveData<Resource2<WidgetModel>> getWidgetModel(@NonNull String appWidgetId);

    @Nullable
    LiveData<Resource2<List<Line>>> getWidgetConfigModel(@NonNull String appWidgetId, @org.jetbrains.annotations.NotNull UserProfile2 profile);

    @Nullable
    WidgetModel getCurrentWidgetModel(@NonNull String appWidgetId);

    @Nullable
    List<Line> getCurrentWidgetConfigModel(@NonNull String appWidgetId);

    Session getCurrentSession();

    UserProfile2 getCurrentProfileApp();

    @Nullable
    Credential getCurrentUserLoginCredential();

    void delete(@NonNull String appWidgetId);

    @Nullable
    Line getCurrentLineForWidget(@NonNull String widgetId);

    /**
     * Stores the given line as the one this widget shows.
     */
    void setCurrentLineV2ForWidget(@NonNull Line currentLine, @NonNull String widgetId);

    @NonNull
    WidgetRepository getRepository();

    void update(@NonNull String appWidgetId);
}
