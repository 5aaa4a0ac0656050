/*
 * Base for method interceptors that time an annotated call, hand it to a subclass to run and log,
 * and clear the thread's Loggable context afterwards. Subclasses call resolveInfo to choose the
 * logged text and getLogger for the shared Log sink.
 */
package com.quabevel.pro.logging.core.interceptor;

import com.quabevel.pro.logging.api.Log;
import com.quabevel.pro.logging.api.Loggable;
import com.quabevel.pro.logging.api.LoggableContext;

import java.time.ZonedDateTime;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;

abstract class AbstractLoggableMethodInterceptor implements MethodInterceptor {
    private final Log logger;

    AbstractLoggableMethodInterceptor(Log logger) {
        this.logger = logger;
    }

    @Override
    public Object invoke(MethodInvocation methodInvocation) throws Throwable {
        try {
            Loggable loggableAnnotation =
                    methodInvocation.getMethod().getAnnotation(Loggable.class);
            // Captured before the call runs, so the logged start covers the whole invocation.
            ZonedDateTime start = ZonedDateTime.now();
            return invokeInternal(methodInvocation, loggableAnnotation, start);
        } finally {
            // Runs on success and failure alike, so info set during this call does not carry over
            // into later calls on the same thread.
            LoggableContext.removeInfo();
        }
    }

    abstract Object invokeInternal(MethodInvocation methodInvocation, Loggable loggableAnnotation, ZonedDateTime start) throws Throwable;

    /**
     * Annotation info wins; otherwise non-empty context info; otherwise an empty string, never
     * null.
     */
    String resolveInfo(Loggable loggableAnnotation) {
        String annInfo = loggableAnnotation.info();
        if (!annInfo.isEmpty()) {
            return annInfo;
        }
        String ctxInfo = LoggableContext.getInfo();
        if (ctxInfo != null && !ctxInfo.isEmpty()) {
            return ctxInfo;
        }

        return "";
    }

    protected Log getLogger() {
        return logger;
    }
}
