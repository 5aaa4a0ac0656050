/*
 * Describes one supported file system kind: its type, an optional icon set, a connection
 * properties string, the names of sensitive and secure properties, and its platform capabilities.
 * ExternalFileSystemMapper turns it into an API representation. The fields are final, but the sets
 * and capabilities are stored as given, so later changes a caller makes to those sets show through
 * the getters.
 */
package com.quabevel.pro.externalfs.core.model;

import com.quabevel.pro.externalfs.api.FileSystemType;
import com.quabevel.pro.externalfs.api.representations.IconSet;
import com.quabevel.pro.externalfs.core.capabilities.ExternalFileSystemPlatformCapabilities;

import java.beans.ConstructorProperties;
import java.util.Set;

import javax.annotation.Nullable;

public class ExternalFileSystemInfo {
	private final FileSystemType type;
	/**
	 * May be null, and the mapper passes null on unchanged.
	 */
	@Nullable
	private final IconSet iconSet;
	private final String connectionProperties;
	/**
	 * The mapper copies this set with Set.copyOf, so a null set or a null name in it fails only at
	 * mapping time.
	 */
	private final Set<String> sensitiveProperties;
	private final Set<String> secureProperties;
	private final ExternalFileSystemPlatformCapabilities capabilities;

	/**
	 * The annotation names the parameters so bean tools can match properties to them. No argument
	 * is checked, so nulls are accepted here.
	 */
	@ConstructorProperties({"type", "iconSet", "connectionProperties", "sensitiveProperties", "secureProperties",
			"capabilities"})
	public ExternalFileSystemInfo( final FileSystemType type,
	@Nullable final IconSet iconSet,
	final String connectionProperties,
	final Set<String> sensitiveProperties,
	final Set<String> secureProperties,
	final ExternalFileSystemPlatformCapabilities capabilities )
	{
		this.type = type;
		this.iconSet = iconSet;
		this.connectionProperties = connectionProperties;
		this.sensitiveProperties = sensitiveProperties;
		this.secureProperties = secureProperties;
		this.capabilities = capabilities;
	}

	public FileSystemType getType() {
		return this.type;
	}

	@Nullable
	public IconSet getIconSet() {
		return this.iconSet;
	}

	public String getConnectionProperties() {
		return this.connectionProperties;
	}

	public Set<String> getSensitiveProperties() {
		return this.sensitiveProperties;
	}

	public Set<String> getSecureProperties() {
		return this.secureProperties;
	}

	public ExternalFileSystemPlatformCapabilities getCapabilities() {
		return this.capabilities;
	}

}
