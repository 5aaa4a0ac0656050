package com.quabevel.pro.externalfs.core.gcs;

import com.quabevel.pro.externalfs.api.Context;
import com.quabevel.pro.externalfs.api.FileSystemType;
import com.quabevel.pro.externalfs.api.representations.ExternalFileSystemValidationPattern;
import com.quabevel.pro.externalfs.core.ExternalFSProperties;
import com.quabevel.pro.externalfs.core.exception.PropertyNotFoundException;
import com.quabevel.pro.externalfs.core.gcs.authentication.GoogleCloudAuthenticationStrategy;
import com.google.auth.oauth2.GoogleCredentials;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class GoogleCloudStorageProperties implements ExternalFSProperties {

  private static final String SCHEMA = "gs";

  /**
   * Matches any object name that contains no carriage return or line feed.
   */
  public static final String OBJECT_NAME_VALIDATION_PATTERN = "^[^\\r\\n]*$";

  /**
   * Each regex matches a folder-name form that its paired message rejects: a slash, exactly "." or
   * "..", or a leading dot.
   */
  public static final List<ExternalFileSystemValidationPattern> FOLDER_NAME_VALIDATION_PATTERN
          = List.of(new ExternalFileSystemValidationPattern("\\/", "Folder names can’t contain “/”"),
          new ExternalFileSystemValidationPattern("^(\\.|\\.{2})$", "Folder names can’t be named “.” or “..”"),
          new ExternalFileSystemValidationPattern("^\\.", "Folder names can’t start with “.”"));

  private static final String ABSOLUTE_PATH_PATTERN = "%s://%s/%s";

  public static final String DEFAULT_SEPARATOR = "/";

  public static final String BUCKET_PROPERTY = "bucket";

  private static final String MISSED_PROPERTY_TEMPLATE = "%s must not be empty for Google Cloud Storage";

  public static final String STORAGES_PROPERTY_KEY = "storages";

  @Nullable
  private final String bucket;
  @Nullable
  private final String projectId;
  private final String key;
  private final String secret;
  private final GoogleCredentials credentials;
  @Nullable
  private final List<String> storages;

  public GoogleCloudStorageProperties(@Nullable final String bucket,
                                      @Nullable final String projectId,
                                      final String key,
                                      final String secret,
                                      final GoogleCredentials credentials,
                                      @Nullable final List<String> storages) {
    this.bucket = bucket;
    this.projectId = projectId;
    this.key = key;
    this.secret = secret;
    this.credentials = credentials;
    // Copied so later changes to the caller's list do not reach this object; storages() copies
    // again on read.
    this.storages = storages == null ? null : new ArrayList<>(storages);
  }

  public static GoogleCloudStorageProperties create(
          Map<String, String> options,
          GoogleCloudAuthenticationStrategy authenticationStrategy,
          Context context) {
    // Only the storages value changes, with its spaces removed, so "a, b" later splits into "a"
    // and "b".
    options = cleanConnectionProperties(options);
    // A missing bucket or project id stays null here rather than throwing. Storages are split on
    // commas, and split drops trailing empty parts, so "a,b," gives [a, b].
    return new GoogleCloudStorageProperties(
            options.get(BUCKET_PROPERTY),
            options.get(GCSProperty.PROJECT_ID_PROPERTY.getValue()),
            authenticationStrategy.key(options),
            authenticationStrategy.secret(options),
            authenticationStrategy.createCredentials(options, context),
            options.containsKey(STORAGES_PROPERTY_KEY)
                    ? List.of(options.get(STORAGES_PROPERTY_KEY).split(","))
                    : null
    );
  }

  /**
   * Options are not cleaned here, so spaces inside storages survive the split. A missing project
   * id throws PropertyNotFoundException.
   */
  public static GoogleCloudStorageProperties create(
          Map<String, String> options,
          String bucket,
          GoogleCloudAuthenticationStrategy authenticationStrategy,
          Context context) {
    return new GoogleCloudStorageProperties(
            bucket,
            getProperty(options, GCSProperty.PROJECT_ID_PROPERTY),
            authenticationStrategy.key(options),
            authenticationStrategy.secret(options),
            authenticationStrategy.createCredentials(options, context),
            options.containsKey(STORAGES_PROPERTY_KEY)
                    ? List.of(options.get(STORAGES_PROPERTY_KEY).split(","))
                    : null
    );
  }

  /**
   * Throws PropertyNotFoundException when the project id is absent or mapped to null.
   */
  public static String getProject(Map<String, String> options) {
    return getProperty(options, GCSProperty.PROJECT_ID_PROPERTY);
  }

  @Override
  public String key() {
    return this.key;
  }

  @Override
  public String secret() {
    return this.secret;
  }

  @Override
  public String absolutePath(final String path) {
    return String.format(ABSOLUTE_PATH_PATTERN, SCHEMA, bucket(), path);
  }

  @Override
  public FileSystemType fileSystemType() {
    return FileSystemType.GOOGLE_CLOUD_STORAGE;
  }

  @Override
  public boolean areCredentialsEmpty() {
    return false;
  }

  /**
   * Returns a new map that keeps insertion order and leaves the input unchanged. Every key is
   * copied, including null values, and only the storages value loses its spaces.
   */
  public static Map<String, String> cleanConnectionProperties(@Nonnull final Map<String, String> options) {
    Map<String, String> newOptions = new LinkedHashMap<>();

    options.forEach((key, value) -> {
      if (STORAGES_PROPERTY_KEY.equals(key)) {
        newOptions.put(key, value == null ? null : value.replaceAll(" ", ""));
      } else {
        newOptions.put(key, value);
      }
    });

    return newOptions;
  }

  public String projectId() {
    return projectId;
  }

  /**
   * Checks only for the key, so a key mapped to null still counts as present.
   */
  public static boolean isProjectPresent(Map<String, String> options) {
    return options.containsKey(GCSProperty.PROJECT_ID_PROPERTY.getValue());
  }

  public String bucket() {
    return bucket;
  }

  public static String getBucket(Map<String, String> options) {
    return options.get(BUCKET_PROPERTY);
  }

  /**
   * Never null: gives an empty list when no storages were set, otherwise a fresh copy that callers
   * may modify.
   */
  @Nonnull
  public List<String> storages() {
    return storages == null ? new ArrayList<>() : new ArrayList<>(storages);
  }

  public String delimiter() {
    return DEFAULT_SEPARATOR;
  }

  /**
   * Fails only on a missing key or a null value, and any other value is returned unchanged. The
   * error message uses the property's title rather than its key.
   */
  private static String getProperty(Map<String, String> options, GCSProperty property) {
    String result = options.get(property.getValue());
    if (result == null) {
      throw new PropertyNotFoundException(String.format(
              MISSED_PROPERTY_TEMPLATE,
              property.getTitle()));
    }
    return result;
  }

  public GoogleCredentials getCredentials() {
    return credentials;
  }
}
