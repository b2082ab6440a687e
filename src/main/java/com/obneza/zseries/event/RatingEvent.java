/*
 * Empty event type with no data; receivers act on its class alone.
 */
package com.obneza.zseries.event;

public class RatingEvent {
}
