/*
 * In-process SharedAtomicBoolean backed by an AtomicBoolean, to which each method delegates
 * directly.
 */
package com.quabevel.pro.shared.local.core;

import com.quabevel.pro.shared.api.SharedAtomicBoolean;

import java.util.concurrent.atomic.AtomicBoolean;

class LocalAtomicBoolean implements SharedAtomicBoolean {

    /**
     * Starts as false; compareAndSet succeeds only when the current value equals the expected one.
     */
    private final AtomicBoolean value = new AtomicBoolean();

    @Override
    public boolean get() {
        return value.get();
    }

    @Override
    public void set(final boolean newValue) {
        value.set(newValue);
    }

    @Override
    public boolean compareAndSet(final boolean expectedValue,
                                 final boolean newValue) {
        return value.compareAndSet(expectedValue, newValue);
    }
}
