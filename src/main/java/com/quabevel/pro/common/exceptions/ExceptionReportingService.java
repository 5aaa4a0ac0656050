/*
 * Contract for reporting one throwable, or a list of throwables together with a set of exception
 * classes passed as ignored.
 */
package com.quabevel.pro.common.exceptions;

import java.util.List;
import java.util.Set;

/**
 * Reports exceptions.
 */
public interface ExceptionReportingService {

    void report(Throwable throwable);

    void report(List<Throwable> exceptions, Set<Class<? extends Throwable>> ignoredExceptionTypes);

}
