/*
 * A primary key built from a column set and options, with all of its state kept by the base class.
 * SQL text comes from a generator created anew on each call, in two forms.
 */
package com.quabevel.pro.ms.sql.model.entities.constraints;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.model.entities.costraints.AbstractMsPlatformPrimaryKey;
import com.quabevel.pro.ms.base.model.entities.costraints.MsPlatformPrimaryKeyOptions;
import com.quabevel.pro.ms.sql.model.entities.MsSqlColumn;
import com.quabevel.pro.ms.sql.model.entities.MsSqlColumnSet;
import com.quabevel.pro.ms.sql.model.entities.sqlgeneration.MsSqlConstraintRenameSqlGenerator;
import com.quabevel.pro.ms.sql.sqlscript.MsSqlPrimaryKeyDdlGenerator;

public class MsSqlPrimaryKey
        extends AbstractMsPlatformPrimaryKey<MsSqlColumn>
        implements MsSqlConstraintRenameSqlGenerator, DdlSqlGenerator {

    public MsSqlPrimaryKey(EntityWithIdHeader header,
                           MsSqlColumnSet columns,
                           MsPlatformPrimaryKeyOptions options) {
        super(header, columns, options);
    }

    @Override
    public String generateDdl() {
        // Produces the key as a standalone DDL statement.
        return new MsSqlPrimaryKeyDdlGenerator(this).generate();
    }

    public String generateDdlAsCreateTableScriptPart() {
        // Produces the key as a fragment to embed inside a CREATE TABLE statement, not as a
        // separate statement.
        return new MsSqlPrimaryKeyDdlGenerator(this).generateAsPartCreateTable();
    }
}
