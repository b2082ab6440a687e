package com.obneza.zseries.ui.component.listener;

import com.squareup.picasso.Callback;

/**
 * Callback for Picasso that ignores errors.
 *
 */
public abstract class ErrorHandledCallback implements Callback {

	@Override
	public void onError() {

	}
}
