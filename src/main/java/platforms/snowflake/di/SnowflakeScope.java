/*
 * Guice binding annotation that qualifies keys for Snowflake implementations of shared interfaces.
 * It is kept at runtime so Guice can read it on provider methods and parameters.
 */
package platforms.snowflake.di;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.PARAMETER})
@BindingAnnotation
public @interface SnowflakeScope {

}
