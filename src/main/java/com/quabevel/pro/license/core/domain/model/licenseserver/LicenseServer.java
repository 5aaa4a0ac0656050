package com.quabevel.pro.license.core.domain.model.licenseserver;

import com.quabevel.pro.license.api.representations.LicenseDeviceRemoveRequestRepresentation;
import com.quabevel.pro.license.api.representations.LicenseDevicesRequestResultRepresentation;
import com.quabevel.pro.license.core.domain.model.licenseserver.deviceactivation.ActivateDeviceRequest;
import com.quabevel.pro.license.core.domain.model.licenseserver.deviceactivation.LicenseDeviceActivationFailedException;
import com.quabevel.pro.license.core.domain.model.licenseserver.deviceactivation.LicenseDeviceActivationResponse;
import com.quabevel.pro.license.core.domain.model.licenseserver.ownervalidation.LicenseOwnerValidationFailedException;
import com.quabevel.pro.license.core.domain.model.licenseserver.ownervalidation.LicenseOwnerValidationResponse;
import com.quabevel.pro.license.infrastructure.licenseserver.CreateCheckoutSessionResponse;
import com.quabevel.pro.license.infrastructure.licenseserver.RequestLicenseResponse;
import com.quabevel.pro.license.infrastructure.licenseserver.RestoreLicenseRequest;
import com.quabevel.pro.license.infrastructure.licenseserver.RestoreLicenseResponse;
import com.quabevel.pro.license.infrastructure.licenseserver.response.CreateSubscriptionRenewSessionResponse;

import java.util.List;

/**
 * An interface that contains license server methods.
 */
public interface LicenseServer {
    /**
     * Request a license.
     *
     * @param request the license request
     * @return the license creation response
     */
    RequestLicenseResponse requestLicense(LicenseRequest request);

    /**
     * Restore an account with an existing license.
     *
     * @param restoreLicenseRequest the restore license request
     * @return the restore license response
     */
    RestoreLicenseResponse restoreLicense(RestoreLicenseRequest restoreLicenseRequest);

    /**
     * Create checkout session.
     *
     * @param request create checkout session request
     */
    CreateCheckoutSessionResponse createCheckoutSession(String request);

    /**
     * Get the license server URL.
     *
     * @return the server url
     */
    String serverUrl();

    /**
     * Validate license.
     *
     * @param deviceId   the device id
     * @param licenseKey the license key
     * @param appVersion the application version
     * @return the license validation response
     */
    LicenseValidationResponse validateLicenseKey(String deviceId, String licenseKey, String appVersion) throws LicenseCheckFailedException;

    /**
     * Activate a license for a device.
     *
     * @param activateDeviceRequest the activate device request
     * @return the license activation response
     */
    LicenseDeviceActivationResponse activateLicenseOnDevice(ActivateDeviceRequest activateDeviceRequest) throws LicenseDeviceActivationFailedException;

    /**
     * Checks that the given email owns the license key, throwing when the check cannot be
     * completed.
     */
    LicenseOwnerValidationResponse validateLicenseOwner(String licenseKey, String email) throws LicenseOwnerValidationFailedException;

    /**
     * Lists the devices registered under the licenses of the given user.
     */
    LicenseDevicesRequestResultRepresentation getUserDevicesByLicense(String userEmail);

    /**
     * Removes every device named in the list in one call.
     */
    void removeDevicesByLicense(List<LicenseDeviceRemoveRequestRepresentation> licenseDeviceRemoveRequestList);

    void updateLicenseOwnerPersonalData(LicenseOwnerPersonalDataUpdateRequest licenseOwnerPersonalDataUpdateRequest);

    /**
     * Starts a subscription management session; returnTo is where the user is sent back
     * afterwards.
     */
    void createSubscriptionManagementSession(String userEmail, String returnTo);

    /**
     * Starts a session to renew the given subscription, returning to returnTo when it ends.
     */
    CreateSubscriptionRenewSessionResponse createSubscriptionRenewSession(String subscriptionId, String returnTo);
}
