/*
 * Manages database connection records: creating, updating, removing, listing and looking them up,
 * plus testing a connection and building its connection strings. Pure connections belong to one
 * creator and live in ConnectionInfoRepository. Template connections are resolved through
 * TemplateDatabaseConnectionInfoRepository, and a user writes only per-user TemplateUserData
 * against them: a color, plus sensitive properties when the template does not share them.
 * Ownership checks and per-user lookups read the current user id from UserClientService. Writes
 * are followed by calls to ModifiedConnectionProcessor and by published events. When a cached
 * driver is dropped, the data-source pools of the connections using it are cleared.
 */
package com.quabevel.pro.connectioninfo.core.service;

import com.quabevel.pro.common.connectioninfo.api.ConnectionInfoRepresentation;
import com.quabevel.pro.common.connectioninfo.api.ConnectionInfoSecurityUtils;
import com.quabevel.pro.common.connectioninfo.api.ConnectionStringsRepresentation;
import com.quabevel.pro.common.connectioninfo.api.enums.ConnectionType;
import com.quabevel.pro.common.connectioninfo.core.Messages;
import com.quabevel.pro.common.connectioninfo.core.util.ConnectionInfoUtil;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.common.utils.InstantUtil;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoApplicationService;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoClientService;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoRepresentation;
import com.quabevel.pro.connectioninfo.api.event.ConnectionInfoDeletedEvent;
import com.quabevel.pro.connectioninfo.api.event.ConnectionStringAcquireEvent;
import com.quabevel.pro.connectioninfo.api.event.ConnectionStringAcquireFailedEvent;
import com.quabevel.pro.connectioninfo.api.event.ConnectionTestEvent;
import com.quabevel.pro.connectioninfo.core.model.ConnectionInfoRepository;
import com.quabevel.pro.connectioninfo.core.model.DatabaseConnectionInfo;
import com.quabevel.pro.connectioninfo.core.model.TemplateDatabaseConnectionInfo;
import com.quabevel.pro.connectioninfo.core.service.mapper.DatabaseConnectionInfoMapper;
import com.quabevel.pro.connectioninfo.core.service.mapper.TemplateConnectionMapper;
import com.quabevel.pro.connectioninfo.core.util.DatabaseConnectionInfoUtil;
import com.quabevel.pro.connectioninfo.core.util.DatabaseConnectionVerificator;
import com.quabevel.pro.connectioninfo.infrastructure.events.ConnectionColorSetEvent;
import com.quabevel.pro.connectioninfo.infrastructure.events.DatabaseConnectionModificationType;
import com.quabevel.pro.connectioninfo.infrastructure.events.ModifiedConnectionProcessor;
import com.quabevel.pro.event.api.EventPublisher;
import com.quabevel.pro.id.api.IdGenerator;
import com.quabevel.pro.logging.api.Loggable;
import com.quabevel.pro.platform.api.PlatformRegistry;
import com.quabevel.pro.platform.commonapi.CommonPlatformInstance;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.connection.BaseConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameterMode;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverRemovalFromCacheHandler;
import com.quabevel.pro.platform.commonapi.connection.driver.PlatformDriverManager;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionContext;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStrings;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;
import com.quabevel.pro.platform.commonapi.connection.pool.DataSourcePoolStorage;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.template.api.model.TemplateUserData;
import com.quabevel.pro.template.api.service.TemplateService;
import com.quabevel.pro.tx.Transactional;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.user.api.exceptions.OperationNotAllowedException;
import com.quabevel.pro.user.api.group.GroupService;
import com.quabevel.pro.validation.Validations;

import jakarta.inject.Inject;

import java.sql.Driver;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main application service to support operations on the database connection information
 */
public class DatabaseConnectionInfoApplicationServiceImpl implements DatabaseConnectionInfoApplicationService,
                                                                     DriverRemovalFromCacheHandler {

    private static final Logger log = LoggerFactory.getLogger(DatabaseConnectionInfoApplicationServiceImpl.class);
    /**
     * Key under which a user's chosen color for a template connection is kept in that user's
     * TemplateUserData property map; both template update paths write it and the color-change
     * check reads it.
     */
    public static final String TEMPLATE_USER_CONNECTION_COLOR_PROPERTY = "templateUserConnectionColor";

    /**
     * Store of pure connections, queried by id, by name together with a user id, by owner for
     * listings, and by driver id when pools must be cleared.
     */
    private final ConnectionInfoRepository connectionInfoRepository;
    private final DatabaseConnectionInfoMapper databaseConnectionInfoMapper;
    private final PlatformRegistry platformRegistry;
    private final GroupService groupService;
    private final EventPublisher events;
    private final UserClientService userService;
    private final TemplateConnectionMapper templateConnectionMapper;
    private final IdGenerator idGenerator;
    /**
     * Receives the old entity after a deletion, and both the old and the new entity after an
     * update of either kind.
     */
    private final ModifiedConnectionProcessor modifiedConnectionProcessor;
    /**
     * Per-connection data-source pools; entries are cleared by connection id when a driver leaves
     * the cache.
     */
    private final DataSourcePoolStorage dataSourcePoolStorage;
    /**
     * Resolves template connections for a user and that user's group ids, and stores the per-user
     * TemplateUserData kept against a template.
     */
    private final TemplateDatabaseConnectionInfoRepository templateInfoRepository;
    private final TemplateService templateService;
    private final PlatformDriverManager driverManager;
    /**
     * Resolves a connection id to a representation of either kind and lists connections with
     * templates; the read-only lookups here delegate to it.
     */
    private final DatabaseConnectionInfoClientService clientService;

    @Inject
    public DatabaseConnectionInfoApplicationServiceImpl(final ConnectionInfoRepository connectionInfoRepository,
                                                        final PlatformRegistry platformRegistry,
                                                        final UserClientService userService,
                                                        final GroupService groupService,
                                                        final DatabaseConnectionInfoMapper databaseConnectionInfoMapper,
                                                        final TemplateConnectionMapper templateConnectionMapper,
                                                        final EventPublisher events,
                                                        final IdGenerator idGenerator,
                                                        final ModifiedConnectionProcessor modifiedConnectionProcessor,
                                                        final DataSourcePoolStorage dataSourcePoolStorage,
                                                        final TemplateDatabaseConnectionInfoRepository templateInfoRepository,
                                                        final TemplateService templateService,
                                                        final PlatformDriverManager driverManager,
                                                        final DatabaseConnectionInfoClientService clientService) {
        this.connectionInfoRepository = connectionInfoRepository;
        this.databaseConnectionInfoMapper = databaseConnectionInfoMapper;
        this.platformRegistry = platformRegistry;
        this.groupService = groupService;
        this.events = events;
        this.userService = userService;
        this.templateConnectionMapper = templateConnectionMapper;
        this.idGenerator = idGenerator;
        this.modifiedConnectionProcessor = modifiedConnectionProcessor;
        this.dataSourcePoolStorage = dataSourcePoolStorage;
        this.templateInfoRepository = templateInfoRepository;
        this.templateService = templateService;
        this.driverManager = driverManager;
        this.clientService = clientService;
    }


    /**
     * Opens a transaction and delegates to the non-annotated variant, which throws
     * IllegalArgumentException with a not-found message when the id resolves to nothing.
     */
    @Override
    @Transactional
    @Loggable(info = "Get connection by ID")
    public DatabaseConnectionInfoRepresentation getExistingById(final String id) {
        return getExistingByIdInsideTransactional(id);
    }


    @Override
    public DatabaseConnectionInfoRepresentation getExistingByIdInsideTransactional(final String id) {
        return obtainExistingConnectionRepresentation(id);
    }


    /**
     * Unlike getExistingById, an unknown id yields an empty Optional rather than an exception.
     */
    @Override
    @Transactional
    public Optional<DatabaseConnectionInfoRepresentation> getById(final String id) {
        return clientService.obtainConnectionRepresentation(id);
    }


    /**
     * Pure connections take precedence. A template of that name is looked up only when no pure
     * connection is found and the template service reports templates as relevant. A pure
     * connection found under the name but created by another user fails the ownership check with
     * OperationNotAllowedException rather than falling through to templates.
     */
    @Override
    @Transactional
    public Optional<DatabaseConnectionInfoRepresentation> getByName(String name) {
        return getPureConnectionByName(name).map(databaseConnectionInfoMapper::map)
                .or(() -> templateService.areTemplateConnectionsRelevant() ?
                        getTemplateConnectionByName(name).map(templateConnectionMapper::mapTemplateConnectionToRepresentation) :
                        Optional.empty());
    }


    /**
     * Includes template connections, unlike getPureConnections, and always uses the current user
     * rather than a passed id.
     */
    @Override
    @Loggable(info = "Get pure connection list")
    public Collection<DatabaseConnectionInfoRepresentation> getUserConnections() {
        return listConnectionsAndTemplates(getCurrentUserId());
    }

    /**
     * Returns only pure connections for the given user, mapped and sorted by the comparator shared
     * with the client service; no current-user or ownership check is applied to userId here.
     */
    @Override
    @Loggable(info = "Get connection list by user")
    public Collection<DatabaseConnectionInfoRepresentation> getPureConnections(final String userId) {
        return listPureConnections(userId);
    }


    /**
     * Consumers are rejected before anything is read. The representation is forced to the
     * CONNECTION type and normalized, then mapped under the id from getNewId, given audit info for
     * the current user, and name-checked before it is stored. A color event fires only when the
     * new connection has a color, so a creation with a null color publishes nothing.
     */
    @Override
    @Transactional
    @Loggable(info = "Create connection")
    public DatabaseConnectionInfoRepresentation createConnection(final DatabaseConnectionInfoRepresentation connectionInfo) {
        if (userService.isCurrentUserConsumer()) {
            throw new OperationNotAllowedException("Operation is not allowed");
        }
        ConnectionInfoUtil.enforceConnectionType(connectionInfo, ConnectionType.CONNECTION);
        DatabaseConnectionInfoUtil.normalizeProperties(connectionInfo);
        final DatabaseConnectionInfo newInfo = databaseConnectionInfoMapper.map(connectionInfo.getNewId(), connectionInfo);
        final String currentUserId = getCurrentUserId();
        ConnectionInfoUtil.setAuditInfoForCreatedConnection(newInfo, currentUserId);
        // Runs after the audit step because the duplicate check reads getCreatedBy from the mapped
        // entity.
        validateConnectionName(newInfo);
        connectionInfoRepository.addConnection(newInfo);
        if (Objects.nonNull(newInfo.getConnectionColor())) {
            sendConnectionColorSetEvent(newInfo.getPlatform());
        }
        return databaseConnectionInfoMapper.map(newInfo);
    }


    /**
     * Normalization happens before the type switch, so both branches see normalized properties;
     * any type other than CONNECTION is handled as a template connection.
     */
    @Override
    @Transactional
    @Loggable(info = "Update connection")
    public DatabaseConnectionInfoRepresentation updateConnection(final DatabaseConnectionInfoRepresentation connectionInfo) {
        DatabaseConnectionInfoUtil.normalizeProperties(connectionInfo);
        return connectionInfo.getType() == ConnectionType.CONNECTION
               ? updatePureConnection(connectionInfo)
               : updateTemplateConnection(connectionInfo);
    }

    /**
     * Visibility is decided by the client service: true exactly when it resolves the id to a
     * representation.
     */
    @Override
    public boolean canView(final String id) {
        return clientService.obtainConnectionRepresentation(id).isPresent();
    }

    /**
     * Only pure connections can be removed. The lookup throws for an unknown id, and both the
     * lookup and the explicit check reject a caller who is not the creator. The stored entity is
     * captured before the delete so the processor still receives it afterwards. The method returns
     * true or throws.
     */
    @Override
    @Transactional
    @Loggable(info = "Remove connection")
    public boolean removeConnection(final String connectionId) {
        final DatabaseConnectionInfo oldConnectionInfo = getExistingPureConnection(connectionId);
        verifyUserPermissionOnConnection(oldConnectionInfo.getCreatedBy());
        connectionInfoRepository.removeConnection(connectionId);
        modifiedConnectionProcessor.processDeletedConnection(oldConnectionInfo, getCurrentUserId());
        // The deletion event carries the acting user and the removed id, published after the
        // repository delete and the processor call.
        events.publish(new ConnectionInfoDeletedEvent(new ConnectionContext(getCurrentUserId(), connectionId)));
        return true;
    }


    /**
     * The stored representation is passed as null for an id the client service cannot resolve,
     * such as an unsaved connection. The lambda that re-reads the stored pure or template
     * connection is not evaluated by this method itself.
     */
    @Override
    @Transactional
    @Loggable(info = "Test connection for parameters")
    public boolean testConnection(final DatabaseConnectionInfoRepresentation connectionInfo) {
        return tryConnect(connectionInfo, clientService.obtainConnectionRepresentation(connectionInfo.getId()).orElse(null),
                () -> connectionInfo.getType() == ConnectionType.CONNECTION ?
                        databaseConnectionInfoMapper.map(getExistingPureConnection(connectionInfo.getId())) :
                        databaseConnectionInfoMapper.map(templateConnectionMapper
                                .mapTemplateConnectionToInfo(getExistingTemplateConnection(connectionInfo.getId()))));
    }


    /**
     * As in testConnection, the stored counterpart is looked up by id and passed as null when
     * absent, so secured fields can only be restored for connections the client service can
     * resolve.
     */
    @Override
    @Transactional
    @Loggable(info = "Get connection strings for connection parameters")
    public ConnectionStringsRepresentation getConnectionStrings(final DatabaseConnectionInfoRepresentation connectionInfo, boolean includeSensitiveData) {
        return getConnectionStrings(connectionInfo, clientService.obtainConnectionRepresentation(connectionInfo.getId())
                .orElse(null), includeSensitiveData);
    }

    /**
     * Reads directly from the repository, bypassing the client service, so template connections
     * never appear in this list.
     */
    @Transactional
    public List<DatabaseConnectionInfoRepresentation> listPureConnections(String userId) {
        return connectionInfoRepository.connections(userId).stream()
                .map(databaseConnectionInfoMapper::map)
                .sorted(DatabaseConnectionInfoClientServiceImpl.CONNECTION_INFO_REPRESENTATION_COMPARATOR)
                .collect(Collectors.toList());
    }

    @Transactional
    public List<DatabaseConnectionInfoRepresentation> listConnectionsAndTemplates(String userId) {
        return clientService.listConnectionsAndTemplates(userId);
    }


    /**
     * Called when a driver is dropped from the cache; each connection the repository links to that
     * driver id has its pooled data source cleared.
     */
    @Override
    @Transactional
    public void onDriverRemovedFromCache(final String driverId) {
        for (final String id : connectionInfoRepository.connectionIdsForDriverId(driverId)) {
            dataSourcePoolStorage.clear(id);
        }
    }


    /**
     * Rejects a blank name first with its own message. Then asks the repository whether a
     * connection with that name exists, passing the connection's id and creator; a hit fails with
     * the connection-already-exists message.
     */
    private void validateConnectionName(final DatabaseConnectionInfo newInfo) {
        final var nonEmptyName = Validations.checkNonBlank(newInfo.getName(), "Connection Name must not be empty");
        Validations.check(n -> !connectionInfoRepository.connectionExistsWithName(newInfo.getId(), n, newInfo.getCreatedBy()),
                nonEmptyName, Messages.connectionAlreadyExists(newInfo.getName()));
    }


    @Override
    @SneakyThrows
    public boolean tryConnect(final DatabaseConnectionInfoRepresentation connectionInfo,
                              @Nullable DatabaseConnectionInfoRepresentation existingConnectionInfo,
                              final Supplier<DatabaseConnectionInfoRepresentation> existingInfoSupplier) {
        DatabaseConnectionInfoUtil.normalizeProperties(connectionInfo);
        final var platformInfo = platformRegistry.getExistingById(connectionInfo.getPlatform());
        addBackSecureFields(connectionInfo, existingConnectionInfo, platformInfo);
        final var platformInstance = platformInfo.createPlatformInstance(
                Optional.ofNullable(existingConnectionInfo).map(ConnectionInfoRepresentation::getId).orElseGet(connectionInfo::getNewId),
                toConnectionParameters(connectionInfo, ConnectionParameterMode.DEFAULT));
        try (final DataProvider provider = platformInstance.createDataProvider(null, DataProviderCreationOptions.TRY_CONNECT_WITH_RUNNING_SCRIPT)) {
            events.publish(new ConnectionTestEvent(connectionInfo.getDriverId(), getCurrentUserId(), provider.getProduct()));
            return true;
        } catch (final Exception e) {
            events.publish(new ConnectionTestEvent(connectionInfo.getDriverId(), getCurrentUserId()));
            throw e;
        }
    }

    /**
     * With sensitive data included, secured fields are restored from the stored connection.
     * Without it, secured or sensitive properties are stripped from the request, then
     * addBackUnsecuredOnCopyingConnectionStringFields restores its fields from the stored
     * connection. The platform instance gets a freshly generated id and CLIPBOARD mode and is used
     * only to render strings. A blank driver id and a failed driver lookup both pass a null driver
     * version. Success and failure each publish their own event, and failures are rethrown.
     */
    @Override
    public ConnectionStringsRepresentation getConnectionStrings(final DatabaseConnectionInfoRepresentation connectionInfo, DatabaseConnectionInfoRepresentation existingConnectionInfo,
                                                                boolean includeSensitiveData) {
        final var platformInfo = platformRegistry.getExistingById(connectionInfo.getPlatform());

        if (includeSensitiveData) {
            addBackSecureFields(connectionInfo, existingConnectionInfo, platformInfo);
        } else {
            // Mutates the caller's representation in place, so the stripped properties remain
            // stripped in that object after return.
            connectionInfo.setConnectionProperties(ConnectionInfoSecurityUtils.filterSecuredOrSensitiveInfo(connectionInfo.getConnectionProperties(),
                    platformRegistry.getExistingById(connectionInfo.getPlatform()).getSecurityParameters()));
            addBackUnsecuredOnCopyingConnectionStringFields(connectionInfo, existingConnectionInfo, platformInfo);
        }

        final var platformInstance = platformInfo.createPlatformInstance(idGenerator.generate(),
                toConnectionParameters(connectionInfo, ConnectionParameterMode.CLIPBOARD));

        try {
            final ConnectionStrings connectionStrings = platformInstance.createConnectionInfo(null)
                    .getConnectionStrings(CommonStringUtils.isBlank(connectionInfo.getDriverId()) ? null : getDriverVersion(connectionInfo.getDriverId()));
            events.publish(new ConnectionStringAcquireEvent(connectionInfo.getDriverId(), getCurrentUserId()));
            return new ConnectionStringsRepresentation(connectionStrings.getDescription(), connectionStrings.getStrings());
        } catch (final Exception e) {
            events.publish(new ConnectionStringAcquireFailedEvent(connectionInfo.getDriverId(), getCurrentUserId()));
            throw e;
        }
    }


    /**
     * Reads the major and minor version from the driver registered under the id. Any lookup
     * failure is logged and turned into null, so it does not abort getConnectionStrings; null is
     * passed on as the version.
     */
    private ProviderConnectionDriverVersion getDriverVersion(String driverId) {
        try {
            Driver driver = driverManager.getExistingDriverById(driverId);
            return new ProviderConnectionDriverVersion(driver.getMajorVersion(), driver.getMinorVersion());
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return null;
        }
    }

    /**
     * Loads the stored entity first, which enforces existence and ownership. Audit info is set
     * from the current user together with the stored creator and creation time. Secured fields are
     * merged back from the stored entity by ConnectionInfoSecurityUtils, which receives the set of
     * properties the caller reports as updated.
     */
    private DatabaseConnectionInfoRepresentation updatePureConnection(final DatabaseConnectionInfoRepresentation connectionInfo) {
        final DatabaseConnectionInfo existingInfo = getExistingPureConnection(connectionInfo.getId());
        final DatabaseConnectionInfo newInfo = databaseConnectionInfoMapper.map(connectionInfo);

        final String currentUserId = getCurrentUserId();
        ConnectionInfoUtil.setAuditInfoForUpdatedConnection(newInfo, currentUserId, existingInfo.getCreatedBy(),
                                                            existingInfo.getCreatedAt());
        ConnectionInfoSecurityUtils.addBackSecureFields(newInfo, existingInfo, connectionInfo.getUpdatedProperties(),
                getSecurityParameters(connectionInfo.getPlatform()));

        validateConnectionName(newInfo);
        connectionInfoRepository.modifyConnection(newInfo);
        // The processor gets both versions, old first, with no extra attributes. The color event
        // fires only when the color actually changed, including a change to or from null.
        modifiedConnectionProcessor.processModifiedConnection(DatabaseConnectionModificationType.UPDATE_DATABASE_CONNECTION, existingInfo, newInfo, Map.of());
        if (!Objects.equals(existingInfo.getConnectionColor(), newInfo.getConnectionColor())) {
            sendConnectionColorSetEvent(newInfo.getPlatform());
        }
        return databaseConnectionInfoMapper.map(newInfo);
    }


    /**
     * Nothing here writes the template itself; only the caller's TemplateUserData is created or
     * modified. If the template shares sensitive data, only allowed parameters may differ and just
     * the color is stored. Otherwise the user may also change secured or sensitive parameters,
     * which are stored with the color.
     */
    private DatabaseConnectionInfoRepresentation updateTemplateConnection(final DatabaseConnectionInfoRepresentation connectionInfo) {
        final TemplateDatabaseConnectionInfo existingTemplateConnection = getExistingTemplateConnection(connectionInfo.getId());
        // A null here marks a first edit by this user; later steps then add a new record instead
        // of modifying one.
        final TemplateUserData existingTemplateUserData = getTemplateUserData(connectionInfo.getId()).orElse(null);

        if (existingTemplateConnection.isShareSensitiveData()) {
            modifyTemplateUserDataWithAllowedParameters(connectionInfo, existingTemplateConnection, existingTemplateUserData);
        } else {
            modifyTemplateUserDataWithAllowedAndSensitiveParameters(connectionInfo, existingTemplateConnection, existingTemplateUserData);
        }
        return getDatabaseConnectionInfoRepresentation(connectionInfo.getId(), existingTemplateConnection);
    }


    /**
     * The template's secured values are merged into the request with an empty updated-properties
     * set before verification, so the comparison with the template is made on the merged
     * properties. The stored map then holds only the color.
     */
    private void modifyTemplateUserDataWithAllowedParameters(DatabaseConnectionInfoRepresentation connectionInfo,
                                                             TemplateDatabaseConnectionInfo existingTemplateConnection,
                                                             TemplateUserData existingTemplateUserData) {
        connectionInfo.setConnectionProperties(ConnectionInfoSecurityUtils.addBackSecureFields(connectionInfo.getConnectionProperties(),
                existingTemplateConnection.getConnectionProperties(), Set.of(),
                getSecurityParameters(connectionInfo.getPlatform())));
        DatabaseConnectionVerificator.verifyOnlyAllowedParameterIsModified(connectionInfo, existingTemplateConnection);
        LinkedHashMap<String, Object> connectionProperties = new LinkedHashMap<>();
        connectionProperties.put(TEMPLATE_USER_CONNECTION_COLOR_PROPERTY, connectionInfo.getConnectionColor());
        modifyTemplateUserData(connectionInfo, getCurrentUserId(), connectionProperties, existingTemplateUserData);
    }


    /**
     * Verifies that only parameters matching isSecuredOrSensitive differ from the template, then
     * stores those parameters together with the color in the user's data.
     */
    private void modifyTemplateUserDataWithAllowedAndSensitiveParameters(DatabaseConnectionInfoRepresentation connectionInfo,
                                                                         TemplateDatabaseConnectionInfo existingTemplateConnection,
                                                                         TemplateUserData existingTemplateUserData) {
        SecurityParameters securityParameters = getSecurityParameters(connectionInfo.getPlatform());
        DatabaseConnectionVerificator.verifyOnlySensitiveParametersAreModified(connectionInfo, existingTemplateConnection, securityParameters::isSecuredOrSensitive);
        final LinkedHashMap<String, Object> connectionProperties = getConnectionPropertiesWithSensitiveParams(connectionInfo, securityParameters, existingTemplateUserData);
        connectionProperties.put(TEMPLATE_USER_CONNECTION_COLOR_PROPERTY, connectionInfo.getConnectionColor());
        modifyTemplateUserData(connectionInfo, getCurrentUserId(), connectionProperties, existingTemplateUserData);
    }


    /**
     * Keeps only the secured or sensitive entries of the request; for example, if only password
     * qualifies, properties holding host and password reduce to just password. When the user
     * already has stored data, secured values are merged back from it using the updated-properties
     * set. The result is copied into a new LinkedHashMap, so the caller's later color put cannot
     * touch the map returned by the utilities.
     */
    private static LinkedHashMap<String, Object> getConnectionPropertiesWithSensitiveParams(
            DatabaseConnectionInfoRepresentation connectionInfo, SecurityParameters securityParameters, TemplateUserData existingTemplateUserData) {
        LinkedHashMap<String, Object> sensitiveParameters =
                ConnectionInfoSecurityUtils.filterInfo(connectionInfo.getConnectionProperties(), securityParameters::isSecuredOrSensitive);
        if (Objects.nonNull(existingTemplateUserData)) {
            sensitiveParameters = ConnectionInfoSecurityUtils.addBackSecureFields(sensitiveParameters, existingTemplateUserData.getConnectionProperties(),
                    connectionInfo.getUpdatedProperties(), securityParameters);
        }
        return new LinkedHashMap<>(sensitiveParameters);
    }


    /**
     * Re-reads the template after the user data was written, and maps both that and the version
     * loaded before the write to DatabaseConnectionInfo. Both are resolved for the current user,
     * so the processor receives this user's before and after views. The returned representation is
     * built from the re-read template.
     */
    private DatabaseConnectionInfoRepresentation getDatabaseConnectionInfoRepresentation(String connectionInfoId,
                                                                                         TemplateDatabaseConnectionInfo existingTemplateConnection) {
        TemplateDatabaseConnectionInfo newTemplateConnection = getExistingTemplateConnection(connectionInfoId);
        DatabaseConnectionInfo existingConnectionInfo = templateConnectionMapper.mapTemplateConnectionToInfo(existingTemplateConnection);
        DatabaseConnectionInfo newConnectionInfo = templateConnectionMapper.mapTemplateConnectionToInfo(newTemplateConnection);
        modifiedConnectionProcessor.processModifiedConnection(DatabaseConnectionModificationType.UPDATE_DATABASE_TEMPLATE_CONNECTION,
                existingConnectionInfo, newConnectionInfo, Map.of());
        return templateConnectionMapper.mapTemplateConnectionToRepresentation(newTemplateConnection);
    }


    /**
     * Of the two timestamp arguments, the first is set only when no record exists and the second
     * only when one does, so exactly one of them is now. A new record always publishes a color
     * event, even with a null color; an update publishes one only if the stored color changed.
     */
    private void modifyTemplateUserData(DatabaseConnectionInfoRepresentation connectionInfo, String currentUserId,
                                        LinkedHashMap<String, Object> connectionProperties, TemplateUserData existingTemplateUserData) {
        final TemplateUserData newInfo = new TemplateUserData(connectionInfo.getId(), currentUserId, connectionProperties,
                Objects.nonNull(existingTemplateUserData) ? null : InstantUtil.now(), Objects.nonNull(existingTemplateUserData) ? InstantUtil.now() : null);
        if (Objects.nonNull(existingTemplateUserData)) {
            templateInfoRepository.modifyTemplateUserData(newInfo);
            sendTemplateConnectionColorSetEventIfNeeded(existingTemplateUserData, connectionInfo);
        } else {
            templateInfoRepository.addTemplateUserData(newInfo);
            sendConnectionColorSetEvent(connectionInfo.getPlatform());
        }
    }


    private void sendConnectionColorSetEvent(final String platform) {
        events.publish(new ConnectionColorSetEvent(getCurrentUserId(), platform));
    }


    /**
     * Compares against the color stored under the template color key. If the previous data has no
     * such key at all, nothing is published, even when a color is now set. A stored null followed
     * by a non-null color counts as a change.
     */
    private void sendTemplateConnectionColorSetEventIfNeeded(final TemplateUserData templateUserData,
                                                             final DatabaseConnectionInfoRepresentation connectionInfo) {
        LinkedHashMap<String, Object> connectionProperties = templateUserData.getConnectionProperties();
        if (!connectionProperties.containsKey(TEMPLATE_USER_CONNECTION_COLOR_PROPERTY)) {
            return;
        }
        Object prevColor = connectionProperties.get(TEMPLATE_USER_CONNECTION_COLOR_PROPERTY);
        if (!Objects.equals(prevColor, connectionInfo.getConnectionColor())) {
            sendConnectionColorSetEvent(connectionInfo.getPlatform());
        }
    }


    /**
     * Throws IllegalArgumentException with the not-found message when the client service cannot
     * resolve the id.
     */
    private DatabaseConnectionInfoRepresentation obtainExistingConnectionRepresentation(final String id) {
        return clientService.obtainConnectionRepresentation(id)
                .orElseThrow(() -> getConnectionNotFoundException(id));
    }


    private static IllegalArgumentException getConnectionNotFoundException(final String id) {
        return new IllegalArgumentException(Messages.connectionNotFound(id));
    }


    /**
     * Applies the ownership check only when a connection is found, so an empty Optional passes
     * through without the current user being read.
     */
    private Optional<DatabaseConnectionInfo> getPureConnectionById(final String id) {
        final Optional<DatabaseConnectionInfo> info = connectionInfoRepository.getConnectionById(id);
        info.ifPresent(connectionInfo -> verifyUserPermissionOnConnection(connectionInfo.getCreatedBy()));
        return info;
    }


    /**
     * The repository is queried with the current user id, and the found entity's creator is still
     * checked against that same user.
     */
    private Optional<DatabaseConnectionInfo> getPureConnectionByName(final String name) {
        final Optional<DatabaseConnectionInfo> info = connectionInfoRepository.getConnectionByName(name, getCurrentUserId());
        info.ifPresent(connectionInfo -> verifyUserPermissionOnConnection(connectionInfo.getCreatedBy()));
        return info;
    }


    /**
     * Calls the template service's relevance check first, then resolves the template for the
     * current user and the ids of that user's groups.
     */
    private Optional<TemplateDatabaseConnectionInfo> getTemplateConnectionById(final String id) {
        templateService.verifyTemplateConnectionsAreRelevant();
        String currentUserId = getCurrentUserId();
        return templateInfoRepository.getTemplateConnectionById(id, currentUserId, groupService.getUserGroupIds(currentUserId));
    }


    private Optional<TemplateDatabaseConnectionInfo> getTemplateConnectionByName(final String name) {
        templateService.verifyTemplateConnectionsAreRelevant();
        String currentUserId = getCurrentUserId();
        return templateInfoRepository.getTemplateConnectionByName(name, currentUserId, groupService.getUserGroupIds(currentUserId));
    }

    /**
     * Plain equality of ids: a caller whose id differs from userId gets
     * OperationNotAllowedException, and a null userId fails unless the current id is also null.
     */
    public void verifyUserPermissionOnConnection(final String userId) {
        if (!Objects.equals(getCurrentUserId(), userId)) {
            throw new OperationNotAllowedException("Operation is not allowed");
        }
    }

    private String getCurrentUserId() {
        return userService.existingCurrentUserId();
    }

    /**
     * Throws the not-found exception for an unknown id and OperationNotAllowedException for a
     * connection created by someone else.
     */
    public DatabaseConnectionInfo getExistingPureConnection(final String id) {
        return getPureConnectionById(id)
                .orElseThrow(() -> getConnectionNotFoundException(id));
    }


    /**
     * No-op when there is no stored representation; otherwise secured fields are merged back from
     * it using the platform's security parameters.
     */
    private static void addBackSecureFields(final DatabaseConnectionInfoRepresentation connectionInfo,
                                            @Nullable final DatabaseConnectionInfoRepresentation existingConnectionInfo,
                                            final PlatformInfo platformInfo) {
        if (existingConnectionInfo != null) {
            ConnectionInfoSecurityUtils.addBackSecureFields(
                    connectionInfo, existingConnectionInfo, platformInfo.getSecurityParameters());
        }
    }


    /**
     * Same null rule as addBackSecureFields, but delegates to the copy-specific merge used when
     * sensitive data is excluded from connection strings.
     */
    private static void addBackUnsecuredOnCopyingConnectionStringFields(final DatabaseConnectionInfoRepresentation connectionInfo,
                                            @Nullable final DatabaseConnectionInfoRepresentation existingConnectionInfo,
                                            final PlatformInfo platformInfo) {
        if (existingConnectionInfo != null) {
            ConnectionInfoSecurityUtils.addBackUnsecuredOnCopyingConnectionStringFields(
                    connectionInfo, existingConnectionInfo, platformInfo.getSecurityParameters());
        }
    }


    /**
     * Carries the name, driver id, both property maps and the script into
     * BaseConnectionParameters; the mode is DEFAULT for connection tests and CLIPBOARD for
     * connection-string generation.
     */
    private static ConnectionParameters toConnectionParameters(final DatabaseConnectionInfoRepresentation representation,
                                                               final ConnectionParameterMode mode) {
        return new BaseConnectionParameters(representation.getName(), representation.getDriverId(),
                representation.getConnectionProperties(), representation.getAdvancedConnectionProperties(),
                representation.getScript(), mode);
    }


    /**
     * Uses the template-specific not-found message from the connectioninfo.core Messages class, a
     * different class from the imported Messages.
     */
    private TemplateDatabaseConnectionInfo getExistingTemplateConnection(final String id) {
        return getTemplateConnectionById(id)
                .orElseThrow(() -> new IllegalArgumentException(com.quabevel.pro.connectioninfo.core.Messages.templateConnectionNotFound(id)));
    }


    /**
     * Looks the platform up with getExistingById on every call; no result is kept here.
     */
    private SecurityParameters getSecurityParameters(String platform) {
        return platformRegistry.getExistingById(platform).getSecurityParameters();
    }


    /**
     * Looked up by template id and the current user, so each user has a separate record per
     * template.
     */
    private Optional<TemplateUserData> getTemplateUserData(String templateId) {
        return templateInfoRepository.getTemplateUserData(templateId, getCurrentUserId());
    }

    /**
     * Delegates entirely to the connection repository; nothing here touches template user data,
     * pools or events.
     */
    @Override
    @Transactional
    @Loggable(info = "Remove user assets")
    public void removeUserAssets(final String userId) {
        connectionInfoRepository.removeUserAssets(userId);
    }
}
