/*
 * Classifies the collector's HTTP status: any 2xx counts as success, and any status of 500 or
 * higher may be retried.
 */
package com.cocos.sdkhub.a.c;

/**
 * The collector's answer to one posted event, by its HTTP status code.
 */
public class SendResult {
    private final int code;

    public SendResult(final int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return code >= 200 && code < 300;
    }

    public boolean isRetryable() {
        return code >= 500;
    }
}
