/*
 * Manages object store connections for the current user: listing, lookup, creation, update,
 * removal, connection tests and validity marking, plus storage listing, metadata and context calls
 * forwarded to an external file system client. Requests branch on the connection type. Plain
 * CONNECTION records go through the repository and the connection client service, and other types
 * go to the template client service. A lookup by id tries a connection first and then a template
 * visible to the current user. Writes normalize properties, stamp audit info with the current user
 * id and check the name before persisting, and additions, removals and test results are reported
 * to the tracking service.
 */
package com.quabevel.pro.objectstore.connectioninfo.core.service;

import static com.quabevel.pro.common.connectioninfo.api.enums.ConnectionType.CONNECTION;
import static com.quabevel.pro.common.connectioninfo.core.util.ConnectionInfoUtil.enforceConnectionType;
import static com.quabevel.pro.common.connectioninfo.core.util.ConnectionInfoUtil.normalizeConnectionProperties;
import static com.quabevel.pro.common.connectioninfo.core.util.ConnectionInfoUtil.setAuditInfoForCreatedConnection;
import static com.quabevel.pro.common.connectioninfo.core.util.ConnectionInfoUtil.setAuditInfoForUpdatedConnection;
import static com.quabevel.pro.common.connectioninfo.core.util.ConnectionInfoUtil.updateConnectionInfoProperties;

import com.quabevel.pro.cloudproviderauth.api.UserAccountTokenService;
import com.quabevel.pro.common.connectioninfo.api.ConnectionInfoRepresentation;
import com.quabevel.pro.common.connectioninfo.api.ConnectionStringsRepresentation;
import com.quabevel.pro.common.connectioninfo.core.Messages;
import com.quabevel.pro.externalfs.api.Context;
import com.quabevel.pro.externalfs.api.representations.ConnectionTestResultRepresentation;
import com.quabevel.pro.externalfs.api.representations.StorageInfoRepresentation;
import com.quabevel.pro.externalfs.api.representations.StorageRepresentation;
import com.quabevel.pro.logging.api.Loggable;
import com.quabevel.pro.objectstore.connectioninfo.api.ObjectStoreConnectionClientService;
import com.quabevel.pro.objectstore.connectioninfo.api.ObjectStoreConnectionInfoApplicationService;
import com.quabevel.pro.objectstore.connectioninfo.api.ObjectStoreConnectionInfoRepresentation;
import com.quabevel.pro.objectstore.connectioninfo.api.ObjectStoreTemplateClientService;
import com.quabevel.pro.objectstore.connectioninfo.api.StorageInfoWithIdRepresentation;
import com.quabevel.pro.objectstore.connectioninfo.api.exception.ListStorageException;
import com.quabevel.pro.objectstore.connectioninfo.core.jdbi.ObjectStoreConnectionInfoRepository;
import com.quabevel.pro.objectstore.connectioninfo.core.mapper.ObjectStoreConnectionInfoMapper;
import com.quabevel.pro.objectstore.connectioninfo.core.model.ObjectStoreConnectionInfo;
import com.quabevel.pro.template.api.service.TemplateService;
import com.quabevel.pro.tx.Transactional;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.user.api.group.GroupService;
import com.quabevel.pro.validation.Validations;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ObjectStoreConnectionInfoApplicationServiceImpl implements ObjectStoreConnectionInfoApplicationService {

    private static final Logger log = LoggerFactory.getLogger(ObjectStoreConnectionInfoApplicationServiceImpl.class);

    private final ObjectStoreConnectionInfoRepository objectStoreConnectionInfoRepository;
    private final UserClientService userService;
    private final ObjectStoreConnectionInfoMapper mapper;
    private final ExternalFileSystemClient externalFileSystemClient;
    private final ObjectStoreConnectionTrackingService trackingService;
    private final UserAccountTokenService userAccountTokenService;
    private final GroupService groupService;
    private final TemplateService templateService;
    private final ObjectStoreConnectionClientService connectionClientService;
    private final ObjectStoreTemplateClientService templateClientService;

    @Inject
    public ObjectStoreConnectionInfoApplicationServiceImpl(final ObjectStoreConnectionInfoRepository objectStoreConnectionInfoRepository,
                                                           final UserClientService userService,
                                                           final ObjectStoreConnectionInfoMapper mapper,
                                                           final ExternalFileSystemClient externalFileSystemClient,
                                                           final ObjectStoreConnectionTrackingService trackingService,
                                                           final UserAccountTokenService userAccountTokenService,
                                                           GroupService groupService,
                                                           TemplateService templateService,
                                                           ObjectStoreConnectionClientService connectionClientService,
                                                           ObjectStoreTemplateClientService templateClientService) {
        this.objectStoreConnectionInfoRepository = objectStoreConnectionInfoRepository;
        this.userService = userService;
        this.mapper = mapper;
        this.externalFileSystemClient = externalFileSystemClient;
        this.trackingService = trackingService;
        this.userAccountTokenService = userAccountTokenService;
        this.groupService = groupService;
        this.templateService = templateService;
        this.connectionClientService = connectionClientService;
        this.templateClientService = templateClientService;
    }

    @Override
    @Loggable(info = "Get user object store connection list ")
    public Collection<ObjectStoreConnectionInfoRepresentation> getUserConnections() {
        String userId = getCurrentUserId();
        return listConnectionsAndTemplates(userId);
    }

    @Override
    public Collection<ObjectStoreConnectionInfoRepresentation> getPureConnections(final String userId) {
        // Returns only the repository records owned by the given user, without templates, sorted
        // by name ignoring case.
        return objectStoreConnectionInfoRepository.findAllByUserId(userId).stream()
                .map(mapper::map)
                .sorted(Comparator.comparing(ObjectStoreConnectionInfoRepresentation::getName, String.CASE_INSENSITIVE_ORDER))
                .collect(Collectors.toList());
    }

    @Override
    @Transactional
    public ObjectStoreConnectionInfoRepresentation getExistingById(final String id) {
        // Wrapped in @Transactional, unlike getExistingByIdInsideTransactional, which does the
        // same lookup inside the caller's transaction.
        return connectionClientService.obtainExistingConnection(id);
    }

    @Override
    public ObjectStoreConnectionInfoRepresentation getExistingByIdInsideTransactional(final String id) {
        return connectionClientService.obtainExistingConnection(id);
    }

    @Override
    public Optional<ObjectStoreConnectionInfoRepresentation> getById(final String id) {
        // Optional.or runs the template lookup only when no connection with this id exists. The
        // template is returned only if templates are available to the current user.
        return connectionClientService.obtainConnection(id).or(() -> templateClientService.obtainTemplateIfTemplatesAreAvailableToCurrentUser(id));
    }

    @Override
    @Transactional
    public Optional<ObjectStoreConnectionInfoRepresentation> getByName(final String name) {
        return connectionClientService.obtainConnectionByName(name);
    }

    @Override
    @Transactional
    @Loggable(info = "Create object store connection")
    public ObjectStoreConnectionInfoRepresentation createConnection(final ObjectStoreConnectionInfoRepresentation connectionInfo) {
        // Rejects any type other than CONNECTION before anything is mapped, so templates cannot be
        // created through this path.
        enforceConnectionType(connectionInfo, CONNECTION);
        normalizeConnectionProperties(connectionInfo);
        // The new record takes the request's newId as its id.
        final ObjectStoreConnectionInfo newInfo = mapper.map(connectionInfo.getNewId(), connectionInfo);

        String currentUserId = getCurrentUserId();
        // Audit info must be set before validation, because the name uniqueness check reads
        // getCreatedBy from this record.
        setAuditInfoForCreatedConnection(newInfo, currentUserId);
        validateConnectionName(newInfo);

        objectStoreConnectionInfoRepository.addConnection(newInfo);
        // The tracking event is sent only after the repository insert has succeeded, within the
        // same transaction.
        trackingService.connectionAdded(newInfo.getId(), newInfo.getPlatform());

        // Maps back from the stored model, so the caller sees audit fields and normalized
        // properties rather than its own input.
        return mapper.map(newInfo);
    }

    @Override
    @Transactional
    @Loggable(info = "Update object store connection")
    public ObjectStoreConnectionInfoRepresentation updateConnection(final ObjectStoreConnectionInfoRepresentation connectionInfo) {
        // Normalization happens before the dispatch, so both the connection path and the template
        // path receive normalized properties.
        normalizeConnectionProperties(connectionInfo);
        return connectionInfo.getType() == CONNECTION
                ? updatePureConnection(connectionInfo)
                : templateClientService.updateTemplateConnection(connectionInfo);
    }

    private ObjectStoreConnectionInfoRepresentation updatePureConnection(ObjectStoreConnectionInfoRepresentation connectionInfo) {
        // Throws IllegalArgumentException when the id matches neither a connection nor a visible
        // template. The existing record supplies the original creator and creation time.
        ObjectStoreConnectionInfo existingInfo = mapper.map(getExistingByIdNonTransactional(connectionInfo.getId()));
        ObjectStoreConnectionInfo newInfo = mapper.map(connectionInfo);

        String currentUserId = getCurrentUserId();
        // Carries over createdBy and createdAt from the existing record, so an update never
        // changes who created the connection.
        setAuditInfoForUpdatedConnection(newInfo, currentUserId, existingInfo.getCreatedBy(), existingInfo.getCreatedAt());
        validateConnectionName(newInfo);
        // The model decides whether the change invalidates the previous validity state. If it
        // does, the flag is reset before the write.
        if (newInfo.shouldResetConnectionValid()) {
            newInfo.connectionValidReset();
        }
        // Reconciles newInfo with the existing record using newInfo's updated-property set, before
        // the repository write, so the reconciled values are what get stored.
        updateConnectionInfoProperties(existingInfo, newInfo, newInfo.getUpdatedProperties());
        objectStoreConnectionInfoRepository.updateConnection(newInfo);

        return mapper.map(newInfo);
    }

    @Override
    public boolean canView(final String id) {
        // Anything getById can resolve counts as viewable, including templates visible to the
        // current user.
        return getById(id).isPresent();
    }

    @Override
    @Transactional
    @Loggable(info = "Remove object store connection")
    public boolean removeConnection(final String id) {
        // Fails with IllegalArgumentException for an unknown id before the repository is touched.
        final ObjectStoreConnectionInfoRepresentation existingConnection = getExistingByIdNonTransactional(id);
        final boolean isDeleted = objectStoreConnectionInfoRepository.removeConnection(existingConnection.getId());
        // Tracking and token cleanup run only when the repository reports an actual deletion. A
        // false result leaves both untouched.
        if (isDeleted) {
            trackingService.connectionRemoved(existingConnection.getId(), existingConnection.getPlatform());
            userAccountTokenService.onConnectionDeleted(id);
        }
        return isDeleted;
    }

    @Override
    @Transactional
    @Loggable(info = "Test object store connection for parameters")
    public boolean testConnection(final ObjectStoreConnectionInfoRepresentation connectionInfo) {
        // Unsaved connections have no stored counterpart, so null is passed as the existing info.
        final ObjectStoreConnectionInfoRepresentation existingConnectionInfo = getById(connectionInfo.getId()).orElse(null);

        return tryConnect(
                connectionInfo,
                existingConnectionInfo,
                () -> connectionInfo.getType() == CONNECTION
                        ? connectionClientService.obtainExistingPureConnection(connectionInfo.getId())
                        : templateClientService.obtainExistingTemplateConnection(connectionInfo.getId()));
    }

    @Override
    public boolean tryConnect(final ObjectStoreConnectionInfoRepresentation connectionInfo,
                              final ObjectStoreConnectionInfoRepresentation existingConnectionInfo,
                              final Supplier<ObjectStoreConnectionInfoRepresentation> existingInfoSupplier) {
        // The connection client tests the submitted info against the existing info, which may be
        // null.
        final ConnectionTestResultRepresentation testResult

                = connectionClientService.testConnection(connectionInfo,
                existingConnectionInfo);

        // Only connections with an id get a validity update and a tracking event. A test of
        // unsaved parameters just returns the outcome.
        if (connectionInfo.getId() != null) {
            // The validity flag is stored before the tracking event, and the failure event carries
            // the test's reason.
            markConnectionInsideTransactional(connectionInfo.getId(), testResult.isSuccess());
            if (testResult.isSuccess()) {
                trackingService.connectionTestSucceeded(connectionInfo.getId(), connectionInfo.getPlatform());
            } else {
                trackingService.connectionTestFailed(connectionInfo.getId(), connectionInfo.getPlatform(), testResult.getReason());
            }
        }
        return testResult.isSuccess();
    }

    @Override
    public ConnectionStringsRepresentation getConnectionStrings(final ObjectStoreConnectionInfoRepresentation connectionInfo, final boolean includeSensitiveData) {
        // Connection strings are not offered for object store connections, and every call throws
        // UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    public ConnectionStringsRepresentation getConnectionStrings(final ObjectStoreConnectionInfoRepresentation connectionInfo,
                                                                @Nullable final ObjectStoreConnectionInfoRepresentation existingConnectionInfo,
                                                                final boolean includeSensitiveData) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Transactional
    public ObjectStoreConnectionInfoRepresentation getExistingConnectionInfoUpdatedWithConnectionInfo(final ObjectStoreConnectionInfoRepresentation connectionInfo) {
        // Builds a merged view of the submitted and stored info without persisting anything.
        normalizeConnectionProperties(connectionInfo);
        final ObjectStoreConnectionInfo info = mapper.map(connectionInfo);
        // An unknown id yields null here, which is handled after the merge.
        final ObjectStoreConnectionInfoRepresentation existingConnectionInfo = getById(connectionInfo.getId()).orElse(null);
        final ObjectStoreConnectionInfo existingInfo = mapper.map(existingConnectionInfo);
        updateConnectionInfoProperties(existingInfo, info, info.getUpdatedProperties());

        final ObjectStoreConnectionInfoRepresentation result = mapper.map(info);
        // When there is no existing record, the result keeps the request's newId so the caller can
        // still identify the unsaved connection.
        if (existingInfo == null) {
            result.setNewId(connectionInfo.getNewId());
        }
        return result;
    }

    @Transactional
    public void markConnection(final String connectionId, final boolean isValid) {
        markConnectionInsideTransactional(connectionId, isValid);
    }

    private void markConnectionInsideTransactional(String connectionId, boolean isValid) {
        // The connection client resolves the id, and the record's type picks which service stores
        // the flag.
        ObjectStoreConnectionInfoRepresentation existingConnection = connectionClientService.obtainExistingConnection(connectionId);
        if (existingConnection.getType() == CONNECTION) {
            connectionClientService.markConnectionValidity(existingConnection, isValid);
        } else {
            templateClientService.markTemplateConnectionValidity(existingConnection, isValid);
        }
    }

    @Override
    public Map<String, Object> getMetadataDetails(final ObjectStoreConnectionInfoRepresentation info, final String commandKey) {
        // getIdOrNewId lets unsaved connections be addressed by their newId.
        return externalFileSystemClient.getMetadataDetails(ConnectionInfoRepresentation.getIdOrNewId(info), info.getPlatform(), commandKey, info.getConnectionProperties());
    }

    @Override
    public StorageInfoWithIdRepresentation listStorageInfo(final ObjectStoreConnectionInfoRepresentation connectionInfo) {
        try {
            final StorageInfoRepresentation storageInfo = externalFileSystemClient.listStorageInfo(connectionInfo.getId(),
                    connectionInfo.getPlatform(),
                    connectionInfo.getConnectionProperties());
            // Storages are sorted by name case-sensitively, unlike the case-insensitive ordering
            // of the connection lists.
            final List<StorageRepresentation> sortedStorages = storageInfo.getStorages().stream()
                    .sorted(Comparator.comparing(StorageRepresentation::getName))
                    .toList();
            storageInfo.setStorages(sortedStorages);

            // A write happens only when the stored state differs. For example, if connectionValid
            // is false and the listing succeeds, the connection is marked valid, while an already
            // valid connection is left alone.
            if (!connectionInfo.isConnectionValid()) {
                markConnection(connectionInfo.getId(), true);
            }
            return new StorageInfoWithIdRepresentation(connectionInfo.getId(), storageInfo);
        } catch (Exception e) {
            // A valid connection whose listing fails is marked invalid before the exception is
            // wrapped in ListStorageException.
            if (connectionInfo.isConnectionValid()) {
                markConnection(connectionInfo.getId(), false);
            }
            throw ListStorageException.create(e);
        }
    }

    @Override
    public Context createCompleteContext(final ObjectStoreConnectionInfoRepresentation connectionInfo) {
        return externalFileSystemClient.createCompleteContext(connectionInfo.getId(),
                connectionInfo.getPlatform(),
                connectionInfo.getConnectionProperties());
    }

    @Override
    @Transactional
    public void removeUserAssets(final String userId) {
        // Removes the user's repository connections only. No tracking events or token cleanup are
        // triggered here.
        log.info("[removeUserAssets] gets called with userId = '{}'.", userId);
        objectStoreConnectionInfoRepository.removeAllByUserId(userId);
    }

    @Transactional
    public List<ObjectStoreConnectionInfoRepresentation> listConnectionsAndTemplates(final String userId) {
        // The user's own connections form the base stream.
        Stream<ObjectStoreConnectionInfoRepresentation> stream = objectStoreConnectionInfoRepository
                .connections(userId).stream().map(mapper::map);
        // Template connections are added only when the template service reports them relevant.
        // They are looked up by the user id and the user's group ids.
        if (templateService.areTemplateConnectionsRelevant()) {
            final Stream<ObjectStoreConnectionInfoRepresentation> templateConnections = templateClientService
                    .templateConnections(userId, groupService.getUserGroupIds(userId)).stream();
            stream = Stream.concat(stream, templateConnections);
        }
        // Both sources are sorted together by name ignoring case, and toList returns an
        // unmodifiable list.
        return stream.sorted(Comparator.comparing(ObjectStoreConnectionInfoRepresentation::getName, String.CASE_INSENSITIVE_ORDER))
                .toList();
    }

    private String getCurrentUserId() {
        return userService.existingCurrentUserId();
    }

    private void validateConnectionName(ObjectStoreConnectionInfo newInfo) {
        // A blank name fails first with its own message. The non-blank name then goes to the
        // uniqueness predicate.
        String nonEmptyName = Validations.checkNonBlank(newInfo.getName(), "Connection Name must not be empty");
        // Fails when the repository reports a connection with this name for the same creator,
        // given this record's id. For that reason createdBy must already be set.
        Validations.check(
                n -> !objectStoreConnectionInfoRepository.connectionExistsWithName(newInfo.getId(), n, newInfo.getCreatedBy()),
                nonEmptyName,
                Messages.connectionAlreadyExists(newInfo.getName()));
    }

    private ObjectStoreConnectionInfoRepresentation getExistingByIdNonTransactional(final String id) {
        // Has no @Transactional annotation of its own, and an unknown id becomes an
        // IllegalArgumentException carrying the not-found message.
        return getById(id).orElseThrow(() -> new IllegalArgumentException(Messages.connectionNotFound(id)));
    }
}
