package com.quabevel.pro.jdbi.api.dbms;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import org.jdbi.v3.core.config.ConfigRegistry;
import org.jdbi.v3.core.locator.ClasspathSqlLocator;
import org.jdbi.v3.sqlobject.SqlObjects;
import org.jdbi.v3.sqlobject.config.Configurer;
import org.jdbi.v3.sqlobject.internal.SqlAnnotations;
import org.jdbi.v3.sqlobject.locator.SqlLocator;

/**
 * This configurer takes care of adding DBMS depended SqlLocator to
 * {@link SqlObjects} instance registered in passed {@link ConfigRegistry}. Locator when used with SqlObjects instances will add
 * DBMS name suffix to static SQL file that is going to be used.
 * Configuration will throw an exception if there is no {@link DbmsJdbiConfig} instance registered in config registry.
 */
public class DbmsJdbiConfigurer implements Configurer {

    /**
     * Resolves the SQL file for a method as the annotation value, or the method name when empty,
     * plus the DBMS file suffix.
     */
    private static final SqlLocator DBMS_SQL_LOCATOR = (sot, method, config) -> SqlAnnotations.getAnnotationValue(method, value -> {
        String scriptName = value.isEmpty() ? method.getName() : value;
        String fileSuffix;
        // Requires a DbmsJdbiConfig with a non-null target database in the registry; otherwise
        // this throws.
        fileSuffix = config.get(DbmsJdbiConfig.class).getTargetDatabase().getFileSuffix();
        String fileName = String.format("%s.%s", scriptName, fileSuffix);
        return ClasspathSqlLocator.create().locate(sot, fileName);
    }).orElseThrow(() -> new IllegalStateException(String.format("method %s has no query annotations", method)));

    @Override
    public void configureForType(ConfigRegistry registry, Annotation annotation, Class<?> sqlObjectType) {
        // The locator replaces the one on SqlObjects for the whole configured scope, not only the
        // annotated method.
        registry.get(SqlObjects.class).setSqlLocator(DBMS_SQL_LOCATOR);
    }

    @Override
    public void configureForMethod(ConfigRegistry registry, Annotation annotation, Class<?> sot, Method method) {
        // Method-level use applies the same locator as the type level, scoped to that method's
        // registry.
        configureForType(registry, annotation, sot);
    }
}
