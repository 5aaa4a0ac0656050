/*
 * Describes one entry in an external file system: its name, path, size, last modification date and
 * object type. ExternalFileSystemMapperImpl copies each field into a representation.
 */
package com.quabevel.pro.externalfs.core.model;

import com.quabevel.pro.externalfs.api.ExternalFileSystemObjectType;

import java.beans.ConstructorProperties;
import java.util.Date;

import javax.annotation.Nonnull;

public class ExternalFileSystemObjectMetadata {
	@Nonnull
	private final String name;
	@Nonnull
	private final String path;
	private final long size;
	/**
	 * May be null, since it is not checked. The same mutable Date instance is returned by the
	 * getter.
	 */
	private final Date lastModified;
	/**
	 * Not final because the private constructor below never assigns it, and Java requires every
	 * final field to be assigned in every constructor.
	 */
	@Nonnull
	private ExternalFileSystemObjectType objectType;

	@ConstructorProperties({"name", "path", "size", "lastModified", "objectType"})
	public ExternalFileSystemObjectMetadata( @Nonnull final String name, @Nonnull final String path, final long size, final Date lastModified,
			@Nonnull final ExternalFileSystemObjectType objectType ) {
		// The checks run in the order name, path, objectType, and the first null throws
		// NullPointerException. Size is not range-checked.
		if ( name == null ) {
			throw new NullPointerException( "name is marked non-null but is null" );
		}
		if ( path == null ) {
			throw new NullPointerException( "path is marked non-null but is null" );
		}
		if ( objectType == null ) {
			throw new NullPointerException( "objectType is marked non-null but is null" );
		}
		this.name = name;
		this.path = path;
		this.size = size;
		this.lastModified = lastModified;
		this.objectType = objectType;
	}

	private ExternalFileSystemObjectMetadata() {
		this.name = null;
		this.path = null;
		this.size = 0L;
		this.lastModified = null;
	}

	@Nonnull
	public String getName() {
		return this.name;
	}

	@Nonnull
	public String getPath() {
		return this.path;
	}

	public long getSize() {
		return this.size;
	}

	public Date getLastModified() {
		return this.lastModified;
	}

	@Nonnull
	public ExternalFileSystemObjectType getObjectType() {
		return this.objectType;
	}
}
