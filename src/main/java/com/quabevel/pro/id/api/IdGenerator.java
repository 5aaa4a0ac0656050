package com.quabevel.pro.id.api;

/**
 * Callers get a fresh string ID from each call to generate().
 */
public interface IdGenerator {

    /**
     * Generates a unique identifier in a type (string|number|etc.)
     * and format (UUID) suitable to be used a field identifer in a persistence layer (sql|json-document|etc.)
     *
     * The implementation might choose to generate UUID sequentially or random based, depending on the specific implementation
     *
     * @return UUID represented by a string
     */
    String generate();
}
