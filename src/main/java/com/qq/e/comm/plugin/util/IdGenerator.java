/*
 * Returns 1 on the first call and a higher value on each later call, across threads, through the
 * atomic counter.
 */
package com.qq.e.comm.plugin.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out ids that are unique within the process.
 */
public class IdGenerator {

    private static final AtomicInteger NEXT = new AtomicInteger();

    public static int next() {
        return NEXT.incrementAndGet();
    }
}
