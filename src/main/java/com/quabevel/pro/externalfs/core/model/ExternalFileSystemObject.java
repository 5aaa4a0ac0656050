/*
 * Pairs an entry's metadata with an InputStream of its content, and the constructor requires both
 * to be non-null. The fields are not final, yet no setter exists, so they are assigned only in the
 * constructors.
 */
package com.quabevel.pro.externalfs.core.model;

import java.beans.ConstructorProperties;
import java.io.InputStream;

import javax.annotation.Nonnull;

public class ExternalFileSystemObject {

	@Nonnull
	private ExternalFileSystemObjectMetadata metadata;
	@Nonnull
	private InputStream content;

	@Nonnull
	public ExternalFileSystemObjectMetadata getMetadata() {
		return this.metadata;
	}

	@Nonnull
	public InputStream getContent() {
		return this.content;
	}

	/**
	 * The stream is stored as given, not read or buffered. Whoever consumes it is responsible for
	 * closing it.
	 */
	@ConstructorProperties({"metadata", "content"})
	public ExternalFileSystemObject( @Nonnull final ExternalFileSystemObjectMetadata metadata, @Nonnull final InputStream content ) {
		if ( metadata == null ) {
			throw new NullPointerException( "metadata is marked non-null but is null" );
		}
		if ( content == null ) {
			throw new NullPointerException( "content is marked non-null but is null" );
		}
		this.metadata = metadata;
		this.content = content;
	}

	/**
	 * Reachable only from inside the class or through reflection, it leaves both fields null,
	 * skipping the checks.
	 */
	private ExternalFileSystemObject() {
		this.metadata = null;
		this.content = null;
	}
}
