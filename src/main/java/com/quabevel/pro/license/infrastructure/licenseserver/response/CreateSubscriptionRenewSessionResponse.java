package com.quabevel.pro.license.infrastructure.licenseserver.response;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Licence server answer with the subscription renewal page.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class CreateSubscriptionRenewSessionResponse {

    private String redirectUrl;
}
