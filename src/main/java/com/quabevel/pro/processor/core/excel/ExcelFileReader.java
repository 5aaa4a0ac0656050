/*
 * Opens Excel workbooks and reads sheet content as row streams. The magic header chooses a read
 * plan: a streaming workbook for OOXML or an HSSF workbook for OLE2. processReadPlan applies the
 * plan's reader and an extractor, and turns known POI failures into ExcelFileReaderException.
 * Sheet selection, start row and row limit come from ExcelReaderSettings. alignResult later turns
 * rows keyed by row number into a rectangular list.
 */
package com.quabevel.pro.processor.core.excel;

import com.quabevel.pro.processor.core.excel.streaming.exceptions.StreamingReaderNotSupportedException;
import com.quabevel.pro.processor.core.excel.streaming.model.StreamingWorkbook;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.IntStream;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import lombok.SneakyThrows;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ooxml.POIXMLException;
import org.apache.poi.poifs.filesystem.FileMagic;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExcelFileReader {
    private static final Logger log = LoggerFactory.getLogger(ExcelFileReader.class);
    /**
     * Used as the value of blank cells and of the padding added by alignRow.
     */
    public static final String DEFAULT_BLANK_VALUE = "";
    public static final String UNSUPPORTED_SHEET_TYPE_MSG = "This type of excel workbook currently not supported.";

    public <T> Stream<T> readWorkbookContent(InputStream inputStream, ExcelReaderSettings excelReaderSettings,
            int limit, Function<Row, T> rowMapper) {
        // The magic check needs a stream it can peek at, and the same prepared stream is then
        // handed to the workbook reader.
        InputStream preparedStream = FileMagic.prepareToCheckMagic(inputStream);
        List<Function<InputStream, Workbook>> readPlan = getWorkbookReadPlan(preparedStream);
        Function<Workbook, Stream<Row>> dataExtractor = workbook -> readWorkbookContent(workbook, excelReaderSettings,
                limit);
        // The mapper is applied to the stream of rows, so cell extraction happens as the caller
        // consumes rows.
        return processReadPlan(preparedStream, readPlan, dataExtractor).map(rowMapper);
    }

    public Stream<Object[]> readWorkbookContent(InputStream inputStream, ExcelReaderSettings excelReaderSettings,
                                                int limit) {
        ExcelRowReader excelRowReader = new ExcelRowReader(excelReaderSettings, DEFAULT_BLANK_VALUE);
        return readWorkbookContent(inputStream, excelReaderSettings, limit, excelRowReader::extractCells);
    }

    public List<String> getSheetNames(FileMagic workbookFormat, InputStream preparedStream) {
        // The format is already known from the caller, so the magic header is not read again.
        List<Function<InputStream, Workbook>> readPlan = getWorkbookReadPlan(workbookFormat);
        Function<Workbook, List<String>> sheetNamesExtractor = workbook -> StreamSupport
                .stream(workbook.spliterator(), false)
                .map(Sheet::getSheetName)
                .toList();
        return processReadPlan(preparedStream, readPlan, sheetNamesExtractor);
    }


    private static <T> T processReadPlan(InputStream preparedStream, List<Function<InputStream, Workbook>> readPlan,
                                         Function<Workbook, T> dataExtractor) {
        // The first read function that returns wins. Only failures while opening the workbook or
        // running the extractor are translated; rows of a returned stream are pulled later by the
        // caller.
        for (Function<InputStream, Workbook> readFunction : readPlan) {
            try {
                Workbook wb = readFunction.apply(preparedStream);
                return dataExtractor.apply(wb);
            } catch (ArrayIndexOutOfBoundsException e) {
                throw ExcelFileReaderException.corruptedFile(e);
            } catch (IllegalArgumentException e) {
                // An IllegalArgumentException from a reader is reported as an unsupported old
                // format.
                throw ExcelFileReaderException.oldFormat(e);
            } catch (POIXMLException e) {
                throw ExcelFileReaderException.invalidXML(e);
            } catch (StreamingReaderNotSupportedException e) {
                throw ExcelFileReaderException.workbookReadError(e);
            }
        }
        throw ExcelFileReaderException.workbookInitError();
    }

    private static Stream<Row> readWorkbookContent(Workbook workbook, ExcelReaderSettings excelReaderSettings,
                                                   int limit) {
        Optional<Sheet> sheet = getWorkSheet(workbook, excelReaderSettings);
        if (sheet.isEmpty()) {
            return Stream.empty();
        }
        int startRowId = excelReaderSettings.startRowId();
        // An end row overrides the limit argument; start 2 and end 10 skip 2 rows and keep 8.
        int definedLimit = excelReaderSettings
                .endRowId()
                .map(endRowNum -> endRowNum - startRowId)
                .orElse(limit);
        // skip counts rows yielded by the sheet iterator.
        Stream<Row> preparedStream = StreamSupport
                .stream(sheet.get().spliterator(), false)
                .skip(startRowId);
        // A limit of zero or less means no limit.
        if (definedLimit > 0) {
            preparedStream = preparedStream.limit(definedLimit);
        }
        return preparedStream;
    }

    private static List<Function<InputStream, Workbook>> getWorkbookReadPlan(InputStream preparedStream) {
        try {
            FileMagic type = FileMagic.valueOf(preparedStream);
            return getWorkbookReadPlan(type);
        } catch (IOException e) {
            throw ExcelFileReaderException.workbookReadError(e);
        }
    }

    private static List<Function<InputStream, Workbook>> getWorkbookReadPlan(FileMagic workbookType) {
        // Each plan holds a single reader; any other format is rejected with
        // IllegalArgumentException.
        switch (workbookType) {
            case OOXML:
                return List.of(StreamingWorkbook::create);
            case OLE2:
                return List.of(ExcelFileReader::createXlsReader);
            default:
                throw new IllegalArgumentException(UNSUPPORTED_SHEET_TYPE_MSG);
        }
    }

    @SneakyThrows
    private static Workbook createXlsReader(InputStream is) {
        // SneakyThrows lets the checked IOException from POIFSFileSystem pass through the Function
        // type unchecked.
        return new HSSFWorkbook(new POIFSFileSystem(is));
    }

    /**
     * Align row size to requested column count.
     */
    private static Object[] alignRow(Object[] row, int columnCount) {
        int oldRowLength = row.length;

        // A row that is already wide enough, or wider, is returned as the same array.
        if (oldRowLength >= columnCount) {
            return row;
        }

        Object[] newRow = new Object[columnCount];

        // A row [a, b] aligned to 4 becomes [a, b, "", ""].
        for (int i = 0; i < columnCount; i++) {
            if (oldRowLength > i) {
                newRow[i] = row[i];
            } else {
                newRow[i] = "";
            }
        }

        return newRow;
    }

    public static List<Object[]> alignResult(Map<Integer, Object[]> rows) {
        Optional<Integer> maxWidth = rows.values().stream()
                .map(row -> row.length)
                .max(Comparator.naturalOrder());
        // Row numbers default to 0, but maxWidth is empty exactly when the map is, and that case
        // returns before they are used.
        Integer minId = rows.keySet().stream().min(Comparator.naturalOrder()).orElse(0);
        Integer maxHeight = rows.keySet().stream().max(Comparator.naturalOrder()).orElse(0);
        if (maxWidth.isEmpty()) {
            return new ArrayList<>(rows.values());
        }
        // Every row number from the lowest to the highest is emitted. Keys 3 and 5 with widths 2
        // and 1 give three rows of width 2, and row 4 is all "".
        return IntStream
                .rangeClosed(minId, maxHeight)
                .mapToObj(rowId -> (Object[]) rows.getOrDefault(rowId, new Object[0]))
                .map(row -> alignRow(row, maxWidth.get()))
                .toList();
    }


    private static Optional<Sheet> getWorkSheet(Workbook workbook, ExcelReaderSettings excelReaderSettings) {
        Stream<Sheet> sheetStream = StreamSupport.stream(workbook.spliterator(), false);
        // A configured sheet name must match exactly, and if none matches, an empty result is
        // returned. Without a name, the first sheet is used.
        return excelReaderSettings
                .getSheetNameOption()
                .map(s -> sheetStream.filter(sheet -> sheet.getSheetName().equals(s)).findFirst())
                .orElseGet(sheetStream::findFirst);

    }
}
