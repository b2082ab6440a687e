/*
 * Immutable event carrying a NetworkErrors value, set in the constructor and returned as is by
 * getErrors.
 */
package com.obneza.zseries.event.error;

import com.obneza.zseries.model.error.NetworkErrors;

public class NetworkErrorReceived {

    private final NetworkErrors errors;

    public NetworkErrorReceived(NetworkErrors errors) {
        this.errors = errors;
    }

    public NetworkErrors getErrors() {
        return errors;
    }
}
