/*
 * Turns the text Databricks reports for table constraints into DatabricksConstraintInfo objects:
 * an optional primary key, a list of foreign keys and a list of CHECK constraints. Each public
 * method takes one raw string and the adapter's SqlQuoter. It cuts the string apart by fixed
 * markers and by the first occurrence of brackets, commas, dots or '='. All three share
 * splitConstraintKeyColumns to turn comma-separated column lists into names. Constraint names are
 * kept as they appear, with the unquoted form beside them, while column, catalog, schema and table
 * names are unquoted and then re-quoted through the quoter. The class holds only constants, so its
 * methods can be called in any order.
 */
package platform.databricks.model.info.reader.parser;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import platform.databricks.enums.DatabricksConstraintType;
import platform.databricks.model.info.constraint.DatabricksCheckConstraintProperties;
import platform.databricks.model.info.constraint.DatabricksConstraintInfo;
import platform.databricks.model.info.constraint.DatabricksForeignKeyProperties;

public final class DatabricksConstraintParser {

    /**
     * The marker includes the opening bracket, so adding its length to its index lands on the
     * first column name.
     */
    private static final String PRIMARY_KEY_CONSTRAINT_SECTION = "PRIMARY KEY (";
    private static final String FOREIGN_KEY_CONSTRAINT_SECTION = "FOREIGN KEY (";

    private DatabricksConstraintParser() {
    }

    /**
     * Parse primary key constraint info
     *
     * @param input  - one line from SHOW TABLE EXTENDED command, row where "Information" is Details of primary key
     * @param quoter - quoter of current adapter
     * @return - primary key constraint info if primary key exists, or empty optional otherwise
     */
    public static Optional<DatabricksConstraintInfo> getPrimaryKeyInfo(String input, SqlQuoter quoter) {
        // Without the marker the method returns empty at once; with it, the input must also
        // contain '(' and ',' around the name and a ')' closing the column list.
        if (!input.contains("PRIMARY KEY")) {
            return Optional.empty();
        } else {

            // For "(pk_t, PRIMARY KEY (`id`, `name`))" the name is "pk_t" and the columns are `id`
            // and `name`.
            var constraintName = extractPrimaryKeyConstraintName(input, quoter);
            List<DbObjectName> primaryKeyColumns = extractPrimaryKeyColumns(input, quoter);

            // A primary key carries no extra properties, so the third argument is null.
            return Optional.of(new DatabricksConstraintInfo(DatabricksConstraintType.PRIMARY_KEYS,
                    new EntityHeader(constraintName),
                    null, primaryKeyColumns));
        }
    }

    /**
     * Parse foreign key constraint info
     *
     * @param inputString - one line from SHOW TABLE EXTENDED command, row where "Information" is Details of foreign
     *                    keys. This line can contain more than 1 foreign key
     * @param quoter      - quoter of current adapter
     * @return - foreign key constraint info if foreign key exists, or empty list otherwise
     */
    public static List<DatabricksConstraintInfo> getForeignKeyInfo(String inputString, SqlQuoter quoter) {
        if (!inputString.contains("FOREIGN KEY")) {
            return List.of();
        }

        // Removing the "[(" and ")]" wrappers and splitting on "), (" separates the entries:
        // "[(fk1, FOREIGN KEY (`a`) REFERENCES `c`.`s`.`t` (`x`)), (fk2, ...)]" becomes "fk1,
        // FOREIGN KEY (`a`) REFERENCES `c`.`s`.`t` (`x`)" and "fk2, ...".
        String formattedInput = inputString.replaceAll("\\[\\(", "")
                .replaceAll("\\)]", "");
        String[] segments = formattedInput.split("\\), \\(");

        return Arrays.stream(segments)
                .filter(seg -> seg.contains("FOREIGN KEY"))
                .map(segment -> {
                    var constraintName = extractForeignKeyName(segment, quoter);
                    List<DbObjectName> fkColumns = extractForeignKeyColumnNames(segment, quoter);
                    // This is null when the segment has no REFERENCES clause.
                    var properties = extractForeignKeyProperties(segment, quoter);
                    return new DatabricksConstraintInfo(DatabricksConstraintType.FOREIGN_KEYS,
                            new EntityHeader(constraintName),
                            properties, fkColumns);
                }).toList();
    }

    /**
     * Parse check constraints info
     *
     * @param inputString - String with all table properties, elements which are started with "delta.constraints" are parsed
     * @param quoter      - quoter of current adapter
     * @return - list of check constraint info objects for all table check constraints
     */
    public static List<DatabricksConstraintInfo> getCheckConstraintInfo(String inputString, SqlQuoter quoter) {
        // Drops the first and last character, the brackets around the property list, so the input
        // needs at least two characters.
        String formattedInput = inputString.substring(1, inputString.length() - 1);
        // For "[delta.constraints.valid_id=id > 0, delta.feature.x=on]" the split gives "",
        // "constraints.valid_id=id > 0, " and "feature.x=on". Only the middle one passes the
        // filter, and trimming plus comma removal leave "constraints.valid_id=id > 0".
        return Arrays.stream(formattedInput.split("delta\\."))
                .filter(s -> s.startsWith("constraints"))
                .map(String::trim)
                .map(str -> {
                    // Every entry except the last keeps the comma that separated it from the next
                    // property, and that comma is removed here.
                    if (str.lastIndexOf(',') == str.length() - 1) {
                        return str.substring(0, str.length() - 1);
                    }
                    return str;
                })
                .map(constraint -> {
                    var constraintName = extractCheckConstraintName(constraint, quoter);
                    var definition = extractCheckConstraintDefinition(constraint);
                    return new DatabricksConstraintInfo(DatabricksConstraintType.CHECK,
                            new EntityHeader(constraintName),
                            new DatabricksCheckConstraintProperties(definition),
                            List.of());
                })
                .toList();
    }

    private static DbObjectName extractCheckConstraintName(String constraint, SqlQuoter quoter) {
        // The name runs from the first '.' (after "constraints") to the first '=', so any '='
        // inside the definition stays in the definition: "valid_id" and "id > 0".
        String quotedName = constraint.substring(constraint.indexOf('.') + 1,
                constraint.indexOf('='));
        return new DbObjectName(quotedName, quoter.unquoteIdentifierIfQuoted(quotedName));
    }

    private static String extractCheckConstraintDefinition(String constraint) {
        return constraint.substring(constraint.indexOf('=') + 1);
    }

    private static DbObjectName extractPrimaryKeyConstraintName(String input, SqlQuoter quoter) {
        int startIndex = input.indexOf('(') + 1; // + 1 sign for open bracket
        // The name ends at the first comma, which follows it in the "(name, PRIMARY KEY (...))"
        // form.
        int endIndex = input.indexOf(',');
        String quotedName = input.substring(startIndex, endIndex);
        return new DbObjectName(quotedName, quoter.unquoteIdentifierIfQuoted(quotedName));
    }

    private static List<DbObjectName> extractPrimaryKeyColumns(String input, SqlQuoter quoter) {
        int startIndex = input.indexOf(PRIMARY_KEY_CONSTRAINT_SECTION);
        // The first ')' in the whole string is taken, so it must be the one closing the column
        // list.
        int endIndex = input.indexOf(')');
        if (startIndex == -1 && endIndex == -1) {
            return List.of();
        } else {
            String primaryKeyString = input.substring(startIndex + PRIMARY_KEY_CONSTRAINT_SECTION.length(), endIndex);
            return splitConstraintKeyColumns(primaryKeyString, quoter);
        }
    }

    /**
     * Splits on commas and drops every space, so "`a`, `b`" gives `a` and `b`. Each piece goes
     * through unquoteIdentifierIfQuoted and then quoteIdentifier, and both forms are stored. Empty
     * input gives an empty list.
     */
    private static List<DbObjectName> splitConstraintKeyColumns(String inputNames, SqlQuoter quoter) {
        List<DbObjectName> columns = new ArrayList<>();
        StringBuilder currentColumn = new StringBuilder();

        for (char c : inputNames.toCharArray()) {
            if (c == ',') {
                String unquotedName = quoter.unquoteIdentifierIfQuoted(currentColumn.toString());
                columns.add(new DbObjectName(quoter.quoteIdentifier(unquotedName), unquotedName));
                currentColumn.setLength(0);
            } else if (c != ' ') {
                currentColumn.append(c);
            }
        }
        // Adds the name after the last comma, which the loop itself never flushes.
        if (currentColumn.length() > 0) {
            String unquotedName = quoter.unquoteIdentifierIfQuoted(currentColumn.toString());
            columns.add(new DbObjectName(quoter.quoteIdentifier(unquotedName), unquotedName));
        }

        return columns;
    }

    private static List<DbObjectName> extractForeignKeyColumnNames(String input, SqlQuoter quoter) {
        int startIndex = input.indexOf(FOREIGN_KEY_CONSTRAINT_SECTION);
        // This is the first ')' in the segment, which closes the local column list because
        // REFERENCES comes after it.
        int endIndex = input.indexOf(')');
        if (startIndex == -1 && endIndex == -1) {
            return List.of();
        } else {
            String foreingKeyColumnsString = input.substring(startIndex + FOREIGN_KEY_CONSTRAINT_SECTION.length(), endIndex);
            return splitConstraintKeyColumns(foreingKeyColumnsString, quoter);
        }
    }

    private static DatabricksForeignKeyProperties extractForeignKeyProperties(String input, SqlQuoter quoter) {
        int refIndex = input.indexOf("REFERENCES");
        if (refIndex == -1) {
            return null;
        }

        // This is the text after REFERENCES, e.g. " `c`.`s`.`t` (`x`)". The table part is the
        // trimmed text before its first '('.
        String referenceInfo = input.substring(refIndex + "REFERENCES".length());
        //find everything before "("
        String referencedTableInfo = referenceInfo.substring(0, referenceInfo.indexOf('(')).trim();

        int catalogNameStartIndex = 0;
        // Expects a three-part catalog.schema.table name: the catalog ends at the first dot, the
        // schema at the second, and the table takes the rest. So `c`.`s`.`t` yields c, s and t.
        int catalogNameEndIndex = referencedTableInfo.indexOf('.', catalogNameStartIndex);
        final String unquotedCatalogName = quoter.unquoteIdentifierIfQuoted(referencedTableInfo.substring(catalogNameStartIndex, catalogNameEndIndex));
        final DbObjectName catalogName = new DbObjectName(quoter.quoteIdentifier(unquotedCatalogName), unquotedCatalogName);

        int schemaNameStartIndex = catalogNameEndIndex + 1;
        int schemaNameEndIndex = referencedTableInfo.indexOf('.', schemaNameStartIndex);
        final String unquotedSchemaName = quoter.unquoteIdentifierIfQuoted(referencedTableInfo.substring(schemaNameStartIndex, schemaNameEndIndex));
        final DbObjectName schemaName = new DbObjectName(quoter.quoteIdentifier(unquotedSchemaName), unquotedSchemaName);

        int tableNameStartIndex = schemaNameEndIndex + 1;
        int tableNameEndIndex = referencedTableInfo.length();
        final String unquotedTableName = quoter.unquoteIdentifierIfQuoted(referencedTableInfo.substring(tableNameStartIndex, tableNameEndIndex));
        final DbObjectName tableName = new DbObjectName(quoter.quoteIdentifier(unquotedTableName), unquotedTableName);

        return new DatabricksForeignKeyProperties(catalogName, schemaName, tableName,
                extractReferencedColumns(referenceInfo, quoter));
    }

    private static List<DbObjectName> extractReferencedColumns(String referenceInfo, SqlQuoter quoter) {
        // The referenced columns lie between the first '(' and the first ')' after REFERENCES,
        // e.g. "`x`, `y`".
        int referencedColumnsStartIndex = referenceInfo.indexOf('(') + 1;
        int referencedColumnsEndIndex = referenceInfo.indexOf(')');
        String referencedColumnsInfo = referenceInfo.substring(referencedColumnsStartIndex, referencedColumnsEndIndex);
        return splitConstraintKeyColumns(referencedColumnsInfo, quoter);
    }

    private static DbObjectName extractForeignKeyName(String input, SqlQuoter quoter) {
        // After the split each segment starts with the constraint name and a comma, e.g. "fk1,
        // FOREIGN KEY ...", which gives "fk1".
        int commaIndex = input.indexOf(',');
        String quotedName = input.substring(0, commaIndex).trim();
        return new DbObjectName(quotedName, quoter.unquoteIdentifierIfQuoted(quotedName));
    }

}
