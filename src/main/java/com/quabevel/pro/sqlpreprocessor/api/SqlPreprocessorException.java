/*
 * Unchecked exception for preprocessing failures, which can wrap the underlying cause; callers
 * need not declare it.
 */
package com.quabevel.pro.sqlpreprocessor.api;

public class SqlPreprocessorException extends RuntimeException {
    public SqlPreprocessorException(String message) {
        super(message);
    }
    public SqlPreprocessorException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
