/*
 * Maps exceptions from Google Cloud Storage calls into the exceptions callers receive. On a 403
 * from a user-account connection, it first drops that connection's cached tokens. A
 * GCSFolderDeleteException is then turned into a PermissionDeniedException or an
 * ExternalFSException, based either on its most common per-object error or on its cause. Mapping
 * works by throwing, and handleException catches whatever is thrown and returns it. Exceptions
 * that match no case come back unchanged.
 */
package com.quabevel.pro.externalfs.core.gcs;

import com.quabevel.pro.cloudproviderauth.api.UserAccountTokenService;
import com.quabevel.pro.common.exceptions.PermissionDeniedException;
import com.quabevel.pro.externalfs.api.Context;
import com.quabevel.pro.externalfs.api.ExternalFSException;
import com.quabevel.pro.externalfs.api.ExternalFSOptionsRepresentation;
import com.quabevel.pro.externalfs.api.FileSystemType;
import com.quabevel.pro.externalfs.core.exception.ErrorHandler;
import com.quabevel.pro.externalfs.core.exception.FolderDeleteException;
import com.google.cloud.BaseServiceException;
import com.google.cloud.storage.StorageException;
import com.google.inject.Provider;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GCSErrorHandler implements ErrorHandler {

  private static final Logger log = LoggerFactory.getLogger(GCSErrorHandler.class);

  private static final String AUTHENTICATION_PROPERTY_KEY = "authentication";
  private static final String AUTHENTICATION_USER_ACCOUNT = "user_account";
  /**
   * The provider is resolved at each invalidation, not at construction.
   */
  private final Provider<UserAccountTokenService> tokenService;

  public GCSErrorHandler(final Provider<UserAccountTokenService> tokenService) {
    this.tokenService = tokenService;
  }

  @Override
  public RuntimeException handleException(final RuntimeException e,
                                         final ExternalFSOptionsRepresentation options,
                                         final Context context) {
    // Whatever gets thrown here (mapped or original) is returned to the caller
    try {
      invalidateCache(e, context, options);
      // The helper throws when it maps something. Reaching the rethrow below means the exception
      // kept its original form.
      if (e instanceof GCSFolderDeleteException ex) {
        handleGCSFolderDeleteException(ex);
      }
      throw e;
    } catch (RuntimeException exception) {
      return exception;
    }
  }

  private void handleGCSFolderDeleteException(final GCSFolderDeleteException e) {
    // The errors list is null only for the cause-only constructor, and then the cause check below
    // decides. An empty list maps to nothing, and since that constructor sets no cause, the
    // original exception is rethrown.
    if (Objects.nonNull(e.getErrors())) {
      getCommonException(e.getErrors())
              .map(common -> mapGCSFolderDeleteException(e.getPath(), e, common))
              .ifPresent(this::throwException);
    }
    // A 403 becomes a PermissionDeniedException; any other storage code becomes a cannot-delete
    // error that wraps the storage exception.
    if (e.getCause() instanceof StorageException storageException) {
      if (storageException.getCode() == 403) {
        throw new PermissionDeniedException(storageException.getMessage());
      }
      throw ExternalFSException.cannotDelete(FileSystemType.GOOGLE_CLOUD_STORAGE, e.getPath(), storageException);
    }
  }

  /**
   * Builds the message from the template. For example, 3 failed out of 10 under "a/b" with the
   * message "Forbidden" gives "3/10 files in a/b could not be deleted. The most common error",
   * then a newline, then "Forbidden". A 403 code selects the permission exception, and any other
   * code selects the cannot-delete exception, which keeps the storage exception as its cause.
   */
  private static RuntimeException mapGCSFolderDeleteException(
          final String targetPath,
          final GCSFolderDeleteException folderDeleteException,
          final StorageException commonException) {
    if (commonException.getCode() == 403) {
      return new PermissionDeniedException(String.format(
              FolderDeleteException.FOLDER_DELETION_COMMON_ERROR_MESSAGE,
              folderDeleteException.getErrors().size(),
              folderDeleteException.getTotal(),
              targetPath,
              commonException.getMessage()));
    }
    return ExternalFSException.cannotDelete(FileSystemType.GOOGLE_CLOUD_STORAGE, targetPath, String.format(
            FolderDeleteException.FOLDER_DELETION_COMMON_ERROR_MESSAGE,
            folderDeleteException.getErrors().size(),
            folderDeleteException.getTotal(),
            targetPath,
            commonException.getMessage()), commonException);
  }

  /**
   * Counts errors per status code, picks the code with the highest count, and returns the first
   * error in the list with that code, so its message stands for the group. For example, codes
   * [404, 403, 403] count as {404=1, 403=2}, and the first 403 is returned. Ties between codes are
   * settled by the map's iteration order.
   */
  private static Optional<StorageException> getCommonException(final List<StorageException> errors) {
    if (errors.isEmpty()) {
      return Optional.empty();
    }
    final Map<Integer, Long> groupedExceptionsByErrorCode =
            errors.stream()
                    .collect(Collectors.groupingBy(BaseServiceException::getCode, Collectors.counting()));
    final Optional<Map.Entry<Integer, Long>> commonErrorCodeOptional =
            groupedExceptionsByErrorCode.entrySet()
                    .stream()
                    .max(Map.Entry.comparingByValue());
    if (commonErrorCodeOptional.isEmpty()) {
      return Optional.empty();
    }
    final Integer commonErrorCode = commonErrorCodeOptional.get().getKey();
    return errors.stream()
            .filter(ex -> ex.getCode() == commonErrorCode)
            .findFirst();
  }

  /**
   * Runs only when the connection authenticates as a user account and the failure is a 403.
   * Options are always dereferenced, while context is used only when that condition holds.
   */
  private void invalidateCache(RuntimeException ex, Context context, ExternalFSOptionsRepresentation options) {
    if (isUserAccount(options) && shouldInvalidateCache(ex)) {
      log.info("[invalidateCache] cache is invalidated with connectionId = {} and message = {}.",
              context.getConnectionId(), ex.getMessage());
      tokenService.get().invalidateTokens(context.getConnectionId());
    }
  }

  /**
   * A 403 counts whether it is the exception itself or its direct cause. Causes deeper than one
   * level are not checked.
   */
  private static boolean shouldInvalidateCache(RuntimeException e) {
    if (e instanceof StorageException ex && ex.getCode() == 403) {
      return true;
    }
    return e.getCause() instanceof StorageException ex && ex.getCode() == 403;
  }

  /**
   * True only when the authentication property is present and its value equals user_account,
   * ignoring case, so "USER_ACCOUNT" also matches. The value is cast to String.
   */
  public static boolean isUserAccount(ExternalFSOptionsRepresentation options) {
    return options.getProperties().containsKey(AUTHENTICATION_PROPERTY_KEY)
            && ((String) options.getProperties().get(AUTHENTICATION_PROPERTY_KEY))
                    .equalsIgnoreCase(AUTHENTICATION_USER_ACCOUNT);
  }
}
