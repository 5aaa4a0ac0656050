/*
 * Converts a license owner validation response into its API representation. The validity flag is
 * passed in separately, while existence, ownership and personal data come straight from the
 * response.
 */
package com.quabevel.pro.license.core.application.mappers;

import com.quabevel.pro.license.api.representations.LicenseOwnerValidationResultRepresentation;
import com.quabevel.pro.license.core.domain.model.licenseserver.ownervalidation.LicenseOwnerValidationResponse;

import org.mapstruct.Mapper;

@Mapper(componentModel = "jakarta")
public interface LicenseOwnerValidationMapper {

    /**
     * Assumes the license is valid by passing true.
     */
    default LicenseOwnerValidationResultRepresentation toDto(LicenseOwnerValidationResponse licenseOwnerValidationResponse) {
        return toDto(licenseOwnerValidationResponse, true);
    }


    /**
     * Argument order is validity, existence, ownership and then personal data, and it must match
     * the representation's constructor.
     */
    default LicenseOwnerValidationResultRepresentation toDto(LicenseOwnerValidationResponse licenseOwnerValidationResponse, boolean isLicenseValid) {
        return new LicenseOwnerValidationResultRepresentation(
                isLicenseValid,
                licenseOwnerValidationResponse.isLicenseExists(),
                licenseOwnerValidationResponse.isOwner(),
                licenseOwnerValidationResponse.getPersonalData());
    }
}
