/*
 * Turns integer widget ids into string tags and asks the widget repository for each tag's resource
 * LiveData. That data is mapped either to a WidgetModel or to a pair holding a failure flag and a
 * message. getWidgetModel and getWidgetStatus each replace their stored LiveData field on every
 * call. deleteWidget returns the field that getWidgetModel last set.
 */
package widget.viewmodel;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import kotlin.Pair;

import app.model2.WindSession;

import firebase.Failure;
import firebase.Resource2;
import firebase.Success;

import it.wind.valvoNix.widget.manager.model.WidgetModel;

import java.util.Locale;

import widget.WidgetManager;
import widget.WidgetManagerImpl;

public class WidgetViewModel {

  public LiveData<WidgetModel> widgetModelLiveData;
  public LiveData<Pair<Boolean, String>> statusLiveData;
  public WidgetManager widgetRepository;

  public WidgetViewModel(@NonNull Context context) {
    this.widgetRepository = WidgetManagerImpl.getInstance(context);
  }

  @Nullable
  public LiveData<WidgetModel> deleteWidget(final int mAppWidgetId) {
    // Every method builds the tag with this same pattern, so tags match across calls; in an
    // English locale, id 42 becomes "42".
    String widgetTagId = String.format(Locale.getDefault(), "%d", mAppWidgetId);
    widgetRepository.delete(widgetTagId);
    // Returns the LiveData from the last getWidgetModel call, or null if it was never called.
    return widgetModelLiveData;
  }

  @NonNull
  public LiveData<Pair<Boolean, String>> getWidgetStatus(final int id) {
    String widgetId = String.format(Locale.getDefault(), "%d", id);
    // Each emission becomes (true, message) on Failure and (false, "") otherwise.
    statusLiveData = Transformations.map(widgetRepository.getWidgetModelLiveData(widgetId), WidgetViewModel::toStatusResult);
    return statusLiveData;
  }
  @NonNull
  public LiveData<WidgetModel> getWidgetModel(final int id) {
    String widgetId = String.format(Locale.getDefault(), "%d", id);
    widgetModelLiveData = Transformations.map(widgetRepository.getWidgetModelLiveData(widgetId), WidgetViewModel::toWidgetModel);
    return widgetModelLiveData;
  }

  public synchronized void removeWidget(int mAppWidgetId) {
    String widgetId = String.format(Locale.getDefault(), "%d", mAppWidgetId);
    // Asks the repository to refresh this id's tag.
    widgetRepository.refreshWidget(widgetId);
  }

  public WindSession getSession() {
    return widgetRepository.getUserSession();
  }

  /**
   * Any result that is not a Success, including a Failure, maps to null.
   */
  public static WidgetModel toWidgetModel(Resource2 result) {
    if (result instanceof Success)
      return (WidgetModel) result.getData();
    else
      return null;
  }

  public static Pair<Boolean, String> toStatusResult(Resource2 result) {
    if (result instanceof Failure) {
      // A Failure with no error still reports true, with an empty message.
      return new Pair<>(true, result.getError() != null ? result.getError().getMessage() : "");
    } else {
      // Success and every other non-failure state report no error.
      return new Pair<>(false, "");
    }

  }
}
