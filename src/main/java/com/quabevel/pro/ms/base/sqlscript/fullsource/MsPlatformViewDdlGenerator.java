/*
 * Adapts a view entity for the full-source DDL generator. It passes the view's DDL, the single
 * type word VIEW, the database, schema and view names used to find the header, and the
 * description. The view's SQL path is used both for the rewritten header and for the comment
 * target.
 */
package com.quabevel.pro.ms.base.sqlscript.fullsource;

import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformView;

import java.util.List;

public class MsPlatformViewDdlGenerator extends AbstractMsPlatformDdlWithFullSourceGenerator {
    private String sqlPath;

    public MsPlatformViewDdlGenerator(final AbstractMsPlatformView view) {
        super(
                view.getDdl(), List.of("VIEW"),
                List.of(
                        view.getDatabase().getDbObjectName(),
                        view.getSchema().getDbObjectName(),
                        view.getDbObjectName()
                ),
                view.getDescription()
        );

        // Assigned after super returns. The base constructor does not call the path getters, so
        // the value is already set by the time generate() can run.
        sqlPath = view.getSqlPath();
    }

    @Override
    protected String getHeaderSqlPath() {
        return sqlPath;
    }

    @Override
    protected String getCommentSqlPath() {
        return this.sqlPath;
    }
}
