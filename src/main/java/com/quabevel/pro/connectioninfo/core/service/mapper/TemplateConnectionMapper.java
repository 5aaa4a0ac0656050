/*
 * Turns a template connection into either an API representation or a plain connection model, using
 * one shared rule for connection properties. Unless the template shares sensitive data, regular
 * users have the template's secured or sensitive values removed. Then, for every user, secure and
 * sensitive fields from the template's user connection properties are merged back in using the
 * platform's security parameters. Only the representation uses the user's color override; the
 * model keeps the template's own color.
 */
package com.quabevel.pro.connectioninfo.core.service.mapper;

import com.quabevel.pro.common.connectioninfo.api.ConnectionInfoSecurityUtils;
import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoRepresentation;
import com.quabevel.pro.connectioninfo.core.model.DatabaseConnectionInfo;
import com.quabevel.pro.connectioninfo.core.model.TemplateDatabaseConnectionInfo;
import com.quabevel.pro.platform.api.PlatformRegistry;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;
import com.quabevel.pro.user.api.UserClientService;
import com.google.inject.Inject;

import java.util.LinkedHashMap;
import java.util.Objects;

public class TemplateConnectionMapper {
  /**
   * Key in a template's user connection properties whose value, when the key is present, replaces
   * the template color in the representation.
   */
  public static final String TEMPLATE_USER_CONNECTION_COLOR_PROPERTY = "templateUserConnectionColor";

  private final PlatformRegistry platformRegistry;
  private final UserClientService userService;

  @Inject
  public TemplateConnectionMapper(PlatformRegistry platformRegistry, UserClientService userService) {
    this.platformRegistry = platformRegistry;
    this.userService = userService;
  }

  /**
   * The share-sensitive flag and the version are carried over, and the final constructor argument
   * is passed as null.
   */
  public DatabaseConnectionInfoRepresentation mapTemplateConnectionToRepresentation(TemplateDatabaseConnectionInfo info) {
    return new DatabaseConnectionInfoRepresentation(
        info.getId(),
        info.getPlatform(),
        info.getName(),
        info.getDriverId(),
        getConnectionProperties(info),
        getTemplateUserConnectionColor(info),
        info.getAdvancedConnectionProperties(),
        info.getScript(),
        info.getType(),
        info.isShareSensitiveData(),
        info.getVersion(),
        info.getCreatedBy(),
        info.getCreatedAt(),
        info.getUpdatedBy(),
        info.getUpdatedAt(),
        null);
  }

  /**
   * The model takes the template's own color rather than the user override, and receives neither
   * the share-sensitive flag nor the version.
   */
  public DatabaseConnectionInfo mapTemplateConnectionToInfo(TemplateDatabaseConnectionInfo info) {
    return new DatabaseConnectionInfo(
        info.getId(),
        info.getPlatform(),
        info.getName(),
        info.getDriverId(),
        getConnectionProperties(info),
        info.getConnectionColor(),
        info.getAdvancedConnectionProperties(),
        info.getScript(),
        info.getType(),
        info.getCreatedBy(),
        info.getCreatedAt(),
        info.getUpdatedBy(),
        info.getUpdatedAt());
  }

  /**
   * Presence of the key decides the result even when its value is null, in which case null is
   * returned instead of the template color. A non-String value fails the cast with
   * ClassCastException. With no user properties, or no such key, the template's color is used.
   */
  private static String getTemplateUserConnectionColor(TemplateDatabaseConnectionInfo info) {
    LinkedHashMap<String, Object> userConnectionProperties = info.getUserConnectionProperties();
    if (Objects.nonNull(userConnectionProperties)) {
      if (userConnectionProperties.containsKey(TEMPLATE_USER_CONNECTION_COLOR_PROPERTY)) {
        return (String) userConnectionProperties.get(TEMPLATE_USER_CONNECTION_COLOR_PROPERTY);
      }
    }
    return info.getConnectionColor();
  }

  /**
   * When the template shares sensitive data, its properties are returned unchanged. For
   * non-regular users the stripping step is skipped, but the merge still runs on the template's
   * full property set.
   */
  private LinkedHashMap<String, Object> getConnectionProperties(TemplateDatabaseConnectionInfo info) {
    LinkedHashMap<String, Object> connectionProperties = info.getConnectionProperties();
    if (!info.isShareSensitiveData()) {
      SecurityParameters securityParameters = platformRegistry.getExistingById(info.getPlatform()).getSecurityParameters();
      if (userService.isCurrentUserRegular()) {
        connectionProperties = ConnectionInfoSecurityUtils.filterSecuredOrSensitiveInfo(connectionProperties,
            securityParameters);
      }

      connectionProperties = ConnectionInfoSecurityUtils.addBackSecureAndSensitiveFields(
          connectionProperties, info.getUserConnectionProperties(), null,
          securityParameters);
    }
    return connectionProperties;
  }
}
