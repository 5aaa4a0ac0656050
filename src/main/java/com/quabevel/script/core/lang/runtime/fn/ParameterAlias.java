/*
 * Annotation kept at run time for a call parameter, giving it an alternate argument name that
 * ArgResolver accepts in place of the declared name.
 */
package com.quabevel.script.core.lang.runtime.fn;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface ParameterAlias {
    String value();
}
