/*
 * Models a Redshift materialized view: its validated path, description, defining source, the name
 * of the table behind it, and properties that can be replaced later. It produces its own CREATE
 * statement through a dedicated DDL generator and its DROP statement through the shared drop
 * generator, both working from this object. getTableFqn rebuilds the backing table's path next to
 * the view, in the same schema, using the table rules of RedshiftTable.
 */
package com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.View;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.sqlgenerator.Creatable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Droppable;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.drop.DefaultDropSqlGenerator;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.RedshiftDbObjectWithColumns;
import com.quabevel.pro.platform.redshift.core.sql.sqlgenerator.create.fullsource.RedshiftMaterializedViewDdlGenerator;
import lombok.AccessLevel;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

import java.util.List;

public class RedshiftMaterializedView implements View, RedshiftDbObjectWithColumns, HasDescription, Creatable, Droppable {

    private final DbObjectFqn fqn;
    private final String description;
    private final String source;
    /**
     * Only the bare name is kept; the full table path is derived on demand by getTableFqn.
     */
    private final DbObjectName tableObjectName;
    /**
     * The only mutable field: Lombok generates setProperties, so properties can be filled in after
     * the view is built and the object is not fully immutable.
     */
    @Setter
    private RedshiftMaterializedViewProperties properties;

    public RedshiftMaterializedView(
            DbObjectFqn fqn,
            String description,
            String source,
            DbObjectName tableName,
            RedshiftMaterializedViewProperties properties) {

        this.fqn = verifyMaterializedViewFqn(fqn);
        this.description = description;
        this.source = source;
        this.tableObjectName = tableName;
        this.properties = properties;
    }

    public static DbObjectFqn fqn(DbObjectFqn schemaFqn, DbObjectName viewName) {
        return verifyMaterializedViewFqn(schemaFqn.append(new FqnComponent(viewName, EntityCategory.MATERIALIZED_VIEWS)));
    }

    /**
     * Takes the view's parent path, its schema, and hands it with the stored name to
     * RedshiftTable.fqn, so the category is SYSTEM_TABLES or TABLES according to the schema name;
     * for a view at db.sales.mv_orders with table name orders_tbl the result is
     * db.sales.orders_tbl.
     */
    public DbObjectFqn getTableFqn() {
        return RedshiftTable.fqn(fqn.getParentFqnOrThrow(), tableObjectName);
    }

    /**
     * The metadata reader is not used; the DDL comes wholly from this view's fields through
     * RedshiftMaterializedViewDdlGenerator.
     */
    @Override
    public String generateCreate(MetadataReader metadataReader) {
        return new RedshiftMaterializedViewDdlGenerator(this).generate();
    }


    @Override
    public String generateDrop(MetadataReader metadataReader) {
        // The keyword MATERIALIZED VIEW is passed so the shared generator emits a drop for this
        // object kind at the path getSqlPath resolves with the reader.
        return DefaultDropSqlGenerator.generateDrop("MATERIALIZED VIEW", getSqlPath(metadataReader));
    }

    /**
     * Private, unlike the table variants: only MATERIALIZED_VIEWS is allowed as the last category,
     * under a plain schema and a database.
     */
    private static DbObjectFqn verifyMaterializedViewFqn(DbObjectFqn fqn) {
        return fqn.verify(
                EntityCategory.DATABASES,
                EntityCategory.SCHEMAS,
                List.of(EntityCategory.MATERIALIZED_VIEWS));
    }

    /**
     * Returns a builder for {@link RedshiftMaterializedView}.
     *
     * @return Builder instance.
     */
    public static RedshiftMaterializedViewBuilder builder() {
        return new RedshiftMaterializedViewBuilder();
    }

    @Override
    public DbObjectFqn getFqn() {
        return fqn;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public String getSource() {
        return source;
    }


    public DbObjectName getTableObjectName() {
        return tableObjectName;
    }


    public RedshiftMaterializedViewProperties getProperties() {
        return properties;
    }

    @ToString
    @NoArgsConstructor(access = AccessLevel.PACKAGE)
    public static class RedshiftMaterializedViewBuilder {
        private DbObjectFqn fqn;
        private String description;
        private String source;
        private DbObjectName tableObjectName;
        private RedshiftMaterializedViewProperties properties;

        public RedshiftMaterializedViewBuilder withFqn(final DbObjectFqn fqn) {
            this.fqn = fqn;
            return this;
        }

        public RedshiftMaterializedViewBuilder withDescription(final String description) {
            this.description = description;
            return this;
        }

        public RedshiftMaterializedViewBuilder withSource(final String source) {
            this.source = source;
            return this;
        }

        public RedshiftMaterializedViewBuilder withTableObjectName(final DbObjectName tableObjectName) {
            this.tableObjectName = tableObjectName;
            return this;
        }

        public RedshiftMaterializedViewBuilder withProperties(final RedshiftMaterializedViewProperties properties) {
            this.properties = properties;
            return this;
        }

        public RedshiftMaterializedView build() {
            return new RedshiftMaterializedView(this.fqn, this.description, this.source, this.tableObjectName, this.properties);
        }
    }
}
