/*
 * Hands Jetty an HttpServletWrapper instead of the servlet itself, so Jetty calls the wrapper's
 * service method and reaches the real servlet through getWrapped.
 */
package com.quabevel.amppersonal.rest.servlet;

import com.quabevel.pro.common.exceptions.ExceptionReportingService;

import jakarta.servlet.Servlet;
import jakarta.servlet.ServletException;
import jakarta.servlet.ServletRequest;
import jakarta.servlet.ServletResponse;

import java.io.IOException;

import org.eclipse.jetty.ee10.servlet.ServletHolder;

/*
    Reports any failure of the wrapped servlet before rethrowing it.
 */
public class ErrorHandlingServletHolder extends ServletHolder {

    public ErrorHandlingServletHolder(Servlet servlet, ExceptionReportingService reportingService) {
        super(new HttpServletWrapper(servlet, reportingService));
    }

    public static class HttpServletWrapper extends Wrapper {

        private final ExceptionReportingService reportingService;

        public HttpServletWrapper(Servlet servlet, ExceptionReportingService reportingService) {
            super(servlet);
            this.reportingService = reportingService;
        }

        @Override
        public void service(ServletRequest req, ServletResponse res) throws ServletException, IOException {
            try {
                getWrapped().service(req, res);
            } catch (Throwable th) {
                // If report itself throws, that exception propagates and the original one is lost.
                reportingService.report(th);
                // Rethrowing a caught Throwable compiles through Java's precise rethrow, because
                // the try body can throw only ServletException, IOException or unchecked
                // exceptions and errors.
                throw th;
            }
        }
    }
}
