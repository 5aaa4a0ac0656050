/*
 * Wraps an intercepted method call in a transaction from the provided TransactionManager. When
 * begin returns true, the call runs and is committed on normal return, or rolled back and rethrown
 * on any Throwable. When begin returns false, the call simply runs inside the transaction that is
 * already open.
 */
package com.quabevel.pro.tx.core;

import com.quabevel.pro.tx.api.TransactionManager;

import java.beans.ConstructorProperties;

import jakarta.inject.Provider;

import lombok.AllArgsConstructor;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@AllArgsConstructor(onConstructor = @__(@ConstructorProperties("txMgrProvider")))
public class TransactionInterceptor implements MethodInterceptor {
    private static final Logger log = LoggerFactory.getLogger(TransactionInterceptor.class);

    private final Provider<TransactionManager> txMgrProvider;

    @Override
    public Object invoke(MethodInvocation invocation) throws Throwable {
        debug(invocation, "invoked");
        TransactionManager txMgr = txMgrProvider.get();
        if (txMgr.begin()) {
            debug(invocation, "tx began");
            try {
                Object result = invocation.proceed();
                debug(invocation, "invocation returned");
                txMgr.commit();
                debug(invocation, "tx committed");
                return result;
            } catch (Throwable t) {
                // This is also reached when commit itself throws. By then commit has already
                // cleared the thread's transaction, so this rollback only runs the completed
                // hooks.
                txMgr.rollback();
                debug(invocation, "tx rollbacked");
                throw t;
            }
        } else {
            debug(invocation, "skipped");
            // There is no commit or rollback here, because the caller that got true from begin
            // owns those steps.
            return invocation.proceed();
        }
    }

    private void debug(MethodInvocation invocation, String s) {
        if (log.isDebugEnabled()) {
            log.debug("{}: " + s, getName(invocation));
        }
    }

    private static String getName(MethodInvocation invocation) {
        // The logged name uses the superclass of the target's runtime class plus the method name.
        return String.format(
            "%s/%s",
            invocation.getThis().getClass().getSuperclass().getName(),
            invocation.getMethod().getName()
        );
    }
}
