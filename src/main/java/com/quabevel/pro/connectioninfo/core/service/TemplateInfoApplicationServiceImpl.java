/*
 * Manages database connection templates: listing, lookup, creation, update, removal, connection
 * tests and connection-string building. The listing, lookup, create, update, remove, test and
 * connection-string calls first run verifyUserPermissionOnTemplates. The group, user-asset,
 * consumer and driver cleanup calls do not. Writes go to the template repository and then notify
 * others. Updates and group removals run the modified-connection processor and publish
 * TemplateInfoModifiedEvent. Removals publish TemplateInfoDeletedEvent. Setting or changing a
 * color publishes ConnectionColorSetEvent. Tests and connection strings are delegated to the
 * database connection application service, with the stored template passed alongside the client's
 * parameters. As a driver cache removal handler, it clears the pooled data sources of templates
 * that use a removed driver.
 */
package com.quabevel.pro.connectioninfo.core.service;

import com.quabevel.pro.common.connectioninfo.api.ConnectionInfoSecurityUtils;
import com.quabevel.pro.common.connectioninfo.api.ConnectionStringsRepresentation;
import com.quabevel.pro.common.connectioninfo.api.enums.ConnectionType;
import com.quabevel.pro.common.connectioninfo.core.util.ConnectionInfoUtil;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoApplicationService;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoRepresentation;
import com.quabevel.pro.connectioninfo.api.TemplateInfoApplicationService;
import com.quabevel.pro.connectioninfo.api.TemplateInfoRepresentation;
import com.quabevel.pro.connectioninfo.api.event.TemplateInfoDeletedEvent;
import com.quabevel.pro.connectioninfo.api.event.TemplateInfoModifiedEvent;
import com.quabevel.pro.connectioninfo.core.Messages;
import com.quabevel.pro.connectioninfo.core.model.DatabaseConnectionTemplateInfo;
import com.quabevel.pro.connectioninfo.core.service.mapper.DatabaseConnectionInfoMapper;
import com.quabevel.pro.connectioninfo.core.service.mapper.TemplateConsumerMapper;
import com.quabevel.pro.connectioninfo.core.service.mapper.TemplateInfoMapper;
import com.quabevel.pro.connectioninfo.core.util.DatabaseConnectionInfoUtil;
import com.quabevel.pro.connectioninfo.infrastructure.events.ConnectionColorSetEvent;
import com.quabevel.pro.connectioninfo.infrastructure.events.DatabaseConnectionModificationType;
import com.quabevel.pro.connectioninfo.infrastructure.events.ModifiedConnectionProcessor;
import com.quabevel.pro.event.api.EventPublisher;
import com.quabevel.pro.logging.api.Loggable;
import com.quabevel.pro.platform.api.PlatformRegistry;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;
import com.quabevel.pro.platform.commonapi.connection.driver.DriverRemovalFromCacheHandler;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionChangeDetails;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionContext;
import com.quabevel.pro.platform.commonapi.connection.pool.DataSourcePoolStorage;
import com.quabevel.pro.template.api.model.TemplateConsumer;
import com.quabevel.pro.template.api.representation.TemplateConsumerRepresentation;
import com.quabevel.pro.template.api.service.TemplateService;
import com.quabevel.pro.tx.Transactional;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.user.api.group.MemberType;
import com.quabevel.pro.validation.Validations;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class TemplateInfoApplicationServiceImpl
        implements TemplateInfoApplicationService, DriverRemovalFromCacheHandler {

    private final DatabaseConnectionInfoApplicationService databaseConnectionInfoApplicationService;
    private final ModifiedConnectionProcessor modifiedConnectionProcessor;
    private final PlatformRegistry platformRegistry;
    private final TemplateDatabaseConnectionInfoRepository templateInfoRepository;
    private final TemplateInfoMapper templateInfoMapper;
    private final TemplateConsumerMapper templateConsumerMapper;
    private final UserClientService userService;
    private final EventPublisher events;
    private final TemplateService templateService;
    private final DatabaseConnectionInfoMapper databaseConnectionInfoMapper;
    private final DataSourcePoolStorage dataSourcePoolStorage;

    @Inject
    public TemplateInfoApplicationServiceImpl(DatabaseConnectionInfoApplicationService databaseConnectionInfoApplicationService,
                                              ModifiedConnectionProcessor modifiedConnectionProcessor,
            TemplateDatabaseConnectionInfoRepository templateInfoRepository,
            PlatformRegistry platformRegistry,
                                              UserClientService userService,
                                              TemplateInfoMapper templateInfoMapper,
                                              TemplateConsumerMapper templateConsumerMapper,
                                              EventPublisher events,
                                              DatabaseConnectionInfoMapper databaseConnectionInfoMapper,
                                              DataSourcePoolStorage dataSourcePoolStorage,
                                              TemplateService templateService) {
        this.databaseConnectionInfoApplicationService = databaseConnectionInfoApplicationService;
        this.modifiedConnectionProcessor = modifiedConnectionProcessor;
        this.platformRegistry = platformRegistry;
        this.templateInfoRepository = templateInfoRepository;
        this.templateInfoMapper = templateInfoMapper;
        this.templateConsumerMapper = templateConsumerMapper;
        this.userService = userService;
        this.events = events;
        this.databaseConnectionInfoMapper = databaseConnectionInfoMapper;
        this.dataSourcePoolStorage = dataSourcePoolStorage;
        this.templateService = templateService;
    }

    @Override
    @Transactional
    @Loggable(info = "Get template list")
    public Collection<TemplateInfoRepresentation> getTemplates() {
        // The permission check runs before anything is read from the repository.
        templateService.verifyUserPermissionOnTemplates();

        // Uses the same comparator as connection listings, so templates are ordered by name
        // ignoring case, then by type id, then by id.
        return templateInfoRepository.getTemplates()
                .stream()
                .map(templateInfoMapper::map)
                .sorted(DatabaseConnectionInfoClientServiceImpl.CONNECTION_INFO_REPRESENTATION_COMPARATOR)
                .collect(Collectors.toList());
    }

    @Override
    @Transactional
    public Optional<DatabaseConnectionInfoRepresentation> getTemplateById(String id) {
        // Empty when no template has this id. The permission check happens inside getTemplate.
        return obtainTemplateRepresentation(id);
    }

    @Override
    @Transactional
    @Loggable(info = "Create template")
    public TemplateInfoRepresentation createTemplate(TemplateInfoRepresentation templateInfo) {
        templateService.verifyUserPermissionOnTemplates();
        // The stored type is forced to TEMPLATE whatever type the client sent.
        ConnectionInfoUtil.enforceConnectionType(templateInfo, ConnectionType.TEMPLATE);
        DatabaseConnectionInfoUtil.normalizeProperties(templateInfo);

        // The stored id comes from getNewId on the representation, not from any id the client
        // supplied.
        DatabaseConnectionTemplateInfo newInfo = templateInfoMapper.map(templateInfo.getNewId(), templateInfo);

        // Audit data is set before validation and the version is set before the insert, so the
        // stored row always starts at CREATED_VERSION.
        ConnectionInfoUtil.setAuditInfoForCreatedConnection(newInfo, getCurrentUserId());
        validateTemplateName(newInfo);
        newInfo.setVersion(DatabaseConnectionTemplateInfo.CREATED_VERSION);
        templateInfoRepository.addTemplate(newInfo);

        // The color event is sent only when the new template has a color.
        if (Objects.nonNull(newInfo.getConnectionColor())) {
            sendConnectionColorSetEvent(newInfo.getPlatform());
        }

        return templateInfoMapper.map(newInfo);
    }

    @Override
    @Transactional
    @Loggable(info = "Update template")
    public TemplateInfoRepresentation updateTemplate(TemplateInfoRepresentation templateInfo) {
        templateService.verifyUserPermissionOnTemplates();
        DatabaseConnectionInfoUtil.normalizeProperties(templateInfo);

        // Throws IllegalArgumentException for an unknown id before anything is mapped or written.
        // The stored template supplies creator data and secure values below.
        DatabaseConnectionTemplateInfo existingInfo = getExistingTemplate(templateInfo.getId());
        DatabaseConnectionTemplateInfo newInfo = templateInfoMapper.map(templateInfo);
        // The creator and creation time are carried over from the stored template, while the
        // current user is recorded as the updater.
        ConnectionInfoUtil.setAuditInfoForUpdatedConnection(newInfo, getCurrentUserId(),
                existingInfo.getCreatedBy(), existingInfo.getCreatedAt());

        // Secure field values are restored from the stored template. This uses the platform's
        // security parameters and the set of properties the client reports as updated.
        ConnectionInfoSecurityUtils.addBackSecureFields(newInfo, existingInfo, templateInfo.getUpdatedProperties(),
                getSecurityParameters(templateInfo.getPlatform()));
        validateTemplateName(newInfo);
        // The version is bumped from the one the client sent. For example, a client sending
        // version 3 stores version 4.
        newInfo.setVersion(newInfo.getVersion() + 1);
        templateInfoRepository.modifyTemplate(newInfo);
        // The notification is sent only after the repository write, with an empty map of deleted
        // group members.
        notifyTemplateModified(DatabaseConnectionModificationType.UPDATE_DATABASE_TEMPLATE, existingInfo, newInfo,
                Map.of());

        // Any change in color sends the event, including a color being cleared or newly set.
        if (!Objects.equals(existingInfo.getConnectionColor(), newInfo.getConnectionColor())) {
            sendConnectionColorSetEvent(newInfo.getPlatform());
        }

        return templateInfoMapper.map(newInfo);
    }

    @Override
    @Transactional
    @Loggable(info = "Remove template")
    public boolean removeTemplate(String connectionId, Integer version) {
        templateService.verifyUserPermissionOnTemplates();
        // The old template is loaded before removal so the processor can still use its data. An
        // unknown id throws here and nothing is removed.
        DatabaseConnectionTemplateInfo oldTemplateInfo = getExistingTemplate(connectionId);
        // The client's version is passed through to the repository together with the id.
        templateInfoRepository.removeTemplate(connectionId, version);
        modifiedConnectionProcessor.processDeletedTemplate(oldTemplateInfo, getCurrentUserId());
        events.publish(new TemplateInfoDeletedEvent(new ConnectionContext(getCurrentUserId(), connectionId)));

        // Returns true on every normal return; failures surface as exceptions.
        return true;
    }

    @Override
    @Transactional
    @Loggable(info = "Test template for parameters")
    public boolean testTemplate(DatabaseConnectionInfoRepresentation connectionInfo) {
        // Passes the client's parameters and the stored template's representation, or null when
        // the id is unknown. It also passes a supplier that maps the stored template again, and
        // that supplier throws if the template is missing.
        return databaseConnectionInfoApplicationService.tryConnect(
                connectionInfo,
                obtainTemplateRepresentation(connectionInfo.getId()).orElse(null),
                () -> databaseConnectionInfoMapper.map(getExistingTemplate(connectionInfo.getId()))
        );
    }

    @Override
    @Transactional
    @Loggable(info = "Get connection strings for template parameters")
    public ConnectionStringsRepresentation getTemplateConnectionStrings(
            DatabaseConnectionInfoRepresentation connectionInfo, boolean includeSensitiveData) {

        // Same delegation as testTemplate, with the flag deciding whether sensitive data is
        // included in the returned strings.
        return databaseConnectionInfoApplicationService.getConnectionStrings(
                connectionInfo,
                obtainTemplateRepresentation(connectionInfo.getId()).orElse(null),
                includeSensitiveData
        );
    }

    /**
     * Throws IllegalArgumentException carrying Messages.templateNotFound when no template has this
     * id. The permission check runs first, inside getTemplate.
     */
    public DatabaseConnectionTemplateInfo getExistingTemplate(String id) {
        return getTemplate(id)
                .orElseThrow(() -> new IllegalArgumentException(Messages.templateNotFound(id)));
    }

    private String getCurrentUserId() {
        return userService.existingCurrentUserId();
    }

    /**
     * Looks the platform up through getExistingById and returns its security parameters.
     */
    public SecurityParameters getSecurityParameters(String platform) {
        return platformRegistry.getExistingById(platform).getSecurityParameters();
    }

    @Override
    @Transactional
    public Map<String, List<TemplateConsumerRepresentation>> getTemplateWithGroupConsumers(String groupId) {
        // Groups the consumer rows by template connection id. For example, two rows for template A
        // and one for template B give A mapped to two representations and B mapped to one.
        return templateInfoRepository.readTemplateWithGroupConsumers(groupId).stream()
                .collect(Collectors.groupingBy(TemplateConsumer::getConnectionId,
                        Collectors.mapping(templateConsumerMapper::map, Collectors.toList())
                ));
    }

    @Override
    @Transactional
    public void removeUserAssets(String id) {
        // Runs no permission check and sends no notification.
        templateInfoRepository.removeUserAssets(id);
    }

    @Transactional
    public void removeGroupAssets(String id, Map<MemberType, Set<String>> deletedGroupMembers) {
        // The templates are read before the group's assets are removed, so their old state is
        // still available for comparison.
        Collection<DatabaseConnectionTemplateInfo> oldTemplatesWithGroup =
                templateInfoRepository.getTemplatesWithGroup(id);
        templateInfoRepository.removeGroupAssets(id);

        // Each affected template is read again after removal. Templates no longer found are
        // skipped, and the rest are notified with the deleted group members.
        for (DatabaseConnectionTemplateInfo oldTemplate : oldTemplatesWithGroup) {
            templateInfoRepository.getTemplateById(oldTemplate.getId())
                    .ifPresent(newTemplate -> notifyTemplateModified(DatabaseConnectionModificationType.UPDATE_DATABASE_TEMPLATE,
                            oldTemplate, newTemplate, deletedGroupMembers));
        }
    }

    @Override
    public Set<String> flatTemplateUsers(
            Collection<TemplateConsumerRepresentation> consumers,
            Map<MemberType, Set<String>> deletedGroupMembers
    ) {
        // Consumer representations are mapped back to model consumers before the processor
        // flattens them into user ids.
        return modifiedConnectionProcessor.flatTemplateUsers(
                consumers.stream()
                        .map(templateConsumerMapper::map)
                        .toList(),
                deletedGroupMembers
        );
    }

    @Override
    @Transactional
    public void onDriverRemovedFromCache(final String driverId) {
        // The template ids serve as keys into the data source pool, so each template using the
        // driver has its pool cleared.
        for (String id : templateInfoRepository.getTemplateIdsForDriverId(driverId)) {
            dataSourcePoolStorage.clear(id);
        }
    }

    private void sendConnectionColorSetEvent(String platform) {
        events.publish(new ConnectionColorSetEvent(getCurrentUserId(), platform));
    }

    private void validateTemplateName(DatabaseConnectionTemplateInfo newInfo) {
        // checkNonBlank returns the name it checked. The uniqueness check then receives the
        // template's own id together with that name.
        String nonEmptyName = Validations.checkNonBlank(newInfo.getName(), "Connection Name must not be empty");
        Validations.check(n -> !templateInfoRepository.templateExistsWithName(newInfo.getId(), n),
                nonEmptyName, Messages.templateAlreadyExists(newInfo.getName()));
    }

    private Optional<DatabaseConnectionTemplateInfo> getTemplate(String id) {
        // Every template lookup in this class goes through here, so tests, connection strings and
        // getExistingTemplate also check permission.
        templateService.verifyUserPermissionOnTemplates();
        return templateInfoRepository.getTemplateById(id);
    }

    private Optional<DatabaseConnectionInfoRepresentation> obtainTemplateRepresentation(String id) {
        return getTemplate(id).map(templateInfoMapper::map);
    }

    private void notifyTemplateModified(DatabaseConnectionModificationType modification,
                                        DatabaseConnectionTemplateInfo oldInfo,
                                        DatabaseConnectionTemplateInfo newInfo,
                                        Map<MemberType, Set<String>> deletedGroupMembers) {
        // The processor compares old and new templates to build the change details, which are
        // published under the old template's id.
        ConnectionChangeDetails changeDetails = modifiedConnectionProcessor.processModifiedConnection(modification, oldInfo, newInfo, deletedGroupMembers);

        events.publish(new TemplateInfoModifiedEvent(oldInfo.getId(), changeDetails));
    }
}
