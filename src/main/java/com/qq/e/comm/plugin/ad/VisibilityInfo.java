/*
 * Immutable snapshot whose only behavior is its text form.
 */
package com.qq.e.comm.plugin.ad;

/**
 * How much of an ad's view was on screen: its full size and its visible part.
 */
public class VisibilityInfo {

    private final boolean visible;
    private final int viewWidth;
    private final int viewHeight;
    private final int visibleWidth;
    private final int visibleHeight;
    private final String view;

    public VisibilityInfo(boolean visible, int viewWidth, int viewHeight, int visibleWidth, int visibleHeight,
            String view) {
        this.visible = visible;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.visibleWidth = visibleWidth;
        this.visibleHeight = visibleHeight;
        this.view = view;
    }

    @Override
    public String toString() {
        // Example: label "ad", visible, 300x150 of 300x250 gives "ad visible 300x150 of 300x250";
        // the sizes are printed as given, and no ratio is computed.
        return view + (visible ? " visible " : " hidden ") + visibleWidth + "x" + visibleHeight + " of " + viewWidth
                + "x" + viewHeight;
    }
}
