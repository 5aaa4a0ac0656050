/*
 * Cursor-style iterator over a list: next moves the cursor, then currentValue and currentKey read
 * the element at the cursor. The cursor starts before the first element, so next must be called
 * before either reader. Values go through a mapper, which by default casts to RuntimeObject, and
 * keys default to the zero-based position as a RuntimeNumber.
 */
package com.quabevel.script.core.lang.runtime;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.function.Function;

class ListBasedObjectIterator<T> implements ObjectIterator {
    private final List<T> values;
    private final Function<T, RuntimeObject> valueMapper;
    private final Function<Integer, RuntimeObject> keyMapper;
    /**
     * -1 means no element is current yet; the first next moves it to 0.
     */
    private int offset = -1;

    public ListBasedObjectIterator(List<T> values) {
        this(values, RuntimeObject.class::cast);
    }

    public ListBasedObjectIterator(List<T> values, Function<T, RuntimeObject> valueMapper) {
        // The default key is the index as a number with no origin node, so element 2 gets key 2.
        this(values, valueMapper, i -> new RuntimeNumber(BigDecimal.valueOf(i), null));
    }

    public ListBasedObjectIterator(List<T> values,
                                   Function<T, RuntimeObject> valueMapper,
                                   Function<Integer, RuntimeObject> keyMapper) {
        // Wraps the caller's list in an unmodifiable view instead of copying it.
        this.values = Collections.unmodifiableList(values);
        this.valueMapper = valueMapper;
        this.keyMapper = keyMapper;
    }

    @Override
    public boolean hasNext() {
        // True while an element remains after the cursor: with two values it is true at -1 and 0,
        // and false at 1.
        return offset < values.size() - 1;
    }

    @Override
    public void next() {
        if (offset >= values.size()) {
            throw new NoSuchElementException();
        }
        ++offset;
    }

    @Override
    public RuntimeObject currentValue() {
        return valueMapper.apply(values.get(offset));
    }

    @Override
    public RuntimeObject currentKey() {
        return keyMapper.apply(offset);
    }
}
