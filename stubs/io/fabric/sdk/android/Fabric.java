/*
 * Stand-in for the Fabric SDK (crash reporting), which no package registry serves. Only the
 * logger access that the app calls is provided.
 */
package io.fabric.sdk.android;

/**
 * Entry point of the stand-in: it hands out one shared logger.
 */
public class Fabric {

    private static final Logger LOGGER = new Logger();

    private Fabric() {
    }

    public static Logger getLogger() {
        return LOGGER;
    }
}
