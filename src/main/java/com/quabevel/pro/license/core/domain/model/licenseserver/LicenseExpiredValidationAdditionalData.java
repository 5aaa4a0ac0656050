/*
 * Extra data for an expired license: a list of admin emails and a payment link, both nullable. The
 * deserializer builds it only for EXPIRED status.
 */
package com.quabevel.pro.license.core.domain.model.licenseserver;

import java.util.List;

import javax.annotation.Nullable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class LicenseExpiredValidationAdditionalData implements ValidationAdditionalData {
    @Nullable
    private List<String> adminEmails;
    @Nullable
    private String paymentLink;
}
