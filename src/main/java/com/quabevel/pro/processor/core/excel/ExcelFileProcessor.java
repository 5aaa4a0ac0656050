/*
 * Implements the FileProcessor contract for Excel files on top of ExcelFileReader and
 * DataCleansingService. The entries method reads rows up to a limit, keyed by sheet row number.
 * The rows are padded into a rectangle and cleansed. Schema inference reads a bounded sample,
 * optionally takes the first row as the header, and feeds the rest to SchemaBuilder. Projection
 * streams the whole sheet lazily through cleansing, with the requested column indexes written into
 * the config. Runtime failures in these three operations are rethrown as FileProcessorException.
 */
package com.quabevel.pro.processor.core.excel;

import com.quabevel.pro.processor.api.DatePatternDescriptor;
import com.quabevel.pro.processor.api.FileProcessorException;
import com.quabevel.pro.processor.api.FileType;
import com.quabevel.pro.processor.api.representation.SchemaFieldRepresentation;
import com.quabevel.pro.processor.core.FileProcessor;
import com.quabevel.pro.processor.core.FileReaderInfo;
import com.quabevel.pro.processor.core.ObjectArrayIterator;
import com.quabevel.pro.processor.core.common.DataCleansingService;
import com.quabevel.pro.processor.core.excel.streaming.exceptions.OpenException;
import com.quabevel.pro.processor.core.excel.streaming.exceptions.WorkbookInitException;
import com.quabevel.pro.processor.core.input.ByteInputProcessingStatus;
import com.quabevel.pro.processor.core.input.FullInputRangeEstimator;
import com.quabevel.pro.processor.core.schema.SchemaBuilder;
import com.quabevel.pro.processor.core.view.settings.editor.excel.ExcelReaderSettingsEditorView;

import jakarta.inject.Inject;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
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

import org.apache.poi.ss.usermodel.Row;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExcelFileProcessor implements FileProcessor {

    private static final Logger log = LoggerFactory.getLogger(ExcelFileProcessor.class);
    /**
     * Number of data rows sampled for schema inference.
     */
    private static final int DEFAULT_LINES_LIMIT = 100;

    private final DataCleansingService dataCleansingService;

    @Inject
    public ExcelFileProcessor(DataCleansingService dataCleansingService) {
        this.dataCleansingService = dataCleansingService;
    }

    @Override
    public boolean canHandle(@Nullable final FileType fileType) {
        return fileType == FileType.EXCEL;
    }

    @Override
    public ByteInputProcessingStatus<List<Object[]>> entries(@Nonnull final InputStream data, final int endRow,
            @Nonnull final Map<String, String> config) {
        try {
            return getEntries(data, endRow, config);
        } catch (RuntimeException e) {
            throw FileProcessorException.cannotProcessFile(e);
        }
    }

    @Override
    public List<SchemaFieldRepresentation> inferSchema(@Nonnull final InputStream data,
                                                       @Nonnull final DatePatternDescriptor datePatternDescriptor, @Nonnull final Map<String, String> config) {
        try {
            ExcelReaderSettings settings = ExcelReaderSettings.create(config);
            ExcelFileReader reader = new ExcelFileReader();

            // The header takes one extra row, so a header file samples 101 rows and the header is
            // later skipped.
            int headerEnlarger = settings.withHeader() ? 1 : 0;

            // The "header" key is removed only for the settings used to read rows; the original
            // settings still decide whether the first row is treated as names.
            Map<String, String> configWithFilteredHeader = config.entrySet().stream()
                    .filter(entry -> !entry.getKey().equals("header"))
                    .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

            ExcelReaderSettings settingsWithFilteredHeader = ExcelReaderSettings.create(configWithFilteredHeader);
            Stream<Object[]> parsedData = reader.readWorkbookContent(data, settingsWithFilteredHeader,
                    DEFAULT_LINES_LIMIT + headerEnlarger);

            // Cleansing gets the original config, and the predicate treats every column as a
            // string column.
            List<Object[]> payload = dataCleansingService.cleanData(parsedData, config, c -> true).collect(Collectors.toList());

            // Header names are the toString of each value in the first row; an empty sample gives
            // an empty header list.
            List<String> header = settings.withHeader() ?
                    payload.stream()
                            .findFirst()
                            .map(row -> Arrays.stream(row).map(Object::toString).collect(Collectors.toList()))
                            .orElseGet(List::of) :
                    List.of();

            var schemaBuilder = SchemaBuilder.create(header, datePatternDescriptor);

            // Skips the header row so it is not analysed as data.
            payload.stream().skip(headerEnlarger).forEach(schemaBuilder::analyzeRow);

            return schemaBuilder.build();
        } catch (RuntimeException e) {
            throw FileProcessorException.cannotProcessFile(e);
        }
    }

    @Override
    public Iterator<Object[]> project(@Nonnull final InputStream file, @Nonnull final int[] columnIndexes,
                                      @Nonnull final Map<String, String> config, @Nonnull final IntPredicate isStringColumn) {
        try {
            log.info("Project columns {} from excel file", columnIndexes);

            // This changes the caller's map. An existing column_indexes entry wins, otherwise {0,
            // 2} is stored as "[0, 2]".
            config.putIfAbsent("column_indexes", Arrays.toString(columnIndexes));

            final ExcelReaderSettings settings = ExcelReaderSettings.create(config);
            // A limit of 0 is not applied by the reader, so the whole sheet is read unless the
            // settings give an end row.
            Iterator<Object[]> iterator = new ExcelFileReader().readWorkbookContent(file, settings, 0).iterator();
            Stream<Object[]> dataStream = StreamSupport
                    .stream(Spliterators.spliteratorUnknownSize(iterator, Spliterator.ORDERED), false)
                    .map(Object[].class::cast);

            Stream<Object[]> payload = dataCleansingService.cleanData(dataStream, config, isStringColumn);
            return new ObjectArrayIterator<>(payload.iterator());
        } catch (RuntimeException e) {
            throw FileProcessorException.cannotProcessFile(e);
        }
    }

    @Override
    public FileReaderInfo info() {
        return new FileReaderInfo(FileType.EXCEL, new ExcelReaderSettingsEditorView().getDefinition());
    }

    private ByteInputProcessingStatus<List<Object[]>> getEntries(@Nonnull final InputStream data, final int endRow,
                                                                 @Nonnull final Map<String, String> config) {
        ExcelReaderSettings settings = ExcelReaderSettings.create(config);
        ExcelFileReader reader = new ExcelFileReader();
        // The cells are extracted here, not inside the reader, because rows are first kept as POI
        // Row objects so their row numbers can be used.
        ExcelRowReader excelRowReader = new ExcelRowReader(settings, ExcelFileReader.DEFAULT_BLANK_VALUE);
        try {
            Stream<Row> processingResult = reader.readWorkbookContent(data, settings, endRow, row -> row);
            // Rows are keyed by sheet row number. On a duplicate number the first row is kept, and
            // the LinkedHashMap keeps the order in which rows were read.
            LinkedHashMap<Integer, Object[]> idToRow = processingResult.collect(
                    Collectors.toMap(Row::getRowNum, excelRowReader::extractCells, (first, second) -> first, LinkedHashMap::new));

            // Fills gaps between the lowest and highest row number with empty rows and pads every
            // row to the widest one.
            Stream<Object[]> alignedResultStream = ExcelFileReader.alignResult(idToRow).stream();

            List<Object[]> payload = dataCleansingService.cleanData(alignedResultStream, config, c -> true)
                    .collect(Collectors.toList());

            return ByteInputProcessingStatus
                    .<List<Object[]>>builder()
                    .rowsProcessed(payload.size())
                    .inputRangeEstimator(new FullInputRangeEstimator())
                    .payload(payload)
                    .build();
        } catch (WorkbookInitException | OpenException e) {
            // Init or open failures give an empty status with zero rows that asks for more input.
            log.error("Workbook initialization exception", e);

            return ByteInputProcessingStatus
                    .<List<Object[]>>builder()
                    .rowsProcessed(0)
                    .inputRangeEstimator(new FullInputRangeEstimator())
                    .needMoreInput(true)
                    .build();
        }
    }
}
