/*
 * Runs template administration (list, create, update, remove and validity marking) and the
 * per-user views of connections that are backed by a template. It maps between representations and
 * models, and it delegates storage to TemplateObjectStoreConnectionInfoRepository. Administrative
 * methods first call verifyUserPermissionOnTemplates. Connection lookups call
 * verifyTemplateConnectionsAreRelevant and are scoped by the current user id and that user's group
 * ids from GroupService. Creating sets CREATED_VERSION, while updating adds one to the incoming
 * version. Updating a template connection never rewrites the template. It writes the current
 * user's TemplateUserData instead, which holds a validity flag and, for templates that do not
 * share sensitive data, that user's own secured or sensitive values.
 */
package com.quabevel.pro.objectstore.connectioninfo.core.service;

import com.quabevel.pro.common.connectioninfo.api.ConnectionInfoSecurityUtils;
import com.quabevel.pro.common.connectioninfo.api.enums.ConnectionType;
import com.quabevel.pro.common.connectioninfo.core.util.ConnectionInfoUtil;
import com.quabevel.pro.common.utils.InstantUtil;
import com.quabevel.pro.objectstore.connectioninfo.api.ObjectStoreConnectionInfoRepresentation;
import com.quabevel.pro.objectstore.connectioninfo.api.ObjectStoreTemplateClientService;
import com.quabevel.pro.objectstore.connectioninfo.api.representation.TemplateInfoRepresentation;
import com.quabevel.pro.objectstore.connectioninfo.core.Messages;
import com.quabevel.pro.objectstore.connectioninfo.core.mapper.ObjectStoreTemplateConnectionMapper;
import com.quabevel.pro.objectstore.connectioninfo.core.mapper.TemplateInfoMapper;
import com.quabevel.pro.objectstore.connectioninfo.core.model.ObjectStoreConnectionTemplateInfo;
import com.quabevel.pro.objectstore.connectioninfo.core.model.TemplateObjectStoreConnectionInfo;
import com.quabevel.pro.objectstore.connectioninfo.core.util.ObjectStoreConnectionVerificator;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;
import com.quabevel.pro.template.api.model.TemplateUserData;
import com.quabevel.pro.template.api.service.TemplateService;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.user.api.group.GroupService;
import com.quabevel.pro.validation.Validations;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class ObjectStoreTemplateClientServiceImpl implements ObjectStoreTemplateClientService {
    /**
     * Key under which the user's connection validity flag is stored in the per-user template data
     * properties. Both per-user update paths write it, taking the value from the incoming
     * connection's isConnectionValid().
     */
    public static final String TEMPLATE_USER_CONNECTION_VALID_PROPERTY = "templateUserConnectionValid";

    private final TemplateService templateService;
    private final UserClientService userService;
    private final TemplateObjectStoreConnectionInfoRepository templateInfoRepository;
    private final GroupService groupService;
    private final ObjectStoreTemplateConnectionMapper templateConnectionMapper;
    private final ExternalFileSystemClient externalFileSystemClient;
    private final TemplateInfoMapper templateInfoMapper;

    @Inject
    public ObjectStoreTemplateClientServiceImpl(TemplateService templateService,
                                                UserClientService userService,
                                                TemplateObjectStoreConnectionInfoRepository templateInfoRepository,
                                                GroupService groupService,
                                                ObjectStoreTemplateConnectionMapper templateConnectionMapper,
                                                ExternalFileSystemClient externalFileSystemClient,
                                                TemplateInfoMapper templateInfoMapper) {
        this.templateService = templateService;
        this.userService = userService;
        this.templateInfoRepository = templateInfoRepository;
        this.groupService = groupService;
        this.templateConnectionMapper = templateConnectionMapper;
        this.externalFileSystemClient = externalFileSystemClient;
        this.templateInfoMapper = templateInfoMapper;
    }

    @Override
    public Collection<ObjectStoreConnectionInfoRepresentation> templateConnections(String userId, Collection<String> groupIds) {
        return templateInfoRepository.templateConnections(userId, groupService.getUserGroupIds(userId)).stream()
                .map(templateConnectionMapper::mapTemplateConnectionToRepresentation)
                .toList();
    }

    @Override
    public Optional<ObjectStoreConnectionInfoRepresentation> obtainTemplateConnectionByName(String name) {
        // The relevance check runs before the current user is resolved, so a failing check stops
        // the call before any repository access.
        templateService.verifyTemplateConnectionsAreRelevant();

        final String currentUserId = getCurrentUserId();

        // Returns empty when no template connection with this name is visible to the current user
        // directly or through one of the user's groups.
        return templateInfoRepository.getTemplateConnectionByName(name, currentUserId, groupService.getUserGroupIds(currentUserId))
                .map(templateConnectionMapper::mapTemplateConnectionToRepresentation);
    }

    @Override
    public Optional<ObjectStoreConnectionInfoRepresentation> obtainTemplateConnectionById(String id) {
        templateService.verifyTemplateConnectionsAreRelevant();

        return getTemplateConnectionById(id).map(templateConnectionMapper::mapTemplateConnectionToRepresentation);
    }

    @Override
    public Collection<TemplateInfoRepresentation> getTemplates() {
        templateService.verifyUserPermissionOnTemplates();

        return this.templateInfoRepository.getTemplates()
                .stream()
                .map(this.templateInfoMapper::map)
                .collect(Collectors.toList());
    }

    @Override
    public TemplateInfoRepresentation createTemplate(TemplateInfoRepresentation templateInfo) {
        this.templateService.verifyUserPermissionOnTemplates();

        // The type is forced to TEMPLATE and the properties are normalized before mapping, so the
        // stored model is built from the adjusted representation.
        ConnectionInfoUtil.enforceConnectionType(templateInfo, ConnectionType.TEMPLATE);
        ConnectionInfoUtil.normalizeConnectionProperties(templateInfo);

        // The id comes from the representation's getNewId(), not from getId().
        final ObjectStoreConnectionTemplateInfo newInfo = this.templateInfoMapper.map(templateInfo.getNewId(), templateInfo);
        ConnectionInfoUtil.setAuditInfoForCreatedConnection(newInfo, getCurrentUserId());

        // Validation runs after mapping and auditing but before the version is set and before
        // anything is stored, so a blank or duplicate name leaves the repository untouched.
        validateTemplateName(newInfo);

        newInfo.setVersion(ObjectStoreConnectionTemplateInfo.CREATED_VERSION);

        this.templateInfoRepository.addTemplate(newInfo);

        return this.templateInfoMapper.map(newInfo);
    }

    @Override
    public void removeTemplate(String id, Integer version) {
        this.templateService.verifyUserPermissionOnTemplates();

        this.templateInfoRepository.removeTemplate(id, version);
    }

    @Override
    public Optional<TemplateInfoRepresentation> obtainTemplate(String id) {
        this.templateService.verifyUserPermissionOnTemplates();

        return getTemplate(id).map(this.templateInfoMapper::map);
    }

    /**
     * Unlike obtainTemplate, this makes no permission check and returns empty when templates are
     * not available to the current user. The lookup itself is not scoped by user.
     */
    @Override
    public Optional<TemplateInfoRepresentation> obtainTemplateIfTemplatesAreAvailableToCurrentUser(String id) {
        return templateService.areTemplatesAvailableForCurrentUser()
                ? getTemplate(id).map(this.templateInfoMapper::map)
                : Optional.empty();
    }

    @Override
    public void markTemplateValidity(TemplateInfoRepresentation template, boolean isValid) {
        this.templateService.verifyUserPermissionOnTemplates();

        // Only representations of type TEMPLATE have their validity stored. Any other type makes
        // this a no-op once the permission check has passed.
        if (template.getType() == ConnectionType.TEMPLATE) {
            this.templateInfoRepository.updateTemplateValidity(template.getId(), isValid);
        }
    }

    @Override
    public TemplateInfoRepresentation updateTemplate(TemplateInfoRepresentation templateInfo) {
        this.templateService.verifyUserPermissionOnTemplates();

        // Unlike createTemplate, this does not enforce the TEMPLATE connection type before
        // mapping.
        ConnectionInfoUtil.normalizeConnectionProperties(templateInfo);

        // The stored template must exist, otherwise IllegalArgumentException is thrown. It
        // supplies the original creator and creation time for the audit fields and the stored
        // values used to resolve secured fields.
        final ObjectStoreConnectionTemplateInfo existingInfo = getExistingTemplate(templateInfo.getId());
        final ObjectStoreConnectionTemplateInfo newInfo = this.templateInfoMapper.map(templateInfo);

        ConnectionInfoUtil.setAuditInfoForUpdatedConnection(newInfo, getCurrentUserId(), existingInfo.getCreatedBy(), existingInfo.getCreatedAt());

        // Receives the stored template, the property names the client lists as updated and the
        // platform's security parameters, so secured fields are resolved against what is already
        // stored before validation and saving.
        ConnectionInfoSecurityUtils.addBackSecureFields(newInfo, existingInfo, templateInfo.getUpdatedProperties(), getSecurityParameters(templateInfo.getPlatform()));

        validateTemplateName(newInfo);

        // The new version derives from the version the client sent, not from the stored one. For
        // example, an incoming version 3 is saved as 4.
        newInfo.setVersion(newInfo.getVersion() + 1);

        this.templateInfoRepository.modifyTemplate(newInfo);

        return this.templateInfoMapper.map(newInfo);
    }

    @Override
    public ObjectStoreConnectionInfoRepresentation obtainExistingTemplateConnection(String id) {
        this.templateService.verifyTemplateConnectionsAreRelevant();

        return this.templateConnectionMapper.mapTemplateConnectionToRepresentation(getExistingTemplateConnection(id));
    }

    @Override
    public ObjectStoreConnectionInfoRepresentation updateTemplateConnection(ObjectStoreConnectionInfoRepresentation connection) {
        // Fails with IllegalArgumentException when the connection is not visible to the current
        // user. Missing user data becomes null, and later steps read null as "create a new
        // record".
        final TemplateObjectStoreConnectionInfo existingTemplateConnection = getExistingTemplateConnection(connection.getId());
        final TemplateUserData existingTemplateUserData = getTemplateUserData(connection.getId()).orElse(null);

        // When the template shares sensitive data, the user may change only allowed parameters and
        // just the validity flag is stored. Otherwise the user's own secured or sensitive values
        // are stored per user as well.
        if (existingTemplateConnection.isShareSensitiveData()) {
            modifyTemplateUserDataWithAllowedParameters(connection, existingTemplateConnection, existingTemplateUserData);
        } else {
            modifyTemplateUserDataWithAllowedAndSensitiveParameters(connection, existingTemplateConnection, existingTemplateUserData);
        }

        // Re-reads through obtainExistingTemplateConnection, which repeats the relevance check and
        // maps the stored connection again, so the result reflects what the repository now returns
        // rather than the input.
        return obtainExistingTemplateConnection(connection.getId());
    }

    @Override
    public void markTemplateConnectionValidity(ObjectStoreConnectionInfoRepresentation existingConnection, boolean isValid) {
        if (existingConnection.getType() == ConnectionType.TEMPLATE) {
            // The caller's representation is mutated before it goes through the normal per-user
            // update path, which stores the flag under TEMPLATE_USER_CONNECTION_VALID_PROPERTY.
            existingConnection.setConnectionValid(isValid);
            updateTemplateConnection(existingConnection);
        }
    }

    @Override
    public void removeUserAssets(String id) {
        this.templateInfoRepository.removeUserAssets(id);
    }

    private void modifyTemplateUserDataWithAllowedParameters(ObjectStoreConnectionInfoRepresentation connectionInfo, TemplateObjectStoreConnectionInfo existingTemplateConnection, TemplateUserData existingTemplateUserData) {
        final SecurityParameters securityParameters = getSecurityParameters(connectionInfo.getPlatform());
        // An empty set of updated names is passed, so no secured property is treated as a user
        // change when values are resolved against the template's stored properties. This happens
        // before the verification step compares the two.
        connectionInfo.setConnectionProperties(
                ConnectionInfoSecurityUtils.addBackSecureFields(
                        connectionInfo.getConnectionProperties(),
                        existingTemplateConnection.getConnectionProperties(),
                        Set.of(),
                        securityParameters
                )
        );

        ObjectStoreConnectionVerificator.verifyOnlyAllowedParameterIsModified(connectionInfo, existingTemplateConnection);

        // Only the validity flag is saved for the user here. The connection properties themselves
        // are not copied into the user data.
        final LinkedHashMap<String, Object> connectionProperties = new LinkedHashMap<>();
        connectionProperties.put(TEMPLATE_USER_CONNECTION_VALID_PROPERTY, connectionInfo.isConnectionValid());

        modifyTemplateUserData(connectionInfo, getCurrentUserId(), connectionProperties, existingTemplateUserData);
    }

    private void modifyTemplateUserDataWithAllowedAndSensitiveParameters(ObjectStoreConnectionInfoRepresentation connectionInfo, TemplateObjectStoreConnectionInfo existingTemplateConnection, TemplateUserData existingTemplateUserData) {
        final SecurityParameters securityParameters = getSecurityParameters(connectionInfo.getPlatform());

        // Rejects the update unless every parameter that differs from the template is one the
        // security parameters classify as secured or sensitive.
        ObjectStoreConnectionVerificator.verifyOnlySensitiveParametersAreModified(
                connectionInfo,
                existingTemplateConnection,
                securityParameters::isSecuredOrSensitive
        );

        // Built from the incoming sensitive values merged with the user's earlier values. The
        // validity key is then added to this copy.
        final LinkedHashMap<String, Object> connectionProperties = getConnectionPropertiesWithSensitiveParams(connectionInfo, securityParameters, existingTemplateUserData);
        connectionProperties.put(TEMPLATE_USER_CONNECTION_VALID_PROPERTY, connectionInfo.isConnectionValid());

        modifyTemplateUserData(connectionInfo, getCurrentUserId(), connectionProperties, existingTemplateUserData);
    }

    private Optional<TemplateUserData> getTemplateUserData(String templateId) {
        return templateInfoRepository.getTemplateUserData(templateId, getCurrentUserId());
    }

    private String getCurrentUserId() {
        return userService.existingCurrentUserId();
    }

    private static LinkedHashMap<String, Object> getConnectionPropertiesWithSensitiveParams(ObjectStoreConnectionInfoRepresentation connectionInfo, SecurityParameters securityParameters, TemplateUserData existingTemplateUserData) {
        // Keeps only the properties that the security parameters mark as secured or sensitive. For
        // example, an input with a bucket and a secret key keeps just the secret key when only
        // that key is classified so.
        LinkedHashMap<String, Object> sensitiveParameters = ConnectionInfoSecurityUtils.filterInfo(
                connectionInfo.getConnectionProperties(),
                securityParameters::isSecuredOrSensitive
        );

        // With no earlier user data there is nothing to resolve against, so the filtered values
        // are used as sent.
        if (Objects.nonNull(existingTemplateUserData)) {
            sensitiveParameters = ConnectionInfoSecurityUtils.addBackSecureFields(
                    sensitiveParameters,
                    existingTemplateUserData.getConnectionProperties(),
                    connectionInfo.getUpdatedProperties(),
                    securityParameters
            );
        }
        // Returns a fresh LinkedHashMap, so the caller can add the validity key without changing
        // the map returned by the utility.
        return new LinkedHashMap<>(sensitiveParameters);
    }

    private void modifyTemplateUserData(ObjectStoreConnectionInfoRepresentation connectionInfo, String currentUserId, LinkedHashMap<String, Object> connectionProperties, TemplateUserData existingTemplateUserData) {
        // Both timestamps use InstantUtil.now(). The fourth constructor argument is set only for a
        // new record and the fifth only when user data already exists, and the other one is null
        // in each case.
        TemplateUserData newInfo = new TemplateUserData(connectionInfo.getId(), currentUserId, connectionProperties, Objects.nonNull(existingTemplateUserData) ? null : InstantUtil.now(), Objects.nonNull(existingTemplateUserData) ? InstantUtil.now() : null);

        // The same existence test chooses between modifying and adding, so one user never gets a
        // second record added for the same template through this path.
        if (Objects.nonNull(existingTemplateUserData)) {
            this.templateInfoRepository.modifyTemplateUserData(newInfo);
        } else {
            this.templateInfoRepository.addTemplateUserData(newInfo);
        }
    }

    private SecurityParameters getSecurityParameters(String platform) {
        return externalFileSystemClient.getSecurityParameters(platform);
    }

    private TemplateObjectStoreConnectionInfo getExistingTemplateConnection(String id) {
        // Turns a lookup that is not found or not visible into IllegalArgumentException with the
        // template-connection-not-found message.
        return getTemplateConnectionById(id).orElseThrow(() -> new IllegalArgumentException(Messages.templateConnectionNotFound(id)));
    }

    private Optional<TemplateObjectStoreConnectionInfo> getTemplateConnectionById(String id) {
        final String currentUserId = getCurrentUserId();

        // The visibility scope is the current user plus all of that user's group ids.
        return this.templateInfoRepository.getTemplateConnectionById(id, currentUserId, groupService.getUserGroupIds(currentUserId));
    }

    private ObjectStoreConnectionTemplateInfo getExistingTemplate(String id) {
        return getTemplate(id).orElseThrow(() -> new IllegalArgumentException(Messages.templateNotFound(id)));
    }

    private Optional<ObjectStoreConnectionTemplateInfo> getTemplate(String id) {
        // Looks up by id only, with no user or group scoping. Public callers either check template
        // permission first or check that templates are available to the current user.
        return this.templateInfoRepository.getTemplateById(id);
    }

    private void validateTemplateName(ObjectStoreConnectionTemplateInfo newInfo) {
        // checkNonBlank returns the name it checked, and that name is then tested for uniqueness.
        final String nonEmptyName = Validations.checkNonBlank(newInfo.getName(), "Connection Name must not be empty");

        // The check passes only if the repository reports that no template with this name exists.
        // The template's own id is passed along with the name.
        Validations.check(n -> !this.templateInfoRepository.templateExistsWithName(newInfo.getId(), n),
                nonEmptyName, Messages.templateAlreadyExists(newInfo.getName()));
    }
}
