package com.obneza.zseries.ui.component.listener;

/**
 * Listener notified on validation.
 *
 */
public interface OnValidatedListener {
	/**
	 * Takes no arguments, so the caller decides what validation means.
	 */
	public void onValidated();
}
