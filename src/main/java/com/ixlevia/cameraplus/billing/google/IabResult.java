package com.ixlevia.cameraplus.billing.google;

/**
 * The outcome of a billing operation: a response code and its message.
 */
public class IabResult {
    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
