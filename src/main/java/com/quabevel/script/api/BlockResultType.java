package com.quabevel.script.api;

/**
 * Defines the type of result for a Quabevel Script block.
 *   - DEFAULT: This is the default result type. It is used when no specific type is needed.
 *   - FILE: This type is used when the result is a file.
 *   - TEST: This type is used when the result is a test.
 */
public enum BlockResultType{
    /**
     * Used when no specific result type is needed.
     */
    DEFAULT,
    FILE,
    TEST
}
