package com.quabevel.pro.license.infrastructure.licenseserver.request;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Licence server request for a subscription renewal session.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class CreateSubscriptionRenewSessionRequest {

    private String email;
    private String licenseKey;
}
