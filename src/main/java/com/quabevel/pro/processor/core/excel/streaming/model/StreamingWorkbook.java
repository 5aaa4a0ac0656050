package com.quabevel.pro.processor.core.excel.streaming.model;

import com.quabevel.pro.processor.core.excel.streaming.exceptions.OpenException;

import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * An .xlsx workbook for reading. This replacement loads the whole workbook with POI's XSSF model
 * rather than streaming its sheets, so large files take memory in proportion to their size.
 */
public class StreamingWorkbook extends XSSFWorkbook {

  private StreamingWorkbook(final InputStream is) throws IOException {
    super(is);
  }

  /**
   * Opens the workbook; I/O failures are sorted by message as OpenException: a truncated file, a
   * corrupted zip or another failure.
   */
  public static StreamingWorkbook create(final InputStream is) {
    try {
      return new StreamingWorkbook(is);
    } catch (IOException e) {
      if (e.getMessage() != null && e.getMessage().contains("Truncated ZIP file")) {
        throw OpenException.truncatedFile(e);
      } else if (e.getMessage() != null && (e.getMessage().contains("ZIP") || e.getMessage().contains("archive"))) {
        throw OpenException.corruptedZip(e);
      }
      throw new OpenException(e);
    }
  }
}
