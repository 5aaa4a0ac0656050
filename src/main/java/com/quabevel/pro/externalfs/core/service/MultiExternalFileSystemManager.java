/*
 * Routes external file system operations to one backend from a fixed set, picked per call by the
 * type field of the options passed in. Every overridden method except supportedFileSystems
 * resolves its backend through findSuitableFileSystem and forwards its arguments. Some methods
 * also convert between API representations and core model objects with the injected mapper. The
 * backend set is copied once at construction and is only read afterwards, so all calls share it.
 * Upload also wraps the caller's stream in a compressor, and metadataDetails may first swap the
 * options for ones provided for a template id.
 */
package com.quabevel.pro.externalfs.core.service;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.exceptions.PermissionDeniedException;
import com.quabevel.pro.externalfs.api.Compression;
import com.quabevel.pro.externalfs.api.Context;
import com.quabevel.pro.externalfs.api.ExternalFSException;
import com.quabevel.pro.externalfs.api.ExternalFSOptionsRepresentation;
import com.quabevel.pro.externalfs.api.ExternalFileSystemManager;
import com.quabevel.pro.externalfs.api.ExternalFileSystemOptionsProvider;
import com.quabevel.pro.externalfs.api.FileSystemType;
import com.quabevel.pro.externalfs.api.representations.ConnectionTestResultRepresentation;
import com.quabevel.pro.externalfs.api.representations.ExternalFileSystemListObjectsRepresentation;
import com.quabevel.pro.externalfs.api.representations.ExternalFileSystemObjectMetadataRepresentation;
import com.quabevel.pro.externalfs.api.representations.ExternalFileSystemObjectRepresentation;
import com.quabevel.pro.externalfs.api.representations.ExternalFileSystemPaginationPropertiesRepresentation;
import com.quabevel.pro.externalfs.api.representations.ExternalFileSystemRepresentation;
import com.quabevel.pro.externalfs.api.representations.StorageInfoRepresentation;
import com.quabevel.pro.externalfs.core.mappers.ExternalFileSystemMapper;
import com.quabevel.pro.externalfs.core.model.ExternalFileSystemListObjectsResult;
import com.quabevel.pro.externalfs.core.model.ExternalFileSystemObject;
import com.quabevel.pro.externalfs.core.model.PaginationSettings;

import jakarta.inject.Inject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class MultiExternalFileSystemManager implements ExternalFileSystemManager {

    /**
     * Immutable copy of the injected backends. Set.copyOf gives no defined iteration order, which
     * matters when more than one backend accepts the same type.
     */
    private final Set<ExternalFileSystem> externalFileSystems;
    private final ExternalFileSystemMapper externalFsMapper;
    private final ExternalFileSystemOptionsProvider externalFileSystemOptionsProvider;

    @Inject
    public MultiExternalFileSystemManager(final Set<ExternalFileSystem> externalFileSystems,
            final ExternalFileSystemMapper externalFsMapper,
            final ExternalFileSystemOptionsProvider externalFileSystemOptionsProvider) {
        // Set.copyOf throws NullPointerException for a null set or a null element and drops
        // duplicates. Later changes to the caller's set are not seen here.
        this.externalFileSystems = Set.copyOf(externalFileSystems);
        this.externalFsMapper = externalFsMapper;
        this.externalFileSystemOptionsProvider = externalFileSystemOptionsProvider;
    }

    @Override
    public void upload(@Nonnull final String rootDirectory, @Nonnull final String path,
                       @Nonnull final InputStream data, @Nonnull final ExternalFSOptionsRepresentation options,
                       @Nonnull final Compression compression, @Nullable final Context context)
            throws PermissionDeniedException {
        // The backend is resolved before the compressor is built, so an unsupported type throws
        // before the input stream is read.
        ExternalFileSystem fs = findSuitableFileSystem(options.type);
        // The compressor and its stream close in reverse order after the upload, even if it
        // throws. An IOException from compressing or closing is wrapped as an unchecked
        // QuabevelRuntimeException.
        try (Compressor compressor = new Compressor(compression, data); InputStream compressedStream = compressor.compressedStream()) {
            // The backend gets the compressed stream, not the caller's original data. Options and
            // context pass through unchanged.
            fs.upload(rootDirectory, path, compressedStream, options, context);
        } catch (IOException ex) {
            throw new QuabevelRuntimeException(ex);
        }
    }

    @Override
    public void createFolder(@Nonnull final String rootDirectory, @Nonnull final String path,
                             @Nonnull final String folderName,
                             @Nonnull final ExternalFSOptionsRepresentation options,
                             @Nullable final Context context, boolean checkDuplicate) throws PermissionDeniedException {
        ExternalFileSystem fs = findSuitableFileSystem(options.type);
        fs.createFolder(rootDirectory, path, folderName, options, context, checkDuplicate);
    }

    @Override
    public void move(@Nonnull final String rootDirectory, @Nonnull final String sourceFolderPath,
                     final String targetFolderPath, final String filename, final String filePath,
                     @Nonnull final ExternalFSOptionsRepresentation options,
                     @Nonnull final Compression compression,
                     @Nullable final Context context) {
        // Both full paths reuse the same filePath, so the file keeps its relative path while
        // moving between folders. For example, sourceFolderPath "a", targetFolderPath "b" and
        // filePath "x/y.txt" move "a/x/y.txt" to "b/x/y.txt".
        ExternalFileSystem fs = findSuitableFileSystem(options.type);
        fs.move(rootDirectory, getFullPathToFile(sourceFolderPath, filePath),
                getFullPathToFile(targetFolderPath, filePath), options, context);
    }

    @Override
    public void move(@Nonnull final String rootDirectory, @Nonnull final String sourcePath,
                     @Nonnull final String targetPath,
                     @Nonnull final ExternalFSOptionsRepresentation options,
                     @Nullable final Context context) {
        findSuitableFileSystem(options.type).move(rootDirectory, sourcePath, targetPath, options, context);
    }

    @Nonnull
    private static String getFullPathToFile(@Nonnull String folderPath, String filePath) {
        // Joins with exactly one slash and does no normalising, so folder "a/" and file "x" give
        // "a//x". String concatenation turns a null filePath into "a/null".
        return folderPath + "/" + filePath;
    }

    @Override
    public ExternalFileSystemOutputStream openStream(@Nonnull final String rootDirectory, @Nonnull final String path,
                                                    @Nonnull final ExternalFSOptionsRepresentation options,
                                                    @Nullable Context context) throws PermissionDeniedException {

        // Unlike upload, no compression is applied here. The backend's stream is returned as is.
        return findSuitableFileSystem(options.type).openStream(rootDirectory, path, options, context);
    }

    @Override
    public void copy(@Nonnull final String sourceRootDirectory, @Nonnull final String sourcePath,
                     @Nonnull final String targetRootDirectory, @Nonnull final String targetPath,
                     @Nonnull final ExternalFSOptionsRepresentation options,
                     @Nullable Context context) throws PermissionDeniedException {
        // One backend, chosen from options.type, serves both the source and the target root, so
        // both locations must be on that same file system type.
        findSuitableFileSystem(options.type).copy(sourceRootDirectory, sourcePath, targetRootDirectory, targetPath, options, context);
    }

    @Override
    public void delete(@Nonnull final String rootDirectory, @Nonnull final String path,
                       @Nonnull final ExternalFSOptionsRepresentation options,
                       @Nullable final Context context) throws PermissionDeniedException {
        findSuitableFileSystem(options.type).delete(rootDirectory, path, options, context);
    }

    @Override
    public boolean exists(@Nonnull final String rootDirectory, @Nonnull final String path,
                       @Nonnull final ExternalFSOptionsRepresentation options,
                       @Nullable final Context context) throws PermissionDeniedException {
        return findSuitableFileSystem(options.type).exists(rootDirectory, path, options, context);
    }

    @Override
    public List<Object> availableMetadata(@Nonnull ExternalFSOptionsRepresentation options) {
        // The backend is chosen from the options alone, with no template lookup here, unlike
        // metadataDetails.
        return findSuitableFileSystem(options.type).availableMetadata(options);
    }

    @Override
    public Map<String, Object> metadataDetails(@Nonnull String metadataType, @Nonnull ExternalFSOptionsRepresentation options, @Nullable String templateId, @Nullable final Context context) {
        // With a template id, the provider's result replaces the caller's options before the
        // backend lookup. The backend is therefore chosen from the provided options' type, which
        // can differ from the incoming one.
        if (templateId != null) {
            options = externalFileSystemOptionsProvider.provide(templateId, options);
        }
        return findSuitableFileSystem(options.type).metadataDetails(metadataType, options, context);
    }

    @Override
    public List<ExternalFileSystemRepresentation> supportedFileSystems() {
        // Builds one representation per registered backend and sorts it by label, ignoring case,
        // so labels "b" and "A" come out as "A", "b". Sorting makes the order independent of the
        // set's iteration order, and toList returns an unmodifiable list.
        return externalFileSystems.stream()
                .map(fs -> externalFsMapper.map(fs.info()))
                .sorted(Comparator.comparing(ExternalFileSystemRepresentation::getLabel, String::compareToIgnoreCase))
                .toList();
    }

    @Override
    public ConnectionTestResultRepresentation tryConnect(@Nonnull final ExternalFSOptionsRepresentation options, @Nullable final Context context) {
        return findSuitableFileSystem(options.type).tryConnect(options, context);
    }

    @Override
    public StorageInfoRepresentation listStorageInfo(@Nonnull final ExternalFSOptionsRepresentation options, @Nullable final Context context) {
        return findSuitableFileSystem(options.type).listStorageInfo(options, context);
    }

    @Override
    public ExternalFileSystemListObjectsRepresentation listObjects(@Nonnull final String rootDirectory, @Nullable final String path,
                                                                   @Nonnull final ExternalFileSystemPaginationPropertiesRepresentation paginationSettingsRepresentation,
                                                                   @Nonnull final ExternalFSOptionsRepresentation options,
                                                                   @Nullable final Context context) {
        // The backend only sees core model types: pagination settings are mapped in, and the
        // listing result is mapped back out.
        PaginationSettings paginationSettings = externalFsMapper.map(paginationSettingsRepresentation);
        ExternalFileSystemListObjectsResult result = findSuitableFileSystem(options.type).listObjects(rootDirectory, path, paginationSettings, options, context);

        return externalFsMapper.map(result);
    }

    @Override
    public ExternalFileSystemObjectRepresentation download(@Nonnull final String rootDirectory, @Nonnull final String path,
                                                           @Nonnull final ExternalFSOptionsRepresentation options,
                                                           @Nullable final Context context) throws PermissionDeniedException {
        // The backend returns a core object, which the mapper turns into the API representation
        // handed to the caller.
        ExternalFileSystemObject downloadObject = findSuitableFileSystem(options.type).download(rootDirectory, path, options, context);
        return externalFsMapper.map(downloadObject);
    }

    @Override
    public ExternalFileSystemObjectMetadataRepresentation info(@Nonnull final String rootDirectory, @Nonnull final String path,
                                                               @Nonnull final ExternalFSOptionsRepresentation options,
                                                               @Nullable final Context context) {
        // Same pattern as download: the backend's objectInfo result is converted by the mapper
        // before it is returned.
        return externalFsMapper.map(findSuitableFileSystem(options.type).objectInfo(rootDirectory, path, options, context));
    }

    /**
     * Scans the backends linearly and returns the first one whose canHandle accepts the type. If
     * none accepts it, throws the ExternalFSException from noSuitableFileSystem. If two backends
     * accept the same type, the one used depends on the unspecified iteration order of the copied
     * set. A null type is passed to canHandle as is.
     */
    private ExternalFileSystem findSuitableFileSystem(FileSystemType type) {
        return externalFileSystems.stream()
                .filter(fs -> fs.canHandle(type))
                .findFirst()
                .orElseThrow(() -> ExternalFSException.noSuitableFileSystem(type));
    }

    @Override
    public String getRootDirectory(@Nonnull final ExternalFSOptionsRepresentation options) {
        return findSuitableFileSystem(options.type).getRootDirectory(options);
    }

    @Override
    public Context createCompleteContext(@Nonnull ExternalFSOptionsRepresentation options, @Nullable Context context) {
        // The selected backend decides how the possibly null context is completed from the
        // options.
        return findSuitableFileSystem(options.type).createCompleteContext(options, context);
    }

    @Override
    public Map<String, String> generatePresignedUris(@Nonnull Collection<String> objectKeys, @Nonnull String rootDirectory, @Nonnull final ExternalFSOptionsRepresentation options) {
        // The whole key collection goes to a single backend in one call, so all keys must belong
        // to the root and file system type named by the options.
        return findSuitableFileSystem(options.type).generatePresignedUris(objectKeys, rootDirectory, options);
    }

}
