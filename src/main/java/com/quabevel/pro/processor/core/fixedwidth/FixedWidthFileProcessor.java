/*
 * Implements the file processor contract for fixed-width text with univocity's parser, using
 * settings built from the option map. entries parses the whole input up to endRow into memory.
 * inferSchema feeds up to RECORDS_TO_ANALYZE rows to a SchemaBuilder. project streams the selected
 * columns lazily. All three pass rows through DataCleansingService and turn runtime failures
 * raised during setup into FileProcessorException.
 */
package com.quabevel.pro.processor.core.fixedwidth;

import com.quabevel.pro.processor.api.DatePatternDescriptor;
import com.quabevel.pro.processor.api.FileProcessorException;
import com.quabevel.pro.processor.api.FileType;
import com.quabevel.pro.processor.api.representation.SchemaFieldRepresentation;
import com.quabevel.pro.processor.core.FileProcessor;
import com.quabevel.pro.processor.core.FileReaderInfo;
import com.quabevel.pro.processor.core.ObjectArrayIterator;
import com.quabevel.pro.processor.core.common.DataCleansingService;
import com.quabevel.pro.processor.core.input.ByteInputProcessingStatus;
import com.quabevel.pro.processor.core.input.TextInputRangeEstimator;
import com.quabevel.pro.processor.core.schema.SchemaBuilder;
import com.univocity.parsers.common.ParsingContext;
import com.univocity.parsers.common.ResultIterator;
import com.univocity.parsers.fixed.FixedWidthParser;
import com.univocity.parsers.fixed.FixedWidthParserSettings;

import jakarta.inject.Inject;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.function.IntPredicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * File processor for fixed width file format
 */
public class FixedWidthFileProcessor implements FileProcessor {
  /**
   * Used both as the forced end_row and as the stream limit in inferSchema.
   */
  private static final int RECORDS_TO_ANALYZE = 100;
  private final DataCleansingService dataCleansingService;

  @Inject
  public FixedWidthFileProcessor(final DataCleansingService dataCleansingService) {
    this.dataCleansingService = dataCleansingService;
  }

  @Override
  public boolean canHandle(@Nullable final FileType fileType) {
    return fileType == FileType.FIXED_WIDTH;
  }

  @Override
  public ByteInputProcessingStatus<List<Object[]>> entries(@Nonnull final InputStream data,
                                                           final int endRow, @Nonnull final Map<String, String> config) {
    try {
      // The end_row map is merged after config, so it overrides any user value. A zero or negative
      // endRow leaves no record limit.
      final FixedWidthParserSettings fixedWidthSettings = FixedWidthConfiguration.create(
        config,
        Map.of("end_row", String.valueOf(endRow))
      );
      final FixedWidthParser parser = new FixedWidthParser(fixedWidthSettings);
      // parseAll reads every record before cleansing, so memory grows with the number of rows.
      final List<Object[]> parsedData = List.copyOf(parser.parseAll(data));
      // Passes a predicate that accepts every column index, whereas project hands cleansing the
      // caller's isStringColumn.
      final List<Object[]> payload = dataCleansingService.cleanData(parsedData.stream(), config, c -> true)
        .collect(Collectors.toList());
      return ByteInputProcessingStatus.<List<Object[]>>builder()
        .rowsProcessed(payload.size())
        .inputRangeEstimator(new TextInputRangeEstimator())
        .payload(payload)
        .build();
    } catch (RuntimeException e) {
      throw FileProcessorException.cannotProcessFile(e);
    }
  }

  @Override
  public List<SchemaFieldRepresentation> inferSchema(@Nonnull final InputStream data,
                                                     @Nonnull final DatePatternDescriptor datePatternDescriptor,
                                                     @Nonnull final Map<String, String> config) {
    try {
      final FixedWidthParserSettings fixedWidthSettings = FixedWidthConfiguration.create(
        config,
        Map.of("end_row", String.valueOf(RECORDS_TO_ANALYZE))
      );
      final FixedWidthParser parser = new FixedWidthParser(fixedWidthSettings);
      // Parsing begins first so headers extracted from the file, when the header option is on, are
      // available from the context before the schema builder is created.
      parser.beginParsing(data);
      final SchemaBuilder schemaBuilder = SchemaBuilder.create(
        headers(parser.getContext().headers(), fixedWidthSettings.getHeaders()),
        datePatternDescriptor
      );
      final ResultIterator<String[], ParsingContext> iterator = parser.iterate(data).iterator();
      final Spliterator<String[]> spliterator = Spliterators.spliteratorUnknownSize(iterator, Spliterator.ORDERED);
      final Stream<Object[]> rows = StreamSupport.stream(spliterator, false)
        .limit(RECORDS_TO_ANALYZE)
        .map(Object[].class::cast);
      final Stream<Object[]> payload = dataCleansingService.cleanData(rows, config, c -> true);
      // Consumes the whole cleansed stream; the schema is only built after every analyzed row has
      // been seen.
      payload.forEach(schemaBuilder::analyzeRow);
      return schemaBuilder.build();
    } catch (RuntimeException e) {
      throw FileProcessorException.cannotProcessFile(e);
    }
  }

  @Override
  public Iterator<Object[]> project(@Nonnull final InputStream file,
                                    @Nonnull final int[] columnIndexes,
                                    @Nonnull final Map<String, String> config,
                                    @Nonnull final IntPredicate isStringColumn) {
    try {
      final FixedWidthParserSettings fixedWidthSettings = FixedWidthConfiguration.create(
        config,
        Map.of("column_indexes", Arrays.toString(columnIndexes))
      );
      final ResultIterator<String[], ParsingContext> iterator = new FixedWidthParser(fixedWidthSettings).iterate(file).iterator();
      final Stream<Object[]> dataStream = StreamSupport.stream(
        Spliterators.spliteratorUnknownSize(iterator, Spliterator.ORDERED),
        false
      ).map(Object[].class::cast);
      final Stream<Object[]> payload = dataCleansingService.cleanData(dataStream, config, isStringColumn);
      // The returned iterator is lazy, so exceptions raised while the caller iterates happen
      // outside this try and are not wrapped.
      return new ObjectArrayIterator<>(payload.iterator());
    } catch (RuntimeException e) {
      throw FileProcessorException.cannotProcessFile(e);
    }
  }

  @Nonnull
  private static List<String> headers(@Nullable final String[] headersFromFile,
                                      @Nullable final String[] namesFromSpecification) {
    if (headersFromFile != null) {
      return List.of(headersFromFile);
    } else if (namesFromSpecification != null) {
      return List.of(namesFromSpecification);
    } else {
      return List.of();
    }
  }

  @Override
  public FileReaderInfo info() {
    return new FileReaderInfo(FileType.FIXED_WIDTH);
  }
}
