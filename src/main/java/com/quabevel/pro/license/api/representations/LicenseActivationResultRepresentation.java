package com.quabevel.pro.license.api.representations;

import com.quabevel.pro.license.core.domain.model.licenseserver.LicenseValidationAdditionalData;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Outcome of a licence activation, with the email the key was issued to.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class LicenseActivationResultRepresentation {

    private ActivationStatus activationStatus;
    private String email;
    private LicenseValidationAdditionalData additionalData;

    public enum ActivationStatus {
        VALID,
        INVALID,
        EXPIRED,
        PAID_LICENSE_REUSE,
        DEVICE_LIMIT_REACHED
    }
}
