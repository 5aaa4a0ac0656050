/*
 * Adds per-user connection properties to a template. The generated all-argument constructor takes
 * only that map, so every inherited field comes from the parent's no-argument constructor, which
 * sets the type to TEMPLATE and leaves the rest at defaults.
 */
package com.quabevel.pro.connectioninfo.core.model;

import com.quabevel.pro.jdbi.api.encryption.EncryptedBlob;
import com.quabevel.pro.template.api.model.ConnectionTemplateInfoWithUserProperties;

import java.beans.ConstructorProperties;
import java.util.LinkedHashMap;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor(
    onConstructor_ = {@ConstructorProperties("userConnectionProperties")}
)
@EqualsAndHashCode(
    callSuper = true
)
public class TemplateDatabaseConnectionInfo extends DatabaseConnectionTemplateInfo
    implements ConnectionTemplateInfoWithUserProperties {
  // The map is marked with EncryptedBlob from the jdbi encryption package.
  @EncryptedBlob
  private LinkedHashMap<String, Object> userConnectionProperties;
}
