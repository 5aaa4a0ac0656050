/*
 * Persisted object-store connection that extends the shared connection info with a connection
 * type, a validity flag and the set of property names changed by an update. Lombok generates the
 * accessors, an equals/hashCode that includes superclass fields, and the no-arg constructor. The
 * connection-properties getter and setter are overridden only to put the EncryptedBlob annotation
 * on the getter and on the setter's parameter.
 */
package com.quabevel.pro.objectstore.connectioninfo.core.model;

import com.quabevel.pro.common.connectioninfo.api.enums.ConnectionType;
import com.quabevel.pro.common.connectioninfo.api.model.ConnectionInfo;
import com.quabevel.pro.jdbi.api.encryption.EncryptedBlob;

import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
public class ObjectStoreConnectionInfo extends ConnectionInfo {

	/**
	 * Stays CONNECTION when the no-arg constructor is used; only the other constructors set a
	 * different type.
	 */
	private ConnectionType type = ConnectionType.CONNECTION;

	private boolean connectionValid;

	private Set<String> updatedProperties;

	public ObjectStoreConnectionInfo(String id, String platform, String name,
			LinkedHashMap<String, Object> connectionProperties,
			String connectionColor, String createdBy, Instant createdAt,
			String updatedBy, Instant updatedAt, ConnectionType type,
			boolean connectionValid, Set<String> updatedProperties) {
		super(id, platform, name, connectionProperties, connectionColor, createdBy, createdAt, updatedBy, updatedAt);
		this.type = type;
		this.connectionValid = connectionValid;
		// A null set stays null, and a non-null one is copied into an unmodifiable set. Set.copyOf
		// rejects null elements with a NullPointerException.
		this.updatedProperties = Objects.isNull(updatedProperties)
				? null
				: Set.copyOf(updatedProperties);
	}

	protected ObjectStoreConnectionInfo(ConnectionType type) {
		this.type = type;
	}

	public void connectionValidReset() {
		setConnectionValid(false);
	}

	/**
	 * Null and empty are treated alike, so this is true only when at least one property name was
	 * recorded, e.g. a set holding one name gives true.
	 */
	public boolean shouldResetConnectionValid() {
		return Objects.nonNull(updatedProperties) && !updatedProperties.isEmpty();
	}

	@Override
	@EncryptedBlob
	public LinkedHashMap<String, Object> getConnectionProperties() {
		return super.getConnectionProperties();
	}

	@Override
	public void setConnectionProperties(@EncryptedBlob final LinkedHashMap<String, Object> connectionProperties) {
		super.setConnectionProperties(connectionProperties);
	}
}
