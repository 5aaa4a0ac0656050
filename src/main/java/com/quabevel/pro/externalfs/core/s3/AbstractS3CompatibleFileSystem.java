/*
 * Exposes an S3-compatible object store through the external file system operations, using AWS SDK
 * clients made by S3ClientFactory, while subclasses supply the property type, the storage type and
 * the icons. Each public operation first builds properties from the options representation, then
 * creates a fresh client and issues list, put, get, copy, delete or presign calls. Folders exist
 * only as key prefixes, with zero-length objects serving as folder markers. Uploads stream through
 * a one-stream multipart StreamTransferManager guarded by handleUploadErrors, and bucket discovery
 * checks buckets in parallel on a pool owned by the instance.
 */
package com.quabevel.pro.externalfs.core.s3;

import alex.mojaki.s3upload.MultiPartOutputStream;
import alex.mojaki.s3upload.StreamTransferManager;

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
import com.quabevel.pro.externalfs.core.exception.HandleExternalFileSystemException;
import com.quabevel.pro.externalfs.core.exceptions.CredentialsException;
import com.quabevel.pro.externalfs.core.exceptions.ListObjectsException;
import com.quabevel.pro.externalfs.core.model.ExternalFileSystemListObjectsResult;
import com.quabevel.pro.externalfs.core.model.ExternalFileSystemObject;
import com.quabevel.pro.externalfs.core.model.ExternalFileSystemObjectMetadata;
import com.quabevel.pro.externalfs.core.model.ExternalFileSystemStorage;
import com.quabevel.pro.externalfs.core.model.PaginationSettings;
import com.quabevel.pro.externalfs.core.service.ExternalFileSystem;
import com.quabevel.pro.externalfs.core.validation.ExternalFileSystemFolderNameValidator;
import com.amazonaws.AbortedException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.SdkClientException;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.model.AmazonS3Exception;
import com.amazonaws.services.s3.model.Bucket;
import com.amazonaws.services.s3.model.DeleteObjectsRequest;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.amazonaws.services.s3.model.ListObjectsV2Request;
import com.amazonaws.services.s3.model.ListObjectsV2Result;
import com.amazonaws.services.s3.model.MultiObjectDeleteException;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.ResponseHeaderOverrides;
import com.amazonaws.services.s3.model.S3Object;
import com.amazonaws.services.s3.model.S3ObjectSummary;
import com.amazonaws.services.s3.transfer.TransferManager;
import com.amazonaws.services.s3.transfer.TransferManagerBuilder;
import com.google.common.base.Throwables;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ForkJoinPool;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.WillClose;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public abstract class AbstractS3CompatibleFileSystem<T extends AbstractS3CompatibleProperties> implements ExternalFileSystem {
    /**
     * S3 error codes that doesBucketExistAndAccessible escalates as a CredentialsException instead
     * of treating the bucket as merely inaccessible, so that bucket listing reports bad
     * credentials rather than an empty result.
     */
    private static final Set<String> CREDENTIALS_ERROR_CODES = Set.of("InvalidAccessKeyId", "SignatureDoesNotMatch");
    protected static final Set<String> SENSITIVE_PROPERTIES = Set.of("access_key_id");
    protected static final Set<String> SECURE_PROPERTIES = Set.of("secret_access_key");
    /**
     * Pool sized to the processor count; because buckets() submits its parallel streams as tasks
     * here, their per-bucket network checks run on this pool rather than the common pool, and
     * every call on this instance shares it.
     */
    private final ForkJoinPool customThreadPool = new ForkJoinPool(Runtime.getRuntime().availableProcessors());

    /**
     * Source of an AmazonS3 client per operation; no client is cached by this class, so every
     * method asks it again with the properties for that call.
     */
    protected final S3ClientFactory s3ClientFactory;

    protected AbstractS3CompatibleFileSystem(final S3ClientFactory s3ClientFactory) {
        this.s3ClientFactory = s3ClientFactory;
    }

    protected abstract IconSet getStorageIconSet();

    protected abstract FileSystemType getType();

    /**
     * Variant used by operations aimed at a given root directory, while the one-argument variant
     * below serves callers that only have options, such as the connection test, bucket discovery,
     * getRootDirectory and download.
     */
    protected abstract T createProperties(@Nonnull final ExternalFSOptionsRepresentation options, String rootDirectory);

    protected abstract T createProperties(@Nonnull final ExternalFSOptionsRepresentation options);

    /**
     * The input stream is consumed and closed by the private upload, which wraps it in
     * try-with-resources, even when the transfer fails.
     */
    @Override
    @WillClose
    public void upload(@Nonnull final String rootDirectory, @Nonnull final String path, @Nonnull final InputStream in,
                       @Nonnull final ExternalFSOptionsRepresentation options, @Nullable final Context context) throws PermissionDeniedException {
        final T s3Props = createProperties(options, rootDirectory);
        upload(path, in, s3Props);
    }

    @Override
    public void createFolder(@Nonnull final String rootDirectory, @Nonnull final String path, @Nonnull final String folderName,
                             @Nonnull final ExternalFSOptionsRepresentation options, @Nullable final Context context, boolean checkDuplicate) throws PermissionDeniedException {
        // The name is checked before any network call, so an invalid name fails without touching
        // the store.
        ExternalFileSystemFolderNameValidator.validate(folderName, S3Properties.FOLDER_NAME_VALIDATION_PATTERN);

        final T s3Props = createProperties(options, rootDirectory);
        final String targetPath = FlatFileSystemUtil.getPathToFolder(path, folderName);

        // The duplicate check is a prefix listing limited to one key, so any key that begins with
        // targetPath counts as an existing folder, including keys nested deeper.
        if (checkDuplicate && folderExists(rootDirectory, targetPath, s3Props)) {
            throw ExternalFSException.duplicateFolder(folderName);
        }

        AmazonS3 s3Client = s3ClientFactory.createClient(s3Props);
        InputStream emptyStream = new ByteArrayInputStream(new byte[0]);
        ObjectMetadata metadata = new ObjectMetadata();
        // Declaring the zero length up front lets the client send the empty stream as a plain
        // folder-marker object without having to work out its size.
        metadata.setContentLength(0);

        // The bucket here is the rootDirectory argument itself, and the created object is the
        // marker that later listings show as a folder.
        s3Client.putObject(rootDirectory, targetPath, emptyStream, metadata);
    }

    @Override
    public void move(@Nonnull final String rootDirectory, @Nonnull final String sourcePath, @Nonnull final String targetPath,
                     @Nonnull final ExternalFileSystemObjectType objectType, @Nonnull final ExternalFSOptionsRepresentation options,
                     @Nullable final Context context) {
        try {
            // Folder moves copy each key one by one and then delete the source prefix; they are
            // not atomic, and because a copy failure throws before the delete, a failed move
            // leaves the source in place with some copies possibly already written.
            if (objectType == ExternalFileSystemObjectType.FOLDER) {
                String sourcePrefix = FlatFileSystemUtil.addTrailingSeparator(sourcePath);
                String targetPrefix = FlatFileSystemUtil.addTrailingSeparator(targetPath);

                // Lists every key under the source prefix across all pages, since there is no
                // delimiter. For example, with sourcePrefix "docs/" and targetPrefix
                // "archive/docs/", the key "docs/a/b.txt" is copied to "archive/docs/a/b.txt".
                List<String> objects = getObjectKeysInFolder(createProperties(options, rootDirectory), sourcePrefix, s3ClientFactory.createClient(createProperties(options, rootDirectory)));
                objects.forEach(object -> copy(rootDirectory, object, rootDirectory, targetPrefix + object.substring(sourcePrefix.length()), options, context));
                // The trailing separator added above lets the public delete treat the source as a
                // folder and remove its keys in bulk.
                delete(rootDirectory, sourcePrefix, options, context);
            } else {
                moveObject(rootDirectory, sourcePath, targetPath, options, context);
            }
        } catch (AmazonServiceException e) {
            if (e.getStatusCode() == 403) {
                throw new PermissionDeniedException(e.getMessage());
            }
            throw ExternalFSException.cannotMove(getType(), sourcePath, targetPath, e);
        }
    }

    @Override
    public ExternalFileSystemManager.ExternalFileSystemOutputStream openStream(@Nonnull String rootDirectory, @Nonnull String path, @Nonnull ExternalFSOptionsRepresentation options, @Nullable Context context) throws PermissionDeniedException {
        T properties = createProperties(options, rootDirectory);
        log.info("Opening output stream to '{}', region '{}', bucket '{}', path '{}'", getType().schema, properties.region(), properties.bucket(), path);

        // Only the setup of the multipart upload is covered by handleUploadErrors; failures while
        // the caller writes to the returned stream reach the caller through the stream and its
        // error callback.
        return handleUploadErrors(path, () -> {
            StreamTransferManager transferManager = createSingleStreamTransferManager(properties, path);
            MultiPartOutputStream outputStream = transferManager.getMultiPartOutputStreams().getFirst();

            // An anonymous object assigned to var keeps its own type, which lets the method
            // references below reach onClose and onError and share the errorOccurred flag.
            var handler = new Object() {
                private boolean errorOccurred;

                // Marks the upload as failed, then closes the part stream and aborts the multipart
                // upload, so that a later onClose does not try to complete it.
                void onError() {
                    this.errorOccurred = true;
                    outputStream.close();
                    transferManager.abort();
                }

                // Closing the stream before complete() matters because the manager finishes the
                // multipart upload only once its streams are closed; after an error, this call
                // does nothing.
                void onClose() {
                    if (!this.errorOccurred) {
                        outputStream.close();
                        transferManager.complete();
                    }
                }
            };

            return new ExternalFileSystemManager.ExternalFileSystemOutputStream(outputStream, handler::onClose, handler::onError);
        });
    }

    @Override
    public void copy(@Nonnull final String sourceRootDirectory, @Nonnull final String sourcePath,
                     @Nonnull final String targetRootDirectory, @Nonnull final String targetPath,
                     @Nonnull final ExternalFSOptionsRepresentation options, @Nullable Context context) throws PermissionDeniedException {
        try {
            // Properties come from the source root directory, so one client with those credentials
            // and that region serves both the source and the target bucket.
            T properties = createProperties(options, sourceRootDirectory);
            log.info("Copy file in '{}', region '{}', source bucket '{}', source path '{}', target bucket '{}', target path '{}'",
                    getType().schema, properties.region(), sourceRootDirectory, sourcePath, targetRootDirectory, targetPath);
            TransferManager transferManager = TransferManagerBuilder.standard()
                    .withS3Client(s3ClientFactory.createClient(properties))
                    .build();
            // waitForCompletion blocks this thread until the copy finishes, and it throws
            // InterruptedException, which is handled below.
            transferManager.copy(sourceRootDirectory, sourcePath, targetRootDirectory, targetPath).waitForCompletion();
            // shutdownNow with no arguments also shuts down the S3 client handed to the builder,
            // which is acceptable only because that client was created for this single call.
            transferManager.shutdownNow();
        } catch (AmazonServiceException e) {
            if (e.getStatusCode() == 403) {
                throw new PermissionDeniedException(e.getMessage());
            }
            throw ExternalFSException.cannotCopy(getType(), sourcePath, targetPath, e);
        } catch (InterruptedException e) {
            // Restores the interrupt flag before the exception is turned into a copy failure, so
            // callers up the stack can still see that the thread was interrupted.
            Thread.currentThread().interrupt();
            throw ExternalFSException.cannotCopy(getType(), sourcePath, targetPath, e);
        }
    }

    @Override
    public void delete(@Nonnull final String rootDirectory, @Nonnull final String path, @Nonnull final ExternalFSOptionsRepresentation options,
                       @Nullable final Context context) {
        final T s3Props = createProperties(options, rootDirectory);

        // isFolder(path) decides between the bulk prefix delete and a single-key delete; move
        // relies on this by passing a path that ends with a separator.
        if (isFolder(path)) {
            log.info("[delete] attempting to delete the folder '{}' in bucket '{}'", path, rootDirectory);
            deleteFolder(path, s3Props);
        } else {
            log.info("[delete] attempting to delete the file '{}' in bucket '{}'", path, rootDirectory);
            delete(path, s3Props);
        }
    }

    /**
     * Removes every key under the path prefix, including nested ones, with one multi-object delete
     * request built from the full key listing.
     */
    @HandleExternalFileSystemException
    public void deleteFolder(@Nonnull String path, @Nonnull T properties) throws PermissionDeniedException {
        try {
            log.info("Delete folder from '{}', region '{}', bucket '{}', path '{}'",
                    getType().schema, properties.region(), properties.bucket(), path);

            AmazonS3 client = s3ClientFactory.createClient(properties);
            List<String> keys = getObjectKeysInFolder(properties, path, client);
            DeleteObjectsRequest deleteObjectsRequest = new DeleteObjectsRequest(properties.bucket())
                    .withKeys(keys.toArray(String[]::new));

            client.deleteObjects(deleteObjectsRequest);
        } catch (MultiObjectDeleteException e) {
            throw new S3FolderDeleteException(e, path, e.getDeletedObjects().size(), e.getErrors());
        } catch (AmazonServiceException e) {
            throw new S3FolderDeleteException(e, path);
        }
    }

    @Override
    public boolean exists(@Nonnull final String rootDirectory, @Nonnull final String path,
                          @Nonnull final ExternalFSOptionsRepresentation options, @Nullable final Context context) {
        final T s3Props = createProperties(options, rootDirectory);
        return exists(path, s3Props);
    }

    /**
     * Checks for existence by listing at most one key under the given prefix in the rootDirectory
     * bucket, so an empty result means no object or folder begins with that path.
     */
    private boolean folderExists(@Nonnull String rootDirectory, @Nonnull String path, @Nonnull T properties) {
        try {
            ListObjectsV2Request request = new ListObjectsV2Request()
                    .withBucketName(rootDirectory)
                    .withPrefix(path)
                    .withMaxKeys(1);

            ListObjectsV2Result result = s3ClientFactory.createClient(properties).listObjectsV2(request);
            return !result.getObjectSummaries().isEmpty();
        } catch (AmazonServiceException e) {
            if (e.getStatusCode() == 403) {
                throw new PermissionDeniedException(e.getMessage());
            }
            throw ExternalFSException.existsOperationFailed(e);
        }
    }

    @Override
    public List<Object> availableMetadata(@Nonnull final ExternalFSOptionsRepresentation options) {
        return List.of(S3Metadata.values());
    }

    @Override
    public Map<String, Object> metadataDetails(@Nonnull final String metadataType, @Nonnull final ExternalFSOptionsRepresentation options,
                                               @Nullable final Context context) {
        // The raw casts let both branches, the bucket map and the region map, be returned as
        // Map<String, Object>; an unknown metadata type yields an empty map, as does a known type
        // other than BUCKET or REGION.
        return (Map) S3Metadata
                .from(metadataType)
                .map(v -> {
                    if (v == S3Metadata.BUCKET) {
                        // Bucket name maps to its storage entry in listing order; a repeated name
                        // keeps the last entry. The HashMap::putAll combiner is only used if the
                        // stream is parallel, which this one is not.
                        return (Map) buckets(options, true)
                                .stream()
                                .collect(LinkedHashMap::new, (acc, fss) -> acc.put(fss.getStorageName(), fss), HashMap::putAll);
                    } else if (v == S3Metadata.REGION) {
                        return Map.copyOf(S3Regions.REGIONS);
                    }
                    return Map.<String, Object>of();
                })
                .orElse(Map.of());
    }

    @Override
    public ConnectionTestResultRepresentation tryConnect(@Nonnull final ExternalFSOptionsRepresentation options,
                                                         @Nullable final Context context) {
        try {
            final T props = createProperties(options);

            // Credentials are checked before the region, so options missing both report the
            // credentials message.
            if (props.areCredentialsEmpty()) {
                return ConnectionTestResultRepresentation.failure("%s Credentials are not specified".formatted(getType().label));
            }

            if (props.isRegionEmpty()) {
                return ConnectionTestResultRepresentation.failure("%s Region is not specified".formatted(getType().label));
            }

            final AmazonS3 s3Client = s3ClientFactory.createClient(props);
            final List<String> buckets = extractBucketNames(props);

            // When no bucket is configured, a successful listBuckets call is taken as proof that
            // the credentials work; when buckets are configured, one reachable bucket is enough,
            // and findAny stops checking after the first that passes.
            if (buckets.isEmpty()) {
                s3Client.listBuckets();
                return ConnectionTestResultRepresentation.success();
            } else {
                return buckets.stream()
                        .filter(bucket -> doesBucketExistAndAccessible(bucket, s3Client, true))
                        .findAny()
                        .map(b -> ConnectionTestResultRepresentation.success())
                        .orElseGet(() -> ConnectionTestResultRepresentation.failure("All listed buckets don't exist"));
            }
        } catch (final SdkClientException e) {
            log.info("Connection test failed", e);
            return ConnectionTestResultRepresentation.failure(e.getMessage());
        }
    }

    @Override
    public String getRootDirectory(@Nonnull final ExternalFSOptionsRepresentation options) {
        return createProperties(options).bucket();
    }

    @Override
    public Map<String, String> generatePresignedUris(@Nonnull Collection<String> objectKeys, @Nonnull String rootDirectory,
                                                     @Nonnull ExternalFSOptionsRepresentation options) {

        final T s3Props = createProperties(options, rootDirectory);
        AmazonS3 client = s3ClientFactory.createClient(s3Props);
        // One expiry, one hour from now, is shared by every URL in the batch.
        Date expiration = Date.from(java.time.Instant.now().plus(1, java.time.temporal.ChronoUnit.HOURS));

        final HashMap<String, String> presignedUris = new HashMap<>();

        for (String objectKey : objectKeys) {
            // The inline content-disposition override makes the signed link ask the browser to
            // display the object instead of saving it. Keys that repeat in the input produce a
            // single map entry.
            GeneratePresignedUrlRequest generatePresignedUrlRequest = new GeneratePresignedUrlRequest(s3Props.bucket(), objectKey)
                    .withExpiration(expiration)
                    .withResponseHeaders(new ResponseHeaderOverrides()
                            .withContentDisposition("inline"));

            String presignedUri = client.generatePresignedUrl(generatePresignedUrlRequest).toExternalForm();
            presignedUris.put(objectKey, presignedUri);
        }
        return presignedUris;
    }

    @Override
    public StorageInfoRepresentation listStorageInfo(@Nonnull final ExternalFSOptionsRepresentation options, @Nullable Context context) {
        // Runs the full accessibility and region filtering of buckets(), then keeps only the
        // bucket names, with duplicates collapsed by the set.
        final Set<String> buckets = buckets(options, true)
                .stream()
                .map(ExternalFileSystemStorage::getStorageName)
                .collect(Collectors.toSet());
        return new StorageInfoRepresentation(getStorageIconSet(), buckets);
    }

    @Override
    public ExternalFileSystemListObjectsResult listObjects(@Nonnull final String rootDirectory, @Nullable final String path, @Nullable final PaginationSettings paginationSettings,
                                                           @Nonnull final ExternalFSOptionsRepresentation options, @Nullable final Context context) {
        final T s3Props = createProperties(options, rootDirectory);
        final AmazonS3 client = s3ClientFactory.createClient(s3Props);

        final ListObjectsV2Request request = new ListObjectsV2Request();
        // The delimiter makes S3 return only the direct children of the prefix, with subfolders
        // coming back as common prefixes instead of as their nested keys.
        request.withBucketName(s3Props.bucket()).withPrefix(path).withDelimiter(s3Props.delimiter());

        // Without pagination settings, the request uses the service's default page size; only this
        // one page is fetched, and isTruncated tells the caller whether more remain.
        addPaginationSettings(request, paginationSettings, s3Props);

        final ListObjectsV2Result listObjectsResult = client.listObjectsV2(request);
        // In ListObjectsV2 the key count covers both objects and common prefixes, so a folder that
        // holds only subfolders still counts as existing.
        final boolean exist = listObjectsResult.getKeyCount() > 0;

        // An empty result is an error only for a real subpath. For example, "photos/" with no keys
        // throws, while a null path, an empty path or the bare delimiter just lists an empty root.
        if (!exist && path != null && !path.isEmpty() && !path.equals(s3Props.delimiter())) {
            throw new ListObjectsException();
        }

        /* The resulting entries: common prefixes from the listObject result, then the object summaries.
           The folder object of the listed path itself is left out of the summaries.
         */
        Stream<ExternalFileSystemObjectMetadata> prefixes = listObjectsResult.getCommonPrefixes()
                .stream()
                .map(S3ObjectMapper::map);


        boolean isTruncated = listObjectsResult.isTruncated();
        Stream<ExternalFileSystemObjectMetadata> objectSummaries = listObjectsResult.getObjectSummaries()
                .stream()
                .map(S3ObjectMapper::map)
                .filter(objectMetadata -> !objectMetadata.getPath().equals(path) || !objectMetadata.getObjectType().isFolder());

        List<ExternalFileSystemObjectMetadata> objects = Stream.concat(prefixes, objectSummaries)
                .toList();

        return new ExternalFileSystemListObjectsResult(objects, s3Props.absolutePath(path), isTruncated);
    }

    @Override
    public ExternalFileSystemObject download(@Nonnull String rootDirectory, @Nonnull String path, @Nonnull ExternalFSOptionsRepresentation options, @Nullable final Context context) throws PermissionDeniedException {
        // Properties are built without the root directory, and the bucket passed to getObject is
        // the rootDirectory argument.
        T s3Props = createProperties(options);
        AmazonS3 client = s3ClientFactory.createClient(s3Props);
        try {
            S3Object s3object = client.getObject(rootDirectory, path);
            // The raw delegate stream is handed on unread, so the caller owns it and must close it
            // to release the HTTP connection behind the S3 object.
            InputStream content = s3object.getObjectContent().getDelegateStream();

            ExternalFileSystemObjectMetadata metadata = S3ObjectMapper.map(s3object);

            return new ExternalFileSystemObject(metadata, content);
        } catch (AmazonS3Exception e) {
            if (e.getStatusCode() == 403) {
                throw new PermissionDeniedException(e.getMessage());
            }
            if (e.getStatusCode() == 404) {
                // A 404 is reported as a missing object, while any status other than 403 and 404
                // becomes a generic download failure.
                throw ObjectNotFoundException.cannotFind(FileSystemType.S3, path);
            }
            throw ExternalFSException.cannotDownload(path, e);
        }
    }

    @Override
    @HandleExternalFileSystemException
    public ExternalFileSystemObjectMetadata objectInfo(@Nonnull final String rootDirectory, @Nonnull final String path,
                                                       @Nonnull final ExternalFSOptionsRepresentation options, @Nullable final Context context) {
        T s3Props = createProperties(options, rootDirectory);
        AmazonS3 client = s3ClientFactory.createClient(s3Props);
        try {
            S3Object object = client.getObject(rootDirectory, path);
            return S3ObjectMapper.map(object);
        } catch (AmazonS3Exception e) {
            // S3 has no folder objects, so a missing key is retried as a prefix. For example, if
            // "reports" does not exist but "reports/q1.csv" does, folder metadata is made for
            // "reports". Any other failure, a 403 included, is reported as not found.
            if (e.getStatusCode() == 404) {
                boolean isFolder = client.listObjectsV2(rootDirectory, FlatFileSystemUtil.addTrailingSeparator(path)).getKeyCount() > 0;
                if (isFolder) {
                    return S3ObjectMapper.map(path);
                }
            }
            throw ObjectNotFoundException.cannotFind(getType(), path);
        }
    }

    /**
     * With checkAccessibility false, no request is made and every bucket passes. Otherwise both
     * checks must pass, and the accessibility check runs only when the bucket exists.
     */
    private boolean doesBucketExistAndAccessible(String bucketName, AmazonS3 client, final boolean checkAccessibility) {
        if (!checkAccessibility) {
            return true;
        }
        try {
            return client.doesBucketExistV2(bucketName)
                    && S3CompatibleFileSystemHelper.isBucketAccessible(client, bucketName);
        } catch (AmazonServiceException e) {
            log.error("Can't verify bucket exist and accessible: {}", bucketName);
            // Only credential error codes propagate, which lets buckets() turn them into an
            // invalid-credentials error; any other service error just hides this one bucket.
            if (CREDENTIALS_ERROR_CODES.contains(e.getErrorCode())) {
                throw new CredentialsException("Message: '%s'.".formatted(e.getMessage()));
            }
            return false;
        }
    }

    private boolean exists(@Nonnull String path, @Nonnull T properties) {
        try {
            log.info("Check if file exists at '{}', region '{}', bucket '{}', path '{}'",
                    getType().schema, properties.region(), properties.bucket(), path);
            // Checks the key in properties.bucket() rather than in a root directory argument; a
            // 403 is reported as a permission error instead of a false result.
            return s3ClientFactory.createClient(properties).doesObjectExist(properties.bucket(), path);
        } catch (AmazonServiceException e) {
            if (e.getStatusCode() == 403) {
                throw new PermissionDeniedException(e.getMessage());
            }
            throw ExternalFSException.existsOperationFailed(e);
        }
    }

    private void delete(@Nonnull String path, @Nonnull T properties) throws PermissionDeniedException {
        try {
            log.info("Delete file from '{}', region '{}', bucket '{}', path '{}'",
                    getType().schema, properties.region(), properties.bucket(), path);
            s3ClientFactory.createClient(properties).deleteObject(properties.bucket(), path);
        } catch (AmazonServiceException e) {
            if (e.getStatusCode() == 403) {
                throw new PermissionDeniedException(e.getMessage());
            }
            throw ExternalFSException.cannotDelete(getType(), path, e);
        }
    }

    private void moveObject(@Nonnull final String rootDirectory, @Nonnull final String sourcePath, @Nonnull final String targetPath,
                            @Nonnull final ExternalFSOptionsRepresentation options, @Nullable final Context context) {
        // Copy first, delete second: a failed copy throws before anything is removed, and the
        // source is deleted only if exists still reports it present after the copy.
        copy(rootDirectory, sourcePath, rootDirectory, targetPath, options, context);
        if (exists(sourcePath, createProperties(options, rootDirectory))) {
            delete(rootDirectory, sourcePath, options, context);
        }
    }

    private void upload(@Nonnull String targetPath, @Nonnull InputStream in, T properties) {
        log.info("Upload file to '{}', region '{}', bucket '{}', path '{}'", getType().schema, properties.region(), properties.bucket(), targetPath);
        handleUploadErrors(targetPath, () -> {
            // The try-with-resources closes the caller's stream whether the transfer succeeds or
            // fails.
            try (InputStream stream = in) {
                transferToS3(targetPath, in, properties);
            }
            // Callable must return a value, so null stands for the void result here.
            return null;
        });
    }

    private void transferToS3(@Nonnull String targetPath, @Nonnull InputStream in, @Nonnull T s3Props) throws IOException {
        StreamTransferManager transferManager = createSingleStreamTransferManager(s3Props, targetPath);

        try {
            // The manager is built with a single stream, so this loop runs once and transferTo
            // copies the whole input into it; each stream is closed before complete(), which waits
            // for them.
            for (MultiPartOutputStream out : transferManager.getMultiPartOutputStreams()) {
                try (MultiPartOutputStream stream = out) {
                    in.transferTo(out);
                }
            }
            transferManager.complete();
        } catch (Exception e) {
            transferManager.abort();
            throw e;
        }
    }

    @Nonnull
    private StreamTransferManager createSingleStreamTransferManager(T properties, String targetPath) {
        // The target bucket comes from properties.bucket(), not from the root directory, and part
        // sizing is left at the library defaults.
        StreamTransferManager manager = new StreamTransferManager(properties.bucket(), targetPath, s3ClientFactory.createClient(properties));
        manager.numStreams(1);
        return manager;
    }

    /**
     * Runs the upload step and maps its failures. The first catch must precede SdkClientException
     * because AbortedException is a subclass of it, so an abort or an interrupt is reported as an
     * aborted upload rather than a failed one.
     */
    private <K> K handleUploadErrors(@Nonnull String targetPath, Callable<K> call) {
        try {
            return call.call();
        } catch (InterruptedIOException | AbortedException e) {
            throw ExternalFSException.uploadingAborted(getType(), targetPath, e);
        } catch (SdkClientException e) {
            if (e instanceof AmazonS3Exception && ((AmazonS3Exception) e).getStatusCode() == 403) {
                throw new PermissionDeniedException(e.getMessage());
            }
            // Even when the SDK wraps the failure, an interrupt or abort anywhere in the cause
            // chain still counts as an aborted upload; anything else is a plain upload failure.
            boolean abortedOrInterrupted = Throwables.getCausalChain(e).stream()
                    .anyMatch(t -> t instanceof InterruptedIOException || t instanceof AbortedException);
            if (abortedOrInterrupted) {
                throw ExternalFSException.uploadingAborted(getType(), targetPath, e);
            } else {
                throw ExternalFSException.cannotUpload(getType(), targetPath, e);
            }
        } catch (Exception e) {
            throw ExternalFSException.cannotUpload(getType(), targetPath, e);
        }
    }

    /**
     * Collects every key under the prefix, nested keys included because no delimiter is set, by
     * following continuation tokens until a page is not truncated; an empty prefix listing gives
     * an empty list.
     */
    private List<String> getObjectKeysInFolder(T s3Props, String path, AmazonS3 client) {
        ListObjectsV2Request request = new ListObjectsV2Request()
                .withBucketName(s3Props.bucket())
                .withPrefix(path);

        List<String> keys = new ArrayList<>();
        ListObjectsV2Result result;
        do {
            result = client.listObjectsV2(request);
            for (S3ObjectSummary objectSummary : result.getObjectSummaries()) {
                keys.add(objectSummary.getKey());
            }
            request.setContinuationToken(result.getNextContinuationToken());
        } while (result.isTruncated());
        return keys;
    }

    private List<String> extractBucketNames(final T props) {
        final List<String> buckets = props.getBuckets();

        // The bucket list wins only when it is non-empty and its first entry is not blank. For
        // example, buckets [""] with bucket "data" gives ["data"], and with neither set the result
        // is empty.
        if (buckets != null && !buckets.isEmpty() && !buckets.getFirst().isEmpty()) {
            return buckets;
        } else if (props.getBucket() != null) {
            return List.of(props.getBucket());
        }

        return List.of();
    }

    /**
     * A null settings object leaves the request at the service defaults. Otherwise size becomes
     * the page limit and startAfter is turned into a key through relativePath with the request
     * prefix, and S3 returns only keys after that key.
     */
    private void addPaginationSettings(ListObjectsV2Request request, @Nullable PaginationSettings paginationSettings, T s3Properties) {
        if (paginationSettings == null) return;
        request.withMaxKeys(paginationSettings.size());
        if (Objects.nonNull(paginationSettings.startAfter())) {
            String relativePath = s3Properties.relativePath(request.getPrefix(), paginationSettings.startAfter());
            request.withStartAfter(relativePath);
        }
    }

    private List<ExternalFileSystemStorage> buckets(ExternalFSOptionsRepresentation properties, boolean checkAccessibility) {
        final T props = createProperties(properties);

        // Without a region or credentials, no client is made and the result is an empty list.
        if (!(props.isRegionEmpty() || props.areCredentialsEmpty())) {
            final AmazonS3 s3Client = s3ClientFactory.createClient(props);
            final String regionsName = props.region().getName();

            try {
                // Configured buckets are only checked for existence and access, whereas discovered
                // buckets must also sit in the configured region, compared ignoring case; a bucket
                // whose region cannot be found is left out.
                if (props.getBuckets() != null) {
                    // Submitting to customThreadPool and then calling get() blocks the caller
                    // until every bucket check has finished, and an exception thrown inside the
                    // stream surfaces as the cause of an ExecutionException.
                    return customThreadPool.submit(() -> props.getBuckets().parallelStream()
                            .filter(bucket -> doesBucketExistAndAccessible(bucket, s3Client, checkAccessibility))
                            .map(bucketName -> new ExternalFileSystemStorage(bucketName, true))
                            .toList()
                    ).get();
                } else {
                    List<Bucket> buckets = s3Client.listBuckets();
                    return customThreadPool.submit(() -> buckets.parallelStream()
                            .map(Bucket::getName)
                            .filter(bucket -> doesBucketExistAndAccessible(bucket, s3Client, checkAccessibility))
                            .filter(bucketName -> {
                                final String region = S3CompatibleFileSystemHelper.getBucketsRegion(s3Client, bucketName);
                                if (region != null) {
                                    return region.equalsIgnoreCase(regionsName);
                                }
                                return false;
                            })
                            .map(bucketName -> new ExternalFileSystemStorage(bucketName, true))
                            .toList()
                    ).get();
                }
            } catch (InterruptedException | ExecutionException e) {
                Thread.currentThread().interrupt();
                // A CredentialsException raised by a bucket check arrives as the cause of an
                // ExecutionException and becomes an invalid-credentials error; any other failure
                // becomes an internal error.
                if (e.getCause() instanceof final CredentialsException cause) {
                    throw ExternalFSException.invalidCredentials(cause.getMessage());
                } else {
                    throw ExternalFSException.internalError(e);
                }
            }
        }

        return List.of();
    }
}
