/*
 * Client for the remote license server. Every operation posts a JSON body to a fixed path appended
 * to the injected base URL through one shared Jersey client, treats only HTTP 200 as success and
 * then reads the JSON response. Failures are handled per method: some wrap them in an exception,
 * some return a fallback value, and one only logs them. A status check that throws inside a try
 * block is caught by that block's own catch, so the caller sees the catch's result, not the inner
 * exception.
 */
package com.quabevel.pro.license.infrastructure.licenseserver;

import static jakarta.ws.rs.client.Entity.entity;
import static jakarta.ws.rs.core.Response.Status.OK;
import static java.lang.String.format;

import com.quabevel.pro.license.api.representations.LicenseDeviceRemoveRequestRepresentation;
import com.quabevel.pro.license.api.representations.LicenseDevicesRequestResultRepresentation;
import com.quabevel.pro.license.core.domain.model.licenseserver.LicenseCheckFailedException;
import com.quabevel.pro.license.core.domain.model.licenseserver.LicenseOwnerPersonalDataUpdateRequest;
import com.quabevel.pro.license.core.domain.model.licenseserver.LicenseRequest;
import com.quabevel.pro.license.core.domain.model.licenseserver.LicenseServer;
import com.quabevel.pro.license.core.domain.model.licenseserver.LicenseValidationResponse;
import com.quabevel.pro.license.core.domain.model.licenseserver.deviceactivation.ActivateDeviceRequest;
import com.quabevel.pro.license.core.domain.model.licenseserver.deviceactivation.LicenseDeviceActivationFailedException;
import com.quabevel.pro.license.core.domain.model.licenseserver.deviceactivation.LicenseDeviceActivationResponse;
import com.quabevel.pro.license.core.domain.model.licenseserver.deviceactivation.LicenseDeviceRequestFailedException;
import com.quabevel.pro.license.core.domain.model.licenseserver.ownervalidation.LicenseOwnerValidationFailedException;
import com.quabevel.pro.license.core.domain.model.licenseserver.ownervalidation.LicenseOwnerValidationRequest;
import com.quabevel.pro.license.core.domain.model.licenseserver.ownervalidation.LicenseOwnerValidationResponse;
import com.quabevel.pro.license.core.domain.model.licenseserver.payment.CreateSubscriptionSessionException;
import com.quabevel.pro.license.infrastructure.licenseserver.request.CreateSubscriptionManagementSessionRequest;
import com.quabevel.pro.license.infrastructure.licenseserver.request.CreateSubscriptionRenewSessionRequest;
import com.quabevel.pro.license.infrastructure.licenseserver.request.LicenseValidationRequest;
import com.quabevel.pro.license.infrastructure.licenseserver.response.CreateSubscriptionRenewSessionResponse;
import com.quabevel.pro.license.infrastructure.licenseserver.response.LicensingPortalErrorResponse;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import jakarta.ws.rs.client.Client;
import jakarta.ws.rs.client.ClientBuilder;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.glassfish.jersey.client.ClientConfig;
import org.glassfish.jersey.client.ClientProperties;

@Slf4j
public class QuabevelLicenseServer implements LicenseServer {

    /**
     * Built once in the constructor with the configured timeouts and reused by every request for
     * the life of this object.
     */
    private final Client client;

    /**
     * Base address without a trailing path; each method appends its own "/api/..." path, so a base
     * B yields B/api/v2/license/request.
     */
    private final String serverUrl;

    @Inject
    public QuabevelLicenseServer(@Named("connectionTimeoutValueInMilliseconds") Integer connectionTimeoutValueInMilliseconds,
                                @Named("readTimeoutValueInMilliseconds") Integer readTimeoutValueInMilliseconds,
                                @Named("quabevelLicenseServerURL") String serverUrl) {
        // Both timeouts are in milliseconds as Jersey's CONNECT_TIMEOUT and READ_TIMEOUT expect;
        // the module binds 15000 and 30000.
        ClientConfig configuration = new ClientConfig()
                .property(ClientProperties.CONNECT_TIMEOUT, connectionTimeoutValueInMilliseconds)
                .property(ClientProperties.READ_TIMEOUT, readTimeoutValueInMilliseconds);
        this.client = ClientBuilder.newClient(configuration);
        this.serverUrl = serverUrl;
    }

    @Override
    public RequestLicenseResponse requestLicense(LicenseRequest licenseRequest) {
        try {
            Response response = client
                    .target(format("%s/api/v2/license/request", serverUrl))
                    .request(MediaType.APPLICATION_JSON)
                    .post(entity(licenseRequest, MediaType.APPLICATION_JSON));

            if (response.getStatus() != OK.getStatusCode()) {
                LicensePortalErrorResponse error = response.readEntity(LicensePortalErrorResponse.class);
                return new RequestLicenseResponse(
                    LicenseRequestStatus.LICENSE_NOT_CREATED,
                    null,
                    new UserNotification(error.getMessage()));
            }
            return response.readEntity(RequestLicenseResponse.class);
        } catch (Exception e) {
            throw new LicensePortalRequestException("Error occurred during license request", e);
        }
    }

    @Override
    public RestoreLicenseResponse restoreLicense(RestoreLicenseRequest licenseRequest) {
        try {
            Response response = client
                    .target(format("%s/api/v1/license/restore", serverUrl))
                    .request(MediaType.APPLICATION_JSON)
                    .post(entity(licenseRequest, MediaType.APPLICATION_JSON));

            if (response.getStatus() != OK.getStatusCode()) {
                LicensePortalErrorResponse error = response.readEntity(LicensePortalErrorResponse.class);
                log.error("Error occurred during license restoring: {}", response.getStatus());
                return new RestoreLicenseResponse(false, error.getMessage());
            }
            return new RestoreLicenseResponse(true, "We have sent license to your email");
        } catch (Exception e) {
            throw new LicensePortalRequestException("Error occurred during license restoring", e);
        }
    }

    @Override
    public CreateCheckoutSessionResponse createCheckoutSession(String productId) {
        try {
            Response response = client
                    .target(format("%s/api/v1/payment/create-checkout-session", serverUrl))
                    .request(MediaType.APPLICATION_JSON)
                    .post(entity(new CreateCheckoutSessionRequest(productId), MediaType.APPLICATION_JSON));

            if (response.getStatus() != OK.getStatusCode()) {
                throw new LicensePortalRequestException("Error on Licensing Portal during creating payment checkout session");
            }

            return response.readEntity(CreateCheckoutSessionResponse.class);
        } catch (Exception e) {
            throw new LicensePortalRequestException("Error occurred during creating checkout session", e);
        }
    }

    @Override
    public String serverUrl() {
        return this.serverUrl;
    }

    @Override
    public LicenseValidationResponse validateLicenseKey(String licenseKey, String installationId, String productId)
        throws LicenseCheckFailedException {
        try {
            Response response = client
                    .target(format("%s/api/v3/license/validate-key", serverUrl))
                    .request(MediaType.APPLICATION_JSON)
                    .post(entity(new LicenseValidationRequest(licenseKey, installationId, productId), MediaType.APPLICATION_JSON));

            if (response.getStatus() != OK.getStatusCode()) {
                throw new LicenseCheckFailedException("Could not perform online license validation");
            }
            return response.readEntity(LicenseValidationResponse.class);
        } catch (Exception e) {
            // The new exception copies the caught message, so for a non-200 reply the message is
            // "Could not perform online license validation" and the cause is the first exception.
            LicenseCheckFailedException exception = new LicenseCheckFailedException(e.getMessage(), e);
            throw exception;
        }
    }

    @Override
    public LicenseDeviceActivationResponse activateLicenseOnDevice(ActivateDeviceRequest deviceRequest) {
        try {
            Response response = client
                    .target(format("%s/api/v2/license/device", serverUrl))
                    .request(MediaType.APPLICATION_JSON)
                    .post(entity(deviceRequest, MediaType.APPLICATION_JSON));

            if (response.getStatus() != OK.getStatusCode()) {
                log.error("Error occurred during device activation request: {}", response.getStatus());
                // Caught by the catch below, which turns it into the false response.
                throw LicenseDeviceActivationFailedException.deviceActivationFailed();
            }

            return response.readEntity(LicenseDeviceActivationResponse.class);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return new LicenseDeviceActivationResponse(false);
        }
    }

    @Override
    public LicenseOwnerValidationResponse validateLicenseOwner(final String licenseKey, final String email)
            throws LicenseOwnerValidationFailedException {
        try {
            Response response = client
                    .target(format("%s/api/v2/license/validate-key-owner", serverUrl))
                    .request(MediaType.APPLICATION_JSON)
                    .post(entity(new LicenseOwnerValidationRequest(licenseKey, email),
                            MediaType.APPLICATION_JSON));

            if (response.getStatus() != OK.getStatusCode()) {
                log.error("Error occurred during license owner validation request: {}", response.getStatus());
                throw LicenseOwnerValidationFailedException.ownerValidationFailed();
            }

            return response.readEntity(LicenseOwnerValidationResponse.class);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return LicenseOwnerValidationResponse.personalDataUndefined();
        }
    }

    @Override
    public LicenseDevicesRequestResultRepresentation getUserDevicesByLicense(String licenseKey) {
        try {
            Response response = client
                    .target(format("%s/api/v2/license/devices", serverUrl))
                    .request(MediaType.APPLICATION_JSON)
                    .post(entity(licenseKey, MediaType.APPLICATION_JSON));

            if (response.getStatus() != OK.getStatusCode()) {
                log.error("Error occurred during the fetching of devices: {}", response.getStatus());
                throw LicenseDeviceRequestFailedException.deviceActivationFailed();
            }

            return response.readEntity(LicenseDevicesRequestResultRepresentation.class);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return new LicenseDevicesRequestResultRepresentation(List.of());
        }
    }

    @Override
    public void removeDevicesByLicense(List<LicenseDeviceRemoveRequestRepresentation> devices) {
        try {
            Response response = client
                    .target(format("%s/api/v2/license/remove-device", serverUrl))
                    .request(MediaType.APPLICATION_JSON)
                    .post(entity(devices, MediaType.APPLICATION_JSON));

            if (response.getStatus() != OK.getStatusCode()) {
                log.error("Error occurred during the removing of device: {}", response.getStatus());
                throw LicenseDeviceRequestFailedException.deviceActivationFailed();
            }
        } catch (Exception e) {
            throw new LicenseDeviceRequestFailedException(e.getMessage(), e);
        }
    }

    @Override
    public void updateLicenseOwnerPersonalData(LicenseOwnerPersonalDataUpdateRequest updateRequest) {
        try {
            Response response = client
                    .target(format("%s/api/v2/license/update-owner-personal-data", serverUrl))
                    .request(MediaType.APPLICATION_JSON)
                    .post(entity(updateRequest, MediaType.APPLICATION_JSON));

            if (response.getStatus() != OK.getStatusCode()) {
                log.error("Error occurred during the updating personal data: {}", response.getStatus());
                throw LicenseDeviceRequestFailedException.deviceActivationFailed();
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
    }

    @Override
    public void createSubscriptionManagementSession(String email, String licenseKey) {
        try {
            Response response = client
                .target(format("%s/api/v1/payment/create-subscription-management-session", serverUrl))
                .request(MediaType.APPLICATION_JSON)
                .post(entity(new CreateSubscriptionManagementSessionRequest(email, licenseKey), MediaType.APPLICATION_JSON));

            if (response.getStatus() != OK.getStatusCode()) {
                LicensingPortalErrorResponse error = response.readEntity(LicensingPortalErrorResponse.class);
                throw new CreateSubscriptionSessionException(error.getMessage());
            }
        } catch (CreateSubscriptionSessionException e) {
            throw e;
        } catch (Exception e) {
            // Transport and parsing errors get a fixed user-facing message with the original
            // exception kept as the cause.
            throw CreateSubscriptionSessionException.create(
                "Request for a link to the Subscription Manager Failed." + "\nFor assistance, please reach out to Acme Software Support at " +
                    "support@acme-software.example", e);
        }
    }

    @Override
    public CreateSubscriptionRenewSessionResponse createSubscriptionRenewSession(final String email, final String licenseKey) {
        try {
            Response response = client
                .target(format("%s/api/v1/payment/create-subscription-renew-session", serverUrl))
                .request(MediaType.APPLICATION_JSON)
                .post(entity(new CreateSubscriptionRenewSessionRequest(email, licenseKey), MediaType.APPLICATION_JSON));

            if (response.getStatus() != OK.getStatusCode()) {
                LicensingPortalErrorResponse error = response.readEntity(LicensingPortalErrorResponse.class);
                throw new CreateSubscriptionSessionException(error.getMessage());
            }
            return response.readEntity(CreateSubscriptionRenewSessionResponse.class);
        } catch (CreateSubscriptionSessionException e) {
            throw e;
        } catch (Exception e) {
            throw CreateSubscriptionSessionException.create(
                "Request for a link to the Subscription Manager Failed." + "\nFor assistance, please reach out to Acme Software Support at " +
                    "support@acme-software.example", e);
        }
    }

}
