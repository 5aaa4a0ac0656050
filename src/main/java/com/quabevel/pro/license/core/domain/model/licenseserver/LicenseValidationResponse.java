package com.quabevel.pro.license.core.domain.model.licenseserver;

import com.quabevel.pro.license.core.domain.model.validation.LicenseStatus;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Licence server answer to the online check of a key: the status and the key now in force.
 */
@Data
@AllArgsConstructor
@JsonDeserialize(using = LicenseValidationResponseDeserializer.class)
public class LicenseValidationResponse {

    private LicenseStatus status;
    private String key;
    private LicenseValidationAdditionalData licenseValidationAdditionalData;
}
