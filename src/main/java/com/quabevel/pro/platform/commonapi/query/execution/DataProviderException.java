package com.quabevel.pro.platform.commonapi.query.execution;

import com.quabevel.pro.platform.commonapi.query.execution.reader.SqlExceptionMapper;
import com.quabevel.pro.platform.commonapi.query.execution.reader.SqlMessage;

import java.sql.SQLException;
import java.util.List;

/**
 * Unchecked wrapper for data access failures, carrying the SQL errors as error messages.
 */
public class DataProviderException extends RuntimeException {
  /**
   * Transient: the error list is not serialized and is null after deserialization.
   */
  private final transient List<DataProviderMessage> sqlErrors;

  public DataProviderException(final SQLException sqlException) {
    super(sqlException.getMessage(), sqlException);

    // Mapping the SQLException to messages produces one error entry per mapped message.
    final var exceptionMapper = new SqlExceptionMapper();
    sqlErrors = exceptionMapper.toMessages(sqlException).stream()
        .map(m -> new DataProviderMessage(MessageKind.ERROR, m.getMessage())).toList();
  }

  public DataProviderException(final String message, final Throwable cause, final List<SqlMessage> messages) {
    super(message, cause);
    sqlErrors = messages.stream().map(m -> new DataProviderMessage(MessageKind.ERROR, m.getMessage())).toList();
  }

  public DataProviderException(final String message, final Throwable cause) {
    super(message, cause);
    sqlErrors = List.of();
  }

  public DataProviderException(final String message) {
    super(message);
    sqlErrors = List.of();
  }

  /**
   * Creates an exception with a new message that keeps the cause and the SQL errors of the original exception.
   *
   * @param newMessage message to use instead of the original one
   * @param original   exception whose cause and SQL errors are taken over
   */
  public DataProviderException(final String newMessage, final DataProviderException original) {
    super(newMessage, original.getCause());
    // Copies the list so this exception does not share it; a null list from deserialization
    // becomes empty.
    sqlErrors = original.sqlErrors == null ? List.of() : List.copyOf(original.sqlErrors);
  }

  public List<DataProviderMessage> getSqlErrors() {
    return sqlErrors;
  }
}
