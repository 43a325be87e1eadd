/*
 * Only declares ReportResult, a pair of status code and message.
 */
package com.kwad.sdk.core.report;

/**
 * Holds the report result model.
 */
public class ReportRequest {
    public static class ReportResult {
        public int code;
        public String msg;
    }
}
