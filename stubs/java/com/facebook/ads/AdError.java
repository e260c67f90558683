package com.facebook.ads;

/**
 * Stand-in for the ad service's error, handed to a listener's onError.
 */
public class AdError {

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
