/*
 * Adapts license validation to Runnable: run simply delegates to validate.
 */
package com.quabevel.validation.starter.support.common.api;

public interface ValidateLicenseTask extends Runnable {

    @Override
    default void run() {
        validate();
    }

    void validate();
}
