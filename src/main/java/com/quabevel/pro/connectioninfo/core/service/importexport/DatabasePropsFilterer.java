/*
 * Reduces a connection's property map to the keys that the platform's connection editor lists as
 * possible properties. When asked to, it first strips secured or sensitive values according to the
 * platform's security parameters.
 */
package com.quabevel.pro.connectioninfo.core.service.importexport;

import com.quabevel.pro.common.connectioninfo.api.ConnectionInfoSecurityUtils;
import com.quabevel.pro.platform.api.PlatformRegistry;
import com.quabevel.pro.platform.commonapi.PlatformInfo;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;
import com.google.common.collect.Maps;

import jakarta.inject.Inject;

import java.util.LinkedHashMap;
import java.util.Set;

public class DatabasePropsFilterer {

  private final PlatformRegistry platformRegistry;

  @Inject
  public DatabasePropsFilterer(PlatformRegistry platformRegistry) {
    this.platformRegistry = platformRegistry;
  }

  /**
   * Maps.filterKeys returns a live view, so it is copied into a new LinkedHashMap that keeps the
   * input's key order and is detached from props. For example, props {host, port, extra} with
   * possible properties {host, port} give {host, port}.
   */
  LinkedHashMap<String, Object> filter(String platform, LinkedHashMap<String, Object> props,
                                              boolean includeSensitiveFields) {

    PlatformInfo platformInfo = platformRegistry.getExistingById(platform);
    Set<String> possibleProps = platformInfo.getConnectionEditorView()
        .getConnectionInfoEditorViewDefinition().getPossibleProperties();
    return new LinkedHashMap<>(Maps.filterKeys(
        maybeFilterSensitiveFields(props, platformInfo.getSecurityParameters(), includeSensitiveFields),
        possibleProps::contains));
  }

  /**
   * With include true the map passes through unchanged; otherwise ConnectionInfoSecurityUtils
   * filters it using the platform's security parameters.
   */
  private static LinkedHashMap<String, Object> maybeFilterSensitiveFields(LinkedHashMap<String, Object> props,
                                                        SecurityParameters securityParameters, boolean include) {
    return include
            ? props
            : ConnectionInfoSecurityUtils.filterSecuredOrSensitiveInfo(props, securityParameters);
  }
}
