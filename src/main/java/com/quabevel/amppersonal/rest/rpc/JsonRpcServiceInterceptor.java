/*
 * Wraps RPC service method calls as an AOP Alliance interceptor. invoke first requires the target
 * to be an AbstractJsonRpcService, then proceeds. RPC exceptions pass through unchanged, while any
 * other throwable is looked up by exact class in that service's exception mapping. An unmapped
 * throwable is reported when a reporting client is present, logged, and wrapped in an
 * InternalErrorRpcException.
 */
package com.quabevel.amppersonal.rest.rpc;

import com.quabevel.pro.common.exceptions.ExceptionReportingService;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.rpc.AbstractJsonRpcService;
import com.quabevel.pro.rpc.exceptions.AbstractRpcException;
import com.quabevel.pro.rpc.exceptions.InternalErrorRpcException;

import java.util.function.Function;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Intercepts exceptions in service methods and converts them into RPC errors.
 */
public class JsonRpcServiceInterceptor implements MethodInterceptor {

    private static final Logger log = LoggerFactory.getLogger(JsonRpcServiceInterceptor.class);

    private final ExceptionReportingService reportingClient;

    /**
     * The reporting client may be null, in which case the fallback conversion skips reporting and
     * only logs.
     */
    public JsonRpcServiceInterceptor(ExceptionReportingService reportingClientInjected) {
        this.reportingClient = reportingClientInjected;
    }

    @Override
    public Object invoke(MethodInvocation methodInvocation) throws Throwable {
        AbstractJsonRpcService service;
        try {
            // A target outside the AbstractJsonRpcService hierarchy fails here with
            // IllegalStateException before the method itself runs.
            service = (AbstractJsonRpcService) methodInvocation.getThis();
        } catch (ClassCastException e) {
            throw new IllegalStateException("Illegal call: intercepted method of class which does not extend AbstractJsonRpcService", e);
        }
        return invokeRpcMethod(methodInvocation, service);
    }

    private Object invokeRpcMethod(MethodInvocation methodInvocation, AbstractJsonRpcService service) {
        try {
            return methodInvocation.proceed();
        } catch (AbstractRpcException rpcExc) {
            // Exceptions that are already RPC errors are rethrown untouched so they are not
            // converted a second time.
            throw rpcExc;
        } catch (Throwable throwable) {
            throw convertThrowable(service, throwable);
        }
    }

    private AbstractRpcException convertThrowable(AbstractJsonRpcService service, Throwable throwable) {
        // The lookup keys on throwable.getClass(), so only an exact class match uses the service's
        // mapper. The raw Function cast lets mappers declared for specific exception types be
        // applied to a plain Throwable.
        return (AbstractRpcException) ((Function) service.getExceptionsMapping()
                .getOrDefault(throwable.getClass(), (Function<Throwable, AbstractRpcException>) t -> {
            if (reportingClient != null) {
                // unmapped exceptions are sent to the reporting service
                reportingClient.report(throwable);
            }

            // Only unmapped throwables reach this log line; mapped ones are converted without
            // logging here.
            log.error("Error caught in RPC service", t);

            String message = t.getMessage();
            // An exception with a null or blank message yields an error reading "Internal error"
            // instead of an empty message.
            if (CommonStringUtils.isBlank(message)) {
                message = "Internal error";
            }
            InternalErrorRpcException rpcException = new InternalErrorRpcException(message);
            // Attaching the original throwable as suppressed keeps its stack trace with the RPC
            // error.
            rpcException.addSuppressed(t);
            return rpcException;
        })).apply(throwable);
    }

}
