/*
 * Guice qualifier for the Athena bindings; runtime retention lets Guice read it, and it fits only
 * methods and parameters.
 */
package platform.athena.di;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@BindingAnnotation
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.PARAMETER})
public @interface AthenaScope {
}
