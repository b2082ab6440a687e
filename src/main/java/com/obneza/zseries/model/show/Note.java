package com.obneza.zseries.model.show;

/**
 * Mean rating of a show or an episode.
 */
public class Note {

    float mean;

    public float getMean() {
        return mean;
    }
}
