/*
 * Runnable whose run calls runThrowing, propagating any checked exception without wrapping via
 * SneakyThrows.
 */
package com.quabevel.pro.common.function;

import lombok.SneakyThrows;

@Deprecated
public interface ThrowingRunnable extends Runnable {

    @Override
    @SneakyThrows
    default void run() {
        runThrowing();
    }

    void runThrowing() throws Throwable;
}
