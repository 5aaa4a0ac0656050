/*
 * Wraps the server's validation message and optional status-specific data, both nullable. The
 * deserializer fills both fields, and getDefaultEmptyAdditionalData returns a new instance with
 * both left null.
 */
package com.quabevel.pro.license.core.domain.model.licenseserver;

import javax.annotation.Nullable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class LicenseValidationAdditionalData {
    @Nullable
    private ValidationAdditionalData additionalData;
    @Nullable
    private String validationMessage;

    public static LicenseValidationAdditionalData getDefaultEmptyAdditionalData() {
        return new LicenseValidationAdditionalData();
    }
}
