package com.quabevel.pro.license.infrastructure.licenseserver.request;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Licence server request for a subscription management session.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class CreateSubscriptionManagementSessionRequest {

    private String email;
    private String licenseKey;
}
