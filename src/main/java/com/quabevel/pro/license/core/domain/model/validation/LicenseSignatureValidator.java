/*
 * Verifies license signatures as SHA256withRSA against a fixed set of RSA public keys supplied as
 * standard Base64 X.509 text. A signature is accepted when any configured key verifies it. Keys
 * are decoded again on every check, and checked crypto exceptions are logged and count as a
 * non-match.
 */
package com.quabevel.pro.license.core.domain.model.validation;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LicenseSignatureValidator {

    private static final Logger log = LoggerFactory.getLogger(LicenseSignatureValidator.class);
    private static final String SIGNATURE_ALGORITHM = "SHA256withRSA";
    private static final String PUBLIC_KEY_ALGORITHM = "RSA";
    private static final String SIGNATURE_CHECK_ERROR_MSG = "Error occurred during license signature check";
    private final Set<String> licenseServerPublicKeys;

    public LicenseSignatureValidator(final Set<String> licenseServerPublicKeys) {
        // Makes an immutable copy, so later changes to the caller's set have no effect. A null set
        // or a null element throws NullPointerException here.
        this.licenseServerPublicKeys = Set.copyOf(licenseServerPublicKeys);
    }

    /**
     * Stops at the first key that verifies. With an empty key set it returns false.
     */
    public boolean validate(byte[] keyBytes, byte[] signatureBytes) {
        return licenseServerPublicKeys.stream().anyMatch(publicKey ->
                isSignatureValid(keyBytes, signatureBytes, publicKey)
        );
    }

    /**
     * Each call builds a fresh Signature, because update feeds state into that instance. A
     * malformed signature that raises SignatureException yields false.
     */
    private static boolean isSignatureValid(byte[] keyBytes, byte[] signatureBytes, String publicKeyString) {
        try {
            final Signature publicSignature = Signature.getInstance(SIGNATURE_ALGORITHM);
            publicSignature.initVerify(getPublicKey(publicKeyString));
            publicSignature.update(keyBytes);
            return publicSignature.verify(signatureBytes);
        } catch (NoSuchAlgorithmException | SignatureException | InvalidKeySpecException | InvalidKeyException e) {
            log.error(SIGNATURE_CHECK_ERROR_MSG, e);
            return false;
        }
    }

    private static PublicKey getPublicKey(String publicKeyString)
            throws InvalidKeySpecException, NoSuchAlgorithmException {
        // Uses standard Base64, unlike the URL-safe license segments. Bad key text throws
        // IllegalArgumentException, which is not among the caught exceptions and so escapes
        // validate.
        final byte[] publicBytes = Base64.getDecoder().decode(publicKeyString);
        // The decoded bytes must be a DER-encoded SubjectPublicKeyInfo, the form
        // X509EncodedKeySpec expects.
        final X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicBytes);
        final KeyFactory keyFactory = KeyFactory.getInstance(PUBLIC_KEY_ALGORITHM);
        return keyFactory.generatePublic(keySpec);
    }

}
