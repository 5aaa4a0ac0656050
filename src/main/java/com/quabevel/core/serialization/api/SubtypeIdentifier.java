package com.quabevel.core.serialization.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation to mark a type as a subtype of another base type through identifier.
 * <p>
 * Used by {@code Jackson} serializer to discover polymorphic types automatically.
 * 
 * @see SubtypeDiscovery
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SubtypeIdentifier {
  /**
   * Must be unique among all subtypes declared for the same baseType, otherwise discovery throws.
   */
  String identifier();

  /**
   * The subtype is grouped under this class in the discovered map.
   */
  Class<?> baseType();
}
