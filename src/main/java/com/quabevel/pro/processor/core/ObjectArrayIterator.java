/*
 * Adapts an iterator of typed arrays to Object[] rows, rethrowing any runtime exception from
 * hasNext or next as FileProcessorException.
 */
package com.quabevel.pro.processor.core;

import com.quabevel.pro.processor.api.FileProcessorException;

import java.beans.ConstructorProperties;
import java.util.Iterator;

import lombok.AllArgsConstructor;

/**
 * Names the single constructor argument "delegate" for frameworks that bind constructor parameters
 * by name.
 */
@AllArgsConstructor(onConstructor_ = {@ConstructorProperties({"delegate"})})
public class ObjectArrayIterator<T> implements Iterator<Object[]> {
    private final Iterator<T[]> delegate;

    @Override
    public boolean hasNext() {
        try {
            return delegate.hasNext();
        } catch (RuntimeException e) {
            throw FileProcessorException.cannotProcessFile(e);
        }
    }
    @Override
    public Object[] next() {
        try {
            // Arrays are covariant, so the T[] from the delegate is returned as Object[] without
            // copying.
            return delegate.next();
        } catch (RuntimeException e) {
            throw FileProcessorException.cannotProcessFile(e);
        }
    }
}
