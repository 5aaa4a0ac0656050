/*
 * Lombok data class whose message sits inside a nested UserNotification, unlike
 * RequestLicenseResultRepresentation, which holds it as a plain string.
 */
package com.quabevel.pro.license.infrastructure.licenseserver;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Licence server answer to a licence request.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class RequestLicenseResponse {

    private LicenseRequestStatus status;
    private String key;
    private UserNotification userNotification;
}
