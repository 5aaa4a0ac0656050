/*
 * Runtime-retained Guice binding annotation that marks Trino-specific bindings on provider methods
 * and injected parameters.
 */
package platform.trino.di;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.PARAMETER})
public @interface TrinoScope {
}
