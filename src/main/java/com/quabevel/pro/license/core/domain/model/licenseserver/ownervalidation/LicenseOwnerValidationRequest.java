package com.quabevel.pro.license.core.domain.model.licenseserver.ownervalidation;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Licence server request to check that the email owns the licence key.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class LicenseOwnerValidationRequest {

    private String licenseKey;
    private String email;
}
