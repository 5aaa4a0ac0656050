/*
 * Runtime exception that carries only a message, through the base class's plain message
 * constructor.
 */
package com.quabevel.pro.common.exceptions;

public class QuabevelRequiredRowNotObtainedException extends QuabevelRuntimeException {

    public QuabevelRequiredRowNotObtainedException(String message) {
        super(message);
    }
}
