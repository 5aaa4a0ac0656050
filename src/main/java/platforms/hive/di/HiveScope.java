/*
 * Guice binding annotation that marks Hive bindings. Runtime retention lets Guice read it, and it
 * can be placed on provider methods and injected parameters.
 */
package platforms.hive.di;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@BindingAnnotation
@Target({ElementType.METHOD, ElementType.PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
public @interface HiveScope {
}
