/*
 * Holds one flag telling whether a device was activated. The no-arguments constructor leaves it
 * false, and the other constructor records its parameter name for binding.
 */
package com.quabevel.pro.license.core.domain.model.licenseserver.deviceactivation;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"isDeviceActivated"})))
public class LicenseDeviceActivationResponse {

    private boolean isDeviceActivated;

}
