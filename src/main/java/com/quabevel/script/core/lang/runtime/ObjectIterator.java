/*
 * Cursor-style iteration: next advances, then currentValue and currentKey read the current entry.
 */
package com.quabevel.script.core.lang.runtime;

public interface ObjectIterator {
    boolean hasNext();

    void next();

    RuntimeObject currentValue();

    RuntimeObject currentKey();
}
