/*
 * Reads a consumer type column back from a result set by passing the stored byte to
 * getExistingValue, the reverse of the argument factory's numeric binding.
 */
package com.quabevel.pro.template.api.persistence;

import com.quabevel.pro.template.api.model.TemplateConsumerType;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.jdbi.v3.core.mapper.ColumnMapper;
import org.jdbi.v3.core.statement.StatementContext;

public class TemplateConsumerTypeColumnMapper implements ColumnMapper<TemplateConsumerType> {
    @Override
    public TemplateConsumerType map(ResultSet r, int columnNumber, StatementContext ctx) throws SQLException {
        // A SQL NULL comes back from getByte as 0, so it is looked up like id 0.
        return TemplateConsumerType.getExistingValue(r.getByte(columnNumber));
    }
}
