/*
 * Supplies the Runnable class that ValidateLicenseStarter registers as a distributed task.
 */
package com.quabevel.validation.starter.support.common.api;

public interface ValidateTaskClassProvider {

    Class<? extends Runnable> getTaskClass();
}
