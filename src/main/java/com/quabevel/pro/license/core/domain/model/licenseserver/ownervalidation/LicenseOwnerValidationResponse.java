/*
 * Holds the result of checking a license key's owner: whether the license exists, whether the
 * caller owns it, and optional personal data.
 */
package com.quabevel.pro.license.core.domain.model.licenseserver.ownervalidation;

import java.beans.ConstructorProperties;
import java.util.Map;

import javax.annotation.Nullable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"isLicenseExists", "isOwner", "personalData"})))
public class LicenseOwnerValidationResponse {

    private boolean isLicenseExists;
    private boolean isOwner;
    @Nullable
    private Map<String, String> personalData;

    // Each factory reports an existing license. This one takes the owner flag and leaves personal
    // data null.
    public static LicenseOwnerValidationResponse personalDataUnavailable(boolean isOwner) {
        return new LicenseOwnerValidationResponse(true, isOwner, null);
    }

    public static LicenseOwnerValidationResponse personalDataUnavailable() {
        return new LicenseOwnerValidationResponse(true, true, null);
    }

    // Returns an empty immutable map instead of null, so callers can tell undefined data from
    // unavailable data.
    public static LicenseOwnerValidationResponse personalDataUndefined() {
        return new LicenseOwnerValidationResponse(true, true, Map.of());
    }

}
