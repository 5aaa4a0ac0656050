/*
 * Wraps the device list for a license, and the no-argument constructor leaves that list null
 * rather than empty.
 */
package com.quabevel.pro.license.api.representations;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class LicenseDevicesRequestResultRepresentation {
    private List<LicenseDeviceRepresentation> devices;
}
