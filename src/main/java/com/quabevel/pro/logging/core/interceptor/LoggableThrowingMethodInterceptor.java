/*
 * Intercepts methods that report failure by throwing: it runs the call, logs success or the thrown
 * error, and returns the result or rethrows the same throwable unchanged.
 */
package com.quabevel.pro.logging.core.interceptor;

import com.quabevel.pro.logging.api.Log;
import com.quabevel.pro.logging.api.Loggable;

import java.time.ZonedDateTime;

import org.aopalliance.intercept.MethodInvocation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoggableThrowingMethodInterceptor extends AbstractLoggableMethodInterceptor {
    private static final Logger log = LoggerFactory.getLogger(LoggableThrowingMethodInterceptor.class);

    public LoggableThrowingMethodInterceptor(Log logger) {
        super(logger);
    }

    @Override
    Object invokeInternal(MethodInvocation methodInvocation, Loggable loggableAnnotation, ZonedDateTime start) throws Throwable {
        // Named after the superclass of the target's runtime class, because Guice intercepts
        // through a generated subclass; this yields the annotated class's name.
        Logger log = LoggerFactory.getLogger(methodInvocation.getThis().getClass().getSuperclass());

        try {
            Object result = methodInvocation.proceed();
            // Info is resolved after proceed, so context info set by the method while running is
            // picked up.
            getLogger().logSuccess(log, resolveInfo(loggableAnnotation), start);
            return result;
        } catch (Throwable t) {
            getLogger().logFailure(log, t, resolveInfo(loggableAnnotation), start);
            throw t;
        }
    }
}
