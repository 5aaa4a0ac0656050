package com.quabevel.pro.platform.postgres.base.core.model.server;

/**
 * Supported kinds of platforms.
 */
public enum PostgresPlatformKind {
    /**
     * Original postgres.
     */
    ORIGINAL_POSTGRES,

    /**
     * PostgreSQL-based platform
     */
    POSTGRES_BASED
}
