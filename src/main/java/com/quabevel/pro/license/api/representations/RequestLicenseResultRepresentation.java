/*
 * Lombok data class: the all-args constructor takes status, key and message in that order, so
 * reordering the fields changes every call to it.
 */
package com.quabevel.pro.license.api.representations;

import com.quabevel.pro.license.infrastructure.licenseserver.LicenseRequestStatus;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Outcome of a licence request.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class RequestLicenseResultRepresentation {

    private LicenseRequestStatus status;
    private String key;
    private String message;
}
