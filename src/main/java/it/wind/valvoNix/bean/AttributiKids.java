package it.wind.valvoNix.bean;

import java.util.List;

/**
 * Answer of the WIDE procedure getRecuperaAttributiChild: how many child lines the kids offer allows and the child lines it has.
 */
public class AttributiKids {

	private String maxNumbers;
	private List<Child> child;

	public String getMaxNumbers() {
		return maxNumbers;
	}

	public List<Child> getChild() {
		return child;
	}
}
