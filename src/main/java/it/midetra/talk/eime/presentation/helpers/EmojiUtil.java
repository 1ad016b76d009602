/*
 * Replaces emoji characters inside a Spannable with EmojiSpan drawables. A static initializer
 * fills two maps from character codes to drawable ids, using the five category classes. addEmojis
 * walks the chosen range and resolves, in order, SoftBank private-use characters, single code
 * points, variation-selector and keycap sequences, and two-code-point pairs whose drawable is
 * found by name. Every lookup returns 0 for no emoji, and the length of each span found tells the
 * loop how far to advance.
 */
package it.midetra.talk.eime.presentation.helpers;

import android.content.Context;
import android.text.Spannable;
import android.util.SparseIntArray;

import it.midetra.talk.eime.R;
import it.midetra.talk.eime.presentation.view.EmojiSpan;
import it.midetra.talk.eime.presentation.view.emoji.model.Nature;
import it.midetra.talk.eime.presentation.view.emoji.model.Objects;
import it.midetra.talk.eime.presentation.view.emoji.model.People;
import it.midetra.talk.eime.presentation.view.emoji.model.Places;
import it.midetra.talk.eime.presentation.view.emoji.model.Symbols;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EmojiUtil {

    /**
     * Quick gate for addEmojis: if no character of the text falls in these ranges, the method
     * returns before touching any span.
     */
    private static final String regex = "([\\u20a0-\\u32ff\\ue000-\\uefff\\ud83c\\udc00-\\ud83d\\udeff\\udbb9\\udce5-\\udbb9\\udcee])";

    /**
     * Maps a code point to a drawable id; the constructor argument is only an initial capacity.
     */
    private static final SparseIntArray mEmojisMap = new SparseIntArray(1029);
    /**
     * Maps a SoftBank private-use char to a drawable id; it is filled separately from mEmojisMap.
     */
    private static final SparseIntArray mSoftbanksMap = new SparseIntArray(471);

    /**
     * Caches drawable ids found by name for two-code-point sequences and is shared by all calls.
     * Only hits are stored, so a name with no drawable is looked up again on every call.
     */
    private static Map<String, Integer> sEmojisModifiedMap = new HashMap<>();

    static {
        // Both maps are filled once at class load, before any lookup can run.
        People.bindEmojis(mEmojisMap);
        Nature.bindEmojis(mEmojisMap);
        Objects.bindEmojis(mEmojisMap);
        Places.bindEmojis(mEmojisMap);
        Symbols.bindEmojis(mEmojisMap);
        People.bindSoftBankEmojis(mSoftbanksMap);
        Nature.bindSoftBankEmojis(mSoftbanksMap);
        Objects.bindSoftBankEmojis(mSoftbanksMap);
        Places.bindSoftBankEmojis(mSoftbanksMap);
        Symbols.bindSoftBankEmojis(mSoftbanksMap);
    }

    public static void addEmojis(Context context, Spannable text,
                                 int emojiWidth, int emojiHeight, int emojiAlign) {
        // Whole-text form: start 0 and a negative count mean scan to the end.
        addEmojis(context, text, emojiWidth, emojiHeight, emojiAlign, 0, -1);
    }

    /**
     * Maps the base of a keycap sequence (a digit, '#' or '*') to its drawable. Any other base
     * gives 0, which the caller treats as no keycap.
     */
    private static int getKeyCapEmoji(int baseCodePoint) {
        switch (baseCodePoint) {
            case '0':
                return R.drawable.eime_emoji_0030;
            case '1':
                return R.drawable.eime_emoji_0031;
            case '2':
                return R.drawable.eime_emoji_0032;
            case '3':
                return R.drawable.eime_emoji_0033;
            case '4':
                return R.drawable.eime_emoji_0034;
            case '5':
                return R.drawable.eime_emoji_0035;
            case '6':
                return R.drawable.eime_emoji_0036;
            case '7':
                return R.drawable.eime_emoji_0037;
            case '8':
                return R.drawable.eime_emoji_0038;
            case '9':
                return R.drawable.eime_emoji_0039;
            case '#':
                return R.drawable.eime_emoji_0023;
            case '*':
                return R.drawable.eime_emoji_002a_20e3;
        }

        return 0;
    }

    public static void addEmojis(Context context, Spannable text,
                                 int emojiWidth, int emojiHeight, int emojiAlign,
                                 int start, int byteCount) {
        String extra = null;
        // Every match is collected only to learn whether any exists.
        Matcher matcher = Pattern.compile(regex).matcher(text);
        while (matcher.find()) {
            extra += matcher.group();
        }

        // With no match the method returns here, so any existing EmojiSpans stay in place.
        if(extra == null || extra.isEmpty()) {
            return;
        }

        int textLength = text.length();
        // byteCount counts UTF-16 chars from start. With length 10 and start 2, byteCount 5 gives
        // maxEnd 7, while byteCount 8 or -1 gives 10.
        int maxEnd = (byteCount < 0 || byteCount >= textLength - start)
                ? textLength
                : start + byteCount;

        // Clears EmojiSpans over the whole text, not just the scanned range, so spans outside
        // start..maxEnd are removed and not rebuilt.
        EmojiSpan[] spans = text.getSpans(0, textLength, EmojiSpan.class);
        for (EmojiSpan span : spans) {
            text.removeSpan(span);
        }

        // Each pass consumes emojiByteCount chars, which is at least 1 on every path, so the loop
        // always moves forward.
        int index = start;
        while (index < maxEnd) {
            char c = text.charAt(index);
            int emoji = 0;
            int emojiByteCount = 0;
            // A SoftBank char is tried first. If the map has no drawable for it, emoji stays 0 and
            // the char falls through to the code-point path below.
            boolean isSoftBankEmoji = isSoftBankEmoji(c);
            if (isSoftBankEmoji) {
                emoji = getSoftbankEmojiResource(c);
                emojiByteCount = emoji != 0
                        ? 1
                        : 0;
            }

            if (emoji == 0) {
                // Reads a full code point, so a surrogate pair counts as 2 chars. Only code points
                // above 0xff are looked up on their own, so Latin-1 characters, keycap bases
                // included, get no single-character emoji.
                int codePoint = Character.codePointAt(text, index);
                emojiByteCount = Character.charCount(codePoint);
                if (codePoint > 0xff) {
                    emoji = getEmojiResource(codePoint);
                }

                int nextIndex = index + emojiByteCount;
                if (nextIndex < maxEnd) {
                    int nextCodePoint = Character.codePointAt(text, nextIndex);
                    // The variation selector U+FE0F is consumed only when a keycap follows and its
                    // base is known. For example, '1', U+FE0F, U+20E3 gives 1+1+1 = 3 chars under
                    // the drawable for '1'.
                    if (nextCodePoint == 0xfe0f) {
                        int emoji2ByteCount = Character.charCount(nextCodePoint);
                        nextIndex = index + emojiByteCount + emoji2ByteCount;
                        if (nextIndex < maxEnd) {
                            nextCodePoint = Character.codePointAt(text, nextIndex);

                            if (nextCodePoint == 0x20e3) { // U+20E3 COMBINING ENCLOSING KEYCAP
                                int emoji3ByteCount = Character.charCount(nextCodePoint);
                                int keyCapEmoji = getKeyCapEmoji(codePoint);
                                // For an unknown base such as 'A', both extra counts drop to 0, so
                                // only the base is consumed and the selector is scanned on the
                                // next pass.
                                if (keyCapEmoji == 0) {
                                    emoji3ByteCount = 0;
                                    emoji2ByteCount = 0;
                                } else {
                                    emoji = keyCapEmoji;
                                }

                                emojiByteCount += emoji2ByteCount + emoji3ByteCount;
                            }
                        }
                    } else if (nextCodePoint == 0x20e3) { // U+20E3 COMBINING ENCLOSING KEYCAP
                        // A keycap with no selector, such as '#' then U+20E3, covers 2 chars when
                        // the base is known; otherwise only the base char is consumed.
                        int emoji2ByteCount = Character.charCount(nextCodePoint);
                        int keyCapEmoji = getKeyCapEmoji(codePoint);
                        if (keyCapEmoji != 0) {
                            emoji = keyCapEmoji;
                        } else {
                            emoji2ByteCount = 0;
                        }
                        emojiByteCount += emoji2ByteCount;
                    } else {
                        // Any other follower is tried as a pair by drawable name: code points
                        // 0x261d and 0x1f3fb give emoji_261d_1f3fb. This runs for every adjacent
                        // pair not handled above, plain letters included.
                        int emoji2ByteCount = Character.charCount(nextCodePoint);
                        String emojiName = "emoji_" + Integer.toHexString(codePoint) + "_" + Integer.toHexString(nextCodePoint);
                        int modifiedEmoji;
                        if (sEmojisModifiedMap.containsKey(emojiName)) {
                            modifiedEmoji = sEmojisModifiedMap.get(emojiName);
                        } else {
                            // getIdentifier searches the app package for a drawable with this name
                            // and returns 0 when none exists.
                            modifiedEmoji = context.getResources().getIdentifier(emojiName, "drawable", context.getApplicationContext().getPackageName());
                            if (modifiedEmoji != 0) {
                                sEmojisModifiedMap.put(emojiName, modifiedEmoji);//Add to Cache
                            }
                        }

                        // On a hit the span widens to cover the follower; on a miss, emoji keeps
                        // the single-code-point result.
                        if (modifiedEmoji != 0) {
                            emoji = modifiedEmoji;
                            emojiByteCount += emoji2ByteCount;
                        }
                    }
                }
            }

            // Resource ids are positive, so a 0 from any lookup means plain text and no span.
            if (emoji > 0) {
                text.setSpan(new EmojiSpan(context, emoji, emojiWidth,emojiHeight, emojiAlign),
                        index,
                        index + emojiByteCount,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            index += emojiByteCount;
        }
    }

    /**
     * Holds only static members and cannot be instantiated.
     */
    private EmojiUtil() {}

    private static int getEmojiResource(int codePoint) {
        // SparseIntArray.get returns 0 for a missing key, and callers read 0 as no emoji.
        return mEmojisMap.get(codePoint);
    }

    private static int getSoftbankEmojiResource(char codePoint) {
        return mSoftbanksMap.get(codePoint);
    }

    // SoftBank emoji live in the private use range U+E000..U+EFFF
    private static boolean isSoftBankEmoji(char c) {
        return (c >> 12) == 0xe;
    }
}
