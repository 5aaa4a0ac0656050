/*
 * Intercepts methods whose return type is a vavr Try: failure comes back as a failed Try instead
 * of an exception, so the outcome is read from the returned value, logged, and that same Try is
 * returned.
 */
package com.quabevel.pro.logging.core.interceptor;

import com.quabevel.pro.logging.api.Log;
import com.quabevel.pro.logging.api.Loggable;

import io.vavr.control.Try;

import java.time.ZonedDateTime;

import org.aopalliance.intercept.MethodInvocation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoggableWithTryReturnTypeMethodInterceptor extends AbstractLoggableMethodInterceptor {
    private static final Logger log = LoggerFactory.getLogger(LoggableWithTryReturnTypeMethodInterceptor.class);

    public LoggableWithTryReturnTypeMethodInterceptor(Log logger) {
        super(logger);
    }

    @Override
    @SuppressWarnings("unchecked")
    Object invokeInternal(MethodInvocation methodInvocation, Loggable loggableAnnotation, ZonedDateTime start) throws Throwable {
        // The cast relies on the module binding this interceptor only to methods whose return type
        // is a Try subclass.
        Try<Object> result = (Try<Object>) methodInvocation.proceed();

        if (result.isSuccess()) {
            getLogger().logSuccess(log, resolveInfo(loggableAnnotation), start);
        } else {
            getLogger().logFailure(log, result.getCause(), resolveInfo(loggableAnnotation), start);
        }

        return result;
    }
}
