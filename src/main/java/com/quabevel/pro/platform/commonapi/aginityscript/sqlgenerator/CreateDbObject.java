/*
 * Carries a generated create statement, the object's name, and the select's range within that
 * statement.
 */
package com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator;

public record CreateDbObject(String query, String name, QueryRange sourceQueryRange) {}
