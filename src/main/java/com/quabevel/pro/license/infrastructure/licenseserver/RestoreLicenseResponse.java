package com.quabevel.pro.license.infrastructure.licenseserver;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Outcome of a licence restore request at the licence server.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class RestoreLicenseResponse {

    private boolean restored;
    private String message;
}
