/*
 * Runtime values with a string form produce it through render.
 */
package com.quabevel.script.core.lang.runtime;

public interface Renderable extends RuntimeObject {
    String render();
}
