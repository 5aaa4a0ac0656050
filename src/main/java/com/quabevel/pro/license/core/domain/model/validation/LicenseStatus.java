/*
 * License outcomes whose toString returns display text such as "Device Limit Reached", while
 * name() and valueOf keep the constant names.
 */
package com.quabevel.pro.license.core.domain.model.validation;

public enum LicenseStatus {
    INVALID("Invalid"),
    VALID("Valid"),
    EXPIRED("Expired"),
    DEVICE_LIMIT_REACHED("Device Limit Reached");
    private String text;

    LicenseStatus(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return this.text;
    }
}
