/*
 * Declares the license operations offered to callers: reading installation and license details,
 * requesting, restoring and activating a license, checking a license owner, and listing or
 * removing the devices bound to a license. It also covers opening payment and subscription
 * sessions and running license validation. Callers deal only in commands, plain values and
 * representation objects, so no domain types cross this boundary.
 */
package com.quabevel.pro.license.api;

import com.quabevel.pro.license.api.commands.LicenseOwnerPersonalDataUpdateCommand;
import com.quabevel.pro.license.api.commands.RequestLicenseCommand;
import com.quabevel.pro.license.api.commands.RestoreLicenseCommand;
import com.quabevel.pro.license.api.representations.InstallationInfoRepresentation;
import com.quabevel.pro.license.api.representations.LicenseActivationResultRepresentation;
import com.quabevel.pro.license.api.representations.LicenseDeviceRepresentation;
import com.quabevel.pro.license.api.representations.LicenseDevicesRequestResultRepresentation;
import com.quabevel.pro.license.api.representations.LicenseInfoRepresentation;
import com.quabevel.pro.license.api.representations.LicenseOwnerValidationResultRepresentation;
import com.quabevel.pro.license.api.representations.PaymentCheckoutSessionRepresentation;
import com.quabevel.pro.license.api.representations.RequestLicenseResultRepresentation;
import com.quabevel.pro.license.api.representations.RestoreLicenseRepresentation;
import com.quabevel.pro.license.api.representations.SubscriptionManagementSessionRepresentation;
import com.quabevel.pro.license.api.representations.SubscriptionRenewSessionRepresentation;

import java.util.List;

/**
 * Application layer service. Defines API of the service - boundary of the service.
 */
public interface LicenseApplicationService {
    InstallationInfoRepresentation installationInfo();

    PaymentCheckoutSessionRepresentation createCheckoutPaymentSession();

    LicenseInfoRepresentation licenseInfo();

    String licenseKey();

    /**
     * Gives a plain yes or no, so callers can gate features without reading the full license info.
     */
    boolean isUsageRestricted();

    RequestLicenseResultRepresentation requestLicense(RequestLicenseCommand command);

    RestoreLicenseRepresentation restoreLicense(RestoreLicenseCommand command);

    /**
     * Activates by key alone, with the owner's personal details passed as a single string rather
     * than a structured command.
     */
    LicenseActivationResultRepresentation activateLicense(String key, String personalDetails, boolean transferOwner);

    /**
     * Unlike activateLicense, this identifies the owner by account login and password and also
     * carries the user's acceptance of the terms.
     */
    LicenseActivationResultRepresentation activateLicenseByUser(String userLogin,
                                                                String password,
                                                                String licenseKey,
                                                                boolean agreeToTerms,
                                                                boolean transferOwner);

    LicenseOwnerValidationResultRepresentation validateLicenseOwner(String licenseKey, String ownerEmail);

    String licenseServerUrl();

    /**
     * Results come back wrapped in a result object that holds the device list.
     */
    LicenseDevicesRequestResultRepresentation getUserDevicesByLicense(String licenseId);

    /**
     * Takes whole device representations rather than bare ids, the same type the device listing
     * returns.
     */
    void removeDevicesByLicense(List<LicenseDeviceRepresentation> devices);

    void updateLicenseOwnerPersonalData(LicenseOwnerPersonalDataUpdateCommand command);

    SubscriptionManagementSessionRepresentation openSubscriptionManagementSession();

    SubscriptionRenewSessionRepresentation openSubscriptionRenewSession();

    /**
     * Returns nothing; the forceValidation flag is the caller's only control over how the check
     * runs.
     */
    void validateLicense(boolean forceValidation);
}
