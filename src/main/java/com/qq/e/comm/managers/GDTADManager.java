/*
 * Eager singleton: every getSM call returns the same SM, so placement settings set anywhere are
 * read everywhere.
 */
package com.qq.e.comm.managers;

import com.qq.e.comm.managers.setting.SM;

/**
 * Holds the ad code's process-wide state.
 */
public class GDTADManager {

    private static final GDTADManager INSTANCE = new GDTADManager();

    private final SM sm = new SM();

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public SM getSM() {
        return sm;
    }
}
