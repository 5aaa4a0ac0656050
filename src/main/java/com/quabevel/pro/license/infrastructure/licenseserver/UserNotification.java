package com.quabevel.pro.license.infrastructure.licenseserver;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Message of the licence server meant for the user.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class UserNotification {

    private String message;
}
