/*
 * Message built from an SQLException or SQLWarning, keeping its text, error code, SQL state and
 * whether it is a warning or an error.
 */
package com.quabevel.pro.platform.commonapi.query.execution.reader;

import java.sql.SQLException;
import java.sql.SQLWarning;

import javax.annotation.Nonnull;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class SqlMessage {

  @Nonnull
  private final String message;

  @Nonnull
  private final MessageType kind;
  private final int code;
  private final String state;

  public static SqlMessage createFromSQLException(SQLException exception) {
    String sqlState = exception.getSQLState();
    int sqlCode = exception.getErrorCode();
    MessageType messageType = toMessageType(exception);
    String message = getMessage(exception.getMessage(), sqlState, sqlCode, messageType);

    return new SqlMessage(message, messageType, sqlCode, sqlState);
  }

  /**
   * Text is returned bare when the code is 0 and the state is null or blank; otherwise state and
   * code are prefixed, plus the kind for warnings, e.g. WARNING: (SQLSTATE: 01000, SQLCODE: 5):
   * text.
   */
  private static String getMessage(
      String msg, String sqlState, int sqlCode, MessageType messageType) {
    if (sqlCode == 0 && (sqlState == null || sqlState.isBlank())) {
      return msg;
    }

    String code = String.format("(SQLSTATE: %s, SQLCODE: %s): ", sqlState, sqlCode);
    String header = messageType == MessageType.ERROR ? "" : String.format("%s: ", messageType);
    return String.join("", header, code, msg);
  }

  private static MessageType toMessageType(SQLException exception) {
    // SQLWarning is a subclass of SQLException, so warnings from a statement map to WARNING here.
    if (exception instanceof SQLWarning) {
      return MessageType.WARNING;
    }

    return MessageType.ERROR;
  }

  public enum MessageType {
    WARNING,
    ERROR;
  }
}
