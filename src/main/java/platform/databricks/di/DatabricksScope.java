/*
 * Qualifier that Guice reads at runtime to tell Databricks bindings apart. It may be placed on
 * provider methods and on their parameters.
 */
package platform.databricks.di;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.PARAMETER})
@BindingAnnotation
public @interface DatabricksScope { }
