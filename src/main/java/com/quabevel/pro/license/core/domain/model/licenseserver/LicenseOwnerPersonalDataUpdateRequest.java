package com.quabevel.pro.license.core.domain.model.licenseserver;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Licence server request to change the personal data of a licence owner.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class LicenseOwnerPersonalDataUpdateRequest {

    private String licenseKey;
    private String email;
    private String firstName;
    private String lastName;
    private String company;
    private String role;
    private String phone;
}
