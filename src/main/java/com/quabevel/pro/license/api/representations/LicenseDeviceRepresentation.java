/*
 * Describes one device bound to a license entirely as strings, including lastUsedAt, which is kept
 * as text rather than a parsed time.
 */
package com.quabevel.pro.license.api.representations;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class LicenseDeviceRepresentation {
    private String id;
    private String deviceName;
    private String licensePolicyName;
    private String licenseId;
    private String installationId;
    private String lastUsedAt;
}
