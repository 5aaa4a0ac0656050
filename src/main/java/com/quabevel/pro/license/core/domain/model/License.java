/*
 * Mutable pair of a license key and the Instant it was activated; both can be set after
 * no-argument construction.
 */
package com.quabevel.pro.license.core.domain.model;

import java.time.Instant;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class License {
    private String licenseKey;
    private Instant activatedAt;
}
