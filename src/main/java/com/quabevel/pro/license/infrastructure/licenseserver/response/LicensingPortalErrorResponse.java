package com.quabevel.pro.license.infrastructure.licenseserver.response;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Error body of the licence server's payment endpoints.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class LicensingPortalErrorResponse {

    private String message;
}
