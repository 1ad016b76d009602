// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): one emoji of the emoji keyboard.
package it.midetra.talk.eime.presentation.view.emoji.model;

public class Emoji {
    private final int codePoint;
    private final int drawable;

    public Emoji(int codePoint, int drawable) {
        this.codePoint = codePoint;
        this.drawable = drawable;
    }

    public int getCodePoint() {
        return codePoint;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getText() {
        return new String(Character.toChars(codePoint));
    }
}
