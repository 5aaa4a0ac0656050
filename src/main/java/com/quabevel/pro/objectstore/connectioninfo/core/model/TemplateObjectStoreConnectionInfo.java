/*
 * Template-based object-store connection that adds a per-user map of connection properties,
 * annotated EncryptedBlob like the base connection properties. The all-args constructor takes only
 * that map, and its ConstructorProperties annotation names the parameter so reflective mappers can
 * bind it by name.
 */
package com.quabevel.pro.objectstore.connectioninfo.core.model;

import com.quabevel.pro.jdbi.api.encryption.EncryptedBlob;
import com.quabevel.pro.template.api.model.ConnectionTemplateInfoWithUserProperties;

import java.beans.ConstructorProperties;
import java.util.LinkedHashMap;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode(callSuper = true)
@ToString
@NoArgsConstructor
@AllArgsConstructor(onConstructor=@__(@ConstructorProperties({"userConnectionProperties"})))
public class TemplateObjectStoreConnectionInfo extends ObjectStoreConnectionTemplateInfo
		implements ConnectionTemplateInfoWithUserProperties {

	@EncryptedBlob
	private LinkedHashMap<String, Object> userConnectionProperties;
}
