package com.quabevel.pro.platform.redshift.core.sql.sqlgenerator.create.fullsource;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.postgres.base.core.sql.sqlgenerator.PostgresPlatformCommentSqlGenerator;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftMaterializedView;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftView;
import com.quabevel.pro.platform.redshift.core.sql.RedshiftSqlPathAndOverridesGenerator;
import com.quabevel.pro.platform.redshift.core.sql.RedshiftSqlPatterns;

/**
 * Materialized view DDL from the full CREATE MATERIALIZED VIEW source the server keeps, without the
 * partner tag, ended by a semicolon, followed by the comment statement.
 */
public class RedshiftMaterializedViewDdlGenerator {
    private final String source;
    private final String description;
    private final DbObjectFqn fqn;

    public RedshiftMaterializedViewDdlGenerator(final RedshiftMaterializedView view) {
        this(view.getSource(), view.getDescription(), view.getFqn());
    }

    public RedshiftMaterializedViewDdlGenerator(final RedshiftView view) {
        this(view.getSource(), view.getDescription(), view.getFqn());
    }

    private RedshiftMaterializedViewDdlGenerator(final String source, final String description, final DbObjectFqn fqn) {
        this.source = source;
        this.description = description;
        this.fqn = fqn;
    }

    public String generate() {
        var ddl = RedshiftSqlPatterns.PATTERN_PARNTER_TAG.matcher(source == null ? "" : source).replaceAll("").trim();
        var sb = new StringBuilder(ddl);
        if (!ddl.endsWith(";")) {
            sb.append(";");
        }
        PostgresPlatformCommentSqlGenerator.appendCommentSql(sb, description,
            b -> b.append("MATERIALIZED VIEW ").append(RedshiftSqlPathAndOverridesGenerator.getRedshiftObjectInSchemaSqlPath(fqn)));
        return sb.toString();
    }
}
