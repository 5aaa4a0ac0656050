/*
 * Enumerates the two outcomes of a license request: a license created or not created.
 */
package com.quabevel.pro.license.infrastructure.licenseserver;

public enum LicenseRequestStatus {
    LICENSE_CREATED,
    LICENSE_NOT_CREATED
}
