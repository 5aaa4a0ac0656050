/*
 * Runs the license lifecycle for this installation. It reads the stored installation info and
 * license, checks keys through the key validation service, and forwards requests and device, owner
 * and subscription operations to the license server. The latest validation result is kept in a
 * shared atomic object, and a shared lock serializes all writers. Readers such as licenseInfo and
 * isUsageRestricted take the cached result without locking. When nothing is cached yet, they fall
 * back to an offline validation under the lock. Activation validates the key, checks for conflicts
 * with the stored license, activates the device on the server, and then stores the key and result.
 * Every result that is stored also publishes a LicenseValidatedEvent.
 */
package com.quabevel.pro.license.core.application;

import com.quabevel.license.validation.support.api.LicenseConstraintsValidationService;
import com.quabevel.pro.activity.api.ActivityLoggingService;
import com.quabevel.pro.activity.api.representation.ActivityRepresentation;
import com.quabevel.pro.common.Product;
import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.quabevel.pro.event.api.EventPublisher;
import com.quabevel.pro.license.api.LicenseApplicationService;
import com.quabevel.pro.license.api.commands.LicenseOwnerPersonalDataUpdateCommand;
import com.quabevel.pro.license.api.commands.RequestLicenseCommand;
import com.quabevel.pro.license.api.commands.RestoreLicenseCommand;
import com.quabevel.pro.license.api.events.LicenseValidatedEvent;
import com.quabevel.pro.license.api.representations.InstallationInfoRepresentation;
import com.quabevel.pro.license.api.representations.LicenseActivationResultRepresentation;
import com.quabevel.pro.license.api.representations.LicenseActivationResultRepresentation.ActivationStatus;
import com.quabevel.pro.license.api.representations.LicenseDeviceRemoveRequestRepresentation;
import com.quabevel.pro.license.api.representations.LicenseDeviceRepresentation;
import com.quabevel.pro.license.api.representations.LicenseDevicesRequestResultRepresentation;
import com.quabevel.pro.license.api.representations.LicenseInfoRepresentation;
import com.quabevel.pro.license.api.representations.LicenseOwnerValidationResultRepresentation;
import com.quabevel.pro.license.api.representations.PaymentCheckoutSessionRepresentation;
import com.quabevel.pro.license.api.representations.RequestLicenseResultRepresentation;
import com.quabevel.pro.license.api.representations.RestoreLicenseRepresentation;
import com.quabevel.pro.license.api.representations.SubscriptionManagementSessionRepresentation;
import com.quabevel.pro.license.api.representations.SubscriptionRenewSessionRepresentation;
import com.quabevel.pro.license.core.application.mappers.InstallationInfoMapper;
import com.quabevel.pro.license.core.application.mappers.LicenseInfoMapper;
import com.quabevel.pro.license.core.application.mappers.LicenseOwnerValidationMapper;
import com.quabevel.pro.license.core.domain.model.InstallationInfo;
import com.quabevel.pro.license.core.domain.model.InstallationInfoRepository;
import com.quabevel.pro.license.core.domain.model.License;
import com.quabevel.pro.license.core.domain.model.LicenseRepository;
import com.quabevel.pro.license.core.domain.model.licenseserver.LicenseOwnerPersonalDataUpdateRequest;
import com.quabevel.pro.license.core.domain.model.licenseserver.LicenseRequest;
import com.quabevel.pro.license.core.domain.model.licenseserver.LicenseServer;
import com.quabevel.pro.license.core.domain.model.licenseserver.deviceactivation.ActivateDeviceRequest;
import com.quabevel.pro.license.core.domain.model.licenseserver.deviceactivation.LicenseDeviceActivationFailedException;
import com.quabevel.pro.license.core.domain.model.licenseserver.deviceactivation.LicenseDeviceActivationResponse;
import com.quabevel.pro.license.core.domain.model.licenseserver.ownervalidation.LicenseOwnerValidationFailedException;
import com.quabevel.pro.license.core.domain.model.licenseserver.ownervalidation.LicenseOwnerValidationResponse;
import com.quabevel.pro.license.core.domain.model.validation.LicenseKeyValidationService;
import com.quabevel.pro.license.core.domain.model.validation.LicensePayload;
import com.quabevel.pro.license.core.domain.model.validation.LicenseStatus;
import com.quabevel.pro.license.core.domain.model.validation.LicenseValidationResult;
import com.quabevel.pro.license.core.domain.model.validation.ValidationPhase;
import com.quabevel.pro.license.infrastructure.licenseserver.CreateCheckoutSessionResponse;
import com.quabevel.pro.license.infrastructure.licenseserver.RequestLicenseResponse;
import com.quabevel.pro.license.infrastructure.licenseserver.RestoreLicenseRequest;
import com.quabevel.pro.license.infrastructure.licenseserver.RestoreLicenseResponse;
import com.quabevel.pro.license.infrastructure.licenseserver.response.CreateSubscriptionRenewSessionResponse;
import com.quabevel.pro.shared.api.AtomicFactory;
import com.quabevel.pro.shared.api.LockFactory;
import com.quabevel.pro.shared.api.SharedAtomicObject;
import com.quabevel.pro.tracking.api.TrackExceptions;
import com.quabevel.pro.tracking.api.TrackingService;
import com.quabevel.pro.user.api.RequiresAdminPermissions;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.user.api.representations.UserRepresentation;
import com.quabevel.pro.validation.ValidationException;
import com.quabevel.pro.validation.Validations;
import com.google.common.collect.Maps;
import com.google.inject.name.Named;

import jakarta.inject.Inject;

import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.locks.Lock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LicenseApplicationServiceImpl implements LicenseApplicationService {
     private static final Logger log = LoggerFactory.getLogger(LicenseApplicationServiceImpl.class);
     protected static final String ACTIVATE_LICENSE_EVENT = "ACTIVATE_LICENSE_EVENT";
     private static final String LICENSE_NOTIFICATION_TYPE = "license";
     /**
      * This is null, so licenseKey returns null and openSubscriptionRenewSession sends a null key
      * when no license is stored.
      */
     private static final String DEFAULT_UNKNOWN_KEY = null;
     /**
      * The grace period is counted in whole days from the installation's creation time. During it,
      * having no license still validates as valid.
      */
     private static final Integer GRACE_PERIOD_IN_DAYS = 7;
     private final InstallationInfoRepository installationInfoRepository;
     private final InstallationInfoMapper installationInfoMapper;
     private final LicenseRepository licenseRepository;
     private final LicenseKeyValidationService licenseKeyValidationService;
     private final LicenseServer licenseServer;
     private final LicenseInfoMapper licenseInfoMapper;
     private final LicenseOwnerValidationMapper licenseOwnerValidationMapper;
     private final String productId;
     private final String freeLicensePolicyId;
     private final UserClientService userService;
     private final TrackingService trackingService;
     private final EventPublisher events;
     private final LicenseConstraintsValidationService licenseConstraintsValidator;
     private final ActivityLoggingService activityLoggingService;
     /**
      * Holds the last validation result. A null value means no validation has run yet, and
      * getValidationResult reads it without taking the lock.
      */
     private final SharedAtomicObject<LicenseValidationResult> validationResult;

     /**
      * Guards both validateLicense and the lazy first validation, so only one thread computes and
      * stores a result at a time.
      */
     private final Lock validateLicenseLock;

     @Inject
     public LicenseApplicationServiceImpl(
             ActivityLoggingService activityLoggingService,
             InstallationInfoRepository installationInfoRepository,
             InstallationInfoMapper installationInfoMapper,
             LicenseRepository licenseRepository,
             LicenseKeyValidationService licenseKeyValidationService,
             LicenseServer licenseServer,
             LicenseInfoMapper licenseInfoMapper,
             LicenseOwnerValidationMapper licenseOwnerValidationMapper,
             ApplicationInfoService appInfoService,
             @Named("licensePolicyId") String licensePolicyId,
             UserClientService userService,
             TrackingService trackingService,
             EventPublisher events,
             final LicenseConstraintsValidationService licenseConstraintsValidator,
             LockFactory lockFactory,
             AtomicFactory atomicFactory) {
         this.activityLoggingService = activityLoggingService;
         this.installationInfoRepository = installationInfoRepository;
         this.installationInfoMapper = installationInfoMapper;
         this.licenseOwnerValidationMapper = licenseOwnerValidationMapper;
         this.licenseRepository = licenseRepository;
         this.licenseKeyValidationService = licenseKeyValidationService;
         this.licenseServer = licenseServer;
         this.licenseInfoMapper = licenseInfoMapper;
         // The product id is read once here. It then decides which rules apply: the PRO-only reuse
         // check and the team-specific trial conflict check.
         this.productId = appInfoService.getProductId();
         this.freeLicensePolicyId = licensePolicyId;
         this.userService = userService;
         this.trackingService = trackingService;
         this.events = events;
         this.licenseConstraintsValidator = licenseConstraintsValidator;
         // The lock and the atomic object are both fetched from their factories by fixed name
         // strings.
         this.validateLicenseLock = lockFactory.getLock("LicenseApplicationService/validateLicenseLock");
         this.validationResult = atomicFactory.getAtomicObject("LicenseApplicationService/validationResult", LicenseValidationResult.class);
     }

     @Override
     public InstallationInfoRepresentation installationInfo() {
         InstallationInfo installationInfo = installationInfoEntity();

         return installationInfoMapper.toDto(installationInfo);
     }

     @Override
     public PaymentCheckoutSessionRepresentation createCheckoutPaymentSession() {
         CreateCheckoutSessionResponse checkoutSession = licenseServer.createCheckoutSession(productId);

         return new PaymentCheckoutSessionRepresentation(checkoutSession.getRedirectUrl());
     }

     @Override
     public LicenseInfoRepresentation licenseInfo() {
         InstallationInfo installationInfo = installationInfoEntity();
         // The value can be negative and is passed through unchanged. For example, an installation
         // 10 days old gives 7 - 10 = -3.
         long remainingGracePeriodInDays = remainingGracePeriodInDays(installationInfo);

         return licenseInfoMapper.toDto(remainingGracePeriodInDays, getValidationResult());
     }

     @Override
     @RequiresAdminPermissions
     public String licenseKey() {
         // Returns null (DEFAULT_UNKNOWN_KEY) when no license is stored.
         return licenseRepository.getLicense()
                 .map(License::getLicenseKey)
                 .orElse(DEFAULT_UNKNOWN_KEY);
     }

     @Override
     public boolean isUsageRestricted() {
         final LicenseValidationResult res = getValidationResult();

         // Only an invalid result in the VALIDATION phase restricts usage. Invalid results in any
         // other phase leave usage open.
         return !res.isValid() && res.getValidationPhase().equals(ValidationPhase.VALIDATION);
     }

     @Override
     @TrackExceptions(category = LICENSE_NOTIFICATION_TYPE, excludes = ValidationException.class)
     public RequestLicenseResultRepresentation requestLicense(RequestLicenseCommand command) {
         LicenseRequest licenseRequest = new LicenseRequest(productId, freeLicensePolicyId, command.getEmail(),
                 new LicenseRequest.PersonalData(
                         command.getFirstName(),
                         command.getLastName(),
                         command.getCompany(),
                         command.getRole(),
                         command.getPhone()));

         RequestLicenseResponse response = licenseServer.requestLicense(licenseRequest);

         // The result combines the server's status, the issued key and the message of the server's
         // user notification.
         return new RequestLicenseResultRepresentation(response.getStatus(), response.getKey(), response.getUserNotification().getMessage());
     }

     @Override
     @TrackExceptions(category = LICENSE_NOTIFICATION_TYPE, excludes = ValidationException.class)
     public RestoreLicenseRepresentation restoreLicense(RestoreLicenseCommand command) {
         RestoreLicenseRequest restoreLicenseRequest = new RestoreLicenseRequest(command.getEmail(), productId);
         RestoreLicenseResponse response = licenseServer.restoreLicense(restoreLicenseRequest);

         return new RestoreLicenseRepresentation(response.isRestored(), response.getMessage());
     }

     @Override
     @RequiresAdminPermissions
     public LicenseActivationResultRepresentation activateLicense(String email, String licenseKey, boolean isNewDevice) {
         UserRepresentation user = userService.existingCurrentUser();
         // Passes false for setValidationResult, so an invalid key entered here never replaces the
         // cached result or the stored license.
         return activateLicenseByUser(user.getUniqueId(), email, licenseKey, isNewDevice, false);
     }

     @Override
     public LicenseActivationResultRepresentation activateLicenseByUser(String userId, String email, String licenseKey, boolean isNewDevice, boolean setValidationResult) {
         String installationId = installationInfo().getInstallationId();

         // For a new device no installation id is passed, so the key is validated without being
         // tied to this installation.
         final LicenseValidationResult res = licenseKeyValidationService.validateLicense(licenseKey,
                 isNewDevice ? null : installationId);

         ActivationStatus activationStatus;
         if (res.isValid()) {
             // This can throw a ValidationException before any server call is made, in which case
             // nothing is saved.
             checkLicenseCouldBeActivated(res.getPayload(), installationId);

             // This returns DEVICE_LIMIT_REACHED when the server refuses the device, and in that
             // case neither the license nor the result is stored.
             activationStatus = activateValidLicense(res, installationId, licenseKey, userId);

             // This runs after activateValidLicense whatever status it returned, including
             // DEVICE_LIMIT_REACHED.
             notifyUserAboutNewLicense();
         } else {
             // The status starts as INVALID. It becomes EXPIRED for an expired key and can then be
             // overridden by PAID_LICENSE_REUSE below.
             activationStatus = ActivationStatus.INVALID;
             if (LicenseStatus.EXPIRED.equals(res.getStatus())) {
                 activationStatus = ActivationStatus.EXPIRED;
             }

             // A paid license of the same owner that is bound to another installation counts as reuse
             if (res.getPayload() != null && Product.PRO.getId().equals(productId)) {
                 boolean paidLicense = Licenses.isPaid(res.getPayload().getPolicyId());
                 boolean userEmailMatches = res.getPayload().getEmail().equalsIgnoreCase(email);
                 boolean installationIdMatches = checkInstallationId(res);

                 if (paidLicense && userEmailMatches && !installationIdMatches) {
                     activationStatus = ActivationStatus.PAID_LICENSE_REUSE;
                 }
             }

             // For invalid keys, the key and result are stored only when the caller asked for it
             // and the status is not PAID_LICENSE_REUSE.
             saveLicenseAndValidationResult(licenseKey, setValidationResult, res, activationStatus);
         }

         // The owner email is returned only when validation produced a payload. Otherwise it is
         // null.
         return new LicenseActivationResultRepresentation(activationStatus, res.getPayload() != null ? res.getPayload().getEmail() : null, res.getAdditionalData());
     }

     @Override
     public LicenseOwnerValidationResultRepresentation validateLicenseOwner(final String email, final String licenseKey) {
         // No installation id is passed, so ownership is checked regardless of which installation
         // the key is bound to.
         final LicenseValidationResult licenseValidationResult = licenseKeyValidationService.validateLicense(licenseKey, null);
         // There are three cases. A valid key with a different email is answered locally with the
         // flag true. An invalid key that is not expired is answered locally with the flag false.
         // A valid key with a matching email, or an expired key, goes on to the license server.
         if (licenseValidationResult.isValid()) {
             if (!licenseValidationResult.getPayload().getEmail().equalsIgnoreCase(email)) {
                 return licenseOwnerValidationMapper.toDto(LicenseOwnerValidationResponse.personalDataUnavailable(false), true);
             }
         } else if (!licenseValidationResult.isExpired()) {
             return licenseOwnerValidationMapper.toDto(LicenseOwnerValidationResponse.personalDataUnavailable(), false);
         }
         try {
             LicenseOwnerValidationResponse ownerValidationResult = licenseServer.validateLicenseOwner(licenseKey, email);
             return licenseOwnerValidationMapper.toDto(ownerValidationResult);
         } catch (LicenseOwnerValidationFailedException e) {
             // A server-side failure is logged and turned into a personal-data-unavailable answer
             // instead of being propagated.
             log.error(e.getMessage(), e);
             return licenseOwnerValidationMapper.toDto(LicenseOwnerValidationResponse.personalDataUnavailable());
         }
     }

     @Override
     public String licenseServerUrl() {
         return licenseServer.serverUrl();
     }

     @Override
     public LicenseDevicesRequestResultRepresentation getUserDevicesByLicense(String licenseKey) {
         return licenseServer.getUserDevicesByLicense(licenseKey);
     }

     @Override
     public void removeDevicesByLicense(List<LicenseDeviceRepresentation> devices) {
         // Only the device id and the license id of each device are sent to the server.
         final List<LicenseDeviceRemoveRequestRepresentation> devicesForRequest =
                 devices.stream()
                         .map(device -> new LicenseDeviceRemoveRequestRepresentation(device.getId(), device.getLicenseId()))
                         .toList();

         licenseServer.removeDevicesByLicense(devicesForRequest);
     }

     @Override
     public void updateLicenseOwnerPersonalData(final LicenseOwnerPersonalDataUpdateCommand command) {
         LicenseOwnerPersonalDataUpdateRequest updateRequest = new LicenseOwnerPersonalDataUpdateRequest(command.getLicenseKey(), command.getEmail(),
                 command.getFirstName(), command.getLastName(),
                 command.getCompany(), command.getRole(),
                 command.getPhone());
         licenseServer.updateLicenseOwnerPersonalData(updateRequest);
     }

     @Override
     public SubscriptionManagementSessionRepresentation openSubscriptionManagementSession() {
         String currentUsersEmail = userService.existingCurrentUser().getPersonalData().getEmail();
         // orElseThrow throws NoSuchElementException when no license is stored.
         final License license = licenseRepository.getLicense().orElseThrow();
         // The server's response is not used. The returned representation carries only the current
         // user's email.
         licenseServer.createSubscriptionManagementSession(currentUsersEmail, license.getLicenseKey());

         return new SubscriptionManagementSessionRepresentation(currentUsersEmail);
     }

     @Override
     public SubscriptionRenewSessionRepresentation openSubscriptionRenewSession() {
         String currentUsersEmail = userService.existingCurrentUser().getPersonalData().getEmail();
         // Unlike openSubscriptionManagementSession, a missing license does not throw here. A null
         // key is sent instead.
         String licenseKey = licenseRepository.getLicense().map(License::getLicenseKey).orElse(DEFAULT_UNKNOWN_KEY);
         final CreateSubscriptionRenewSessionResponse response = licenseServer.createSubscriptionRenewSession(currentUsersEmail, licenseKey);

         return new SubscriptionRenewSessionRepresentation(currentUsersEmail, response.getRedirectUrl());
     }


     /**
      * Activates this installation on the license server, then stores the key and result and sends
      * a tracking event. A refused device returns DEVICE_LIMIT_REACHED with nothing stored. An
      * activation exception is only logged, and the method still stores the license and returns
      * VALID.
      */
     private ActivationStatus activateValidLicense(LicenseValidationResult validationResult, String installationId, String licenseKey, String userId) {
         try {
             LicenseDeviceActivationResponse activationResult = licenseServer
                     .activateLicenseOnDevice(new ActivateDeviceRequest(installationId,
                             DeviceInformation.getHostName(), DeviceInformation.getOperatingSystem(), licenseKey));

             if (!activationResult.isDeviceActivated()) {
                 return ActivationStatus.DEVICE_LIMIT_REACHED;
             }
         } catch (LicenseDeviceActivationFailedException e) {
             log.error("Device activation error", e);
         }

         // The license is saved before the result is set, so it is already stored when
         // LicenseValidatedEvent is published.
         saveLicense(licenseKey);
         setValidationResult(validationResult);

         Map<String, Object> eventProperties = Maps.newHashMap();
         // The tracking event carries only the policy id of the activated license.
         eventProperties.put("policy_id", validationResult.getPayload().getPolicyId());

         trackingService.sendEvent(ACTIVATE_LICENSE_EVENT, userId, eventProperties);

         return ActivationStatus.VALID;
     }

     private void saveLicenseAndValidationResult(String licenseKey, boolean setValidationResult, LicenseValidationResult res, ActivationStatus activationStatus) {
         // Both the key and the result are written only when both conditions hold. Otherwise this
         // call has no effect.
         if (setValidationResult && activationStatus != ActivationStatus.PAID_LICENSE_REUSE) {
             setValidationResult(res);

             saveLicense(licenseKey);
         }
     }

     /**
      * Removes any stored license and then saves the new key, stamped with the current time.
      */
     private void saveLicense(String licenseKey) {
         final License license = new License(licenseKey, Instant.now());
         licenseRepository.removeLicense();
         licenseRepository.saveLicense(license);
     }

     /**
      * Rejects a free-policy (trial) key for a team-specific product when a different license for
      * the same product is already stored. For example, if stored key K1 for product P is present
      * and new trial key K2 is also for P, the method throws. The email constraint check at the
      * end runs whether or not a license is stored.
      */
     private void checkLicenseCouldBeActivated(LicensePayload newLicensePayload, String installationId) {
         licenseRepository.getLicense().ifPresent(license -> {
             // The stored key is revalidated against this installation so that its payload can be
             // compared with the new key's payload.
             LicenseValidationResult res = licenseKeyValidationService.validateLicense(license.getLicenseKey(), installationId);
             boolean sameLicense = res.getPayload().getKey().equals(newLicensePayload.getKey());
             boolean trialLicense = Product.isTeamSpecific(productId) && newLicensePayload.getPolicyId().equals(freeLicensePolicyId);
             boolean sameProduct = res.getPayload().getProductId().equals(newLicensePayload.getProductId());

             if (!sameLicense && trialLicense && sameProduct) {
                 throw new ValidationException("Active license is already present");
             }
         });

         // Runs after the conflict check, so a conflict is reported before any email constraint
         // failure.
         licenseConstraintsValidator.validateLicenseEmail(newLicensePayload.getEmail());
     }

     private InstallationInfo installationInfoEntity() {
         return Validations.checkOptional(installationInfoRepository.getInstallationInfo(), "Installation info is not available");
     }

     /**
      * The fast path needs no lock. Only when nothing is cached does it take the locked path.
      */
     private LicenseValidationResult getValidationResult() {
         LicenseValidationResult localLicenseValidationResult = validationResult.get();
         if (localLicenseValidationResult == null) {
             return validateAndGetResult();
         }

         return localLicenseValidationResult;
     }

     private LicenseValidationResult validateAndGetResult() {
         try {
             // After acquiring the lock, the cache is checked again. A thread that waited for
             // another thread's validation then reuses that result instead of validating a second
             // time.
             validateLicenseLock.lock();

             if (validationResult.get() == null) {
                 // The lazy first fill uses offline pre-validation, not the online check.
                 validateLicense(true);
             }

             // The result is re-read while still holding the lock. This is whatever
             // validateLicense stored on this or an earlier call.
             return validationResult.get();
         } finally {
             validateLicenseLock.unlock();
         }
     }

     /**
      * Every write publishes LicenseValidatedEvent, including writes of invalid results.
      */
     private void setValidationResult(LicenseValidationResult validationResult) {
         this.validationResult.set(validationResult);
         events.publish(new LicenseValidatedEvent());
     }

     @Override
     public void validateLicense(boolean preValidateOffline) {
         validateLicenseLock.lock();

         try {
             log.info("Validating license (pre-validating offline = {})...", preValidateOffline);
             final Optional<InstallationInfo> installationInfo = installationInfoRepository.getInstallationInfo();
             if (installationInfo.isEmpty()) {
                 setValidationResult(LicenseValidationResult.invalid());
                 return;
             }
             final InstallationInfo info = installationInfo.get();
             final Optional<License> licenseOptional = licenseRepository.getLicense();
             // A remaining value of zero already counts as expired. toDays truncates, so 6 days
             // and 23 hours still leaves 1 day.
             final boolean graceExpiredExpired = remainingGracePeriodInDays(info) <= 0L;
             if (licenseOptional.isEmpty() && !graceExpiredExpired) {
                 setValidationResult(LicenseValidationResult.valid(null));
                 return;
             }
             if (licenseOptional.isEmpty()) {
                 setValidationResult(LicenseValidationResult.invalid());
                 return;
             }
             final License license = licenseOptional.get();
             if (preValidateOffline) {
                 setValidationResult(licenseKeyValidationService.preValidateLicense(license.getLicenseKey()));
             } else {
                 LicenseValidationResult licenseValidationResult = licenseKeyValidationService.validateLicense(license.getLicenseKey(), info.getInstallationId());
                 // When the validation returns a key different from the stored one, the user is
                 // notified and the returned key replaces the stored license before the result is
                 // set.
                 if (!license.getLicenseKey().equals(licenseValidationResult.getKey())) {
                     notifyUserAboutNewLicense();
                     saveLicense(licenseValidationResult.getKey());
                 }
                 setValidationResult(licenseValidationResult);
             }
         } finally {
             validateLicenseLock.unlock();
         }
     }

     private void notifyUserAboutNewLicense() {
         // Logs a "license changed" activity only when a current user is present. With no user
         // this does nothing.
         userService.currentUser().ifPresent(user ->
                 activityLoggingService.logActivityTx(
                         ActivityRepresentation.builder()
                                 .type(LICENSE_NOTIFICATION_TYPE)
                                 .actorId(user.getUniqueId())
                                 .details(new LicenseChangedDetails())
                                 .title("License has been applied")
                                 .action(LICENSE_NOTIFICATION_TYPE)
                                 .build()));
     }

     /**
      * Returns true when the payload has no installation id. Otherwise it compares the payload's
      * id with this installation's id.
      */
     private boolean checkInstallationId(LicenseValidationResult result) {
         boolean installationIdMatches = true;
         if (result.getPayload().getInstallationId() != null) {
             installationIdMatches = installationInfo().getInstallationId().equals(result.getPayload().getInstallationId());
         }
         return installationIdMatches;
     }

     private static long remainingGracePeriodInDays(InstallationInfo installationInfo) {
         // Example: an installation created 2 days and 5 hours ago gives 7 - 2 = 5. One created 9
         // days ago gives -2.
         return GRACE_PERIOD_IN_DAYS - Duration.between(installationInfo.getCreatedAt(), Instant.now()).toDays();
     }
}
