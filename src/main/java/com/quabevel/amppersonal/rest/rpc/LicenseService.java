/*
 * Exposes license operations as JSON-RPC methods, and each one is a single call into
 * LicenseApplicationService whose result is returned unchanged. The class holds no state besides
 * that service reference, so calls need no order on this side. Errors reach the client through the
 * mapping built at construction, which gives validation failures and disallowed operations their
 * own RPC exception types and keeps the original message.
 */
package com.quabevel.amppersonal.rest.rpc;

import com.quabevel.pro.license.api.LicenseApplicationService;
import com.quabevel.pro.license.api.commands.LicenseOwnerPersonalDataUpdateCommand;
import com.quabevel.pro.license.api.commands.RequestLicenseCommand;
import com.quabevel.pro.license.api.commands.RestoreLicenseCommand;
import com.quabevel.pro.license.api.representations.InstallationInfoRepresentation;
import com.quabevel.pro.license.api.representations.LicenseActivationResultRepresentation;
import com.quabevel.pro.license.api.representations.LicenseInfoRepresentation;
import com.quabevel.pro.license.api.representations.LicenseOwnerValidationResultRepresentation;
import com.quabevel.pro.license.api.representations.PaymentCheckoutSessionRepresentation;
import com.quabevel.pro.license.api.representations.RequestLicenseResultRepresentation;
import com.quabevel.pro.license.api.representations.RestoreLicenseRepresentation;
import com.quabevel.pro.license.api.representations.SubscriptionManagementSessionRepresentation;
import com.quabevel.pro.license.api.representations.SubscriptionRenewSessionRepresentation;
import com.quabevel.pro.rpc.AbstractJsonRpcService;
import com.quabevel.pro.rpc.exceptions.ForbiddenException;
import com.quabevel.pro.rpc.exceptions.ValidationRpcException;
import com.quabevel.pro.user.api.exceptions.OperationNotAllowedException;
import com.quabevel.pro.validation.ValidationException;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcMethod;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcParam;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcService;

import jakarta.inject.Inject;

@JsonRpcService
public class LicenseService extends AbstractJsonRpcService {

  private final LicenseApplicationService licenseApplicationService;

  /**
   * Builds the error table for this service: a ValidationException becomes a
   * ValidationRpcException and an OperationNotAllowedException becomes a ForbiddenException, each
   * keeping the source exception's message text.
   */
  private static RpcExceptionsMappingBuilder createRpcExceptionsBuilder() {
    return new RpcExceptionsMappingBuilder()
        .put(ValidationException.class, e -> new ValidationRpcException(e.getMessage()))
        .put(
            OperationNotAllowedException.class,
            e -> new ForbiddenException(e.getMessage()));
  }

  @Inject
  public LicenseService(LicenseApplicationService licenseApplicationService) {
    // The mapping comes from a static helper because the super call must run before any instance
    // field is set.
    super(createRpcExceptionsBuilder().build());
    this.licenseApplicationService = licenseApplicationService;
  }

  @JsonRpcMethod(value = "get_installation_info")
  public InstallationInfoRepresentation getInstallationInfo() {
    return licenseApplicationService.installationInfo();
  }

  /**
   * The command arrives as the license_request parameter, deserialized into a
   * RequestLicenseCommand, and is passed on without checks here; a ValidationException raised
   * below reaches the client as a ValidationRpcException.
   */
  @JsonRpcMethod(value = "request_license")
  public RequestLicenseResultRepresentation requestLicense(
      @JsonRpcParam(value = "license_request") RequestLicenseCommand licenseRequest) {
    return licenseApplicationService.requestLicense(licenseRequest);
  }

  @JsonRpcMethod(value = "restore_license")
  public RestoreLicenseRepresentation restoreLicense(
      @JsonRpcParam(value = "restore_license_request") RestoreLicenseCommand request) {
    return licenseApplicationService.restoreLicense(request);
  }

  /**
   * The RPC name ends in url, but the method returns the whole checkout session representation
   * built by the application service.
   */
  @JsonRpcMethod(value = "create_payment_checkout_session_url")
  public PaymentCheckoutSessionRepresentation getCreatePaymentCheckoutSessionUrl() {
    return licenseApplicationService.createCheckoutPaymentSession();
  }

  @JsonRpcMethod(value = "open_subscription_management_session")
  public SubscriptionManagementSessionRepresentation openSubscriptionManagementSession() {
    return licenseApplicationService.openSubscriptionManagementSession();
  }

  @JsonRpcMethod(value = "open_subscription_renew_session")
  public SubscriptionRenewSessionRepresentation openSubscriptionRenewSession() {
    return licenseApplicationService.openSubscriptionRenewSession();
  }

  /**
   * Returns nothing, so a successful call yields an empty result; the data comes in the
   * update_owner_personal_data_request parameter.
   */
  @JsonRpcMethod(value = "update_owner_personal_data")
  public void updateOwnerPersonalDataRequest(
      @JsonRpcParam(value = "update_owner_personal_data_request")
          LicenseOwnerPersonalDataUpdateCommand updateOwnerPersonalDataRequest) {
    licenseApplicationService.updateLicenseOwnerPersonalData(updateOwnerPersonalDataRequest);
  }

  /**
   * Same call as activate_license_new_device except for the final flag: this one passes false and
   * the other passes true, and both take the email and license key as plain strings.
   */
  @JsonRpcMethod(value = "activate_license")
  public LicenseActivationResultRepresentation activateLicense(
      @JsonRpcParam(value = "email") String email,
      @JsonRpcParam(value = "license_key") String licenseKey) {
    return licenseApplicationService.activateLicense(email, licenseKey, false);
  }

  @JsonRpcMethod(value = "activate_license_new_device")
  public LicenseActivationResultRepresentation activateLicenseOnNewDevice(
      @JsonRpcParam(value = "email") String email,
      @JsonRpcParam(value = "license_key") String licenseKey) {
    return licenseApplicationService.activateLicense(email, licenseKey, true);
  }

  /**
   * Takes the same email and license key pair as the activation methods but calls the owner
   * validation entry point instead, returning its result representation.
   */
  @JsonRpcMethod(value = "validate_license_owner")
  public LicenseOwnerValidationResultRepresentation validateLicenseOwner(
      @JsonRpcParam(value = "email") String email,
      @JsonRpcParam(value = "license_key") String licenseKey) {
    return licenseApplicationService.validateLicenseOwner(email, licenseKey);
  }

  @JsonRpcMethod(value = "get_license_info")
  public LicenseInfoRepresentation licenseInfo() {
    return licenseApplicationService.licenseInfo();
  }

  /**
   * The key here and the server URL below are returned as bare strings rather than wrapped
   * representations.
   */
  @JsonRpcMethod(value = "get_license_key")
  public String licenseKey() {
    return licenseApplicationService.licenseKey();
  }

  @JsonRpcMethod(value = "get_license_server_url")
  public String licenseServerUrl() {
    return licenseApplicationService.licenseServerUrl();
  }
}
