// Stand-in for the unserved MaterialScrollBar library: an adapter that names the row under the scroll bar's thumb.
package com.turingtechnologies.materialscrollbar;

public interface INameableAdapter {

    Character getCharacterForElement(int element);
}
