/*
 * Marker type for status-specific validation data; LicenseExpiredValidationAdditionalData
 * implements it.
 */
package com.quabevel.pro.license.core.domain.model.licenseserver;

public interface ValidationAdditionalData {
}
