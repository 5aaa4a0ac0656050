/*
 * Sends thrown exceptions to a Bugsnag client, skipping any that are instances of an expected
 * class. A failure while reporting is logged and never reaches the caller. The single-argument
 * form wraps the throwable in a one-element list with no expected classes, so it is always passed
 * on.
 */
package com.quabevel.amppersonal.rest.config;

import com.quabevel.pro.common.exceptions.ExceptionReportingService;
import com.bugsnag.Bugsnag;

import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExceptionReportingServiceImpl implements ExceptionReportingService {
    private static final Logger log = LoggerFactory.getLogger(ExceptionReportingServiceImpl.class);

    private final Bugsnag reportingClient;

    public ExceptionReportingServiceImpl(Bugsnag reportingClient) {
        this.reportingClient = reportingClient;
    }

    @Override
    public void report(Throwable th) {
        report(List.of(th), Set.of());
    }

    @Override
    public void report(List<Throwable> thrownExceptions, Set<Class<? extends Throwable>> expectedExceptions) {
        // One try wraps the whole loop, so if notify throws, the remaining exceptions in the list
        // are not reported and the failure is only logged.
        try {
            for (var exception : thrownExceptions) {
                if (!isExpected(exception, expectedExceptions)) {
                    reportingClient.notify(exception);
                }
            }
        } catch (Exception ex) {
            log.error(ex.getMessage(), ex);
        }
    }

    private static boolean isExpected(Throwable th, Set<Class<? extends Throwable>> expectedExceptions) {
        for (var expected : expectedExceptions) {
            // isInstance also matches subclasses: an expected IOException also suppresses
            // FileNotFoundException.
            if (expected.isInstance(th)) {
                return true;
            }
        }

        return false;
    }
}
