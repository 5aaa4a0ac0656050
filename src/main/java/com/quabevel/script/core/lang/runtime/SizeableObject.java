/*
 * Contract for runtime values that report their size as a long.
 */
package com.quabevel.script.core.lang.runtime;

public interface SizeableObject {
    long getSize();
}
