/*
 * Holds one listing result: the metadata entries, the URI they were listed under, and a truncation
 * flag. ExternalFileSystemMapper turns it into a list representation entry by entry.
 */
package com.quabevel.pro.externalfs.core.model;

import java.beans.ConstructorProperties;
import java.util.List;

import javax.annotation.Nonnull;

public class ExternalFileSystemListObjectsResult {

	@Nonnull
	private final List<ExternalFileSystemObjectMetadata> objects;
	@Nonnull
	private final String uri;
	private final boolean isTruncated;

	@Nonnull
	public List<ExternalFileSystemObjectMetadata> getObjects() {
		return this.objects;
	}

	@Nonnull
	public String getUri() {
		return this.uri;
	}

	public boolean isTruncated() {
		return this.isTruncated;
	}

	@ConstructorProperties({"objects", "uri", "isTruncated"})
	public ExternalFileSystemListObjectsResult( @Nonnull final List<ExternalFileSystemObjectMetadata> objects,
	@Nonnull final String uri,
	final boolean isTruncated )
	{
		// Objects is checked before uri, and the first null throws NullPointerException. The list
		// is stored as given, without copying.
		if ( objects == null ) {
			throw new NullPointerException( "objects is marked non-null but is null" );
		}
		if ( uri == null ) {
			throw new NullPointerException( "uri is marked non-null but is null" );
		}
		this.objects = objects;
		this.uri = uri;
		this.isTruncated = isTruncated;
	}

	/**
	 * Callable only inside the class or through reflection, this constructor leaves both
	 * references null and the flag false without the checks above.
	 */
	private ExternalFileSystemListObjectsResult() {
		this.objects = null;
		this.uri = null;
		this.isTruncated = false;
	}

}
