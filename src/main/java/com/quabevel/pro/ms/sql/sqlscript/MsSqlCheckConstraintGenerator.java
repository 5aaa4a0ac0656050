/*
 * Builds the constraint part of a SQL Server check constraint by overriding the base generator's
 * appendAddConstraint hook. It writes the inherited constraint's name, an optional NOT FOR
 * REPLICATION flag and the stored condition in parentheses.
 */
package com.quabevel.pro.ms.sql.sqlscript;

import com.quabevel.amp.platformplugin.sqlgenerator.BaseCheckConstraintDdlGenerator;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.ms.sql.model.entities.constraints.MsSqlCheckConstraint;
import com.quabevel.pro.ms.sql.model.entities.constraints.MsSqlCheckConstraintOptions;

public class MsSqlCheckConstraintGenerator
        extends BaseCheckConstraintDdlGenerator<MsSqlCheckConstraint> {

    public MsSqlCheckConstraintGenerator(
            final MsSqlCheckConstraint msSqlCheckConstraint) {
        super(msSqlCheckConstraint);
    }

    @Override
    protected void appendAddConstraint(final StringBuilder sb) {
        final MsSqlCheckConstraintOptions options = constraint.getOptions();

        // The leading space lets this text follow whatever the caller has already put in the
        // builder. The name is followed by a line break before CHECK.
        sb.append(' ').append("CONSTRAINT")
                .append(' ').append(constraint.getName())
                .append("\n").append("CHECK");

        // The replication flag goes between CHECK and the opening parenthesis, e.g. CHECK NOT FOR
        // REPLICATION(qty > 0).
        if (options.isNotForReplication()) {
            sb.append(' ').append("NOT FOR REPLICATION");
        }

        // The stored definition goes through CommonStringUtils.removeParentheses and is then
        // wrapped in exactly one pair of parentheses.
        sb.append('(').append(CommonStringUtils.removeParentheses(constraint.getDefinition()))
                .append(')');
    }
}
