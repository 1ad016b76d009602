package it.wind.valvoNix.model;

import com.google.android.gms.tagmanager.ContainerHolder;

/**
 * Keeps the Tag Manager container loaded at start for the rest of the app's life.
 */
public class ContainerHolderSingleton {

	private static ContainerHolder containerHolder;

	private ContainerHolderSingleton() {
	}

	public static void setContainerHolder(ContainerHolder holder) {
		containerHolder = holder;
	}
}
