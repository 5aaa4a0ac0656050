/*
 * Contract naming a platform key and checking a map of provider properties for that platform.
 */
package com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider;

import java.util.Map;

public interface PlatformSpecificPublicationProperties {
  String platformKey();

  void validate(Map<String, Object> providerProperties);
}
