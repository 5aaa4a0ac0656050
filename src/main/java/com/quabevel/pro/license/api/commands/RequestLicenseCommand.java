package com.quabevel.pro.license.api.commands;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Request for a new licence sent to the given email.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class RequestLicenseCommand {

    private String email;
    private String firstName;
    private String lastName;
    private String company;
    private String role;
    private String phone;
}
