/*
 * Contract for obtaining named atomic values, either a boolean or an object of a given type.
 */
package com.quabevel.pro.shared.api;

import java.lang.reflect.Type;

public interface AtomicFactory {
    SharedAtomicBoolean getAtomicBoolean(final String name);
    <T>SharedAtomicObject<T> getAtomicObject(final String name,
                                             final Type type);
}
