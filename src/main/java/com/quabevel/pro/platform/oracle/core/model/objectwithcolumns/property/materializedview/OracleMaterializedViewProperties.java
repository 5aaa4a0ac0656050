package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.materializedview;

import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.property.OracleTablePartitionProperties;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.OracleObjectWithColumnsProperties;

import java.sql.Timestamp;

/**
 * Read-only set of materialized view properties, built only through builder(). Every field is
 * final and nullable, and none is validated. A Boolean field is TRUE, FALSE, or null when the
 * builder never received it. Adding a property means adding the field, the constructor copy, the
 * getter, the builder field and setter, and the builder's toString entry.
 */
public class OracleMaterializedViewProperties extends OracleObjectWithColumnsProperties {

    // Table Partition properties
    private final OracleTablePartitionProperties partitionProperties;

    // MV query
    private final String query;

    /**
     * References: DBA_MVIEWS
     * Attributes: REWRITE_ENABLED ALL_MVIEWS DBA_MVIEWS USER_MVIEWS
     * N: No rewrite; Y: Rewrite is enabled
     */
    private final Boolean rewriteEnabled;

    /**
     * References: DBA_MVIEWS
     * Attributes: REWRITE_CAPABILITY ALL_MVIEWS DBA_MVIEWS USER_MVIEWS
     * NONE: Materialized view is not eligible for rewrite; RESTRICTED: Materialized view is eligible for rewrite
     * usage only if query integrity level is less than ENFORCED value;  NOT_RESTRICTED: Materialized view is
     * eligible for rewrite usage at any integrity level
     */
    private final MvRewriteCapability rewriteCapability;

    /**
     * References: DBA_MVIEWS
     * Attributes: REFRESH_MODE ALL_MVIEWS DBA_MVIEWS USER_MVIEWS
     * ON_COMMIT = Committed; ON_DEMAND = On demand; ON_STATEMENT = Statement;
     * Never = DBMS_MVIEW.REFRESH might be used but it will perform a complete refresh
     */
    private final MvRefreshMode refreshMode;

    /**
     * References: DBA_MVIEWS
     * Attributes: REFRESH_METHOD ALL_MVIEWS DBA_MVIEWS USER_MVIEWS
     * Values: COMPLETE; FAST_REFRESH_IF_POSSIBLE; INCREMENTAL_REFRESH; NEVER
     */
    private final MvRefreshMethod refreshMethod;

    /**
     * References: DBA_MVIEWS
     * Attributes: BUILD_MODE ALL_MVIEWS DBA_MVIEWS USER_MVIEWS
     * Values: IMMEDIATE; DEFERRED; PREBUILT
     */
    private final MvBuildMode buildMode;

    /**
     * References: DBA_MVIEWS
     * Attributes: FAST_REFRESHABLE ALL_MVIEWS DBA_MVIEWS USER_MVIEWS
     * Values: NO; DML; DIRLOAD_DML; DIRLOAD_LIMITEDDML
     */
    private final MvFastRefreshable fastRefreshable;

    /**
     * References: DBA_MVIEWS
     * Attributes: COMPILE_STATE DBA_MVIEWS ALL_MVIEWS USER_MVIEWS
     *     Valid: Valid
     *     NEEDS_COMPILE: Materialized view has not been compiled since an operation
     *     Error: Materialized view is invalid
     */
    private final MvCompileState compileState;

    /**
     * References: DBA_MVIEWS
     * Attributes: LAST_REFRESH_TYPE ALL_MVIEWS DBA_MVIEWS USER_MVIEWS
     * COMPLETE = Complete refresh; FAST = Fast refresh
     */
    private final MvLastRefreshType lastRefreshType;

    /**
     * References: DBA_MVIEWS
     * Attributes: LAST_REFRESH_DATE ALL_MVIEWS DBA_MVIEWS USER_MVIEWS
     */
    private final Timestamp lastRefresh;

    /**
     * References: DBA_MVIEWS
     * Attributes: LAST_REFRESH_END_TIME ALL_MVIEWS DBA_MVIEWS USER_MVIEWS
     */
    private final Timestamp lastRefreshEnd;

    /**
     * References: DBA_MVIEWS
     * Attributes: CONSIDER_FRESH ALL_MVIEWS DBA_MVIEWS USER_MVIEWS
     */
    private final Boolean consideredFresh;

    /**
     * References: DBA_MVIEWS
     * Attributes: STALENESS ALL_MVIEWS DBA_MVIEWS USER_MVIEWS
     *     Unknown:  Unknown data engine and/or refresh method
     *     Unusable: The container table mv_name is unusable. For example, it has been marked corrupt
     *     Fresh: The container table mv_name is fresh with respect to its master tables
     *     Stale: The container table mv_name is stale with respect to its master tables
     */
    private final MvStaleness staleness;

    /**
     * References: DBA_MVIEWS
     * Attributes: STALE_SINCE ALL_MVIEWS DBA_MVIEWS USER_MVIEWS
     * Date and time when staleness condition was noted
     */
    private final Timestamp staleSince;

    /**
     * References: DBA_MVIEWS
     * Y/N: Y = Materialized view based on prebuilt table; N = Not based on prebuilt table
     */
    private final Boolean prebuilt;

    /**
     * References: DBA_MVIEWS
     * Y/N - Y = Materialized view contains a user-defined PL/SQL FUNCTION N = Does not contain PL/SQL funct.
     */
    private final Boolean containsPlSqlFunctions;

    /**
     * References: DBA_MVIEWS
     * Y/N - Y = Materialized view depends on an external table N = Does not depend on external table
     */
    private final Boolean containsExternalTables;

    /**
     * References: DBA_MVIEWS
     * Y/N - Y = Table is an imported table
     */
    private final Boolean isImported;

    /**
     * Attributes: USE_TRUSTED_CONSTRAINTS DBA_TABLES ALL_TABLES USER_TABLES
     */
    private final Boolean usesTrustedConstraintsForRefresh;

    /**
     * References: DBA_MVIEWS
     * Attributes: USE_NO_INDEX DBA_SNAPSHOTS ALL_SNAPSHOTS USER_SNAPSHOTS
     * Y = Do not use an index. N = Use an index
     */
    private final Boolean useNoIndex;

    /**
     * Attribute: SEGMENT_CREATED DBA_SNAPSHOTS ALL_SNAPSHOTS PDB_SNAPSHOTS USER_SNAPSHOTS
     */
    private final Boolean segmentCreated;

    /**
     * References: DBA_MVIEWS
     * UNUSABLE_BEFORE ALL_MVIEWS DBA_MVIEWS USER_MVIEWS
     */
    private final Boolean unusableForRewritingBeforeEdition;

    /**
     * UNUSABLE_BEGINNING ALL_MVIEWS DBA_MVIEWS USER_MVIEWS
     */
    private final Boolean unusableForRewritingStartingWithEdition;

    /**
     * References: DBA_MVIEWS
     * Attributes: REALTIME DBA_MVIEWS ALL_MVIEWS USER_MVIEWS
     * Y/N - Y = Materialized view is real-time materialized view. N = Materialized view is not a real-time materialized view
     */
    private final Boolean isRealTime;

    /**
     * Holds an MvAuto constant, or null when the builder was not given one.
     */
    private final MvAuto auto;

    /**
     * References: DBA_MVIEWS
     * Attributes: CONCURRENT_REFRESH_ENABLED ALL_MVIEWS DBA_MVIEWS USER_MVIEWS
     * Y = Materialized view can be refreshed with conccurrent refresh
     * N = Materialized view cannot be refreshed with conccurrent refresh
     */
    private final Boolean isConcurrentRefreshEnabled;


    /**
     * Protected so that subclasses can pass their own builder. super(b) runs first and fills the
     * inherited properties from the same builder. The lines below copy each value by reference
     * with no null or consistency checks, so staleness STALE with a null staleSince is accepted.
     */
    protected OracleMaterializedViewProperties(final OracleMaterializedViewPropertiesBuilder<?, ?> b) {
        super(b);
        this.partitionProperties = b.partitionProperties;
        this.query = b.query;
        this.rewriteEnabled = b.rewriteEnabled;
        this.rewriteCapability = b.rewriteCapability;
        this.refreshMode = b.refreshMode;
        this.refreshMethod = b.refreshMethod;
        this.buildMode = b.buildMode;
        this.fastRefreshable = b.fastRefreshable;
        this.compileState = b.compileState;
        this.lastRefreshType = b.lastRefreshType;
        // lastRefresh and lastRefreshEnd are copied independently; nothing requires the end to
        // follow the start.
        this.lastRefresh = b.lastRefresh;
        this.lastRefreshEnd = b.lastRefreshEnd;
        this.consideredFresh = b.consideredFresh;
        this.staleness = b.staleness;
        this.staleSince = b.staleSince;
        this.prebuilt = b.prebuilt;
        this.containsPlSqlFunctions = b.containsPlSqlFunctions;
        this.containsExternalTables = b.containsExternalTables;
        this.isImported = b.isImported;
        this.usesTrustedConstraintsForRefresh = b.usesTrustedConstraintsForRefresh;
        this.useNoIndex = b.useNoIndex;
        this.segmentCreated = b.segmentCreated;
        this.unusableForRewritingBeforeEdition = b.unusableForRewritingBeforeEdition;
        this.unusableForRewritingStartingWithEdition = b.unusableForRewritingStartingWithEdition;
        this.isRealTime = b.isRealTime;
        this.auto = b.auto;
        this.isConcurrentRefreshEnabled = b.isConcurrentRefreshEnabled;
    }

    /**
     * The concrete builder class is private, so this is the only way to get one here; its build()
     * returns a plain OracleMaterializedViewProperties.
     */
    public static OracleMaterializedViewPropertiesBuilder<?, ?> builder() {
        return new OracleMaterializedViewPropertiesBuilderImpl();
    }

    /**
     * Null when the builder was not given partition properties; nothing ties this value to the
     * view actually being partitioned.
     */
    public OracleTablePartitionProperties getPartitionProperties() {
        return this.partitionProperties;
    }

    /**
     * Returned exactly as handed to the builder, or null when it was never set.
     */
    public String getQuery() {
        return this.query;
    }

    /**
     * Boolean getters can return null. Unboxing the result, as in if (p.getRewriteEnabled()),
     * throws NullPointerException when the builder never set the value.
     */
    public Boolean getRewriteEnabled() {
        return this.rewriteEnabled;
    }

    public MvRewriteCapability getRewriteCapability() {
        return this.rewriteCapability;
    }

    public MvRefreshMode getRefreshMode() {
        return this.refreshMode;
    }

    public MvRefreshMethod getRefreshMethod() {
        return this.refreshMethod;
    }

    public MvBuildMode getBuildMode() {
        return this.buildMode;
    }

    public MvFastRefreshable getFastRefreshable() {
        return this.fastRefreshable;
    }

    public MvCompileState getCompileState() {
        return this.compileState;
    }

    public MvLastRefreshType getLastRefreshType() {
        return this.lastRefreshType;
    }

    /**
     * Returns the same Timestamp instance that was given to the builder.
     */
    public Timestamp getLastRefresh() {
        return this.lastRefresh;
    }

    public Timestamp getLastRefreshEnd() {
        return this.lastRefreshEnd;
    }

    public Boolean getConsideredFresh() {
        return this.consideredFresh;
    }

    /**
     * Not derived from consideredFresh or staleSince; all three are set separately.
     */
    public MvStaleness getStaleness() {
        return this.staleness;
    }

    public Timestamp getStaleSince() {
        return this.staleSince;
    }

    public Boolean getPrebuilt() {
        return this.prebuilt;
    }

    public Boolean getContainsPlSqlFunctions() {
        return this.containsPlSqlFunctions;
    }

    public Boolean getContainsExternalTables() {
        return this.containsExternalTables;
    }

    public Boolean getIsImported() {
        return this.isImported;
    }

    public Boolean getUsesTrustedConstraintsForRefresh() {
        return this.usesTrustedConstraintsForRefresh;
    }

    public Boolean getUseNoIndex() {
        return this.useNoIndex;
    }

    public Boolean getSegmentCreated() {
        return this.segmentCreated;
    }

    public Boolean getUnusableForRewritingBeforeEdition() {
        return this.unusableForRewritingBeforeEdition;
    }

    public Boolean getUnusableForRewritingStartingWithEdition() {
        return this.unusableForRewritingStartingWithEdition;
    }

    public Boolean getIsRealTime() {
        return this.isRealTime;
    }

    public MvAuto getAuto() {
        return this.auto;
    }

    public Boolean getIsConcurrentRefreshEnabled() {
        return this.isConcurrentRefreshEnabled;
    }

    /**
     * Abstract builder
     * @param <C> type
     * @param <B> builder
     */
    @SuppressWarnings("WeakerAccess")
    public static abstract class OracleMaterializedViewPropertiesBuilder<C extends OracleMaterializedViewProperties, B extends OracleMaterializedViewPropertiesBuilder<C, B>>
            extends OracleObjectWithColumnsProperties.OracleObjectWithColumnsPropertiesBuilder<C, B> {

        /**
         * Every field starts null and keeps its value across build() calls, so one builder can
         * produce several instances with the same values. A later call to the same setter
         * overwrites the earlier value.
         */
        private OracleTablePartitionProperties partitionProperties;
        private String query;
        private Boolean rewriteEnabled;
        private MvRewriteCapability rewriteCapability;
        private MvRefreshMode refreshMode;
        private MvRefreshMethod refreshMethod;
        private MvBuildMode buildMode;
        private MvFastRefreshable fastRefreshable;
        private MvCompileState compileState;
        private MvLastRefreshType lastRefreshType;
        private Timestamp lastRefresh;
        private Timestamp lastRefreshEnd;
        private Boolean consideredFresh;
        private MvStaleness staleness;
        private Timestamp staleSince;
        private Boolean prebuilt;
        private Boolean containsPlSqlFunctions;
        private Boolean containsExternalTables;
        private Boolean isImported;
        private Boolean usesTrustedConstraintsForRefresh;
        private Boolean useNoIndex;
        private Boolean segmentCreated;
        private Boolean unusableForRewritingBeforeEdition;
        private Boolean unusableForRewritingStartingWithEdition;
        private Boolean isRealTime;
        private MvAuto auto;
        private Boolean isConcurrentRefreshEnabled;

        /**
         * Each setter stores the value, null included, and returns self(). Chained calls therefore
         * keep the subclass builder type B without casts.
         */
        public B partitionProperties(final OracleTablePartitionProperties partitionProperties) {
            this.partitionProperties = partitionProperties;
            return self();
        }

        public B query(final String query) {
            this.query = query;
            return self();
        }

        public B rewriteEnabled(final Boolean rewriteEnabled) {
            this.rewriteEnabled = rewriteEnabled;
            return self();
        }

        public B rewriteCapability(final MvRewriteCapability rewriteCapability) {
            this.rewriteCapability = rewriteCapability;
            return self();
        }

        public B refreshMode(final MvRefreshMode refreshMode) {
            this.refreshMode = refreshMode;
            return self();
        }

        public B refreshMethod(final MvRefreshMethod refreshMethod) {
            this.refreshMethod = refreshMethod;
            return self();
        }

        public B buildMode(final MvBuildMode buildMode) {
            this.buildMode = buildMode;
            return self();
        }

        public B fastRefreshable(final MvFastRefreshable fastRefreshable) {
            this.fastRefreshable = fastRefreshable;
            return self();
        }

        public B compileState(final MvCompileState compileState) {
            this.compileState = compileState;
            return self();
        }

        public B lastRefreshType(final MvLastRefreshType lastRefreshType) {
            this.lastRefreshType = lastRefreshType;
            return self();
        }

        public B lastRefresh(final Timestamp lastRefresh) {
            this.lastRefresh = lastRefresh;
            return self();
        }

        public B lastRefreshEnd(final Timestamp lastRefreshEnd) {
            this.lastRefreshEnd = lastRefreshEnd;
            return self();
        }

        public B consideredFresh(final Boolean consideredFresh) {
            this.consideredFresh = consideredFresh;
            return self();
        }

        public B staleness(final MvStaleness staleness) {
            this.staleness = staleness;
            return self();
        }

        public B staleSince(final Timestamp staleSince) {
            this.staleSince = staleSince;
            return self();
        }

        public B prebuilt(final Boolean prebuilt) {
            this.prebuilt = prebuilt;
            return self();
        }

        public B containsPlSqlFunctions(final Boolean containsPlSqlFunctions) {
            this.containsPlSqlFunctions = containsPlSqlFunctions;
            return self();
        }

        public B containsExternalTables(final Boolean containsExternalTables) {
            this.containsExternalTables = containsExternalTables;
            return self();
        }

        public B isImported(final Boolean isImported) {
            this.isImported = isImported;
            return self();
        }

        public B usesTrustedConstraintsForRefresh(final Boolean usesTrustedConstraintsForRefresh) {
            this.usesTrustedConstraintsForRefresh = usesTrustedConstraintsForRefresh;
            return self();
        }

        public B useNoIndex(final Boolean useNoIndex) {
            this.useNoIndex = useNoIndex;
            return self();
        }

        public B segmentCreated(final Boolean segmentCreated) {
            this.segmentCreated = segmentCreated;
            return self();
        }

        public B unusableForRewritingBeforeEdition(final Boolean unusableForRewritingBeforeEdition) {
            this.unusableForRewritingBeforeEdition = unusableForRewritingBeforeEdition;
            return self();
        }

        public B unusableForRewritingStartingWithEdition(final Boolean unusableForRewritingStartingWithEdition) {
            this.unusableForRewritingStartingWithEdition = unusableForRewritingStartingWithEdition;
            return self();
        }

        public B isRealTime(final Boolean isRealTime) {
            this.isRealTime = isRealTime;
            return self();
        }

        public B auto(final MvAuto auto) {
            this.auto = auto;
            return self();
        }

        public B isConcurrentRefreshEnabled(final Boolean isConcurrentRefreshEnabled) {
            this.isConcurrentRefreshEnabled = isConcurrentRefreshEnabled;
            return self();
        }

        /**
         * Subclasses must return this. Returning another builder would send later chained values
         * to a different object from the one build() reads.
         */
        @Override
        protected abstract B self();

        /**
         * Implemented by each concrete builder to create its own type C. The implementation below
         * passes itself to the protected constructor.
         */
        @Override
        public abstract C build();

        @Override
        public String toString() {
            // Prints super.toString() first, then every field in declaration order. The query is
            // printed in full, so a long view query yields a long string.
            return "OracleMaterializedViewProperties.OracleMaterializedViewPropertiesBuilder(super=" + super.toString() + ", partitionProperties=" + this.partitionProperties + ", query=" + this.query + ", rewriteEnabled=" + this.rewriteEnabled + ", rewriteCapability=" + this.rewriteCapability + ", refreshMode=" + this.refreshMode + ", refreshMethod=" + this.refreshMethod + ", buildMode=" + this.buildMode + ", fastRefreshable=" + this.fastRefreshable + ", compileState=" + this.compileState + ", lastRefreshType=" + this.lastRefreshType + ", lastRefresh=" + this.lastRefresh + ", lastRefreshEnd=" + this.lastRefreshEnd + ", consideredFresh=" + this.consideredFresh + ", staleness=" + this.staleness + ", staleSince=" + this.staleSince + ", prebuilt=" + this.prebuilt + ", containsPlSqlFunctions=" + this.containsPlSqlFunctions + ", containsExternalTables=" + this.containsExternalTables + ", isImported=" + this.isImported + ", usesTrustedConstraintsForRefresh=" + this.usesTrustedConstraintsForRefresh + ", useNoIndex=" + this.useNoIndex + ", segmentCreated=" + this.segmentCreated + ", unusableForRewritingBeforeEdition=" + this.unusableForRewritingBeforeEdition + ", unusableForRewritingStartingWithEdition=" + this.unusableForRewritingStartingWithEdition + ", isRealTime=" + this.isRealTime + ", auto=" + this.auto + ", isConcurrentRefreshEnabled=" + this.isConcurrentRefreshEnabled + ")";
        }
    }

    /**
     * Binds both C and B to this class itself; it is private, so callers only see the wildcard
     * type returned by builder().
     */
    private static final class OracleMaterializedViewPropertiesBuilderImpl
            extends OracleMaterializedViewPropertiesBuilder<OracleMaterializedViewProperties, OracleMaterializedViewPropertiesBuilderImpl> {

        @Override
        protected OracleMaterializedViewPropertiesBuilderImpl self() {
            return this;
        }

        @Override
        public OracleMaterializedViewProperties build() {
            // Passes the builder itself. The constructor reads its fields at this moment, so later
            // setter calls do not affect the instance returned here.
            return new OracleMaterializedViewProperties(this);
        }
    }
}
