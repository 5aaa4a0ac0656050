package com.quabevel.pro.license.infrastructure.licenseserver;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Error body of the licence server.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class LicensePortalErrorResponse {

    private String message;
}
