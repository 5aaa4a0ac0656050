/*
 * Carries the four strings a device activation request needs; Lombok adds accessors, equality and
 * an all-arguments constructor whose parameter names are recorded for binding.
 */
package com.quabevel.pro.license.core.domain.model.licenseserver.deviceactivation;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"installationId", "deviceName", "operatingSystem", "licenseKey"})))
public class ActivateDeviceRequest {

    private String installationId;
    private String deviceName;
    private String operatingSystem;
    private String licenseKey;
}
