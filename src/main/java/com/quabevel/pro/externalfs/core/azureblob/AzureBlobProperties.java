/*
 * Holds the connection settings for one Azure Blob Storage account and container, built from a
 * string option map, and supplies the key, secret and absolute paths that the external-filesystem
 * layer asks for. create first copies the map through cleanConnectionProperties. It then reads the
 * required account and access key through getProperty, which throws PropertyNotFoundException when
 * either is absent, and splits the optional comma-separated container list. The private
 * constructor rejects null account or key, so every instance carries both, though either may be an
 * empty string, which areCredentialsEmpty reports. secret hands this instance to
 * AzureBlobFileSystem to produce a SAS token.
 */
package com.quabevel.pro.externalfs.core.azureblob;

import com.quabevel.pro.externalfs.api.FileSystemType;
import com.quabevel.pro.externalfs.api.representations.ExternalFileSystemValidationPattern;
import com.quabevel.pro.externalfs.core.ExternalFSProperties;
import com.quabevel.pro.externalfs.core.exception.PropertyNotFoundException;

import java.beans.ConstructorProperties;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

public class AzureBlobProperties implements ExternalFSProperties {
    /**
     * Anchored with ^ and $, so the whole object name must match, not just part of it.
     */
    public static final String OBJECT_NAME_VALIDATION_PATTERN = "^[^\\[\\]\\{\\}^`~\\\\]{1,1024}$";
    public static final List<ExternalFileSystemValidationPattern> FOLDER_NAME_VALIDATION_PATTERN = List.of(
            new ExternalFileSystemValidationPattern("[\\\\\\/\\[\\]\\:\\¦\\<\\>\\+\\=\\;\\,\\*\\?\\\"]",
                    "Folder names can’t contain {\\ / [ ] : ¦ < > + = ; , * ? \"}")
    );
    private static final String MISSED_PROPERTY_TEMPLATE = "%s must not be empty for Azure Blob Storage";
    private static final String ABSOLUTE_PATH_TEMPLATE = "%s://%s.blob.core.windows.net/%s/%s";
    private static final String SCHEMA = "azure";
    private static final String STORAGE_ACCOUNT_PROP = "storage_account";
    private static final String STORAGE_ACCOUNT_NAME = "Storage Account Name";
    private static final String BLOB_CONTAINER_PROP = "blob_container";
    private static final String ACCESS_KEY_PROP = "access_key";
    private static final String ACCESS_KEY_NAME = "Key";
    private static final String BLOB_CONTAINERS_PROP = "blob_containers";
    @Nonnull
    public final String storageAccount;
    @Nonnull
    public final String accessKey;
    /**
     * May be null when no container was given to create.
     */
    public final String blobContainer;
    /**
     * Null when the blob_containers option is absent; otherwise one entry per comma-separated
     * name.
     */
    public final List<String> containers;

    /**
     * The blob argument is stored as blobContainer as given, with no check. For example,
     * blob_containers "a, b ,c" is cleaned to "a,b,c" and split into [a, b, c].
     */
    public static AzureBlobProperties create(Map<String, String> options, String blob) {
        // Works on a fresh copy, so the caller's map is left untouched and spaces are removed
        // before the container list is split on commas.
        options = cleanConnectionProperties(options);

        return new AzureBlobProperties(
                getProperty(options, STORAGE_ACCOUNT_PROP, STORAGE_ACCOUNT_NAME),
                getProperty(options, ACCESS_KEY_PROP, ACCESS_KEY_NAME),
                blob,
                options.containsKey(BLOB_CONTAINERS_PROP)
                        ? Arrays.stream(options.get(BLOB_CONTAINERS_PROP).split(",")).toList()
                        : null
        );
    }

    /**
     * Reads the container from the blob_container option; if that key is missing, blobContainer is
     * null and no error is raised.
     */
    public static AzureBlobProperties create(Map<String, String> options) {
        return create(options, options.get(BLOB_CONTAINER_PROP));
    }

    public List<String> getContainers() {
        return this.containers;
    }

    @Override
    public String key() {
        return storageAccount;
    }

    @Override
    public String secret() {
        return AzureBlobFileSystem.generateSasToken(this);
    }

    @Override
    public String absolutePath(String path) {
        return String.format(ABSOLUTE_PATH_TEMPLATE, SCHEMA, storageAccount, blobContainer, path);
    }

    @Override
    public FileSystemType fileSystemType() {
        return FileSystemType.AZURE_BLOB;
    }

    @Override
    public boolean areCredentialsEmpty() {
        // Only empty strings count here, because the constructor already rejects null for both
        // fields.
        return storageAccount.isEmpty() || accessKey.isEmpty();
    }

    /**
     * Copies into a LinkedHashMap so key order is kept. Only the blob_containers value is changed:
     * every space character is removed, so "a, b" becomes "a,b", while other whitespace such as
     * tabs stays. Null values are copied as null.
     */
    public static Map<String, String> cleanConnectionProperties(
            @Nonnull final Map<String, String> options) {
        var newOptions = new LinkedHashMap<String, String>();

        options.forEach((key, value) -> {
            if (BLOB_CONTAINERS_PROP.equals(key)) {
                newOptions.put(key, value == null ? null : value.replaceAll(" ", ""));
            } else {
                newOptions.put(key, value);
            }
        });

        return newOptions;
    }

    /**
     * Only a missing key or a null value throws; an empty string passes. The label fills the
     * message, e.g. "Key must not be empty for Azure Blob Storage".
     */
    private static String getProperty(Map<String, String> options, String property,
                                      String propertyLabel) {
        var value = options.get(property);
        if (value == null) {
            throw new PropertyNotFoundException(String.format(MISSED_PROPERTY_TEMPLATE, propertyLabel));
        }
        return value;
    }

    /**
     * ConstructorProperties maps the named bean properties onto this private constructor's
     * parameters, in this order.
     */
    @ConstructorProperties({"storageAccount", "accessKey", "blobContainer", "containers"})
    private AzureBlobProperties(@Nonnull final String storageAccount, @Nonnull final String accessKey,
                                final String blobContainer, final List<String> containers) {
        if (storageAccount == null) {
            throw new NullPointerException("storageAccount is marked non-null but is null");
        }
        if (accessKey == null) {
            throw new NullPointerException("accessKey is marked non-null but is null");
        }
        this.storageAccount = storageAccount;
        this.accessKey = accessKey;
        this.blobContainer = blobContainer;
        this.containers = containers;
    }
}
