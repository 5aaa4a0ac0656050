package com.quabevel.pro.event.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.annotation.Nonnull;

/**
 *
 * The method that handles a particular event must be labeled with the {@link Subscriber} annotation,
 * either directly or through an annotation that is itself labeled with it.
 * Additionally
 *
 *   1) the method must have exactly one parameter
 *   2) the parameter must implement {@link com.quabevel.pro.event.api.internal.AnyEvent}
 *   3) the subscription name must be unique
 *
 */
@Target({ElementType.METHOD, ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Subscriber {
  // Names the subscription; the type listener rejects a name seen twice, across every scanned
  // class.
  @Nonnull
  SubscriptionType type();
  // Uniqueness is checked by this exact string, so names differing only in case count as distinct.
  @Nonnull
  String name();
}
