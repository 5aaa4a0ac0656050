package com.quabevel.pro.license.core.domain.model.licenseserver;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Licence server request for a new licence of the given policy, sent to the given email.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class LicenseRequest {

    private String productId;
    private String policyId;
    private String email;
    private PersonalData personalData;

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class PersonalData {

        private String firstName;
        private String lastName;
        private String company;
        private String role;
        private String phone;
    }
}
