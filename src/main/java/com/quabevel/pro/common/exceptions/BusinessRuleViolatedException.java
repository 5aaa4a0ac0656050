package com.quabevel.pro.common.exceptions;

/**
 * To be used for exceptions violating a business rule.
 */
public class BusinessRuleViolatedException extends QuabevelRuntimeException {

    /**
     * Carries only a message and no cause.
     */
    public BusinessRuleViolatedException(String message) {
        super(message);
    }
}
