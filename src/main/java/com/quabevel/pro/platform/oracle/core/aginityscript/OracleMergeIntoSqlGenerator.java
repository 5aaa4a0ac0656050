/*
 * Produces Oracle MERGE INTO statements from the base generator, moving the optional change
 * condition off the WHEN MATCHED line and into a WHERE clause.
 */
package com.quabevel.pro.platform.oracle.core.aginityscript;

import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.BaseMergeIntoSqlGenerator;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

import java.util.List;

public class OracleMergeIntoSqlGenerator extends BaseMergeIntoSqlGenerator {
	public OracleMergeIntoSqlGenerator(final SqlPathSource target, final SqlPathSource source, final List<String> uniqueKeys,
			final List<String> updateOnChangesIn, final List<String> columnNames, final SqlQuoter quoter) {
		super(target, source, uniqueKeys, updateOnChangesIn, columnNames, quoter, false, false);
	}

	@Override
	protected void appendWhenMatchedAnd(final StringBuilder sb) {
		// The matched condition is written as a WHERE clause in appendWhenMatchedWhere instead
	}

	@Override
	protected void appendWhenMatchedWhere(final StringBuilder sb) {
		// With an empty updateOnChangesIn list nothing is written, so the matched branch carries
		// no condition at all.
		if (!updateOnChangesIn.isEmpty()) {
			sb.append("WHERE").append("\n");
			appendUpdateOnChangesIn(sb);
			sb.append("\n");
		}
	}
}
