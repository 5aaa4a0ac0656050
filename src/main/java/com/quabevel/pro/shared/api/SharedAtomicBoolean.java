/*
 * Contract for a boolean value with get, set and compare-and-set.
 */
package com.quabevel.pro.shared.api;

public interface SharedAtomicBoolean {
    boolean get();
    void set(final boolean newValue);
    boolean compareAndSet(final boolean expectedValue,
                          final boolean newValue);
}
