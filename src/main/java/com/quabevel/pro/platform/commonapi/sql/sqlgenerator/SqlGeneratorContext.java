/*
 * Bundles a table alias, a statement kind and a shared output buffer for generation steps to
 * append into.
 */
package com.quabevel.pro.platform.commonapi.sql.sqlgenerator;

public record SqlGeneratorContext(Character alias, SqlKind kind, StringBuilder sb) {}
