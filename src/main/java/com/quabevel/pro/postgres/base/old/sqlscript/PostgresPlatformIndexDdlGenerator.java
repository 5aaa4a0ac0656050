/*
 * Produces CREATE INDEX and DROP INDEX statements for a Postgres index. The header is rebuilt from
 * the model. The rest comes from the index's stored source: the regex strips the source's own
 * header, a tablespace is inserted if the source lacks one, and the WITH, WHERE and INCLUDE parts
 * are moved onto their own lines. A COMMENT ON INDEX statement follows when the index has a
 * description.
 */
package com.quabevel.pro.postgres.base.old.sqlscript;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.postgres.base.old.model.entity.index.PostgresPlatformIndex;
import com.quabevel.pro.postgres.base.old.model.info.index.PostgresPlatformIndexPropertySource;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PostgresPlatformIndexDdlGenerator {

    /**
     * Matches a leading "CREATE [UNIQUE] INDEX name ON table[.part...]" in any letter case, so the
     * text left after removal starts at the part after the table name.
     */
    private static final Pattern CREATE_INDEX_CLAUSE_START_PATTERN =
            Pattern.compile("\\s*(?:CREATE\\s+)(?:UNIQUE\\s+)*(?:INDEX\\s+)" +
                            PostgresPlatformSqlPatterns.IDENTIFIER + "\\s*(?:ON)\\s+" + PostgresPlatformSqlPatterns.IDENTIFIER +
                            "(?:\\s*[.]\\s*" + PostgresPlatformSqlPatterns.IDENTIFIER + ")*\\s*",
                    Pattern.CASE_INSENSITIVE);
    /**
     * The surrounding spaces make the check match the keyword only as a separate word.
     */
    private static final String PREFIX_TABLESPACE = " TABLESPACE ";

    private static final String PREFIX_WHERE = " WHERE (";
    private static final String PREFIX_WITH = " WITH (";
    private static final String PREFIX_INCLUDE = " INCLUDE (";

    /**
     * The prefixes are processed in this order, and each one splits only at its first occurrence.
     */
    private static final List<String> PREFIXES_SPLIT = List.of(PREFIX_WITH, PREFIX_WHERE, PREFIX_INCLUDE);

    private final PostgresPlatformIndex index;

    public PostgresPlatformIndexDdlGenerator(PostgresPlatformIndex index) {
        this.index = index;
    }

    /**
     * The semicolon goes in before the comment, so the non-empty builder makes the COMMENT
     * statement start on a new line.
     */
    public String generateDdl() {
        StringBuilder sb = new StringBuilder();
        appendCreate(sb);
        sb.append(';');
        appendComment(sb);
        return sb.toString();
    }

    public String generateDrop() {
        StringBuilder sb = new StringBuilder();
        appendDrop(sb);
        sb.append(';');
        return sb.toString();
    }

    private void appendCreate(StringBuilder sb) {
        sb.append("CREATE");
        // The index must implement PostgresPlatformIndexPropertySource, or the cast fails.
        if (((PostgresPlatformIndexPropertySource) index).getType().isUnique()) {
            sb.append(' ').append("UNIQUE");
        }
        sb.append(' ').append("INDEX").append(' ').append(index.getName()).append("\n")
                .append("ON").append(' ');

        appendTableQualifiedName(sb);
        appendDefinition(sb);
    }

    protected void appendDrop(StringBuilder sb) {
        sb.append("DROP").append(' ').append("INDEX").append(' ').append(index.getSqlPath());
    }

    private void appendTableQualifiedName(StringBuilder sb) {
        sb.append(index.getEntity().getSqlPath());
    }

    private void appendDefinition(StringBuilder sb) {
        // replaceFirst removes only the header. If the source does not match the pattern, it is
        // kept whole.
        Matcher m = CREATE_INDEX_CLAUSE_START_PATTERN.matcher(index.getIndexProperties().getSource());
        sb.append("\n").append(fixDefinition(m.replaceFirst("")));
    }

    private void appendComment(StringBuilder sb) {
        PostgresPlatformCommentSqlGenerator.appendCommentSql(sb, index.getDescription(), s -> {
            s.append("INDEX").append(' ').append(index.getSqlPath());
        });
    }

    private String fixDefinition(String definition) {
        return splitDefinition(appendTableSpace(definition));
    }

    private String appendTableSpace(String definition) {
        String result = definition;
        // A tablespace is added only when one is set, the definition is not blank, and the
        // definition does not already contain " TABLESPACE ".
        if (!CommonStringUtils.isBlank(index.getIndexProperties().getTableSpace()) && !CommonStringUtils.isBlank(definition)
                && !definition.contains(PREFIX_TABLESPACE)) {
            int wherePos = definition.indexOf(PREFIX_WHERE);
            String tableSpace = String.format("%s %s", "TABLESPACE",
                    index.getIndexProperties().getTableSpace().getName());
            // Without WHERE, "USING btree (a)" becomes "USING btree (a)\nTABLESPACE ts". With
            // WHERE, the clause goes before it, giving "USING btree (a) \nTABLESPACE ts WHERE (a >
            // 0)".
            result = wherePos == -1
                    ? String.format("%s\n%s", definition, tableSpace)
                    : String.format("%s\n%s%s", definition.substring(0, wherePos + 1),
                            tableSpace, definition.substring(wherePos));
        }
        return result;
    }

    /**
     * For each prefix, its leading space is replaced by a newline. For example, "USING btree (a)
     * INCLUDE (b) WITH (x=1)" becomes "USING btree (a)\nINCLUDE (b)\nWITH (x=1)".
     */
    private static String splitDefinition(String definition) {
        String result = definition;
        if (!CommonStringUtils.isBlank(definition)) {
            for (String prefix : PREFIXES_SPLIT) {
                int prefixPos = result.indexOf(prefix);
                if (prefixPos != -1) {
                    result = String.format("%s\n%s", result.substring(0, prefixPos),
                            result.substring(prefixPos + 1));
                }
            }
        }
        return result;
    }

}
