/*
 * Lets a two-argument lambda that throws checked exceptions stand in for a BiConsumer; accept
 * forwards to acceptThrowing and lets exceptions escape unwrapped via SneakyThrows.
 */
package com.quabevel.pro.common.function;

import java.util.function.BiConsumer;

import lombok.SneakyThrows;

@Deprecated
public interface ThrowingBiConsumer<V1, V2> extends BiConsumer<V1, V2> {

    @Override
    @SneakyThrows
    default void accept(V1 value1, V2 value2) {
        acceptThrowing(value1, value2);
    }

    void acceptThrowing(V1 value1, V2 value2) throws Throwable;
}
