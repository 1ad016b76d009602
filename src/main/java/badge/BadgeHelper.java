package badge;

import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * The number on the app's launcher icon.
 */
public final class BadgeHelper {

    private BadgeHelper() {
    }

    /**
     * Shows this count on the launcher icon.
     */
    public static void setCount(Context context, int count) {
        ShortcutBadger.applyCount(context, count);
    }

    /**
     * Removes the number from the launcher icon.
     */
    public static void clear(Context context) {
        ShortcutBadger.removeCount(context);
    }
}
