package com.quabevel.pro.processor.core;

import com.quabevel.pro.processor.api.DatePatternDescriptor;
import com.quabevel.pro.processor.api.FileType;
import com.quabevel.pro.processor.api.representation.SchemaFieldRepresentation;
import com.quabevel.pro.processor.core.input.ByteInputProcessingStatus;

import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.IntPredicate;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * General handler for stream processing of different types of files. Provides schema inference, loading and projection
 * over certain columns.
 */
public interface FileProcessor {

    /**
     * Returns <code>true</code> if file format is supported by the processor.
     */
    boolean canHandle(@Nullable FileType fileType);

    /**
     * Information describing the concrete implementation which can be used in case there is a need to encode the configuration
     * of the processor (<code>reader_definition</code>).
     */
    FileReaderInfo info();

    /**
     * Reads the entries of a file, with handling for byte limits.
     *
     * @param inputStream Input stream representing the file contents.
     * @param byteLimit Maximum number of bytes allowed.
     * @param config Configuration options provided by the user in the raw format. The implementation is responsible for
     *               parsing, validation and other handling.
     * @return The entries read from the file along with the processing status.
     */
    ByteInputProcessingStatus<List<Object[]>> entries(@Nonnull InputStream inputStream, int byteLimit,
            @Nonnull Map<String, String> config);

    /**
     * Performs schema inference. The purpose is inferring the structure of a typical dataset/table resembling to a
     * schema in relational database terminology.
     *
     * Iteration over entries of a file is highly format-specific. Implementation is responsible for iteration.
     *
     * @param inputStream Input stream representing the file contents.
     * @param sample Date patterns used for type inference
     * @param config Configuration options provided by the user in the raw format. The implementation is responsible for
     *               parsing, validation and other handling.
     * @return a list of schema representations with column details and type inference results. Check {@link SchemaFieldRepresentation}
     */
    List<SchemaFieldRepresentation> inferSchema(@Nonnull InputStream inputStream, @Nonnull DatePatternDescriptor sample,
            @Nonnull Map<String, String> config);

    /**
     * Projection API for files allowing to iterate over selected columns.
     * @param inputStream Input stream representing the file contents.
     * @param columnIndices Column indices to project over.
     * @param config Configuration options provided by the user in the raw format. The implementation is responsible for
     *               parsing, validation and other handling.
     * @param rowFilterFn Row filter per row
     * @return Iterator of objects matching the size of columnIndices parameter. Implementation is responsible for what objects are allowed.
     */
    Iterator<Object[]> project(@Nonnull InputStream inputStream, @Nonnull int[] columnIndices,
            @Nonnull Map<String, String> config, @Nonnull IntPredicate rowFilterFn)
        ;
}
