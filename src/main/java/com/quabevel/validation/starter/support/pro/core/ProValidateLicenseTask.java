/*
 * Pro validation task: each run asks the license application service to validate the license,
 * always passing false.
 */
package com.quabevel.validation.starter.support.pro.core;

import com.quabevel.pro.license.api.LicenseApplicationService;
import com.quabevel.validation.starter.support.common.api.ValidateLicenseTask;

import jakarta.inject.Inject;

public class ProValidateLicenseTask implements ValidateLicenseTask {

    private final LicenseApplicationService licenseApplicationService;

    @Inject
    public ProValidateLicenseTask(final LicenseApplicationService licenseApplicationService) {
        this.licenseApplicationService = licenseApplicationService;
    }

    @Override
    public void validate() {
        licenseApplicationService.validateLicense(false);
    }
}
