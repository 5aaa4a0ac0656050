package com.quabevel.pro.shared.local.core;

import com.quabevel.pro.shared.api.SharedAtomicObject;

import java.util.Objects;

/**
 * In-process value; starts null. compareAndSet compares with equals, as a shared store compares stored values.
 */
class LocalAtomicObject<T> implements SharedAtomicObject<T> {

    private T value;

    @Override
    public synchronized T get() {
        return value;
    }

    @Override
    public synchronized void set(final T newValue) {
        value = newValue;
    }

    @Override
    public synchronized boolean compareAndSet(final T expectedValue,
                                              final T newValue) {
        if (!Objects.equals(value, expectedValue)) {
            return false;
        }
        value = newValue;
        return true;
    }
}
