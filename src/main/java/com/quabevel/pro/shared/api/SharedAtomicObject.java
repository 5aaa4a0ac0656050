/*
 * Contract for an object reference with get, set and compare-and-set.
 */
package com.quabevel.pro.shared.api;

public interface SharedAtomicObject<T> {
    T get();
    void set(final T newValue);
    boolean compareAndSet(final T expectedValue,
                          final T newValue);
}
