/*
 * Lombok data class with only a no-args constructor, so the fields are filled through setters;
 * seatsLimit and expiry are boxed and stay null when unset.
 */
package com.quabevel.pro.license.core.domain.model.validation;

import java.time.Instant;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The signed content of a licence key.
 */
@Data
@NoArgsConstructor
public class LicensePayload {

    private String key;
    private String productId;
    private String policyId;
    private String email;
    private String installationId;
    private Integer seatsLimit;
    private Instant expiry;
}
