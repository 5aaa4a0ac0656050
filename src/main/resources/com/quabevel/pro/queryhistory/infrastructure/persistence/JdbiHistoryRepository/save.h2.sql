INSERT INTO query_history (user_id, execution_id, execution_index, session_id, platform, server, database, user_name, status,
                           start_timestamp, duration, rows_returned, script, block, execution_log, execution_error)
VALUES (:userId, :executionId, :executionIndex, :sessionId, :platform, :server, :database, :user, :status,
        :startTimestamp, :duration, :rowsReturned, :script, :block, :executionLog, :executionError)
