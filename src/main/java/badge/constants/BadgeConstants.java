package badge.constants;

/**
 * Interface fields are implicitly public static final, so these are compile-time constants inlined
 * into callers.
 */
public interface BadgeConstants {
  /**
   * The Android broadcast action for badge count updates.
   */
  String ANDROID_BADGE_ACTION = "android.intent.action.BADGE_COUNT_UPDATE";

  /**
   * The shortcut badger broadcast action.
   */
  String SHORTCUT_BADGE_ACTION = "me.leolin.shortcutbadger.BADGE_COUNT_UPDATE";

}
