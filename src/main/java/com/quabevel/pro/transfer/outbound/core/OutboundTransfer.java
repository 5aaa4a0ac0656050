/*
 * Guice binding annotation, kept at runtime, that marks parameters or methods to select the
 * outbound-transfer binding of a type.
 */
package com.quabevel.pro.transfer.outbound.core;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.PARAMETER, ElementType.METHOD })
@BindingAnnotation
public @interface OutboundTransfer {
}
