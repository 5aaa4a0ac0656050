/*
 * Produces view-rename SQL whose new name is optionally qualified by a fixed prefix. The new name
 * is quoted only if it is not already quoted. When sqlPrefix is non-empty, the name is joined to
 * it with a dot. The result goes, together with the current sqlPath, to
 * DefaultRenameSqlGenerator.generateRenameViewSql.
 */
package com.quabevel.amp.platformplugin.sqlgenerator;

import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.RenameViewWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

import javax.annotation.Nonnull;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class BaseRenameViewWithNewPrefixedNameSqlGenerator implements RenameViewWithNewNameSqlGenerator {
    @Nonnull
    private final String sqlPrefix;
    @Nonnull
    private final String sqlPath;
    @Nonnull
    private final SqlQuoter quoter;

    @Override
    public String generateRenameWithNewNameSql(final String newName) {
        final String quotedNewName = quoter.quoteIdentifierIfNotQuoted(newName);
        return DefaultRenameSqlGenerator.generateRenameViewSql(sqlPath, generateRenameToSqlPath(quotedNewName));
    }

    private String generateRenameToSqlPath(String newName) {
        // An empty prefix yields just the quoted name; prefix "p" with name "n" yields "p.n".
        if (sqlPrefix.isEmpty()) {
            return newName;
        }

        return String.format("%s.%s", sqlPrefix, newName);
    }
}
