package com.obneza.zseries.model.error;

import java.util.ArrayList;

/**
 * Error body of a failed call: one or more errors, each with a text for the member.
 */
public class NetworkErrors {

    private ArrayList<NetworkError> errors = new ArrayList<>();

    public ArrayList<NetworkError> getErrors() {
        return errors;
    }

    public static class NetworkError {
        private String text;

        public String getText() {
            return text;
        }
    }
}
