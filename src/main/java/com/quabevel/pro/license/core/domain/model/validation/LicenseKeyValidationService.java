/*
 * Decides whether a license key is valid for this product. A key is two Base64URL segments joined
 * by a dot: a JSON payload and its signature, and the signature validator checks it before the
 * payload is parsed. Full validation first decodes the key locally, then asks the license server,
 * and falls back to an offline expiry and product check when the server call fails. Pre-validation
 * runs only the offline check. Each result carries a status, the key, the payload and the
 * validation phase.
 */
package com.quabevel.pro.license.core.domain.model.validation;

import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.quabevel.pro.license.core.domain.model.licenseserver.LicenseCheckFailedException;
import com.quabevel.pro.license.core.domain.model.licenseserver.LicenseServer;
import com.quabevel.pro.license.core.domain.model.licenseserver.LicenseValidationAdditionalData;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import com.google.inject.name.Named;

import jakarta.inject.Inject;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Base64;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LicenseKeyValidationService {

    private static final Logger log = LoggerFactory.getLogger(LicenseKeyValidationService.class);
    private static final String COULD_NOT_DECODE_LICENSE_ERROR_MESSAGE = "Could not decode license";
    private static final String EXCEPTION_WHILE_ONLINE_VALIDATION = "Exception while online validation";

    private final LicenseSignatureValidator licenseSignatureValidator;
    /**
     * Read once at construction. Both the server request and the offline product comparison use
     * it.
     */
    private final String productId;
    private final Pattern licensePattern;
    private final ObjectMapper mapper;
    private final LicenseServer licenseServer;

    @Inject
    public LicenseKeyValidationService(
            ApplicationInfoService appInfoService,
            LicenseServer licenseServer,
            @Named("licenseSignatureValidator") LicenseSignatureValidator licenseSignatureValidator) {
        this.licenseSignatureValidator = licenseSignatureValidator;
        this.productId = appInfoService.getProductId();
        this.licenseServer = licenseServer;
        // Requires at least one character on each side of some dot; it does not limit how many
        // dots the key has.
        this.licensePattern = Pattern.compile("^.+\\..+$");
        // Snake-case naming maps JSON fields such as product_id onto payload properties. The Java
        // time module lets Jackson read the Instant expiry.
        this.mapper = new ObjectMapper()
                .setPropertyNamingStrategy(PropertyNamingStrategies.SNAKE_CASE)
                .registerModule(new JavaTimeModule());
    }

    /**
     * Returns INVALID without contacting the server when the key fails to decode or verify
     * locally. The locally parsed payload is used only by the offline fallback.
     */
    public LicenseValidationResult validateLicense(String licenseKey, String installationId) {

        LicensePayload licensePayload;
        try {
            licensePayload = validateAndExtractLicensePayload(licenseKey);
        } catch (IllegalArgumentException | JsonProcessingException e) {
            log.error(COULD_NOT_DECODE_LICENSE_ERROR_MESSAGE, e);
            return LicenseValidationResult.invalid();
        }
        try {
            return onlineCheck(installationId, licenseKey);
        } catch (LicenseCheckFailedException e) {
            log.error(EXCEPTION_WHILE_ONLINE_VALIDATION, e);
            // When the server call fails, the locally verified payload decides the result, tagged
            // VALIDATION rather than PRE_VALIDATION.
            return offlineCheck(licenseKey, licensePayload, false);
        }
    }

    /**
     * Never contacts the server. A decoding failure yields the pre-validation invalid result
     * instead of the plain invalid one.
     */
    public LicenseValidationResult preValidateLicense(String licenseKey) {

        LicensePayload licensePayload;
        try {
            licensePayload = validateAndExtractLicensePayload(licenseKey);
        } catch (IllegalArgumentException | JsonProcessingException e) {
            log.error(COULD_NOT_DECODE_LICENSE_ERROR_MESSAGE, e);
            return LicenseValidationResult.preValidationInvalid();
        }
        return offlineCheck(licenseKey, licensePayload, true);
    }

    /**
     * licenseKey must not be null, since the matcher throws NullPointerException for null.
     * Malformed Base64 and failed signatures surface as IllegalArgumentException, and bad JSON as
     * JsonProcessingException.
     */
    private LicensePayload validateAndExtractLicensePayload(String licenseKey) throws JsonProcessingException {

        if (!licensePattern.matcher(licenseKey).matches()) {
            throw new IllegalArgumentException();
        }
        // Only the first two segments are read. For "a.b.c" the payload is "a", the signature is
        // "b", and "c" is ignored.
        final var parts = licenseKey.split("\\.");
        final var encodedKey = parts[0];
        final var encodedSignature = parts[1];
        // Uses the URL-safe alphabet. An invalid character makes decode throw
        // IllegalArgumentException, which callers handle the same way as a bad signature.
        final byte[] keyBytes = Base64.getUrlDecoder().decode(encodedKey);
        final byte[] signatureBytes = Base64.getUrlDecoder().decode(encodedSignature);

        if (!licenseSignatureValidator.validate(keyBytes, signatureBytes)) {
            throw new IllegalArgumentException();
        }
        // The payload is parsed only after its signature verifies against one of the configured
        // public keys.
        final var licensePayloadString = new String(keyBytes, StandardCharsets.UTF_8);

        return mapper.readValue(licensePayloadString, LicensePayload.class);
    }

    /**
     * The key placed in the result is the one the server returned, not the argument. That returned
     * key is verified and decoded again here.
     */
    LicenseValidationResult onlineCheck(String installationId, String licenseKey)
            throws LicenseCheckFailedException {

        final var licenseValidationResult =
                licenseServer.validateLicenseKey(licenseKey, installationId, productId);

        // A server answer without a key counts as invalid, whatever status it reports.
        if (licenseValidationResult.getKey() == null) {
            return LicenseValidationResult.invalid();
        }

        LicensePayload licensePayload;
        try {
            licensePayload = validateAndExtractLicensePayload(licenseValidationResult.getKey());
        } catch (IllegalArgumentException | JsonProcessingException e) {
            log.error(COULD_NOT_DECODE_LICENSE_ERROR_MESSAGE, e);
            return LicenseValidationResult.invalid();
        }
        log.info("License has been validated on portal with status: {}", licenseValidationResult.getStatus());

        // Status and additional data are taken from the server unchanged; only the payload is
        // derived locally.
        return new LicenseValidationResult(
                licenseValidationResult.getStatus(), licenseValidationResult.getKey(), licensePayload,
                ValidationPhase.VALIDATION, licenseValidationResult.getLicenseValidationAdditionalData());
    }

    /**
     * Example: an expiry one day past with a matching product gives expired true and valid false,
     * and the status is then overwritten to EXPIRED. A payload without an expiry never expires.
     */
    LicenseValidationResult offlineCheck(String key, LicensePayload licensePayload,
                                         boolean preValidation) {
        var expired = false;
        if (licensePayload.getExpiry() != null) {
            expired = Instant.now().isAfter(licensePayload.getExpiry());
        }
        // A payload without a product id is invalid, since equals returns false for null.
        var valid = productId.equals(licensePayload.getProductId()) && !expired;
        var status = valid ? LicenseStatus.VALID : LicenseStatus.INVALID;
        // Expiry outranks a product mismatch: an expired key for another product still reports
        // EXPIRED.
        if (expired) {
            status = LicenseStatus.EXPIRED;
        }
        log.info("License has been validated offline with status: {}", status);
        // Offline results have no server data, so the additional data holds two nulls.
        return new LicenseValidationResult(
                status, key, licensePayload, (preValidation ? ValidationPhase.PRE_VALIDATION : ValidationPhase
                .VALIDATION),
                new LicenseValidationAdditionalData(null, null));
    }

}
