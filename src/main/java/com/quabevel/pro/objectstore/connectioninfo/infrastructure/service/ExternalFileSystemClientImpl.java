/*
 * Turns connection requests into calls on an external file system manager. Methods that take a
 * platform and properties first pass them through the mapper to build an options object. They then
 * wrap the connection id in a fresh Context and hand both to the manager. Methods that take only a
 * platform look up the file system by type and read the property sets it declares. The only state
 * is the two injected collaborators.
 */
package com.quabevel.pro.objectstore.connectioninfo.infrastructure.service;

import com.quabevel.pro.externalfs.api.Context;
import com.quabevel.pro.externalfs.api.ExternalFSOptionsRepresentation;
import com.quabevel.pro.externalfs.api.ExternalFileSystemManager;
import com.quabevel.pro.externalfs.api.FileSystemType;
import com.quabevel.pro.externalfs.api.representations.ConnectionTestResultRepresentation;
import com.quabevel.pro.externalfs.api.representations.ExternalFileSystemRepresentation;
import com.quabevel.pro.externalfs.api.representations.StorageInfoRepresentation;
import com.quabevel.pro.objectstore.connectioninfo.api.ObjectStoreConnectionInfoRepresentation;
import com.quabevel.pro.objectstore.connectioninfo.core.mapper.ExternalFileSystemMapper;
import com.quabevel.pro.objectstore.connectioninfo.core.service.ExternalFileSystemClient;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;

import jakarta.inject.Inject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ExternalFileSystemClientImpl implements ExternalFileSystemClient {

    private final ExternalFileSystemManager externalFileSystemManager;
    private final ExternalFileSystemMapper externalFileSystemMapper;

    @Inject
    public ExternalFileSystemClientImpl(
            final ExternalFileSystemManager externalFileSystemManager,
            final ExternalFileSystemMapper externalFileSystemMapper) {
        this.externalFileSystemManager = externalFileSystemManager;
        this.externalFileSystemMapper = externalFileSystemMapper;
    }

    @Override
    public ConnectionTestResultRepresentation tryConnect(
            final String connectionId,
            final String platform,
            final LinkedHashMap<String, Object> properties) {
        // The options combine the platform with the raw properties, so the manager gets one object
        // and no separate platform argument.
        ExternalFSOptionsRepresentation options = externalFileSystemMapper.map(platform, properties);
        return externalFileSystemManager.tryConnect(options, Context.createContext(connectionId));
    }

    /**
     * Gets possible properties.
     *
     * @param platform the platform
     * @return the possible properties
     */
    @Override
    public Set<String> getPossibleProperties(String platform) {
        // The platform string is converted to a FileSystemType before the lookup, and the answer
        // comes from the capabilities of that file system.
        ExternalFileSystemRepresentation fileSystem = externalFileSystemManager.fileSystemByType(FileSystemType.from(platform));
        return fileSystem.getCapabilities().getPossibleProperties();
    }

    @Override
    public ObjectStoreConnectionInfoRepresentation filterSecuredInfo(final ObjectStoreConnectionInfoRepresentation info) {
        // The platform comes from the info object itself, so the secure property names match the
        // kind of connection being filtered.
        ExternalFileSystemRepresentation fileSystem = externalFileSystemManager.fileSystemByType(FileSystemType.from(info.getPlatform()));

        // Entries are removed from the caller's own map, which therefore must support removal. The
        // same info object is returned, so the caller also sees the change on its reference.
        info.getConnectionProperties()
                .entrySet()
                .removeIf(entry -> fileSystem.getSecureProperties().contains(entry.getKey()));

        return info;
    }

    @Override
    public SecurityParameters getSecurityParameters(final String platform) {
        ExternalFileSystemRepresentation fileSystem = externalFileSystemManager.fileSystemByType(FileSystemType.from(platform));

        // Each set is copied into a list in the set's iteration order. Secure names come first and
        // sensitive names second, matching the constructor's argument order.
        return new SecurityParameters(
                fileSystem.getSecureProperties().stream().toList(),
                fileSystem.getSensitiveProperties().stream().toList());
    }

    @Override
    public Map<String, Object> getMetadataDetails(
            final String connectionId,
            final String platform,
            final String commandKey,
            final LinkedHashMap<String, Object> properties) {
        ExternalFSOptionsRepresentation options = externalFileSystemMapper.map(platform, properties);
        // commandKey is forwarded unchanged and the third argument is passed as null, so only the
        // options and the connection's context describe the request.
        return externalFileSystemManager.metadataDetails(commandKey, options, null, Context.createContext(connectionId));
    }

    @Override
    public StorageInfoRepresentation listStorageInfo(
            final String connectionId,
            final String platform,
            final LinkedHashMap<String, Object> properties) {
        ExternalFSOptionsRepresentation options = externalFileSystemMapper.map(platform, properties);
        return externalFileSystemManager.listStorageInfo(options, Context.createContext(connectionId));
    }

    @Override
    public Context createCompleteContext(
            final String connectionId,
            final String platform,
            final LinkedHashMap<String, Object> properties) {
        ExternalFSOptionsRepresentation options = externalFileSystemMapper.map(platform, properties);
        // The manager receives a context that holds only the connection id and returns the context
        // it builds from the mapped options.
        return externalFileSystemManager.createCompleteContext(options, Context.createContext(connectionId));
    }

}
