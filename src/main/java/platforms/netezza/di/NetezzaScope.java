/*
 * Guice binding annotation that qualifies Netezza-specific bindings; runtime retention lets the
 * injector read it on methods and parameters.
 */
package platforms.netezza.di;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.PARAMETER})
@BindingAnnotation
public @interface NetezzaScope {}
