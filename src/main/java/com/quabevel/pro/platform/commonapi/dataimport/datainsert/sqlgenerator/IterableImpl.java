package com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator;

import java.util.Iterator;

/**
 * Lets a for-each loop walk a given iterator; it can be walked once only, since every call hands
 * out the same iterator.
 */
public class IterableImpl<T> implements Iterable<T> {
    private final Iterator<T> iterator;

    public IterableImpl(final Iterator<T> iterator) {
        this.iterator = iterator;
    }

    @Override
    public Iterator<T> iterator() {
        return iterator;
    }
}
