package com.quabevel.pro.platform.commonapi.query.execution.audit;

import javax.annotation.Nullable;

/**
 * Who ran a query, on which connection and session, and for what; listeners receive it with every
 * executed query.
 */
public record QueryOrigin(@Nullable String userId, String connectionId, @Nullable String sessionId, Purpose purpose) {

    public enum Purpose {
        PUBLIC_API,
        DATA_INSERT,
        DATA_UPLOAD,
        SAVE_TO_TABLE
    }
}
