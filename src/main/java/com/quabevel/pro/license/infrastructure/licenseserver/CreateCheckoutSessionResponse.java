package com.quabevel.pro.license.infrastructure.licenseserver;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Licence server answer with the payment checkout page.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class CreateCheckoutSessionResponse {

    private String redirectUrl;
}
