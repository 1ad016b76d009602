// Stand-in for the unserved EIMe chat SDK (it.midetra.talk.eime): lays out the bulleted lists of an HTML chat message.
package it.midetra.talk.eime.presentation.helpers.html;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

public class UlTagHandler implements Html.TagHandler {
    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase("ul") && !opening) {
            output.append("\n");
        } else if (tag.equalsIgnoreCase("li") && opening) {
            output.append("\n\u2022 ");
        }
    }
}
