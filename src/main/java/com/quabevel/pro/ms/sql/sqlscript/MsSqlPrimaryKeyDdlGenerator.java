/*
 * Writes a SQL Server primary key clause in two forms. generateAsPartCreateTable is for inline use
 * inside CREATE TABLE and adds four extra spaces of indent on the continuation line. The inherited
 * ADD CONSTRAINT path through appendAddConstraint adds a leading space and no extra indent. Both
 * share appendConstraint, which writes the optional name, the key phrase, the type and columns, an
 * optional bucket count and the options of the matching primary-key index.
 */
package com.quabevel.pro.ms.sql.sqlscript;

import com.quabevel.amp.platformplugin.sqlgenerator.BasePrimaryKeyDdlGenerator;
import com.quabevel.pro.ms.base.model.entities.costraints.MsPlatformPrimaryKeyOptions;
import com.quabevel.pro.ms.base.sqlscript.MsPlatformIndexDdlGenerator;
import com.quabevel.pro.ms.sql.model.entities.constraints.MsSqlPrimaryKey;
import com.quabevel.pro.ms.sql.model.entities.index.MsSqlIndex;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.Locale;

public class MsSqlPrimaryKeyDdlGenerator
        extends BasePrimaryKeyDdlGenerator<MsSqlPrimaryKey> {

    public MsSqlPrimaryKeyDdlGenerator(
            final MsSqlPrimaryKey msSqlPrimaryKey) {
        super(msSqlPrimaryKey);
    }

    public String generateAsPartCreateTable() {
        final StringBuilder sb = new StringBuilder();
        appendConstraint(sb, "    ");
        return sb.toString();
    }

    @Override
    protected void appendAddConstraint(final StringBuilder sb) {
        sb.append(' ');
        appendConstraint(sb, null);
    }

    private void appendConstraint(final StringBuilder sb,
                                  final String extraLineIndent) {
        final MsPlatformPrimaryKeyOptions opts = key.getOptions();
        // System-named keys get no CONSTRAINT clause. Otherwise the name is followed by a line
        // break, four spaces and any extra indent; a null indent counts as empty.
        if (!opts.isSystemNamed()) {
            sb.append("CONSTRAINT").append(' ').append(key.getName())
                    .append("\n").append("    ").append(extraLineIndent == null ? "" : extraLineIndent);
        }

        // The key type name is upper-cased with Locale.ENGLISH, so the output does not vary with
        // the default locale. For example, type clustered with columns id and code gives
        // "<keyphrase> CLUSTERED(id, code)".
        sb.append(getConstraintKeyphrase()).append(' ')
                .append(opts.getPkType().getName().toUpperCase(Locale.ENGLISH))
                .append('(')
                .append(key.commaSeparatedColumns())
                .append(')');

        // A bucket count of 1024 adds " WITH (BUCKET_COUNT=1024)"; null adds nothing.
        if (opts.getBucketCount() != null) {
            sb.append(' ').append("WITH").append(' ').append('(').append(
                    String.format("BUCKET_COUNT=%d", opts.getBucketCount())).
                    append(')');
        }

        appendOptions(sb);
    }

    private void appendOptions(final StringBuilder sb) {
        // Searches the parent table's index children for the first one flagged as the primary-key
        // index and reuses that index generator's option text. Nothing is written if no such index
        // exists or its options are empty. The cast assumes every INDEXES child is an MsSqlIndex.
        key.getParent().getChildren().getEntities(new EntityCategory[]{EntityCategory.INDEXES}).stream()
                .map(MsSqlIndex.class::cast)
                .filter(e -> e.getOptions() != null && e.getOptions().isPrimaryKey())
                .findFirst()
                .map(e -> new MsPlatformIndexDdlGenerator<>(e, "    ").makeOptions())
                .filter(opt -> opt.length() > 0)
                .ifPresent(opt -> sb.append(' ').append("WITH").append(' ').append('(').append("    ").append("    ")
                        .append(opt)
                        .append("    ")
                        .append(')'));
    }
}
