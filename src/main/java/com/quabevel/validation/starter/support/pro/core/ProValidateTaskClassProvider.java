/*
 * Points the common starter at ProValidateLicenseTask, so the scheduled task runs pro license
 * validation.
 */
package com.quabevel.validation.starter.support.pro.core;

import com.quabevel.validation.starter.support.common.api.ValidateTaskClassProvider;

public class ProValidateTaskClassProvider implements ValidateTaskClassProvider {
    @Override
    public Class<? extends Runnable> getTaskClass() {
        return ProValidateLicenseTask.class;
    }
}
