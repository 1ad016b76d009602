package it.wind.valvoNix.utils;

/**
 * The constants are HTML tags meant to be passed as the replacement arguments of parse.
 */
public class ParserString {

    public static final String FONT_BOLD_END2 = "<br />";
    public static final String FONT_BOLD_END = "</b>";
    public static final String FONT_BOLD_START = "<b>";

    public static final String FONT_COLOR_BLACK_BOLD_START = "<font color=\"black\"><b>";
    public static final String FONT_COLOR_BLACK_BOLD_END = "</b></font>";

    /**
     * Sostituisce i testi di apertura e chiusura con i tag indicati.
     * In caso di errore restituisce textStartToReplace.
     *
     * @param str
     * @param textStartToReplace
     * @param textEndToReplace
     * @param startTagReplace
     * @param endTagReplace
     * @return
     */
    public static String parse(String str, String textStartToReplace, String textEndToReplace, String startTagReplace, String endTagReplace) {

        String parsedText;
        try {
            // Both replaceAll calls treat their first argument as a regex and their replacement as
            // a pattern in which '$' and '\' are special.
            String withStart = str.replaceAll(textStartToReplace, startTagReplace);
            parsedText = withStart.replaceAll(textEndToReplace, endTagReplace);
        } catch (Exception e) {
            // A null str also ends up on this path.
            parsedText = textStartToReplace;
        }

        return parsedText;
    }


}
