/*
 * Reads CSV input through univocity for three uses: extracting leading rows, inferring a schema
 * and projecting selected columns. Each builds parser settings with CsvConfiguration.create from
 * the option map and wraps the parser's iterator in a sequential stream of Object[] rows. That
 * stream goes through DataCleansingService with a per-column string predicate, and runtime
 * failures are wrapped in FileProcessorException. entries and inferSchema materialize their rows
 * before returning, whereas project returns a lazy iterator.
 */
package com.quabevel.pro.processor.core.csv;

import com.quabevel.pro.processor.api.DatePatternDescriptor;
import com.quabevel.pro.processor.api.FileProcessorException;
import com.quabevel.pro.processor.api.FileType;
import com.quabevel.pro.processor.api.Messages;
import com.quabevel.pro.processor.api.representation.SchemaFieldRepresentation;
import com.quabevel.pro.processor.core.FileProcessor;
import com.quabevel.pro.processor.core.FileReaderInfo;
import com.quabevel.pro.processor.core.ObjectArrayIterator;
import com.quabevel.pro.processor.core.common.DataCleansingService;
import com.quabevel.pro.processor.core.input.ByteInputProcessingStatus;
import com.quabevel.pro.processor.core.input.TextInputRangeEstimator;
import com.quabevel.pro.processor.core.schema.SchemaBuilder;
import com.quabevel.pro.processor.core.view.settings.editor.csv.CsvReaderSettingsEditorView;
import com.univocity.parsers.common.ParsingContext;
import com.univocity.parsers.common.ResultIterator;
import com.univocity.parsers.csv.CsvParser;
import com.univocity.parsers.csv.CsvParserSettings;

import jakarta.inject.Inject;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.function.IntPredicate;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class CsvFileProcessor implements FileProcessor {

    private static final int RECORDS_TO_ANALYZE = 100;

    private final DataCleansingService dataCleansingService;

    @Inject
    public CsvFileProcessor(DataCleansingService dataCleansingService) {
        this.dataCleansingService = dataCleansingService;
    }

    @Override
    public boolean canHandle(@Nullable FileType fileType) {
        // A null file type is never handled.
        return fileType == FileType.CSV;
    }

    @Override
    public ByteInputProcessingStatus<List<Object[]>> entries(@Nonnull InputStream data, int endRow, @Nonnull Map<String, String> config) {
        log.info(Messages.extractRowsMessage(endRow));
        CsvParserSettings csvSettings = CsvConfiguration.create(config);

        try {
            CsvParser parser = new CsvParser(csvSettings);
            // endRow acts as an inclusive zero-based index, e.g. endRow 9 reads at most 10
            // records; this cap applies after any start_row or end_row range set in config.
            int recordsToRead = endRow + 1;
            ResultIterator<String[], ParsingContext> rowsIterator = parser.iterate(data).iterator();
            Spliterator<String[]> rowsSpliterator = Spliterators.spliteratorUnknownSize(rowsIterator, 16);
            Stream<Object[]> rows = StreamSupport.stream(rowsSpliterator, false)
                    .limit(recordsToRead)
                    .map(Object[].class::cast);
            // Every column is presented to cleansing as a string column. toList forces parsing
            // here, so parse errors are caught and wrapped below.
            List<Object[]> payload = dataCleansingService.cleanData(rows, config, c -> true).toList();
            return ByteInputProcessingStatus.<List<Object[]>> builder()
                    .rowsProcessed(payload.size())
                    .inputRangeEstimator(new TextInputRangeEstimator())
                    .payload(payload)
                    .build();
        } catch (RuntimeException e) {
            throw FileProcessorException.cannotProcessFile(e);
        }
    }

    @Override
    public List<SchemaFieldRepresentation> inferSchema(@Nonnull InputStream data, @Nonnull DatePatternDescriptor datePatternDescriptor, @Nonnull Map<String, String> config) {
        log.info("Infer schema from csv file");

        CsvParserSettings csvSettings = CsvConfiguration.create(config);

        try {
            CsvParser parser = new CsvParser(csvSettings);

            // Timing covers parsing, header extraction and row analysis.
            long startTime = System.currentTimeMillis();
            ResultIterator<String[], ParsingContext> dataIterator = parser.iterate(data).iterator();
            Spliterator<String[]> spliterator = Spliterators.spliteratorUnknownSize(dataIterator, 16);
            // Only the first 100 records are sampled, and collecting them first lets the parser
            // read the header row before parsedHeaders is queried.
            List<Object[]> rows = StreamSupport.stream(spliterator, false)
                    .limit(RECORDS_TO_ANALYZE)
                    .map(Object[].class::cast)
                    .toList();

            List<String> headers = List.of();
            if (csvSettings.isHeaderExtractionEnabled()) {
                String[] parsedHeaders = parser.getContext().parsedHeaders();
                // Missing parsed headers yield an empty list, and null header names are dropped.
                headers = Arrays.stream(Objects.requireNonNullElse(parsedHeaders, new String[0]))
                        .filter(Objects::nonNull)
                        .toList();
            }

            SchemaBuilder schemaBuilder = SchemaBuilder.create(headers, datePatternDescriptor);

            // Cleansing runs lazily as forEach feeds each cleaned row to the schema builder.
            Stream<Object[]> payload = dataCleansingService.cleanData(rows.stream(), config, c -> true);
            payload.forEach(schemaBuilder::analyzeRow);

            log.info(Messages.inferSchemaTimeMeasureMessage(System.currentTimeMillis() - startTime));

            return schemaBuilder.build();
        } catch (FileProcessorException e) {
            throw e;
        } catch (RuntimeException e) {
            throw FileProcessorException.cannotProcessFile(e);
        }
    }

    @Override
    public Iterator<Object[]> project(@Nonnull InputStream file, @Nonnull int[] columnIndexes, @Nonnull Map<String, String> config, @Nonnull IntPredicate isStringColumn) {
        log.info(Messages.projectColumnsMessage(columnIndexes));
        // The second map wins on key clashes, so the requested indexes replace any column_indexes
        // in config and the parser returns only those columns.
        CsvParserSettings csvParserSettings = CsvConfiguration.create(config, Map.of("column_indexes", Arrays.toString(columnIndexes)));

        try {
            ResultIterator<String[], ParsingContext> iterator = new CsvParser(csvParserSettings).iterate(file).iterator();
            Stream<Object[]> dataStream = StreamSupport.stream(Spliterators.spliteratorUnknownSize(iterator, 16), false)
                    .map(Object[].class::cast);
            // Unlike the other methods, the caller's predicate decides which columns count as
            // strings.
            Stream<Object[]> payload = dataCleansingService.cleanData(dataStream, config, isStringColumn);
            // The returned iterator parses and cleanses on demand, so failures during iteration
            // happen after this try has exited.
            return new ObjectArrayIterator<>(payload.iterator());
        } catch (RuntimeException e) {
            throw FileProcessorException.cannotProcessFile(e);
        }
    }

    @Override
    public FileReaderInfo info() {
        // Pairs the CSV file type with the definition of its settings editor view.
        return new FileReaderInfo(FileType.CSV, new CsvReaderSettingsEditorView().getDefinition());
    }
}
