/*
 * Runtime values that can be looped over hand out an ObjectIterator.
 */
package com.quabevel.script.core.lang.runtime;

public interface IterableObject {
    ObjectIterator iterator();
}
