/*
 * Single callback through which every ad event, of any type, is delivered.
 */
package com.qq.e.comm.adevent;

/**
 * Receives the events of an ad loader and of its ads.
 */
public interface ADListener {

    void onADEvent(ADEvent event);
}
