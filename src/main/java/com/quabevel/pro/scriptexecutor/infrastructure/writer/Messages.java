/*
 * Holds string constants for writer messages; the private constructor blocks instantiation.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.writer;

public final class Messages {

    public static final String CSV_WRITER_UNSUPPORTED_SCHEMA_TYPE
            = "CSV writer received null schema";

    private Messages() { }
}
