/*
 * Runtime values that take part in matching compare themselves against another matchable value.
 */
package com.quabevel.script.core.lang.runtime;

public interface MatchableObject extends RuntimeObject {
    boolean match(MatchableObject rhs);
}
