package com.quabevel.pro.license.api.commands;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Request to send the licence of the given email again.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class RestoreLicenseCommand {

    private String email;
}
