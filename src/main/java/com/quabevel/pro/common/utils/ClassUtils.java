package com.quabevel.pro.common.utils;

import com.google.inject.TypeLiteral;
import com.google.inject.util.Types;

import java.util.Set;

public final class ClassUtils {

  private ClassUtils() {

  }

  /**
   * The type literal of Set&lt;T&gt;, the key a Guice multibinder binds its set under.
   */
  @SuppressWarnings("unchecked")
  public static <T> TypeLiteral<Set<T>> getSetTypeLiteral(final Class<T> type) {
    return (TypeLiteral<Set<T>>) TypeLiteral.get(Types.setOf(type));
  }
}
