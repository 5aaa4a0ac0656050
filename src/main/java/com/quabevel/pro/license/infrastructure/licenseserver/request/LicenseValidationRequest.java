package com.quabevel.pro.license.infrastructure.licenseserver.request;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Licence server request for the online check of a key.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class LicenseValidationRequest {

    private String licenseKey;
    private String installationId;
    private String productId;
}
