/*
 * Holds SQL Server specific metadata for schema tables, on top of the column info kept by the
 * platform base class: foreign keys, foreign-key columns, referencing columns, triggers, check
 * constraints, and XML, spatial and full-text indexes. Each of these is a map keyed by a table id
 * string. The no-arg constructor starts every map empty, while the all-args constructor and the
 * builder store whatever maps they are given, null included. Getters hand out and setters replace
 * the map references themselves, so changing a returned map changes this object. The builder is
 * self-typed: its setters return self() so chains keep the concrete builder type, and build()
 * passes the builder to the protected constructor.
 */
package com.quabevel.pro.ms.sql.model.info.metadatas;

import com.quabevel.pro.ms.base.model.info.metadatas.MsPlatformSchemaTableContentMetadata;
import com.quabevel.pro.ms.sql.model.info.MsSqlColumnInfo;
import com.quabevel.pro.ms.sql.model.info.MsSqlTriggerInfo;
import com.quabevel.pro.ms.sql.model.info.constraints.MsSqlCheckConstraintInfo;
import com.quabevel.pro.ms.sql.model.info.constraints.MsSqlForeignKeyColumnInfo;
import com.quabevel.pro.ms.sql.model.info.constraints.MsSqlForeignKeyInfo;
import com.quabevel.pro.ms.sql.model.info.constraints.MsSqlReferencedByColumnInfo;
import com.quabevel.pro.ms.sql.model.info.indexes.MsSqlSpatialIndexInfo;
import com.quabevel.pro.ms.sql.model.info.indexes.fulltext.MsSqlFullTextIndexColumnInfo;
import com.quabevel.pro.ms.sql.model.info.indexes.fulltext.MsSqlFullTextIndexInfo;
import com.quabevel.pro.ms.sql.model.info.indexes.xml.MsSqlXmlIndexInfo;

import java.beans.ConstructorProperties;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MsSqlSchemaTableContentMetadata
        extends MsPlatformSchemaTableContentMetadata<MsSqlColumnInfo> {

    /**
     * Table id to the list of that table's foreign keys.
     */
    private Map<String, List<MsSqlForeignKeyInfo>> foreignKeysByTableId;
    /**
     * Two levels of lookup: the outer key is a table id and the inner key is a foreign-key id, so
     * the columns of key fk1 on table t1 are at get("t1").get("fk1").
     */
    private Map<String, Map<String, List<MsSqlForeignKeyColumnInfo>>> fkColumnsByTableIdAndFkId;
    /**
     * Same two-level shape as the foreign-key columns map (table, then foreign-key id), but
     * holding referenced-by column entries.
     */
    private Map<String, Map<String, List<MsSqlReferencedByColumnInfo>>> referencedByColumnsByTableAndFkId;
    private Map<String, List<MsSqlTriggerInfo>> triggersByTableId;
    private Map<String, List<MsSqlCheckConstraintInfo>> checkConstraintsByTableId;
    private Map<String, List<MsSqlXmlIndexInfo>> xmlIndexesByTableId;
    private Map<String, List<MsSqlSpatialIndexInfo>> spatialIndexesByTableId;
    /**
     * Holds a single full-text index entry per table rather than a list; that index's columns are
     * kept apart in the map below, under the same table id.
     */
    private Map<String, MsSqlFullTextIndexInfo> fullTextIndexInfoByTableId;
    private Map<String, List<MsSqlFullTextIndexColumnInfo>> fullTextIndexesColumnsInfoByTableId;

    /**
     * Every map starts as an empty HashMap, so callers can put entries into a getter's result
     * straight away without a null check.
     */
    public MsSqlSchemaTableContentMetadata() {
        foreignKeysByTableId = new HashMap<>();
        fkColumnsByTableIdAndFkId = new HashMap<>();
        referencedByColumnsByTableAndFkId = new HashMap<>();
        triggersByTableId = new HashMap<>();
        checkConstraintsByTableId = new HashMap<>();
        xmlIndexesByTableId = new HashMap<>();
        spatialIndexesByTableId = new HashMap<>();
        fullTextIndexInfoByTableId = new HashMap<>();
        fullTextIndexesColumnsInfoByTableId = new HashMap<>();
    }

    /**
     * The annotation names the parameters in order, so property-based tools can build an instance
     * from named values. The maps are stored as given, with no copy and no null check, so a null
     * argument makes the matching getter return null.
     */
    @ConstructorProperties({"foreignKeysByTableId", "fkColumnsByTableIdAndFkId", "referencedByColumnsByTableAndFkId", "triggersByTableId",
            "checkConstraintsByTableId", "xmlIndexesByTableId", "spatialIndexesByTableId", "fullTextIndexInfoByTableId",
            "fullTextIndexesColumnsInfoByTableId"})
    public MsSqlSchemaTableContentMetadata(final Map<String, List<MsSqlForeignKeyInfo>> foreignKeysByTableId,
            final Map<String, Map<String, List<MsSqlForeignKeyColumnInfo>>> fkColumnsByTableIdAndFkId,
            final Map<String, Map<String, List<MsSqlReferencedByColumnInfo>>> referencedByColumnsByTableAndFkId,
            final Map<String, List<MsSqlTriggerInfo>> triggersByTableId,
            final Map<String, List<MsSqlCheckConstraintInfo>> checkConstraintsByTableId,
            final Map<String, List<MsSqlXmlIndexInfo>> xmlIndexesByTableId,
            final Map<String, List<MsSqlSpatialIndexInfo>> spatialIndexesByTableId,
            final Map<String, MsSqlFullTextIndexInfo> fullTextIndexInfoByTableId,
            final Map<String, List<MsSqlFullTextIndexColumnInfo>> fullTextIndexesColumnsInfoByTableId) {
        // Base-class state is left to the base no-arg constructor; only the nine maps below are
        // set here.
        super();
        this.foreignKeysByTableId = foreignKeysByTableId;
        this.fkColumnsByTableIdAndFkId = fkColumnsByTableIdAndFkId;
        this.referencedByColumnsByTableAndFkId = referencedByColumnsByTableAndFkId;
        this.triggersByTableId = triggersByTableId;
        this.checkConstraintsByTableId = checkConstraintsByTableId;
        this.xmlIndexesByTableId = xmlIndexesByTableId;
        this.spatialIndexesByTableId = spatialIndexesByTableId;
        this.fullTextIndexInfoByTableId = fullTextIndexInfoByTableId;
        this.fullTextIndexesColumnsInfoByTableId = fullTextIndexesColumnsInfoByTableId;
    }

    /**
     * Returns the stored map itself, not a copy, and so does every getter below; edits made
     * through it are visible to every holder of this object.
     */
    public Map<String, List<MsSqlForeignKeyInfo>> getForeignKeysByTableId() {
        return foreignKeysByTableId;
    }

    public Map<String, Map<String, List<MsSqlForeignKeyColumnInfo>>> getFkColumnsByTableIdAndFkId() {
        return fkColumnsByTableIdAndFkId;
    }

    public Map<String, Map<String, List<MsSqlReferencedByColumnInfo>>> getReferencedByColumnsByTableAndFkId() {
        return referencedByColumnsByTableAndFkId;
    }

    public Map<String, List<MsSqlTriggerInfo>> getTriggersByTableId() {
        return triggersByTableId;
    }

    public Map<String, List<MsSqlCheckConstraintInfo>> getCheckConstraintsByTableId() {
        return checkConstraintsByTableId;
    }

    public Map<String, List<MsSqlXmlIndexInfo>> getXmlIndexesByTableId() {
        return xmlIndexesByTableId;
    }

    public Map<String, List<MsSqlSpatialIndexInfo>> getSpatialIndexesByTableId() {
        return spatialIndexesByTableId;
    }

    public Map<String, MsSqlFullTextIndexInfo> getFullTextIndexInfoByTableId() {
        return fullTextIndexInfoByTableId;
    }

    public Map<String, List<MsSqlFullTextIndexColumnInfo>> getFullTextIndexesColumnsInfoByTableId() {
        return fullTextIndexesColumnsInfoByTableId;
    }

    /**
     * Replaces the reference outright; the old map is dropped, and a null value is accepted as is.
     */
    public void setForeignKeysByTableId(final Map<String, List<MsSqlForeignKeyInfo>> foreignKeysByTableId) {
        this.foreignKeysByTableId = foreignKeysByTableId;
    }

    public void setFkColumnsByTableIdAndFkId(final Map<String, Map<String, List<MsSqlForeignKeyColumnInfo>>> fkColumnsByTableIdAndFkId) {
        this.fkColumnsByTableIdAndFkId = fkColumnsByTableIdAndFkId;
    }

    public void setReferencedByColumnsByTableAndFkId(
            final Map<String, Map<String, List<MsSqlReferencedByColumnInfo>>> referencedByColumnsByTableAndFkId) {
        this.referencedByColumnsByTableAndFkId = referencedByColumnsByTableAndFkId;
    }

    public void setTriggersByTableId(final Map<String, List<MsSqlTriggerInfo>> triggersByTableId) {
        this.triggersByTableId = triggersByTableId;
    }

    public void setCheckConstraintsByTableId(final Map<String, List<MsSqlCheckConstraintInfo>> checkConstraintsByTableId) {
        this.checkConstraintsByTableId = checkConstraintsByTableId;
    }

    public void setXmlIndexesByTableId(final Map<String, List<MsSqlXmlIndexInfo>> xmlIndexesByTableId) {
        this.xmlIndexesByTableId = xmlIndexesByTableId;
    }

    public void setSpatialIndexesByTableId(final Map<String, List<MsSqlSpatialIndexInfo>> spatialIndexesByTableId) {
        this.spatialIndexesByTableId = spatialIndexesByTableId;
    }

    public void setFullTextIndexInfoByTableId(final Map<String, MsSqlFullTextIndexInfo> fullTextIndexInfoByTableId) {
        this.fullTextIndexInfoByTableId = fullTextIndexInfoByTableId;
    }

    public void setFullTextIndexesColumnsInfoByTableId(
            final Map<String, List<MsSqlFullTextIndexColumnInfo>> fullTextIndexesColumnsInfoByTableId) {
        this.fullTextIndexesColumnsInfoByTableId = fullTextIndexesColumnsInfoByTableId;
    }



    /**
     * super(b) first fills the base-class state from the builder's inherited fields, then the nine
     * map references are taken over. Any map the builder never set arrives here as null, unlike
     * the empty maps the no-arg constructor gives.
     */
    protected MsSqlSchemaTableContentMetadata(final MsSqlSchemaTableContentMetadataBuilder<?, ?> b) {
        super(b);
        this.foreignKeysByTableId = b.foreignKeysByTableId;
        this.fkColumnsByTableIdAndFkId = b.fkColumnsByTableIdAndFkId;
        this.referencedByColumnsByTableAndFkId = b.referencedByColumnsByTableAndFkId;
        this.triggersByTableId = b.triggersByTableId;
        this.checkConstraintsByTableId = b.checkConstraintsByTableId;
        this.xmlIndexesByTableId = b.xmlIndexesByTableId;
        this.spatialIndexesByTableId = b.spatialIndexesByTableId;
        this.fullTextIndexInfoByTableId = b.fullTextIndexInfoByTableId;
        this.fullTextIndexesColumnsInfoByTableId = b.fullTextIndexesColumnsInfoByTableId;
    }

    /**
     * Callers see only the wildcard-typed abstract builder. For example,
     * builder().triggersByTableId(m).build() yields an object whose trigger map is m and whose
     * other eight maps are null.
     */
    public static MsSqlSchemaTableContentMetadataBuilder<?, ?> builder() {
        return new MsSqlSchemaTableContentMetadataBuilderImpl();
    }

    /**
     * C is the type that build() returns and B is the builder's own type. Because of this, setters
     * inherited from the base builder also return B, and chained calls can mix base and SQL Server
     * properties in any order.
     */
    public static abstract class MsSqlSchemaTableContentMetadataBuilder<C extends MsSqlSchemaTableContentMetadata, B extends MsSqlSchemaTableContentMetadataBuilder<C, B>>
            extends MsPlatformSchemaTableContentMetadataBuilder<MsSqlColumnInfo, C, B> {
        /**
         * These fields stay null until their setter is called; a second call to the same setter
         * overwrites the first value.
         */
        private Map<String, List<MsSqlForeignKeyInfo>> foreignKeysByTableId;
        private Map<String, Map<String, List<MsSqlForeignKeyColumnInfo>>> fkColumnsByTableIdAndFkId;
        private Map<String, Map<String, List<MsSqlReferencedByColumnInfo>>> referencedByColumnsByTableAndFkId;
        private Map<String, List<MsSqlTriggerInfo>> triggersByTableId;
        private Map<String, List<MsSqlCheckConstraintInfo>> checkConstraintsByTableId;
        private Map<String, List<MsSqlXmlIndexInfo>> xmlIndexesByTableId;
        private Map<String, List<MsSqlSpatialIndexInfo>> spatialIndexesByTableId;
        private Map<String, MsSqlFullTextIndexInfo> fullTextIndexInfoByTableId;
        private Map<String, List<MsSqlFullTextIndexColumnInfo>> fullTextIndexesColumnsInfoByTableId;

        /**
         * Stores the reference and returns self() for chaining; the other eight setters below
         * follow the same pattern.
         */
        public B foreignKeysByTableId(final Map<String, List<MsSqlForeignKeyInfo>> foreignKeysByTableId) {
            this.foreignKeysByTableId = foreignKeysByTableId;
            return self();
        }

        public B fkColumnsByTableIdAndFkId(final Map<String, Map<String, List<MsSqlForeignKeyColumnInfo>>> fkColumnsByTableIdAndFkId) {
            this.fkColumnsByTableIdAndFkId = fkColumnsByTableIdAndFkId;
            return self();
        }

        public B referencedByColumnsByTableAndFkId(
                final Map<String, Map<String, List<MsSqlReferencedByColumnInfo>>> referencedByColumnsByTableAndFkId) {
            this.referencedByColumnsByTableAndFkId = referencedByColumnsByTableAndFkId;
            return self();
        }

        public B triggersByTableId(final Map<String, List<MsSqlTriggerInfo>> triggersByTableId) {
            this.triggersByTableId = triggersByTableId;
            return self();
        }

        public B checkConstraintsByTableId(final Map<String, List<MsSqlCheckConstraintInfo>> checkConstraintsByTableId) {
            this.checkConstraintsByTableId = checkConstraintsByTableId;
            return self();
        }

        public B xmlIndexesByTableId(final Map<String, List<MsSqlXmlIndexInfo>> xmlIndexesByTableId) {
            this.xmlIndexesByTableId = xmlIndexesByTableId;
            return self();
        }

        public B spatialIndexesByTableId(final Map<String, List<MsSqlSpatialIndexInfo>> spatialIndexesByTableId) {
            this.spatialIndexesByTableId = spatialIndexesByTableId;
            return self();
        }

        public B fullTextIndexInfoByTableId(final Map<String, MsSqlFullTextIndexInfo> fullTextIndexInfoByTableId) {
            this.fullTextIndexInfoByTableId = fullTextIndexInfoByTableId;
            return self();
        }

        public B fullTextIndexesColumnsInfoByTableId(final Map<String, List<MsSqlFullTextIndexColumnInfo>> fullTextIndexesColumnsInfoByTableId) {
            this.fullTextIndexesColumnsInfoByTableId = fullTextIndexesColumnsInfoByTableId;
            return self();
        }

        /**
         * Each concrete builder returns itself here, typed as B, which lets the shared setters
         * return the subclass builder without a cast.
         */
        @Override
        protected abstract B self();

        /**
         * Concrete builders create the instance, normally by passing themselves to a constructor
         * that takes a builder, like the protected one above.
         */
        @Override
        public abstract C build();

        @Override
        public String toString() {
            // Includes super.toString() and every map's own toString, so the output grows with the
            // number of tables and entries held.
            return "MsSqlSchemaTableContentMetadata.MsSqlSchemaTableContentMetadataBuilder(super=" + super.toString() + ", foreignKeysByTableId="
                    + this.foreignKeysByTableId + ", fkColumnsByTableIdAndFkId=" + this.fkColumnsByTableIdAndFkId + ", referencedByColumnsByTableAndFkId="
                    + this.referencedByColumnsByTableAndFkId + ", triggersByTableId=" + this.triggersByTableId + ", checkConstraintsByTableId="
                    + this.checkConstraintsByTableId + ", xmlIndexesByTableId=" + this.xmlIndexesByTableId + ", spatialIndexesByTableId="
                    + this.spatialIndexesByTableId + ", fullTextIndexInfoByTableId=" + this.fullTextIndexInfoByTableId + ", fullTextIndexesColumnsInfoByTableId="
                    + this.fullTextIndexesColumnsInfoByTableId + ")";
        }
    }

    /**
     * Closes the generic loop by using this class itself as B and the outer class as C, and serves
     * as the only builder that builder() hands out.
     */
    private static final class MsSqlSchemaTableContentMetadataBuilderImpl
            extends MsSqlSchemaTableContentMetadataBuilder<MsSqlSchemaTableContentMetadata, MsSqlSchemaTableContentMetadataBuilderImpl> {

        @Override
        protected MsSqlSchemaTableContentMetadataBuilderImpl self() {
            // Returning this matches the declared B, because B is this class.
            return this;
        }

        @Override
        public MsSqlSchemaTableContentMetadata build() {
            // Each call creates a new instance, but it shares the builder's map references, so
            // several built objects can end up holding the same maps.
            return new MsSqlSchemaTableContentMetadata(this);
        }
    }
}
