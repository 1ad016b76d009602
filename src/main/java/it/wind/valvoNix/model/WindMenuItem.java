package it.wind.valvoNix.model;

import it.wind.valvoNix.commons.ValvoNixFragment;

import java.util.List;

/**
 * One entry of the side menu: its title, its icons for the active and the disabled state, the
 * screen it opens, its sub-entries (null when it has none) and the badge count shown beside it.
 */
public class WindMenuItem {

	private String title;
	private int iconOn;
	private int iconOff;
	private ValvoNixFragment fragment;
	private List<WindMenuItem> childItems;
	private boolean active = true;
	private int badge;

	public WindMenuItem(String title, int iconOn, int iconOff, ValvoNixFragment fragment, List<WindMenuItem> childItems) {
		this.title = title;
		this.iconOn = iconOn;
		this.iconOff = iconOff;
		this.fragment = fragment;
		this.childItems = childItems;
	}

	public String getTitle() {
		return title;
	}

	public int getIconOn() {
		return iconOn;
	}

	public int getIconOff() {
		return iconOff;
	}

	public ValvoNixFragment getFragment() {
		return fragment;
	}

	public WindMenuItem setFragment(ValvoNixFragment fragment) {
		this.fragment = fragment;
		return this;
	}

	public List<WindMenuItem> getChildItems() {
		return childItems;
	}

	public boolean isActive() {
		return active;
	}

	public WindMenuItem setActive(boolean active) {
		this.active = active;
		return this;
	}

	public int getBadge() {
		return badge;
	}

	public WindMenuItem setBadge(int badge) {
		this.badge = badge;
		return this;
	}
}
