package app.biometric;

import app.repository.SingleLiveEvent;

import androidx.fragment.app.Fragment;

import biometric.BiometricCredentials;

import com.google.gson.Gson;

import qo.d_2;
import qo.e_2;

public interface FlowManager {
  final class GsonFactory {
    /**
     * Ignores its FlowManager argument and builds a new Gson on every call, so callers never share
     * an instance through it.
     */
    @d_2
    public static Gson create(@d_2 final FlowManager flowManager) {
      return new Gson();
    }
  }

  @e_2
  BiometricCredentials getSession();

  boolean isActive();

  boolean isAllowed(@d_2 SingleLiveEvent<BiometricResult> resultEvent);

  void resetState();

  @d_2
  Gson getGson();

  void initialize();

  void setAccessPolicy(@d_2 AccessPolicy accessPolicy);

  /**
   * The fragment may be null; the result event must not be.
   */
  boolean handleFragment(@e_2 Fragment fragment, @d_2 SingleLiveEvent<BiometricResult> resultEvent, boolean enabled);

  boolean isLoaded();

  boolean isReady();

  void refresh();

  boolean navigate(@d_2 SingleLiveEvent<BiometricResult> resultEvent, boolean enabled);

  boolean isRunning();

  void release();

  void track(@d_2 String category, @d_2 String action, @d_2 String label);

  void log(@d_2 String message);
}
