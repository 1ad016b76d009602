// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): the emoji of the "Objects" page: their code points bound to the drawables the app has for them.
package it.midetra.talk.eime.presentation.view.emoji.model;

import android.content.Context;
import android.util.SparseIntArray;

import it.midetra.talk.eime.core.foundations.android.Android;

public class Objects {
    private static void bind(SparseIntArray map, int from, int to) {
        Context context = Android.getContext();
        if (context == null) {
            return;
        }
        for (int codePoint = from; codePoint <= to; codePoint++) {
            int id = context.getResources().getIdentifier(String.format("eime_emoji_%04x", codePoint), "drawable", context.getPackageName());
            if (id != 0) {
                map.put(codePoint, id);
            }
        }
    }

    public static void bindEmojis(SparseIntArray map) {
        bind(map, 0x1F380, 0x1F3FF);
    }

    public static void bindSoftBankEmojis(SparseIntArray map) {
        bind(map, 0xE201, 0xE253);
    }
}
