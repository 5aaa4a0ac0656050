/*
 * Declares Executor, a runtime-retained jakarta.inject qualifier for fields, parameters and
 * methods, nested inside an otherwise empty interface.
 */
package com.quabevel.pro.platform.commonapi.event;

import jakarta.inject.Qualifier;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface PlatformEvent {
  @Qualifier
  @Retention(RetentionPolicy.RUNTIME)
  @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
  @interface Executor {
  }

}
