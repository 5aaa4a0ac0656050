/*
 * Adapts Google Cloud Storage to the ExternalFileSystem contract: the root directory argument is
 * used as the bucket name and the path as the object name. Each operation resolves connection
 * properties through the properties service, obtains a Storage client from them, and then issues
 * blob calls. Folders exist only as name prefixes: createFolder writes an empty object, while
 * folder move and delete act on every object listed under the prefix. Upload, move, copy, exists,
 * download and single-file delete turn a 403 StorageException into PermissionDeniedException and
 * other failures into ExternalFSException variants. The descriptor returned by info() is built
 * once per instance from the connection editor definition, and all fields are fixed at
 * construction.
 */
package com.quabevel.pro.externalfs.core.gcs;

import com.quabevel.pro.cloudproviderauth.api.UserAccountTokenService;
import com.quabevel.pro.common.Messages;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.exceptions.PermissionDeniedException;
import com.quabevel.pro.common.utils.FlatFileSystemUtil;
import com.quabevel.pro.externalfs.api.Context;
import com.quabevel.pro.externalfs.api.ExternalFSException;
import com.quabevel.pro.externalfs.api.ExternalFSOptionsRepresentation;
import com.quabevel.pro.externalfs.api.ExternalFileSystemManager;
import com.quabevel.pro.externalfs.api.ExternalFileSystemObjectType;
import com.quabevel.pro.externalfs.api.FileSystemType;
import com.quabevel.pro.externalfs.api.ObjectNotFoundException;
import com.quabevel.pro.externalfs.api.representations.ConnectionTestResultRepresentation;
import com.quabevel.pro.externalfs.api.representations.IconSet;
import com.quabevel.pro.externalfs.api.representations.StorageInfoRepresentation;
import com.quabevel.pro.externalfs.api.representations.StorageRepresentation;
import com.quabevel.pro.externalfs.core.capabilities.ExternalFileSystemBrowsingCapabilities;
import com.quabevel.pro.externalfs.core.capabilities.ExternalFileSystemPlatformCapabilities;
import com.quabevel.pro.externalfs.core.exception.FunctionalityNotSupportedException;
import com.quabevel.pro.externalfs.core.exception.HandleExternalFileSystemException;
import com.quabevel.pro.externalfs.core.exceptions.ListObjectsException;
import com.quabevel.pro.externalfs.core.gcs.service.GCSAccountService;
import com.quabevel.pro.externalfs.core.gcs.service.GCSAccountServiceFactory;
import com.quabevel.pro.externalfs.core.gcs.service.GCSStoragePropertiesService;
import com.quabevel.pro.externalfs.core.model.ExternalFileSystemInfo;
import com.quabevel.pro.externalfs.core.model.ExternalFileSystemListObjectsResult;
import com.quabevel.pro.externalfs.core.model.ExternalFileSystemObject;
import com.quabevel.pro.externalfs.core.model.ExternalFileSystemObjectMetadata;
import com.quabevel.pro.externalfs.core.model.PaginationSettings;
import com.quabevel.pro.externalfs.core.service.ExternalFileSystem;
import com.quabevel.pro.externalfs.core.validation.ExternalFileSystemFolderNameValidator;
import com.quabevel.pro.externalfs.view.connection.editor.gcs.GoogleCloudStorageConnectionEditorView;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.api.gax.paging.Page;
import com.google.auth.oauth2.UserCredentials;
import com.google.cloud.storage.Blob;
import com.google.cloud.storage.BlobId;
import com.google.cloud.storage.BlobInfo;
import com.google.cloud.storage.Bucket;
import com.google.cloud.storage.Storage;
import com.google.cloud.storage.StorageException;
import com.google.inject.Inject;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.nio.channels.Channels;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GoogleCloudStorageFileSystem implements ExternalFileSystem {

    private static final Logger log = LoggerFactory.getLogger(GoogleCloudStorageFileSystem.class);
    /**
     * Prefix used when listObjects or folder deletion gets a null path, so the listing starts at
     * the bucket root.
     */
    private static final String DEFAULT_PREFIX = "";
    /**
     * Property names handed to ExternalFileSystemInfo as sensitive; the next set is handed over as
     * secure, and both are only declared here.
     */
    private static final Set<String> SENSITIVE_PROPERTIES = Set.of("client_id");
    private static final Set<String> SECURE_PROPERTIES = Set.of("client_secret", "service_account_key");
    /**
     * Computed once at class load by building the editor view; static fields are initialised
     * before instance fields, so info and extractConnectionProperties can always read it.
     */
    private static final String DEFINITION = new GoogleCloudStorageConnectionEditorView().getDefinition();
    /**
     * metadataDetails treats this key as a command rather than a metadata lookup: it drops cached
     * user-account tokens for the connection and returns an empty map.
     */
    private static final String COMMAND_KEY_INVALIDATE_USER_ACCOUNT_TOKEN_CACHE = "invalidate_user_account_token_cache";

    /**
     * Icons for individual buckets returned by listStorageInfo, separate from the file system
     * icons inside info.
     */
    private final IconSet storageIconSet = new IconSet(
            "/assets/gcs/gcs_bucket.svg",
            "/assets/gcs/gcs_bucket_error.svg"
    );

    /**
     * Descriptor returned unchanged by info(); the fourth capability argument is a pattern that
     * accepts any value without a carriage return or line feed, and the folder pattern is the same
     * one createFolder validates against.
     */
    private final ExternalFileSystemInfo info = new ExternalFileSystemInfo(
            FileSystemType.GOOGLE_CLOUD_STORAGE,
            new IconSet(
                    "/assets/gcs/gcs.svg",
                    "/assets/gcs/gcs_error.svg"
            ),
            DEFINITION,
            SENSITIVE_PROPERTIES,
            SECURE_PROPERTIES,
            new ExternalFileSystemPlatformCapabilities(
                    new ExternalFileSystemBrowsingCapabilities(true, 100),
                    extractConnectionProperties(),
                    extractPossibleProperties(DEFINITION),
                    "^[^\\r\\n]*$",
                    GoogleCloudStorageProperties.FOLDER_NAME_VALIDATION_PATTERN
            )
    );

    /**
     * Used only to pick the account service that lists projects in metadataDetails.
     */
    private final GCSAccountServiceFactory accountServiceFactory;
    /**
     * Every storage operation resolves its properties and Storage client through this service.
     */
    private final GCSStoragePropertiesService propertiesService;
    /**
     * Used only to invalidate tokens for the command key in metadataDetails.
     */
    private final UserAccountTokenService userAccountTokenService;

    @Inject
    public GoogleCloudStorageFileSystem(GCSAccountServiceFactory accountServiceFactory,
                                        GCSStoragePropertiesService propertiesService,
                                        UserAccountTokenService userAccountTokenService) {

        this.accountServiceFactory = accountServiceFactory;
        this.propertiesService = propertiesService;
        this.userAccountTokenService = userAccountTokenService;
    }

    @Override
    public boolean canHandle(@Nullable final FileSystemType path) {

        // A null type returns false, because the constant it is compared with is never null.
        return Objects.equals(path, FileSystemType.GOOGLE_CLOUD_STORAGE);
    }

    @Override
    @HandleExternalFileSystemException
    public void upload(@Nonnull final String rootDirectory,
                       @Nonnull final String path,
                       @Nonnull final InputStream data,
                       @Nonnull final ExternalFSOptionsRepresentation options,
                       @Nullable final Context context) throws PermissionDeniedException {

        // Properties are resolved with the root directory; the private overload then uploads and
        // closes the stream.
        GoogleCloudStorageProperties googleCloudProperties = propertiesService.getProperties(rootDirectory, options, context);
        upload(rootDirectory, path, data, googleCloudProperties);
    }

    @Override
    public void createFolder(@Nonnull final String rootDirectory,
                             @Nonnull final String path,
                             @Nonnull final String folderName,
                             @Nonnull final ExternalFSOptionsRepresentation options,
                             @Nullable Context context,
                             boolean checkDuplicate) throws PermissionDeniedException {

        // Validation runs first, so an invalid name fails before any properties are resolved or
        // any remote call is made.
        ExternalFileSystemFolderNameValidator.validate(folderName, GoogleCloudStorageProperties.FOLDER_NAME_VALIDATION_PATTERN);

        String formattedFolderName = toFormattedFolder(folderName);

        GoogleCloudStorageProperties properties = propertiesService.getProperties(rootDirectory, options, context);
        Storage storage = propertiesService.getStorage(properties);

        String targetPath = FlatFileSystemUtil.concat(path, formattedFolderName);

        // The duplicate check is a separate get on the full target path. When checkDuplicate is
        // false, an existing marker with that name is simply replaced by the new empty object.
        if (checkDuplicate && exists(rootDirectory, targetPath, options, context)) {
            throw ExternalFSException.duplicateFolder(folderName);
        }

        // The folder marker is a zero-byte object named by the concatenated path in the bucket
        // given as root directory.
        BlobId blobId = BlobId.of(rootDirectory, targetPath);
        BlobInfo blobInfo = BlobInfo.newBuilder(blobId).build();

        InputStream emptyStream = new ByteArrayInputStream(new byte[]{});
        // Going through handleUploadErrors means a 403 surfaces as PermissionDeniedException and
        // any other failure as cannotUpload for the target path.
        handleUploadErrors(targetPath, () -> storage.createFrom(blobInfo, emptyStream));
    }

    @Override
    public void move(@Nonnull final String rootDirectory,
                     @Nonnull final String sourcePath,
                     @Nonnull final String targetPath,
                     @Nonnull final ExternalFileSystemObjectType objectType,
                     @Nonnull final ExternalFSOptionsRepresentation options,
                     @Nullable Context context) {
        // Only StorageException is mapped here; the ObjectNotFoundException that moveFolder throws
        // for an empty source passes through unchanged.
        try {
            GoogleCloudStorageProperties props = propertiesService.getProperties(rootDirectory, options, context);
            Storage storage = propertiesService.getStorage(props);

            if (objectType.isFolder()) {
                moveFolder(storage, rootDirectory, sourcePath, targetPath);
            } else {
                moveObject(storage, rootDirectory, sourcePath, targetPath);
            }

            log.info("Moved {} from {} to {}, bucket {}", objectType, sourcePath, targetPath, rootDirectory);
        } catch (StorageException e) {
            if (e.getCode() == 403) {
                throw new PermissionDeniedException(e.getMessage());
            }

            throw ExternalFSException.cannotMove(FileSystemType.GOOGLE_CLOUD_STORAGE, sourcePath, targetPath, e);
        }
    }

    /**
     * Storage has no rename, so a move is a copy followed by a delete. getResult blocks until the
     * copy has completed, and because a failed copy throws, the source is deleted only after the
     * copy has succeeded.
     */
    private static void moveObject(Storage storage, String bucket, String sourcePath, String targetPath) {
        BlobId source = BlobId.of(bucket, sourcePath);

        storage.copy(Storage.CopyRequest.newBuilder()
            .setSource(source)
            .setTarget(BlobId.of(bucket, targetPath))
            .build())
            .getResult();

        storage.delete(source);
    }

    /**
     * The source and target are turned into prefixes with a trailing separator, and each object
     * keeps the part of its name after the source prefix. For example, with prefixes a/b/ and c/,
     * the object a/b/x/y.txt is copied to c/x/y.txt.
     */
    private static void moveFolder(Storage storage, String bucket, String sourcePath, String targetPath) {
        String sourcePrefix = FlatFileSystemUtil.addTrailingSeparator(sourcePath);
        String targetPrefix = FlatFileSystemUtil.addTrailingSeparator(targetPath);
        List<Blob> blobs = listBlobsByPrefix(storage, bucket, sourcePrefix);

        // An empty listing means nothing exists under the prefix, so moving a missing folder is
        // reported as not found rather than treated as a no-op.
        if (blobs.isEmpty()) {
            throw ObjectNotFoundException.cannotFind(FileSystemType.GOOGLE_CLOUD_STORAGE, sourcePath);
        }

        // Every copy finishes before any delete starts, so a copy failure partway through leaves
        // all source objects in place.
        blobs.forEach(blob -> storage.copy(Storage.CopyRequest.newBuilder()
                .setSource(blob.getBlobId())
                .setTarget(BlobId.of(bucket, targetPrefix + blob.getName().substring(sourcePrefix.length())))
                .build())
                .getResult());

        blobs.forEach(blob -> storage.delete(blob.getBlobId()));
    }

    /**
     * No delimiter is set and iterateAll walks every page, so objects in nested subfolders are
     * included as well.
     */
    private static List<Blob> listBlobsByPrefix(Storage storage, String bucket, String prefix) {
        List<Blob> blobs = new ArrayList<>();
        storage.list(bucket, Storage.BlobListOption.prefix(prefix))
            .iterateAll()
            .forEach(blobs::add);
        return blobs;
    }

    private void upload(@Nonnull String bucket,
                        @Nonnull String targetPath,
                        @Nonnull InputStream in,
                        GoogleCloudStorageProperties properties
    ) {
        // The log line shows properties.bucket(), while the blob is written to the bucket
        // argument.
        log.info("Upload file to '{}', bucket '{}', path '{}'",
                FileSystemType.GOOGLE_CLOUD_STORAGE.schema,
                properties.bucket(),
                targetPath);
        // The Storage client is created inside the callable, so a failure to build it is mapped by
        // handleUploadErrors like any other upload failure.
        handleUploadErrors(targetPath, () -> {
            // try-with-resources closes the caller's stream once createFrom returns or throws, so
            // callers must not reuse it after upload.
            try (var _in = in) {
                Storage storage = propertiesService.getStorage(properties);
                BlobId blobId = BlobId.of(bucket, targetPath);
                BlobInfo blobInfo = BlobInfo.newBuilder(blobId).build();

                storage.createFrom(blobInfo, in);
            }

            // Callable has to return a value, so the void upload returns null.
            return null;
        });
    }

    @Override
    public ExternalFileSystemManager.ExternalFileSystemOutputStream openStream(@Nonnull String rootDirectory,
                                                                               @Nonnull String path,
                                                                               @Nonnull ExternalFSOptionsRepresentation options,
                                                                               @Nullable Context context
    ) throws PermissionDeniedException {
        // Properties are resolved outside handleUploadErrors, so their failures are not mapped
        // into upload errors.
        GoogleCloudStorageProperties properties = propertiesService.getProperties(rootDirectory, options, context);

        log.info("Opening output stream to '{}', bucket '{}', path '{}'",
                FileSystemType.GOOGLE_CLOUD_STORAGE.schema,
                properties.bucket(),
                path
        );

        // Only opening the writer is covered by the error mapping; failures during later writes or
        // on close reach the caller of the returned stream directly.
        return handleUploadErrors(path, () -> {
            Storage storage = propertiesService.getStorage(properties);
            BlobId blobId = BlobId.of(rootDirectory, path);
            // Data goes through the storage write channel and is committed to the bucket when the
            // stream is closed, which is why outputStream::close is passed as the close action.
            OutputStream outputStream = Channels.newOutputStream(
                    storage.writer(BlobInfo.newBuilder(blobId).build()));

            return new ExternalFileSystemManager.ExternalFileSystemOutputStream(
                    outputStream, outputStream::close);
        });
    }

    /**
     * The catch order matters: an InterruptedIOException becomes uploadingAborted before the
     * general handlers run; a StorageException with code 403 becomes PermissionDeniedException;
     * every other checked or unchecked exception becomes cannotUpload for the target path.
     */
    private static <T> T handleUploadErrors(@Nonnull String targetPath, Callable<T> call) {
        try {
            return call.call();
        } catch (InterruptedIOException e) {
            throw ExternalFSException.uploadingAborted(FileSystemType.GOOGLE_CLOUD_STORAGE, targetPath, e);
        } catch (StorageException e) {
            if (e.getCode() == 403) {
                throw new PermissionDeniedException(e.getMessage());
            }

            throw ExternalFSException.cannotUpload(FileSystemType.GOOGLE_CLOUD_STORAGE, targetPath, e);
        } catch (Exception e) {
            throw ExternalFSException.cannotUpload(FileSystemType.GOOGLE_CLOUD_STORAGE, targetPath, e);
        }
    }

    @Override
    public void copy(@Nonnull final String sourceRootDirectory,
                     @Nonnull final String sourcePath,
                     @Nonnull final String targetRootDirectory,
                     @Nonnull final String targetPath,
                     @Nonnull final ExternalFSOptionsRepresentation options,
                     @Nullable final Context context) throws PermissionDeniedException {

        // Properties are resolved without a root directory because the source and target buckets
        // can differ; one client serves both.
        GoogleCloudStorageProperties googleCloudProperties = propertiesService.getProperties(options, context);
        Storage storage = propertiesService.getStorage(googleCloudProperties);

        BlobId sourceBlobId = BlobId.of(sourceRootDirectory, sourcePath);
        String sourceUri = sourceBlobId.toGsUtilUri();

        BlobId targetBlobId = BlobId.of(targetRootDirectory, targetPath);
        String targetUri = targetBlobId.toGsUtilUri();

        try {
            log.info("Copy file in '{}', source uri '{}', target uri '{}'",
                    FileSystemType.GOOGLE_CLOUD_STORAGE.schema,
                    sourceUri,
                    targetUri
            );

            // getResult blocks until the copy is complete, so any failure shows up inside this try
            // block.
            storage.copy(Storage.CopyRequest.of(sourceBlobId, targetBlobId)).getResult();
        } catch (StorageException e) {
            if (e.getCode() == 403) {
                throw new PermissionDeniedException(e.getMessage());
            }

            throw ExternalFSException.cannotCopy(FileSystemType.GOOGLE_CLOUD_STORAGE, sourceUri, targetUri, e);
        }
    }

    @Override
    public List<Object> availableMetadata(@Nonnull final ExternalFSOptionsRepresentation options) {

        // Every value of the metadata enum is offered, whatever the options say.
        return List.of(GoogleCloudStorageMetadata.values());
    }

    @Override
    @HandleExternalFileSystemException
    public Map<String, Object> metadataDetails(@Nonnull String metadataType,
                                               @Nonnull ExternalFSOptionsRepresentation options,
                                               @Nullable Context context) {
        // The command branch requires a context, because the connection id comes from it; without
        // one a QuabevelRuntimeException is thrown.
        if (COMMAND_KEY_INVALIDATE_USER_ACCOUNT_TOKEN_CACHE.equals(metadataType)) {
            if (context == null) {
                throw new QuabevelRuntimeException(Messages.getArgumentIsNullMessage("context"));
            }

            userAccountTokenService.invalidateTokens(context.getConnectionId());
            return Map.of();
        }

        // An unknown metadata type, or one that is neither BUCKET nor PROJECT_ID, yields an empty
        // map.
        return GoogleCloudStorageMetadata.from(metadataType).map(v -> {
            if (v == GoogleCloudStorageMetadata.BUCKET) {
                // Builds a map from bucket name to its representation in listing order. If a name
                // repeats, the later entry replaces the value but keeps the first position.
                return listStorageInfo(options, context).getStorages()
                        .stream()
                        .collect(
                                LinkedHashMap<String, Object>::new,  //to use LinkedHashMap instead of Collectors.toMap
                                (acc, fileSystemStorage) -> acc.put(fileSystemStorage.getName(), fileSystemStorage),
                                HashMap::putAll);
            } else if (v.equals(GoogleCloudStorageMetadata.PROJECT_ID)) {
                // The account service is chosen from the options alone, and project listing is
                // delegated to it.
                GCSAccountService gcsService = accountServiceFactory.getInstance(options);
                return gcsService.listProjects(options, context);
            }

            return Map.<String, Object>of();
        }).orElse(Map.of());
    }

    @Override
    @HandleExternalFileSystemException
    public boolean exists(@Nonnull final String rootDirectory,
                          @Nonnull final String path,
                          @Nonnull final ExternalFSOptionsRepresentation options,
                          @Nullable final Context context) {

        // Properties are resolved without the root directory here. get returns null for a missing
        // object, so the result is true only when an object with exactly this name exists; a
        // prefix with no marker object gives false.
        try {
            Storage storage = propertiesService.getStorage(options, context);
            return Objects.nonNull(storage.get(rootDirectory, path));
        } catch (StorageException e) {
            if (e.getCode() == 403) {
                throw new PermissionDeniedException(e.getMessage());
            }
            throw ExternalFSException.existsOperationFailed(e);
        }
    }

    @Override
    public ExternalFileSystemInfo info() {
        return info;
    }

    @Override
    public ConnectionTestResultRepresentation tryConnect(@Nonnull final ExternalFSOptionsRepresentation options,
                                                         @Nullable final Context context) {
        // Listing buckets is the connection probe, so any failure there propagates as an exception
        // and success is returned only when listing worked.
        metadataDetails(GoogleCloudStorageMetadata.BUCKET.name(), options, context);
        return ConnectionTestResultRepresentation.success();
    }

    @Override
    @HandleExternalFileSystemException
    public StorageInfoRepresentation listStorageInfo(@Nonnull final ExternalFSOptionsRepresentation options,
                                                     @Nullable Context context) {

        // Wraps the bucket list from buckets() with the bucket icon set.
        return new StorageInfoRepresentation(storageIconSet, buckets(options, context));
    }

    private List<StorageRepresentation> buckets(ExternalFSOptionsRepresentation options, @Nullable Context context) {
        GoogleCloudStorageProperties googleCloudProperties = propertiesService.getProperties(options, context);
        Storage storage = propertiesService.getStorage(googleCloudProperties);

        // When no storages are configured, every bucket visible to the credentials is listed
        // across all pages. Otherwise the configured names are returned without contacting the
        // service.
        if (googleCloudProperties.storages().isEmpty()) {
            Stream<Bucket> bucketStream = StreamSupport.stream(storage.list().iterateAll().spliterator(), false);
            return bucketStream
                    .map(bucket -> bucket.asBucketInfo().getName())
                    .map(StorageRepresentation::new)
                    .toList();
        }

        return googleCloudProperties.storages()
                .stream()
                .map(StorageRepresentation::new)
                .toList();
    }

    @Override
    @HandleExternalFileSystemException
    public ExternalFileSystemListObjectsResult listObjects(@Nonnull final String rootDirectory,
                                                           @Nullable final String path,
                                                           @Nullable final PaginationSettings paginationSettings,
                                                           @Nonnull final ExternalFSOptionsRepresentation options,
                                                           @Nullable final Context context) {

        // A null path lists from the bucket root through DEFAULT_PREFIX, while the original path
        // value is still used for the empty check and for absolutePath.
        GoogleCloudStorageProperties googleCloudProperties = propertiesService.getProperties(rootDirectory, options, context);

        String prefix = path;
        if (Objects.isNull(prefix)) {
            prefix = DEFAULT_PREFIX;
        }

        Storage storage = propertiesService.getStorage(googleCloudProperties);
        int objectsToSkip = 0;
        // The number to skip is start plus one when startAfter is set. For example, start 20 with
        // startAfter set skips 21 entries, and size 10 then keeps at most 10.
        if (Objects.nonNull(paginationSettings)) {
            int sizeNominator = getLoadSizeNominator(paginationSettings.startAfter());
            objectsToSkip = paginationSettings.start() + sizeNominator;
        }

        // The delimiter limits the listing to one level: deeper objects are folded into prefix
        // entries. getValues below reads only the first page of this listing.
        Page<Blob> blobs = storage.list(rootDirectory,
                Storage.BlobListOption.delimiter(googleCloudProperties.delimiter()),
                Storage.BlobListOption.prefix(prefix));

        // An empty listing is an error only for a non-blank path other than the delimiter itself;
        // listing an empty bucket root returns an empty result.
        if (!blobs.getValues().iterator().hasNext() && (path != null && !path.isBlank()) && !path.equals(googleCloudProperties.delimiter())) {
            throw new ListObjectsException();
        }

        // Entries whose mapped name is empty are dropped before the skip, so they do not count
        // toward the pagination offset.
        Stream<ExternalFileSystemObjectMetadata> objectStream =
                StreamSupport.stream(blobs.getValues().spliterator(), false)
                    .map(GoogleCloudStorageObjectMapper::map)
                    .filter(blob -> !blob.getName().isEmpty())
                    .skip(objectsToSkip);

        if (Objects.nonNull(paginationSettings)) {
            objectStream = objectStream.limit(paginationSettings.size());
        }

        List<ExternalFileSystemObjectMetadata> objects = objectStream.toList();

        // The last argument is true exactly when at least one object is returned.
        return new ExternalFileSystemListObjectsResult(
                objects,
                googleCloudProperties.absolutePath(path),
                !objects.isEmpty()
        );
    }

    @Override
    @HandleExternalFileSystemException
    public ExternalFileSystemObjectMetadata objectInfo(@Nonnull final String rootDirectory,
                                                       @Nonnull final String path,
                                                       @Nonnull final ExternalFSOptionsRepresentation options,
                                                       @Nullable final Context context) {

        GoogleCloudStorageProperties googleCloudProperties = propertiesService.getProperties(rootDirectory, options, context);

        Storage storage = propertiesService.getStorage(googleCloudProperties);
        // An exact lookup comes first; a folder usually has no object under its bare name, so a
        // null result falls through to the listing below.
        Blob object = storage.get(rootDirectory, path);

        if (Objects.isNull(object)) {
            // Listing with the path as prefix and with the delimiter returns folder prefixes as
            // entries whose names end with the delimiter. For example, path docs with delimiter /
            // matches the entry docs/.
            Page<Blob> listObjects = storage.list(rootDirectory,
                Storage.BlobListOption.prefix(path),
                Storage.BlobListOption.delimiter(googleCloudProperties.delimiter()));

            object = listObjects.streamAll()
                .filter(o -> o.getName().equals(path) || o.getName().equals(path + googleCloudProperties.delimiter()))
                .findFirst()
                .orElseThrow(() -> ObjectNotFoundException.cannotFind(FileSystemType.GOOGLE_CLOUD_STORAGE, path));
        }

        if (Objects.isNull(object)) {
            throw ObjectNotFoundException.cannotFind(FileSystemType.GOOGLE_CLOUD_STORAGE, path);
        }

        return GoogleCloudStorageObjectMapper.map(object);
    }

    @Override
    @HandleExternalFileSystemException
    public ExternalFileSystemObject download(@Nonnull final String rootDirectory,
                                             @Nonnull final String path,
                                             @Nonnull final ExternalFSOptionsRepresentation options,
                                             @Nullable final Context context) {
        try {
            // The blob is fetched first so a missing object is reported as not found before any
            // reader is opened.
            Storage storage = propertiesService.getStorage(options, context);
            Blob blob = storage.get(rootDirectory, path);

            if (blob == null) {
                throw ObjectNotFoundException.cannotFind(FileSystemType.GOOGLE_CLOUD_STORAGE, path);
            }

            // The reader streams content lazily, so read errors occur while the caller consumes
            // the stream, outside this try block; the caller owns the stream and must close it.
            InputStream reader = Channels.newInputStream(blob.reader());
            ExternalFileSystemObjectMetadata metadata = GoogleCloudStorageObjectMapper.map(blob);

            return new ExternalFileSystemObject(metadata, reader);
        } catch (StorageException e) {
            if (e.getCode() == 403) {
                throw new PermissionDeniedException(e.getMessage());
            }
            // A 404 raised by the service is mapped to the same not-found exception as a null
            // lookup.
            if (e.getCode() == 404) {
                throw ObjectNotFoundException.cannotFind(FileSystemType.GOOGLE_CLOUD_STORAGE, path);
            }

            throw ExternalFSException.cannotDownload(path, e);
        }
    }

    /**
     * @implSpec Deletes a blob or a folder recursively.
     * A folder is defined as 'everything inside all paths that start with given path, and
     * an object with a path exactly matching given path if present'.
     */
    @Override
    @HandleExternalFileSystemException
    public void delete(@Nonnull final String rootDirectory,
                       @Nonnull final String path,
                       @Nonnull final ExternalFSOptionsRepresentation options,
                       @Nullable final Context context) throws PermissionDeniedException {

        log.info("[delete] gets called with rootDirectory = {}, path = {}", rootDirectory, path);
        // The form of the path alone, checked by isFolder, chooses between deletion under a prefix
        // and a single-object delete; no remote lookup decides it.
        if (isFolder(path)) {
            deleteFolder(rootDirectory, path, options, context);
        } else {
            deleteFile(rootDirectory, path, options, context);
        }
    }

    public void deleteFolder(@Nonnull final String rootDirectory,
                             @Nonnull final String path,
                             @Nonnull final ExternalFSOptionsRepresentation options,
                             @Nullable final Context context
    ) {
        // Failures from resolving the client or listing are wrapped with the path only; failures
        // from individual deletes are collected and reported together below.
        try {
            Storage storage = propertiesService.getStorage(options, context);
            List<BlobId> blobIds = getBlobIdsInFolderForDeletion(rootDirectory, path, options, context);
            // Deletions run in parallel and each failure is returned as a value rather than
            // thrown, so every object is attempted even after some have failed.
            List<StorageException> exceptions = blobIds.parallelStream()
                .map(blobId -> deleteBlobInFolder(storage, blobId))
                .filter(Objects::nonNull)
                .toList();

            if (!exceptions.isEmpty()) {
                // The exception carries the total number of objects attempted together with every
                // collected failure.
                throw new GCSFolderDeleteException(blobIds.size(), path, exceptions);
            }
        } catch (StorageException e) {
            throw new GCSFolderDeleteException(e, path);
        }
    }

    /**
     * Returning the exception instead of throwing it lets the parallel stream collect all
     * failures; null means the delete call returned without error.
     */
    private static StorageException deleteBlobInFolder(Storage storage, BlobId id) {
        try {
            storage.delete(id);
            return null;
        } catch (StorageException e) {
            return e;
        }
    }

    private void deleteFile(@Nonnull String rootDirectory,
                      @Nonnull String path,
                      @Nonnull ExternalFSOptionsRepresentation options,
                      @Nullable Context context
    ) {
        try {
            Storage storage = propertiesService.getStorage(options, context);
            // Storage.delete reports a missing object by returning false, which is ignored here,
            // so deleting a nonexistent file completes without error.
            storage.delete(BlobId.of(rootDirectory, path));
        } catch (StorageException e) {
            if (e.getCode() == 403) {
                throw new PermissionDeniedException(e.getMessage());
            }

            throw ExternalFSException.cannotDelete(FileSystemType.GOOGLE_CLOUD_STORAGE, path, e);
        }
    }

    /**
     * Parses DEFINITION and returns its connection_properties subtree as JSON text. Malformed JSON
     * becomes an IllegalArgumentException, raised while the instance is being built.
     */
    private static String extractConnectionProperties() {
        ObjectMapper mapper = new ObjectMapper();
        try {
            JsonNode node = mapper.readTree(DEFINITION);
            return node.get("connection_properties").toString();
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Returns 1 when a startAfter cursor is set, so the cursor entry itself is skipped along with
     * the start offset.
     */
    private static int getLoadSizeNominator(String startAfter) {
        return Objects.isNull(startAfter) ? 0 : 1;
    }

    private List<BlobId> getBlobIdsInFolderForDeletion(
        @Nonnull final String rootDirectory,
        @Nullable final String path,
        @Nonnull final ExternalFSOptionsRepresentation options,
        @Nullable final Context context
    ) {
        // Properties are resolved with the root directory, just as in listObjects.
        GoogleCloudStorageProperties googleCloudProperties = propertiesService.getProperties(rootDirectory, options, context);

        String prefix = path;
        if (Objects.isNull(prefix)) {
            prefix = DEFAULT_PREFIX;
        }

        Storage storage = propertiesService.getStorage(googleCloudProperties);
        List<Blob> blobs = new ArrayList<Blob>();
        // No delimiter is given, so every object whose name starts with the prefix is returned, at
        // any depth. For example, prefix photos/ matches both photos/a.jpg and photos/2020/b.jpg.
        Page<Blob> result = storage.list(rootDirectory, Storage.BlobListOption.prefix(prefix));
        result.iterateAll().forEach(blobs::add);
        while (result.hasNextPage()) {
            result = storage.list(
                rootDirectory,
                Storage.BlobListOption.prefix(prefix),
                Storage.BlobListOption.pageToken(result.getNextPageToken())
            );
            result.iterateAll().forEach(blobs::add);
        }
        // The path itself is appended as an ID, so an object named exactly by the path is deleted
        // along with the objects under it.
        Stream<BlobId> marker = Objects.isNull(path)
            ? Stream.empty()
            : Stream.of(BlobId.of(rootDirectory, path));
        return Stream.concat(
            blobs.stream().map(BlobInfo::getBlobId),
            marker
        )
            .collect(Collectors.toList());
    }

    @Override
    public String getRootDirectory(@Nonnull final ExternalFSOptionsRepresentation options) {

        // The bucket is read from the options alone; no context is involved.
        return propertiesService.getBucket(options);
    }

    @Override
    public Context createCompleteContext(@Nonnull ExternalFSOptionsRepresentation options, @Nullable Context context) {
        // Only user-account connections whose resolved credentials are UserCredentials get the
        // refresh token added to a copy of the context; in every other case the incoming context,
        // possibly null, is returned unchanged.
        if (GCSAccountServiceFactory.isUserAccount(options.getProperties())) {
            GoogleCloudStorageProperties googleCloudProperties = propertiesService.getProperties(options, context);

            if (googleCloudProperties.getCredentials() instanceof UserCredentials credentials) {
                return Context.copy(context, Map.of("refresh_token", credentials.getRefreshToken()));
            }
        }

        return context;
    }

    @Override
    public Map<String, String> generatePresignedUris(
            @Nonnull Collection<String> objectKeys,
            @Nonnull String rootDirectory,
            @Nonnull ExternalFSOptionsRepresentation options
    ) {
        // Presigned URIs are not offered for this type, so every call throws.
        throw new FunctionalityNotSupportedException(
                String.format("Generation of presigned URI is not suppopted for %s", info.getType().label)
        );
    }
}
