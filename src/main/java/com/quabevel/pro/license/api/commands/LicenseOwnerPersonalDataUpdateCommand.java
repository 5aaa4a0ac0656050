/*
 * Lombok data class: the all-args constructor takes the fields in their declared order, licenseKey
 * first, so reordering the fields changes every call to it.
 */
package com.quabevel.pro.license.api.commands;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * New personal data of a licence owner.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class LicenseOwnerPersonalDataUpdateCommand {

    private String licenseKey;
    private String email;
    private String firstName;
    private String lastName;
    private String company;
    private String role;
    private String phone;
}
