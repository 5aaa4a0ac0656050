/*
 * Reads rows from a JDBC ResultSet as an Iterator of Row objects, building column descriptions
 * from the result set metadata once at construction. hasNext does the work: it advances the
 * cursor, counts and periodically logs rows, stops once the row limit is exceeded, and otherwise
 * fills currentRow through the RowProcessor; next only hands that row back. The fetched count and
 * whether the limit was hit stay readable afterwards through the getters.
 */
package com.quabevel.pro.platform.commonapi.query.execution.reader;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.CanonicalDataType;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderException;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;

import java.sql.JDBCType;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResultSetRowIterator implements Iterator<Row> {

  private static final Logger log = LoggerFactory.getLogger(ResultSetRowIterator.class);

  /**
   * Progress is logged whenever the fetched count reaches a multiple of this, e.g. at 10,000 and
   * 20,000 rows.
   */
  private static final int ROW_COUNT_TO_LOG = 10_000;
  private static final String ROW_COUNT_READ_IN_PROGRESS
      = "Reading is in progress and %d rows are read...";
  private static final String ROW_COUNT_READ_FINISHED = "Reading is finished and %d rows are read.";
  private static final String ROW_COUNT_READ_EXCEPTION = "Reading failed and %d rows were read.";
  private static final String ROW_COUNT_READ_FINISHED_DUE_LIMIT_IS_REACHED
      = "Reading is finished and %d rows were read, %d rows were returned.";

  private final ResultSet rs;
  private final RowProcessor rowProcessor;
  private final List<ResultSetColumn> columns;
  private final int rowLimit;
  private Row currentRow;
  /**
   * Counts every row the cursor reached, including the extra row that shows the limit was
   * exceeded.
   */
  private long rowFetched;
  private boolean isLimitReached;

  @Nullable
  private final AbortedSource ctx;

  public ResultSetRowIterator(
      @Nonnull ResultSet rs,
      @Nonnull RowProcessorProvider rowProcessorProvider,
      @Nonnull QueryExecutionOptions options,
      @Nullable AbortedSource ctx,
      @Nonnull OriginalColumnTypeProcessor originalColumnTypeProcessor,
      @Nonnull JdbcColumnTypeFixer columnTypeFixer) {
    this.rs = rs;
    // Columns must exist before the row processor is requested, since the provider builds it from
    // them.
    this.columns = getResultSetColumns(rs, originalColumnTypeProcessor, columnTypeFixer);
    this.rowLimit = options.getRowLimit();
    this.rowProcessor = rowProcessorProvider.get(columns, options);
    this.ctx = ctx;
  }

  public List<ResultSetColumn> getColumns() {
    return Collections.unmodifiableList(this.columns);
  }

  /**
   * Each call moves the cursor, so call it exactly once before each next. Example: with rowLimit
   * 100 the statement asks for 101 rows; the 101st makes rowFetched 101, which exceeds 100, so
   * isLimitReached is set and false is returned without processing that row.
   */
  @Override
  public boolean hasNext() {
    AbortedSource.checkAborted(ctx);
    try {
      boolean hasNext = rs.next();
      if (hasNext) {
        rowFetched++;
        if (rowFetched % ROW_COUNT_TO_LOG == 0) {
          log.info(String.format(ROW_COUNT_READ_IN_PROGRESS, rowFetched));
        }
        // A rowLimit of zero or less disables this check.
        if (0 < rowLimit && rowLimit < rowFetched) {
          isLimitReached = true;
          log.info(String.format(ROW_COUNT_READ_FINISHED_DUE_LIMIT_IS_REACHED, rowFetched,
              rowLimit));
          return false;
        }
        currentRow = this.rowProcessor.process(rs);
        return true;
      } else {
        log.info(String.format(ROW_COUNT_READ_FINISHED, rowFetched));
        return false;
      }
    } catch (SQLException ex) {
      // The count read so far is logged before the error is rethrown as a DataProviderException.
      log.info(String.format(ROW_COUNT_READ_EXCEPTION, rowFetched));
      throw new DataProviderException(ex);
    }
  }

  @Override
  public Row next() {
    // Returns the row from the latest successful hasNext; it throws only when no row has been
    // produced yet.
    if (currentRow != null) {
      return currentRow;
    }
    throw new NoSuchElementException();
  }

  /**
   * One column per metadata column, in order; a null label becomes an empty name, and the
   * canonical type is computed from the processed type before the fix-up hook and uppercasing run.
   */
  private static List<ResultSetColumn> getResultSetColumns(ResultSet rs,
      OriginalColumnTypeProcessor originalColumnTypeProcessor, JdbcColumnTypeFixer columnTypeFixer) {
    ArrayList<ResultSetColumn> resultSetColumns = new ArrayList<>();
    try {
      ResultSetMetaData metaData = rs.getMetaData();
      int columnCount = metaData.getColumnCount();
      for (int i = 1; i <= columnCount; i++) {
        int jdbcType = metaData.getColumnType(i);
        String jdbcTypeName = metaData.getColumnTypeName(i);
        BaseDataType originalColumnType = originalColumnTypeProcessor
            .process(jdbcTypeName, jdbcType, (long) metaData.getPrecision(i), metaData.getScale(i));
        CanonicalDataType canonicalColumnType = originalColumnTypeProcessor.getCanonicalDataType(
            originalColumnType.getName(), originalColumnType.getPrecision(),
            originalColumnType.getScale());
        ResultSetColumn resultSetColumn = new ResultSetColumn(
            Objects.requireNonNullElse(metaData.getColumnLabel(i), ""),
            columnTypeFixer.fixColumnType(decodeColumnType(jdbcType, jdbcTypeName), originalColumnType),
            uppercaseName(originalColumnTypeProcessor
                .fixOriginalColumnTypeAfterFormingCanonicalDataType(originalColumnType)),
            canonicalColumnType);
        resultSetColumns.add(resultSetColumn);
      }
    } catch (SQLException ex) {
      throw new DataProviderException(ex);
    }
    return resultSetColumns;
  }

  /**
   * JDBCType.valueOf throws for vendor codes outside the enum, so the driver's type name is used
   * then; Types.VARCHAR gives VARCHAR.
   */
  private static String decodeColumnType(int originalType, String originalTypeName) {
    try {
      return JDBCType.valueOf(originalType).getName();
    } catch (IllegalArgumentException e) {
      return originalTypeName;
    }
  }

  /**
   * Locale.ENGLISH keeps the uppercased name independent of the default locale; precision and
   * scale are kept.
   */
  private static BaseDataType uppercaseName(BaseDataType originalColumnType) {
    return new BaseDataType(originalColumnType.getName().toUpperCase(Locale.ENGLISH),
        originalColumnType.getPrecision(), originalColumnType.getScale());
  }

  public ResultSet getRs() {
    return rs;
  }

  public long getRowFetched() {
    return rowFetched;
  }

  public boolean isLimitReached() {
    return isLimitReached;
  }
}
