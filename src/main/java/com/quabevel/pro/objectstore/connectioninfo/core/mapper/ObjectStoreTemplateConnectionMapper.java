/*
 * Turns a template-based object store connection into an API representation and decides which
 * connection properties the caller may see. The external file system client supplies the
 * platform's security parameters, and the user client service reports whether the current user is
 * regular. A validity flag read from the user's own connection properties is passed along with the
 * result.
 */
package com.quabevel.pro.objectstore.connectioninfo.core.mapper;

import com.quabevel.pro.common.connectioninfo.api.ConnectionInfoSecurityUtils;
import com.quabevel.pro.objectstore.connectioninfo.api.ObjectStoreConnectionInfoRepresentation;
import com.quabevel.pro.objectstore.connectioninfo.core.model.TemplateObjectStoreConnectionInfo;
import com.quabevel.pro.objectstore.connectioninfo.core.service.ExternalFileSystemClient;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;
import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import java.util.LinkedHashMap;
import java.util.Objects;

public class ObjectStoreTemplateConnectionMapper {

    /**
     * Key looked up in the user connection properties to find the per-user validity flag.
     */
    public static final String TEMPLATE_USER_CONNECTION_VALID_PROPERTY = "templateUserConnectionValid";

    private final ExternalFileSystemClient externalFileSystemClient;
    private final UserClientService userClientService;

    @Inject
    public ObjectStoreTemplateConnectionMapper(ExternalFileSystemClient externalFileSystemClient,
                                               UserClientService userClientService) {
        this.externalFileSystemClient = externalFileSystemClient;
        this.userClientService = userClientService;
    }

    public ObjectStoreConnectionInfoRepresentation mapTemplateConnectionToRepresentation(
            TemplateObjectStoreConnectionInfo templateObjectStoreConnectionInfo) {

        // Arguments are positional, so their order must match the representation constructor. The
        // property map comes from the security handling below, not straight from the template.
        return new ObjectStoreConnectionInfoRepresentation(
                templateObjectStoreConnectionInfo.getId(),
                templateObjectStoreConnectionInfo.getPlatform(),
                templateObjectStoreConnectionInfo.getName(),
                getConnectionProperties(templateObjectStoreConnectionInfo),
                templateObjectStoreConnectionInfo.getConnectionColor(),
                templateObjectStoreConnectionInfo.getType(),
                templateObjectStoreConnectionInfo.getVersion(),
                templateObjectStoreConnectionInfo.getCreatedBy(),
                templateObjectStoreConnectionInfo.getCreatedAt(),
                templateObjectStoreConnectionInfo.getUpdatedBy(),
                templateObjectStoreConnectionInfo.getUpdatedAt(),
                null,
                getTemplateUserConnectionValid(templateObjectStoreConnectionInfo),
                templateObjectStoreConnectionInfo.isShareSensitiveData());
    }

    /**
     * When the template shares sensitive data, the stored properties are returned unchanged.
     * Otherwise, only for regular users, secured and sensitive entries are filtered out first.
     * Then, for every user, addBackSecureAndSensitiveFields runs with the user connection
     * properties, so it sees the already filtered map.
     */
    private LinkedHashMap<String, Object> getConnectionProperties(TemplateObjectStoreConnectionInfo info) {
        LinkedHashMap<String, Object> properties = info.getConnectionProperties();

        if (!info.isShareSensitiveData()) {
            SecurityParameters securityParameters = externalFileSystemClient.getSecurityParameters(info.getPlatform());

            if (userClientService.isCurrentUserRegular()) {
                properties = ConnectionInfoSecurityUtils.filterSecuredOrSensitiveInfo(properties,
                        securityParameters);
            }

            properties = ConnectionInfoSecurityUtils.addBackSecureAndSensitiveFields(properties,
                    info.getUserConnectionProperties(), null, securityParameters);
        }
        return properties;
    }

    /**
     * Yields false when there are no user connection properties or the key is absent. A key mapped
     * to null yields null, and the cast expects the stored value to be a Boolean.
     */
    private static Boolean getTemplateUserConnectionValid(TemplateObjectStoreConnectionInfo info) {
        LinkedHashMap<String, Object> userConnectionProperties = info.getUserConnectionProperties();
        if (Objects.nonNull(userConnectionProperties) && userConnectionProperties.containsKey(TEMPLATE_USER_CONNECTION_VALID_PROPERTY)) {
            return (Boolean)userConnectionProperties.get(TEMPLATE_USER_CONNECTION_VALID_PROPERTY);
        }
        return false;
    }
}
