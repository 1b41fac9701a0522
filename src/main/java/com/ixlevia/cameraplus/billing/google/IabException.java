/*
 * Exception that carries an IabResult. Every constructor ends in the two-argument one, which uses
 * the result's message as the exception message, stores the result for getResult and keeps an
 * optional cause.
 */
package com.ixlevia.cameraplus.billing.google;

public class IabException extends Exception {
    IabResult result;

    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }

    public IabException(int response, String message, Exception e) {
        this(new IabResult(response, message), e);
    }

    public IabException(IabResult r) {
        this(r, null);
    }
    public IabException(IabResult r, Exception cause) {
        super(r.getMessage(), cause);
        result = r;
    }

    /** Returns the IAB result (error) that this exception signals. */
    public IabResult getResult() { return result; }
}
