/*
 * Immutable code and message of a failed ad request; NETWORK_ERROR, 5002, is the only code defined
 * here.
 */
package com.qq.e.comm.plugin.error;

/**
 * Why an ad request failed.
 */
public class LoadError {

    /** The ad server could not be reached or gave no usable answer. */
    public static final int NETWORK_ERROR = 5002;

    private final int code;
    private final String message;

    public LoadError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
