/*
 * Turns a SQLException into SqlMessages through the generic SqlExceptionMapper, then rewrites
 * messages that carry one particular code and state pair; all other messages pass through
 * untouched, in their original order.
 */
package platforms.snowflake.jdbc;

import com.quabevel.pro.platform.commonapi.query.execution.reader.SqlErrorProcessor;
import com.quabevel.pro.platform.commonapi.query.execution.reader.SqlExceptionMapper;
import com.quabevel.pro.platform.commonapi.query.execution.reader.SqlMessage;

import java.sql.SQLException;
import java.util.List;

import platforms.snowflake.Messages;

public class SnowflakeSqlErrorProcessor implements SqlErrorProcessor {

        private final SqlExceptionMapper mapper = new SqlExceptionMapper();
        @Override
        public List<SqlMessage> process(SQLException sqlException) {
            return mapper.toMessages(sqlException).stream().map(m -> {
                // The code must match exactly, while the state is compared ignoring case.
                if (m.getCode() == 200001 && m.getState().equalsIgnoreCase("XX000")) {
                    String msg = Messages.notSupportedDriverVersion("3.16.1") + m.getMessage();
                    // The rebuilt message puts the driver-version notice from Messages before the
                    // original text, forces the ERROR type and keeps the same code and state.
                    return new SqlMessage(msg, SqlMessage.MessageType.ERROR, 200001, "XX000");
                }
                return m;
            }).toList();
        }
    }
