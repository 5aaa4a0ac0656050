/*
 * Mutable record of one device: its id, name, license id, license policy name and last-use time
 * held as a string.
 */
package com.quabevel.pro.license.core.domain.model;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class Device {
    private String id;

    private String deviceName;

    private String licensePolicyName;

    private String licenseId;

    private String lastUsedAt;
}
