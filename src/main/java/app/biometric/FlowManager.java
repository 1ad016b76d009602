/*
 * Declares the contract for a flow controller that reports outcomes to callers through
 * SingleLiveEvent<BiometricResult> events, may hold a BiometricCredentials session, takes an
 * AccessPolicy and exposes a Gson instance. The interface itself fixes no call order between
 * initialize, refresh, resetState and release. The nested GsonFactory only wraps the plain Gson
 * constructor.
 */
package app.biometric;

import app.repository.SingleLiveEvent;

import androidx.fragment.app.Fragment;

import biometric.BiometricCredentials;

import com.google.gson.Gson;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FlowManager {
  final class GsonFactory {
    @NotNull
    public static Gson create(@NotNull final FlowManager flowManager) {
      return new Gson();
    }
  }

  @Nullable
  BiometricCredentials getSession();

  boolean isActive();

  boolean isAllowed(@NotNull SingleLiveEvent<BiometricResult> resultEvent);

  void resetState();

  @NotNull
  Gson getGson();

  void initialize();

  void setAccessPolicy(@NotNull AccessPolicy accessPolicy);

  boolean handleFragment(@Nullable Fragment fragment, @NotNull SingleLiveEvent<BiometricResult> resultEvent, boolean enabled);

  boolean isLoaded();

  boolean isReady();

  void refresh();

  boolean navigate(@NotNull SingleLiveEvent<BiometricResult> resultEvent, boolean enabled);

  boolean isRunning();

  void release();

  void track(@NotNull String category, @NotNull String action, @NotNull String label);

  void log(@NotNull String message);
}
