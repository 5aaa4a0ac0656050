/*
 * Implements the three abstract map overloads of ExternalFileSystemMapper as a named singleton
 * bean. Each returns null for null input and otherwise copies fields one to one into a new target
 * object.
 */
package com.quabevel.pro.externalfs.core.mappers;

import com.quabevel.pro.externalfs.api.representations.ExternalFileSystemObjectMetadataRepresentation;
import com.quabevel.pro.externalfs.api.representations.ExternalFileSystemObjectRepresentation;
import com.quabevel.pro.externalfs.api.representations.ExternalFileSystemPaginationPropertiesRepresentation;
import com.quabevel.pro.externalfs.core.model.ExternalFileSystemObject;
import com.quabevel.pro.externalfs.core.model.ExternalFileSystemObjectMetadata;
import com.quabevel.pro.externalfs.core.model.PaginationSettings;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

@Singleton
@Named
public class ExternalFileSystemMapperImpl implements ExternalFileSystemMapper {
    @Override
    public ExternalFileSystemObjectMetadataRepresentation map(final ExternalFileSystemObjectMetadata source) {
        // Null yields null rather than an exception, so a null entry in a listing becomes a null
        // element in the mapped list, since Stream.toList accepts nulls.
        if ( source == null ) {
            return null;
        }

		// The representation is built with its no-arg constructor and then filled through setters,
		// one per metadata field, including the object type.
		final ExternalFileSystemObjectMetadataRepresentation externalFileSystemObjectMetadataRepresentation = new ExternalFileSystemObjectMetadataRepresentation();

		externalFileSystemObjectMetadataRepresentation.setName( source.getName() );
		externalFileSystemObjectMetadataRepresentation.setPath( source.getPath() );
		externalFileSystemObjectMetadataRepresentation.setSize( source.getSize() );
		externalFileSystemObjectMetadataRepresentation.setLastModified( source.getLastModified() );
		externalFileSystemObjectMetadataRepresentation.setObjectType( source.getObjectType() );

		return externalFileSystemObjectMetadataRepresentation;
    }

    @Override
    public PaginationSettings map(final ExternalFileSystemPaginationPropertiesRepresentation paginationProps) {
        // A null representation means no pagination settings, and callers receive null.
        if ( paginationProps == null ) {
            return null;
        }

        int start = 0;
        int end = 0;
        String startAfter = null;

        start = paginationProps.getStart();
        end = paginationProps.getEnd();
        startAfter = paginationProps.getStartAfter();

        // For example, start 0, end 50 and startAfter null give settings whose size() is 50.
        PaginationSettings paginationSettings = new PaginationSettings( start, end, startAfter );

        return paginationSettings;
    }

    @Override
    public ExternalFileSystemObjectRepresentation map(final ExternalFileSystemObject externalFileSystemObject) {
        if ( externalFileSystemObject == null ) {
            return null;
        }

		final ExternalFileSystemObjectRepresentation externalFileSystemObjectRepresentation = new ExternalFileSystemObjectRepresentation();

		// Metadata goes through the null-safe overload above. The content stream is passed by
		// reference and never read here, so whoever receives the representation still has to
		// consume and close it.
		externalFileSystemObjectRepresentation.setMetadata( map( externalFileSystemObject.getMetadata() ) );
		externalFileSystemObjectRepresentation.setContent( externalFileSystemObject.getContent() );

		return externalFileSystemObjectRepresentation;
    }
}
