/*
 * Class annotation kept at run time that gives a runtime type its script-visible name.
 * RuntimeTypes reads it by reflection and caches it.
 */
package com.quabevel.script.core.lang.runtime;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TypeInfo {
    String name();
}
