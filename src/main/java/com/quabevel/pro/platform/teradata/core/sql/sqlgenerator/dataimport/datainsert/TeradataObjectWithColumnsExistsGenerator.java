/*
 * Builds a query against DBC.TablesV that returns TableKind for one object, matched by database
 * name and table name. The matching on each name follows the base class's identifier
 * case-sensitivity handling. A further filter limits rows to a fixed set of table kinds, so an
 * empty result means no matching object of those kinds exists.
 */
package com.quabevel.pro.platform.teradata.core.sql.sqlgenerator.dataimport.datainsert;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.AbstractObjectExistsGenerator;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.SelectSqlBuilder;
import com.quabevel.pro.platform.teradata.core.TeradataEntityCategories;

import java.util.List;

public class TeradataObjectWithColumnsExistsGenerator extends AbstractObjectExistsGenerator {

    public TeradataObjectWithColumnsExistsGenerator(DbObjectFqn objectFqn, SqlQuoterContainer sqlQuoterContainer) {
        super(objectFqn, sqlQuoterContainer);
    }

    public String generateExists() {
        final StringBuilder query = new StringBuilder();

        SelectSqlBuilder.appendSelect(query);
        SelectSqlBuilder.appendChildren(query, List.of("TableKind"));
        SelectSqlBuilder.appendFrom(query, "DBC.TablesV");
        SelectSqlBuilder.appendWhere(query);
        // The database part is taken from the name's database-category component in unquoted form,
        // so the comparison is against the raw name.
        String dbComponent = objectFqn
                .getObjectNameOrThrow(TeradataEntityCategories.TERADATA_DATABASE_CATEGORIES)
                .getUnquotedName();
        appendColumnComparisonAccordingToIdentifierCaseSensitivity(query, dbComponent, "DatabaseName");
        query.append("\n    ").append("AND").append(' ');
        appendColumnComparisonAccordingToIdentifierCaseSensitivity(query, objectFqn.getUnquotedNameOrThrow(), "TableName");

        // The kind codes are kept verbatim; rows of any kind not listed are excluded and read as
        // absence.
        query.append("\n    ").append("AND").append(' ')
                .append("TableKind IN ('T','O','Q','E','V','A','B','D','F','G','I','J','M','N','P','R','X','Y')");

        return query.toString();
    }

    /**
     * Quote and escape are both the single quote, so an embedded quote in a name literal is
     * written doubled, as SQL string literals require.
     */
    @Override
    protected char getQuoteChar() {
        return '\'';
    }

    @Override
    protected char getEscapeChar() {
        return '\'';
    }

}
