package com.quabevel.pro.jdbi.api.dbms;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.jdbi.v3.sqlobject.config.ConfiguringAnnotation;

/**
 * This method level annotation indicates that SQL/DB code is going to be dependent on specific DBMS.
 * Annotation itself configures {@link org.jdbi.v3.sqlobject.locator.SqlLocator} with DMBS depended file locator.
 * See {@link DbmsJdbiConfigurer} and {@link org.jdbi.v3.sqlobject.SqlObjects}.
 */
@ConfiguringAnnotation(DbmsJdbiConfigurer.class)
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DbmsSpecific {

}
