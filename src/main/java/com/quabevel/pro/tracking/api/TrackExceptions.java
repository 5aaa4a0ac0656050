/*
 * Method annotation kept at runtime. It names a tracking category, an optional action (empty by
 * default) and exception classes to leave out.
 */
package com.quabevel.pro.tracking.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TrackExceptions {
  String category();

  String action() default "";

  Class[] excludes() default {};
}
