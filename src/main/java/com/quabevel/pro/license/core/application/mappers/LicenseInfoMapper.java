/*
 * Builds the license info response from a validation result and the remaining grace days, with
 * policy lookups going through Licenses. Phase and additional data are always filled in, while
 * license details appear only when the result carries a payload.
 */
package com.quabevel.pro.license.core.application.mappers;

import com.quabevel.pro.license.api.representations.LicenseInfoRepresentation;
import com.quabevel.pro.license.core.application.Licenses;
import com.quabevel.pro.license.core.domain.model.validation.LicenseValidationResult;

import org.mapstruct.Mapper;

@Mapper(componentModel = "jakarta")
public interface LicenseInfoMapper {
    default LicenseInfoRepresentation toDto(Long remainingGracePeriodInDays, LicenseValidationResult validationResult) {
        LicenseInfoRepresentation licenseInfoRepresentation = new LicenseInfoRepresentation();
        licenseInfoRepresentation.setRemainingGracePeriodInDays(remainingGracePeriodInDays);
        // Reads validationResult and its additional data without null checks, so both must be
        // present.
        licenseInfoRepresentation.setValidationPhase(validationResult.getValidationPhase().toString());
        licenseInfoRepresentation.setLicenseValidationAdditionalData(
                new LicenseInfoRepresentation.LicenseValidationAdditionalDataRepresentation(validationResult.getAdditionalData().getAdditionalData(),
                validationResult.getAdditionalData().getValidationMessage()));
        // Without a payload the license field stays unset, and the response carries only phase,
        // grace days and validation data.
        if (validationResult.getPayload() != null) {
            licenseInfoRepresentation.setLicense(new LicenseInfoRepresentation.LicenseRepresentation(
                    validationResult.getPayload().getEmail(),
                    toDto(Licenses.getLicenseType(validationResult.getPayload().getPolicyId())),
                    validationResult.getStatus().toString(),
                    validationResult.getPayload().getExpiry(),
                    validationResult.getPayload().getSeatsLimit(),
                    Licenses.getLicenseProduct(validationResult.getPayload().getPolicyId()).getId()
            ));
        }

        return licenseInfoRepresentation;
    }

    /**
     * Copies the enum's id and display name, for example PAID becomes ("paid", "Paid").
     */
    default LicenseInfoRepresentation.LicenseTypeRepresentation toDto(Licenses.LicenseType licenseType) {
        return new LicenseInfoRepresentation.LicenseTypeRepresentation(
                licenseType.getId(),
                licenseType.getDisplayName()
        );
    }
}
