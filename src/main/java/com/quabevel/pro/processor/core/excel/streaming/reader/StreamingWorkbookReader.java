/*
 * Opens an xlsx package from a stream and reads the workbook part into a DOM once. That DOM gives
 * both the 1904 date flag and the sheet list. It then builds a streaming sheet for each worksheet
 * part, each backed by its own StAX event reader over that part. All sheets are prepared during
 * construction, so iteration and getSheets only walk the stored list. The shared strings and
 * styles tables are handed to every sheet reader. close releases the sheet readers and then
 * reverts the package, so nothing is written back.
 */
package com.quabevel.pro.processor.core.excel.streaming.reader;

import com.quabevel.pro.processor.core.excel.streaming.exceptions.OpenException;
import com.quabevel.pro.processor.core.excel.streaming.exceptions.ParseException;
import com.quabevel.pro.processor.core.excel.streaming.exceptions.ReadException;
import com.quabevel.pro.processor.core.excel.streaming.exceptions.WorkbookInitException;
import com.quabevel.pro.processor.core.excel.streaming.model.StreamingSheet;
import com.quabevel.pro.processor.core.excel.streaming.model.StreamingWorkbook;
import com.quabevel.pro.processor.core.excel.streaming.reader.constants.SheetConstants;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import javax.annotation.Nonnull;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLStreamException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.compress.utils.Lists;
import org.apache.poi.ooxml.util.DocumentHelper;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.openxml4j.exceptions.OpenXML4JException;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.util.XMLHelper;
import org.apache.poi.xssf.eventusermodel.XSSFReader;
import org.apache.poi.xssf.model.SharedStringsTable;
import org.apache.poi.xssf.model.StylesTable;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads an xlsx workbook and exposes its sheets via an {@link Iterator}.
 */
public class StreamingWorkbookReader implements Iterable<Sheet>, AutoCloseable {
  /**
   * Relies on the ss prefix, which searchForNodeList binds to NAMESPACE_URI before evaluating.
   */
  private static final String WORKBOOK_X_PATH = "/ss:workbook/ss:workbookPr";
  private static final String DATE_1904_ITEM_NAME = "date1904";
  private static final String ONE = "1";
  private static final String NAMESPACE_URI = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
  private static final String NAMESPACE_PREFIX = "ss";
  /**
   * Row cache size handed to every sheet reader created in loadSheets.
   */
  private static final int DEFAULT_ROW_CACHE_SIZE = 1;
  private static final boolean DEFAULT_USE_1904_DATES = false;

  /**
   * Filled by loadSheets in the order the package's sheet iterator yields parts, and read in that
   * same order by iterator and getSheets.
   */
  private final List<StreamingSheet> sheets = Lists.newArrayList();
  private OPCPackage pkg;
  private StreamingWorkbook workbook;
  /**
   * Stays false unless workbookPr carries date1904 equal to exactly "1". For example date1904="1"
   * sets it true, while date1904="true" leaves it false.
   */
  private boolean use1904Dates = DEFAULT_USE_1904_DATES;

  public StreamingWorkbookReader(@Nonnull final InputStream is) {
    init(is);
  }

  public void setWorkbook(StreamingWorkbook workbook) {
    this.workbook = workbook;
  }

  public boolean use1904Dates() {
    return use1904Dates;
  }

  /**
   * Loads and parses data from input stream. Reads all sheets at once so creates sheet readers for every processed sheet
   * and also prepares sheet name parts.
   * After parsing loaded data each sheet can be read one-by-one.
   * @param is input stream with raw content of the workbook
   */
  private void init(@Nonnull final InputStream is) {
    try {
      // The package is kept in a field so close can revert it; it must stay open while sheet parts
      // are read.
      pkg = OPCPackage.open(is);
      final XSSFReader reader = new XSSFReader(pkg);
      final StylesTable styles = reader.getStylesTable();
      final InputStream workbookData = reader.getWorkbookData();
      if (workbookData == null) {
        throw WorkbookInitException.workbookNotFound();
      }
      final Document workbookDocument = document(workbookData);
      // Only a single match is honoured; zero or several workbookPr elements keep the default date
      // system.
      final NodeList workbookPr = searchForNodeList(workbookDocument, WORKBOOK_X_PATH);
      if (workbookPr.getLength() == 1) {
        final Node date1904 = workbookPr.item(0).getAttributes().getNamedItem(DATE_1904_ITEM_NAME);
        if (date1904 != null) {
          use1904Dates = ONE.equals(date1904.getTextContent());
        }
      }
      // The flag is resolved before this call so every sheet reader uses the same date system.
      loadSheets(this.workbook, reader, reader.getSharedStringsTable(), styles, use1904Dates, DEFAULT_ROW_CACHE_SIZE, workbookDocument);
    } catch (final IOException e) {
      // Classifies the I/O failure by its message text. "Truncated ZIP file" is tested first
      // because it also contains "ZIP". Other messages mentioning ZIP or archive count as a
      // corrupted zip. Anything else, including a null message, becomes a plain OpenException.
      if (e.getMessage() != null && e.getMessage().contains("Truncated ZIP file")) {
        throw OpenException.truncatedFile(e);
      } else if (e.getMessage() != null && (e.getMessage().contains("ZIP") || e.getMessage().contains("archive"))) {
        throw OpenException.corruptedZip(e);
      } else {
        throw new OpenException(e);
      }
    } catch (final OpenXML4JException e) {
      // A truncated archive can also arrive wrapped in OpenXML4JException; unwrapping it gives
      // callers the same truncated-file error as the direct IOException path.
      final Throwable cause = e.getCause();
      if (cause instanceof IOException && cause.getMessage() != null && cause.getMessage().contains("Truncated ZIP file")) {
        throw OpenException.truncatedFile((IOException)cause);
      }
      throw new ReadException(e);
    } catch (final XMLStreamException e) {
      throw new ReadException(e);
    }
  }

  private void loadSheets(@Nonnull final Workbook workbook,
                          @Nonnull final XSSFReader reader,
                          @Nonnull final SharedStringsTable sst,
                          @Nonnull final StylesTable stylesTable,
                          final boolean use1904Dates,
                          final int rowCacheSize,
                          @Nonnull final Document workbookDocument) throws IOException, InvalidFormatException, XMLStreamException {
    final List<Map<String,String>> sheetNames = lookupSheetNames(workbookDocument);
    final XSSFReader.SheetIterator iterator = (XSSFReader.SheetIterator)reader.getSheetsData();
    int i = 0;
    // Parts are paired with names by position: the k-th stream yielded gets the k-th sheet
    // element's map. More parts than sheet elements makes sheetNames.get throw
    // IndexOutOfBoundsException.
    while (iterator.hasNext()) {
      final InputStream is = iterator.next();
      try {
        final XMLEventReader parser =
            XMLHelper.newXMLInputFactory().createXMLEventReader(is);
        final StreamingSheetReader sheetReader = new StreamingSheetReader(
                                                    sst,
                                                    stylesTable,
                                                    parser,
                                                    use1904Dates,
                                                    rowCacheSize);
        final StreamingSheet sheet = new StreamingSheet(workbook, sheetReader, sheetNames.get(i++));
        sheets.add(sheet);
      } finally {
        if (Collections.singletonList(is).get(0) != null) {
          is.close();
        }
      }
    }
  }

  /**
   * Builds one immutable map per sheet element, in document order, holding the keys name and
   * state. A missing state defaults to "visible": <sheet name="Data" state="hidden"/> gives
   * {name=Data, state=hidden}, and <sheet name="Summary"/> gives {name=Summary, state=visible}. A
   * sheet element without a name attribute makes getNamedItem return null, and the chained call
   * throws NullPointerException.
   */
  List<Map<String, String>> lookupSheetNames(final Document workbookDocument) {
    final NodeList nl = searchForNodeList(workbookDocument, SheetConstants.SHEET_XPATH);
    return IntStream.range(0, nl.getLength())
        .mapToObj(i -> {
          final Node state = nl.item(i).getAttributes().getNamedItem(SheetConstants.SHEET_STATE_KEY);
          return Map.of(
              SheetConstants.SHEET_NAME_KEY,
              nl.item(i)
                  .getAttributes()
                  .getNamedItem(SheetConstants.SHEET_NAME_KEY)
                  .getTextContent(),
              SheetConstants.SHEET_STATE_KEY,
              state == null ? SheetConstants.SHEET_VISIBILITY_KEY : state.getTextContent());
        })
        .toList();
  }

  /**
   * Gets all of sheets.
   * @return immutable list of all sheet readers for this workbook
   */
  public List<StreamingSheet> getSheets() {
    return List.copyOf(sheets);
  }

  @Nonnull
  @Override
  public Iterator<Sheet> iterator() {
    // Walks the live list rather than the copy, so order matches getSheets.
    return new StreamingSheetIterator(sheets.iterator());
  }

  @Override
  public void close() {
    // Sheet readers are closed before the package is reverted; revert closes the package without
    // saving its content.
    for (final StreamingSheet sheet : sheets) {
      sheet.getReader().close();
    }
    pkg.revert();
  }

  /**
   * Adapts StreamingSheet elements to the Sheet interface. remove is not overridden, so it keeps
   * the Iterator default, which throws UnsupportedOperationException.
   */
  static class StreamingSheetIterator implements Iterator<Sheet> {
    private final Iterator<StreamingSheet> iterator;

    public StreamingSheetIterator(final Iterator<StreamingSheet> iterator) {
      this.iterator = iterator;
    }

    @Override
    public boolean hasNext() {
      return iterator.hasNext();
    }

    @Override
    public Sheet next() {
      return iterator.next();
    }
  }

  /**
   * SAX and I/O failures while parsing the workbook part are rethrown as ParseException.
   */
  private static Document document(final @Nonnull InputStream is) {
    try {
      return DocumentHelper.readDocument(is);
    } catch (final SAXException | IOException e) {
      throw new ParseException(e);
    }
  }

  /**
   * A fresh XPath object and namespace context are built on every call. The context binds ss to
   * the SpreadsheetML main namespace; the expressions use ss: prefixes and the workbook elements
   * live in that namespace, so without the binding nothing would match. Compilation or evaluation
   * errors become ParseException.
   */
  private static NodeList searchForNodeList(final Document document, final String xpath) {
    try {
      final XPath xp = XPathFactory.newInstance().newXPath();
      final NamespaceContextImpl nc = NamespaceContextImpl.create();
      nc.addNamespace(NAMESPACE_PREFIX, NAMESPACE_URI);
      xp.setNamespaceContext(nc);
      return (NodeList)xp.compile(xpath)
          .evaluate(document, XPathConstants.NODESET);
    } catch (final XPathExpressionException e) {
      throw new ParseException(e);
    }
  }
}
