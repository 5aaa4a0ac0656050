/*
 * Guice module that attaches logging interceptors to every @Loggable, non-bridge method of any
 * class, choosing the interceptor by return type. Both interceptors share the Log passed to the
 * constructor.
 */
package com.quabevel.pro.logging.di;

import com.quabevel.pro.logging.api.Log;
import com.quabevel.pro.logging.api.Loggable;
import com.quabevel.pro.logging.core.interceptor.LoggableThrowingMethodInterceptor;
import com.quabevel.pro.logging.core.interceptor.LoggableWithTryReturnTypeMethodInterceptor;
import com.google.inject.AbstractModule;
import com.google.inject.matcher.AbstractMatcher;
import com.google.inject.matcher.Matcher;
import com.google.inject.matcher.Matchers;

import io.vavr.control.Try;

import java.lang.reflect.Method;

public class LoggableModule extends AbstractModule {
    private final Log logger;

    public LoggableModule(Log logger) {
        this.logger = logger;
    }

    @Override
    protected void configure() {
        Matcher<Method> returnsTry = Matchers.<Method>returns(Matchers.subclassesOf(Try.class));

        bindInterceptor(
                Matchers.<Class<?>>any(),
                returnsTry.and(new LoggableMethodMatcher()),
                new LoggableWithTryReturnTypeMethodInterceptor(logger)
        );

        // Negating the same matcher keeps the two bindings disjoint, so a method returning
        // Try<String> gets only the Try interceptor and one returning String or void gets only the
        // throwing one.
        bindInterceptor(
                Matchers.<Class<?>>any(),
                Matchers.not(returnsTry).and(new LoggableMethodMatcher()),
                new LoggableThrowingMethodInterceptor(logger)
        );
    }

    private static final class LoggableMethodMatcher extends AbstractMatcher<Method> {
        @Override
        public boolean matches(final Method method) {
            // Bridge methods are skipped so only the declared method itself is matched.
            return method.isAnnotationPresent(Loggable.class) && !method.isBridge();
        }
    }
}
