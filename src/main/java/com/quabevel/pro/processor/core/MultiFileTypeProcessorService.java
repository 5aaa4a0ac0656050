/*
 * Sends each read, schema or projection request to an injected FileProcessor that accepts the
 * configured file type, after unwrapping GZIP or BZIP2 input. It also detects a file's
 * configuration by trying the detectors in list order, falling back to a default CSV status when
 * none fits. entries and detectFileConfiguration wrap the raw input in a CountingInputStream. This
 * lets a ProcessingStatusHandler, built from the requested entry count and byte range, turn the
 * processing status and the bytes consumed into a FileProcessingResult. supportedFileReaders
 * reports every processor's info sorted by file type name.
 */
package com.quabevel.pro.processor.core;

import com.quabevel.pro.processor.api.Compression;
import com.quabevel.pro.processor.api.DatePatternDescriptor;
import com.quabevel.pro.processor.api.FileProcessingResult;
import com.quabevel.pro.processor.api.FileProcessorException;
import com.quabevel.pro.processor.api.FileProcessorService;
import com.quabevel.pro.processor.api.Messages;
import com.quabevel.pro.processor.api.ProjectColumnInfo;
import com.quabevel.pro.processor.api.representation.ByteInputRangeRepresentation;
import com.quabevel.pro.processor.api.representation.FileConfigurationRepresentation;
import com.quabevel.pro.processor.api.representation.FileReaderInfoRepresentation;
import com.quabevel.pro.processor.api.representation.SchemaFieldRepresentation;
import com.quabevel.pro.processor.core.csv.CsvConfigurationDetector;
import com.quabevel.pro.processor.core.input.ByteInputProcessingStatus;
import com.quabevel.pro.processor.core.input.ProcessingStatusHandler;
import com.quabevel.pro.processor.core.mapper.ByteInputRangeMapper;
import com.quabevel.pro.processor.core.mapper.FileReaderInfoMapper;
import com.google.common.base.Preconditions;

import jakarta.inject.Inject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import java.util.zip.GZIPInputStream;

import javax.annotation.Nonnull;

import lombok.SneakyThrows;

import org.apache.commons.compress.compressors.CompressorException;
import org.apache.commons.compress.compressors.CompressorStreamFactory;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;
import org.apache.commons.compress.utils.CountingInputStream;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MultiFileTypeProcessorService implements FileProcessorService {
    private static final Logger log = LoggerFactory.getLogger(MultiFileTypeProcessorService.class);

    /**
     * A set has no order, and findSuitableFileProcessor uses findAny, so when several processors
     * accept one type the chosen one is not fixed.
     */
    private final Set<FileProcessor> fileProcessors;
    /**
     * Order matters: the first detector reporting a suitable status decides the configuration.
     */
    private final List<FileConfigurationDetector> fileConfigurationDetectors;
    private final FileReaderInfoMapper fileReaderInfoMapper;
    private final ByteInputRangeMapper inputRangeMapper;

    @Inject
    public MultiFileTypeProcessorService(
            final Set<FileProcessor> fileProcessors,
            final List<FileConfigurationDetector> fileConfigurationDetectors,
            final FileReaderInfoMapper fileReaderInfoMapper,
            final ByteInputRangeMapper inputRangeMapper) {

        // Immutable copies, so later changes to the injected collections have no effect;
        // Set.copyOf also drops duplicates and rejects null elements.
        this.fileProcessors = Set.copyOf(fileProcessors);
        this.fileConfigurationDetectors = List.copyOf(fileConfigurationDetectors);
        this.fileReaderInfoMapper = fileReaderInfoMapper;
        this.inputRangeMapper = inputRangeMapper;
    }

    /**
     * GZIPInputStream reads the header in its constructor, so non-GZIP bytes fail here and surface
     * as FileProcessorException. NONE and every other value return the stream unwrapped, though
     * the log line is still written.
     */
    private static InputStream decompress(@Nonnull InputStream file, @Nonnull Compression compression) {
        try {
            log.info("File is compressed with '{}'", compression);
            return switch (compression) {
                case GZIP -> new GZIPInputStream(file);
                case BZIP2 -> new BZip2CompressorInputStream(file);
                default -> file;
            };
        } catch (IOException e) {
            throw new FileProcessorException("Cannot decompress file, compression '" + compression + "'", e);
        }
    }

    /**
     * Lets checked exceptions, such as IOException from closing the counting stream, escape
     * without being declared.
     */
    @SneakyThrows
    @Override
    public FileProcessingResult<List<Object[]>> entries(int endRow, @Nonnull InputStream file,
                                              @Nonnull FileConfigurationRepresentation config, @Nonnull ByteInputRangeRepresentation byteInputRangeRepresentation) {

        // Counting sits beneath decompression, so the byte count is of compressed input, and
        // closing it closes the caller's stream too.
        try (CountingInputStream countingInput = new CountingInputStream(file)) {
            final ProcessingStatusHandler<List<Object[]>> processingHandler = createStatusHandler(endRow, byteInputRangeRepresentation);
            // Fails with noSuitableFileProcessor when no processor's canHandle accepts
            // config.fileType.
            final ByteInputProcessingStatus<List<Object[]>> processingStatus = findSuitableFileProcessor(config)
                        .map(f -> f.entries(decompress(countingInput, config.getCompression()), endRow, config.getOptionsAsString()))
                        .orElseThrow(() -> FileProcessorException.noSuitableFileProcessor(config.fileType));

            // The count is taken after the processor has finished reading, so it covers every byte
            // it consumed.
            return processingHandler.getResult(processingStatus, countingInput.getBytesRead());
        }
    }

    @Override
    public List<SchemaFieldRepresentation> inferSchema(@Nonnull InputStream file, @Nonnull FileConfigurationRepresentation config, @Nonnull DatePatternDescriptor datePatternDescriptor) {
        // Unlike entries, this neither counts bytes nor closes the stream here.
        return findSuitableFileProcessor(config)
                .map(p -> p.inferSchema(decompress(file, config.getCompression()), datePatternDescriptor, config.getOptionsAsString()))
                .orElseThrow(() -> FileProcessorException.noSuitableFileProcessor(config.fileType));
    }

    @Override
    public Iterator<Object[]> project(@Nonnull InputStream file, @Nonnull ProjectColumnInfo[] columns, @Nonnull FileConfigurationRepresentation config) {
        // Guava throws IllegalArgumentException for an empty selection.
        Preconditions.checkArgument(columns.length > 0, "At least one field must be selected");
        Map<String, String> options = config.getOptionsAsString();

        // Source indices keep the order of columns, and the string predicate is asked by position
        // within that array, not by source index.
        return findSuitableFileProcessor(config)
                .map(p -> p.project(decompress(file, config.getCompression()), Stream.of(columns).mapToInt(ProjectColumnInfo::index).toArray(), options,
                        c -> isStringColumn(c, columns)))
                .orElseThrow(() -> FileProcessorException.noSuitableFileProcessor(config.fileType));
    }

    @SneakyThrows
    @Override
    public FileProcessingResult<FileConfigurationRepresentation> detectFileConfiguration(@Nonnull InputStream file, int numberOfEntries, @Nonnull ByteInputRangeRepresentation inputRange) {
        // Wrapping order: count raw bytes, cache raw bytes so compression can be sniffed and then
        // re-read, decompress, then cache the decompressed data so each detector can start over.
        final CountingInputStream countingInput = new CountingInputStream(file);
        final CachedInputStream probablyCompressedInput = CachedInputStream.getOrCreate(countingInput);
        final Compression compression = inferCompression(probablyCompressedInput);
        final InputStream decompressedInput = decompress(probablyCompressedInput, compression);
        final CachedInputStream cachedInput = CachedInputStream.getOrCreate(decompressedInput);
        // Resources close in reverse order, cachedInput first and countingInput, with the caller's
        // stream, last.
        try (countingInput; probablyCompressedInput; decompressedInput; cachedInput) {

            final ProcessingStatusHandler<FileConfigurationRepresentation> statusHandler = createStatusHandler(numberOfEntries, inputRange);
            // The stream is lazy and findFirst stops it, so detectors after the first suitable one
            // never run. A suitable status with a payload is converted with the inferred
            // compression, and one without a payload is copied with a null payload.
            final ByteInputProcessingStatus<FileConfigurationRepresentation> detectionStatus = fileConfigurationDetectors
                    .stream()
                    .map(fileDetector -> {
                        // Rewinds to the start of the decompressed data; without it a detector
                        // would begin where the previous one stopped reading.
                        cachedInput.reset();
                        return fileDetector.detectConfiguration(cachedInput, numberOfEntries);
                    })
                    .filter(status -> status.isSuitableProcessor)
                    .findFirst()
                    .map(status -> status
                            .getPayload()
                            .map(payload -> payload.mapToRepresentation(compression))
                            .map(status::copy)
                            .orElseGet(() -> status.copy(null))
                    ).orElseGet(() -> CsvConfigurationDetector.getDefaultStatus(compression, numberOfEntries));

            // Counts raw bytes pulled through every wrapper, including any read ahead by the
            // caches.
            return statusHandler.getResult(detectionStatus, countingInput.getBytesRead());
        }
    }

    @Override
    public List<FileReaderInfoRepresentation> supportedFileReaders() {
        // Names are compared ignoring case.
        return fileProcessors
                .stream()
                .map(fs -> fileReaderInfoMapper.toRepresentation(fs.info()))
                .sorted(Comparator.comparing(info -> info.getFileType().name(), String::compareToIgnoreCase))
                .toList();
    }

    private <T> ProcessingStatusHandler<T> createStatusHandler(int numberOfEntries, ByteInputRangeRepresentation requestedInputRange) {
        return new ProcessingStatusHandler<>(inputRangeMapper, numberOfEntries, requestedInputRange);
    }

    /**
     * A stream with no recognised compression signature makes detect throw CompressorException,
     * which is reported as NONE rather than an error.
     */
    private Compression inferCompression(InputStream input) {
        try {
            final String compressionString = CompressorStreamFactory.detect(input);
            return Compression.from(compressionString);
        } catch (CompressorException e) {
            log.info("Compression not found");
            log.debug("Compression detection error", e);
            return Compression.NONE;
        }
    }

    private Optional<FileProcessor> findSuitableFileProcessor(FileConfigurationRepresentation config) {
        return fileProcessors.stream().filter(v -> v.canHandle(config.fileType)).findAny();
    }

    /**
     * c is a position in the projected columns array, e.g. with 3 columns c = 3 throws and c = 2
     * reads the third column's flag.
     */
    private boolean isStringColumn(int c, ProjectColumnInfo[] columns) {
        if (c >= columns.length) {
            throw new FileProcessorException(Messages.getAValueWithIndexNotProjectedMessage(c, columns.length));
        }
        return columns[c].isStringColumn();
    }
}
