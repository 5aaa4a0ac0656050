/*
 * Contract for reading tabular files from an input stream according to a file configuration. It
 * covers reading a number of rows, inferring a column schema with date patterns, projecting chosen
 * columns lazily through an iterator, detecting the configuration itself and listing the available
 * readers. The two calls that take a byte range return a FileProcessingResult, so an
 * implementation can report a replacement range alongside its result.
 */
package com.quabevel.pro.processor.api;

import com.quabevel.pro.processor.api.representation.ByteInputRangeRepresentation;
import com.quabevel.pro.processor.api.representation.FileConfigurationRepresentation;
import com.quabevel.pro.processor.api.representation.FileReaderInfoRepresentation;
import com.quabevel.pro.processor.api.representation.SchemaFieldRepresentation;

import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Nonnull;

public interface FileProcessorService {

    /**
     * Each Object array in the list is one row; the result can also carry a new range together
     * with its requested flag.
     */
    FileProcessingResult<List<Object[]>> entries(
            final int rowsNumber,
            final @Nonnull InputStream file,
            final @Nonnull FileConfigurationRepresentation fileConfiguration,
            final @Nonnull ByteInputRangeRepresentation range
    );

    List<SchemaFieldRepresentation> inferSchema(
            final @Nonnull InputStream file,
            final @Nonnull FileConfigurationRepresentation fileConfiguration,
            final @Nonnull DatePatternDescriptor datePatterns
    );

    /**
     * Creates an iterator for the given file input stream, projecting the given columns.
     *
     * @param file              the input stream of the file
     * @param columns           the columns to project
     * @param fileConfiguration the file configuration
     */
    Iterator<Object[]> project(
            final @Nonnull InputStream file,
            final @Nonnull ProjectColumnInfo[] columns,
            final @Nonnull FileConfigurationRepresentation fileConfiguration
    );

    FileProcessingResult<FileConfigurationRepresentation> detectFileConfiguration(
            final @Nonnull InputStream file,
            final int rowsNumber,
            final @Nonnull ByteInputRangeRepresentation range
    );

    List<FileReaderInfoRepresentation> supportedFileReaders();
}
