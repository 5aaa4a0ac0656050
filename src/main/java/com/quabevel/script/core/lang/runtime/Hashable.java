/*
 * Runtime values usable as lookup keys expose a separate key object through hashKey.
 */
package com.quabevel.script.core.lang.runtime;

public interface Hashable extends RuntimeObject {
    Object hashKey();
}
