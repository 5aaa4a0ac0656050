/*
 * Holds the outcome of one license check: a status, an optional key and payload, the phase that
 * produced it, and extra data. Each static factory fixes the status and phase, leaves the key null
 * and attaches the default empty additional data, so only the full constructor (or a
 * Lombok-generated setter) can set a key. The isValid and isExpired checks are derived from the
 * status alone.
 */
package com.quabevel.pro.license.core.domain.model.validation;

import com.quabevel.pro.license.core.domain.model.licenseserver.LicenseValidationAdditionalData;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.beans.ConstructorProperties;

import lombok.Data;

@Data
public final class LicenseValidationResult {
    private LicenseStatus status;
    private String key;
    private LicensePayload payload;
    private ValidationPhase validationPhase;
    private LicenseValidationAdditionalData additionalData;

    /**
     * Used when no payload could be obtained, so the payload stays null.
     */
    public static LicenseValidationResult invalid() {
        return new LicenseValidationResult(LicenseStatus.INVALID, null, null, ValidationPhase.VALIDATION,
                LicenseValidationAdditionalData.getDefaultEmptyAdditionalData());
    }

    public static LicenseValidationResult invalid(final LicensePayload payload) {
        return new LicenseValidationResult(LicenseStatus.INVALID, null, payload, ValidationPhase.VALIDATION,
                LicenseValidationAdditionalData.getDefaultEmptyAdditionalData());
    }

    public static LicenseValidationResult valid(final LicensePayload payload) {
        return new LicenseValidationResult(LicenseStatus.VALID, null, payload, ValidationPhase.VALIDATION,
                LicenseValidationAdditionalData.getDefaultEmptyAdditionalData());
    }

    public static LicenseValidationResult expired(final LicensePayload payload) {
        return new LicenseValidationResult(LicenseStatus.EXPIRED, null, payload, ValidationPhase.VALIDATION,
                LicenseValidationAdditionalData.getDefaultEmptyAdditionalData());
    }

    /**
     * Differs from invalid() only in the phase, which lets callers tell a failure before
     * validation began from one during it.
     */
    public static LicenseValidationResult preValidationInvalid() {
        return new LicenseValidationResult(LicenseStatus.INVALID, null, null, ValidationPhase.PRE_VALIDATION,
                LicenseValidationAdditionalData.getDefaultEmptyAdditionalData());
    }

    /**
     * Ignored by Jackson so this derived flag is not written as a "valid" property alongside the
     * real status field.
     */
    @JsonIgnore
    public boolean isValid() {
        return this.status == LicenseStatus.VALID;
    }

    @JsonIgnore
    public boolean isExpired() {
        return this.status == LicenseStatus.EXPIRED;
    }

    /**
     * The names let Jackson map JSON properties to these parameters by position, so their order
     * must match the parameter list.
     */
    @ConstructorProperties({"status", "key", "payload", "validationPhase", "additionalData"})
    public LicenseValidationResult(final LicenseStatus status, final String key, final LicensePayload payload,
            final ValidationPhase validationPhase, final LicenseValidationAdditionalData additionalData) {
        this.status = status;
        this.key = key;
        this.payload = payload;
        this.validationPhase = validationPhase;
        this.additionalData = additionalData;
    }
}
