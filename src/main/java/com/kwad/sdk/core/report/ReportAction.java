/*
 * Only declares ReportInfo, a plain public-field record of what a report describes: play time,
 * click and close types, deeplink and download details, and package names.
 */
package com.kwad.sdk.core.report;

/**
 * Holds the report action model.
 */
public class ReportAction {
    public static class ReportInfo {
        public int photoPlaySecond;
        public int itemClickType;
        public int itemCloseType;
        public int elementType;
        public String payload;
        public int deeplinkType;
        public int downloadSource;
        public int isPackageChanged;
        public String installedFrom;
        public String downloadFailedReason;
        public int isChangedEndcard;
        public String serverPackageName;
        public String installedPackageName;
    }
}
