package app.collect;

import android.os.Bundle;

/**
 * Interfaccia per la notifica del completamento della raccolta dati.
 */
public interface CollectListener {
	/**
	 * Receives the collected values once every required acquisition has reported ready.
	 */
	public void deliver(Bundle values);
}
