/*
 * Bean Validation constraint checked by StringEnumerationValidator. It may be placed on fields,
 * methods, parameters and type uses, and is kept at run time for the validator to read.
 */
package com.quabevel.pro.validation.field;

import jakarta.validation.Constraint;
import jakarta.validation.Payload;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The string must name a constant of {@link #enumClass()}, case-insensitively.
 */
@Documented
@Constraint(validatedBy = StringEnumerationValidator.class)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER, ElementType.TYPE_USE})
@Retention(RetentionPolicy.RUNTIME)
public @interface StringEnumeration {

  Class<? extends Enum<?>> enumClass();

  boolean nullable() default false;

  // message, groups and payload are the members Bean Validation requires of every constraint
  // annotation.
  String message() default "Invalid value";

  Class<?>[] groups() default {};

  Class<? extends Payload>[] payload() default {};
}
