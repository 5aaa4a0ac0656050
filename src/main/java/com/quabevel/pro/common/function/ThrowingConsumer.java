/*
 * Consumer whose accept forwards to acceptThrowing, letting checked exceptions escape undeclared
 * and unwrapped via SneakyThrows.
 */
package com.quabevel.pro.common.function;

import java.util.function.Consumer;

import lombok.SneakyThrows;

@Deprecated
public interface ThrowingConsumer<V> extends Consumer<V> {

    @Override
    @SneakyThrows
    default void accept(V value) {
        acceptThrowing(value);
    }

    void acceptThrowing(V value) throws Throwable;

}
