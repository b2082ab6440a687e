/*
 * Immutable event that passes a Planning object from its sender to receivers through getPlanning.
 */
package com.obneza.zseries.event.planning;

import com.obneza.zseries.model.user.Planning;

public class PlanningReceived {

    private final Planning planning;

    public PlanningReceived(Planning planning) {
        this.planning = planning;
    }

    public Planning getPlanning() {
        return planning;
    }
}
