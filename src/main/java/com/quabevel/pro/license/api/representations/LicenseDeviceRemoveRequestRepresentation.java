/*
 * Holds a device id and a license id as a Lombok data object with empty and all-field
 * constructors.
 */
package com.quabevel.pro.license.api.representations;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class LicenseDeviceRemoveRequestRepresentation {
    private String deviceId;
    private String licenseId;
}
