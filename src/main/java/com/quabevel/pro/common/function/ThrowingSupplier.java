/*
 * Supplier whose get returns getThrowing's result and rethrows checked exceptions unwrapped
 * through SneakyThrows.
 */
package com.quabevel.pro.common.function;

import java.util.function.Supplier;

import lombok.SneakyThrows;

@Deprecated
public interface ThrowingSupplier<V> extends Supplier<V> {

    @Override
    @SneakyThrows
    default V get() {
        return getThrowing();
    }

    V getThrowing() throws Throwable;
}
