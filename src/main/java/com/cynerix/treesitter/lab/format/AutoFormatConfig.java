/*
 * Holds immutable formatter settings: eleven on/off flags that force a line break for particular
 * constructs, plus an indent string and a width limit. Instances are made only through the nested
 * builder. Three static factories start a builder: one with preset defaults, one with every flag
 * off, and one that copies an existing config. A caller can therefore start from any of the three,
 * override single settings, and call build.
 */
package com.cynerix.treesitter.lab.format;

/**
 * Configuration for the formatter.
 */
public final class AutoFormatConfig {
    /**
     * Two spaces, shared by defaultBuilder and neverNewLineBuilder.
     */
    public static final String DEFAULT_TAB = "  ";
    /**
     * Width limit shared by both preset builders; copyBuilder keeps whatever the source config
     * holds.
     */
    public static final int DEFAULT_MAX_WIDTH = 128;

    /**
     * Each of the eleven flags is final and is set only through the builder, so a built config
     * never changes.
     */
    private final boolean selectArgumentsAlwaysNewLine;
    private final boolean fromArgumentsAlwaysNewLine;
    private final boolean joinAlwaysNewLine;
    private final boolean whereArgumentsAlwaysNewLine;
    private final boolean groupByArgumentsAlwaysNewLine;
    private final boolean insertArgumentsAlwaysNewLine;
    private final boolean orderByArgumentsAlwaysNewLine;
    private final boolean havingByArgumentsAlwaysNewLine;
    private final boolean limitByArgumentsAlwaysNewLine;
    private final boolean logicalAlwaysNewLine;
    private final boolean caseAlwaysNewLine;
    /**
     * No check is made here; it is null when the builder's tab setter was never called.
     */
    private final String tab;
    /**
     * Zero when the builder's maxWidth setter was never called; no range is enforced.
     */
    private final int maxWidth;

    /**
     * Private, so the nested builder's build is the only caller. All eleven flags share the type
     * boolean, so build must pass them in this exact order; a swapped pair would still compile and
     * silently exchange two settings.
     */
    private AutoFormatConfig(
            final boolean selectArgumentsAlwaysNewLine,
            final boolean fromArgumentsAlwaysNewLine,
            final boolean joinAlwaysNewLine,
            final boolean whereArgumentsAlwaysNewLine,
            final boolean groupByArgumentsAlwaysNewLine,
            final boolean insertArgumentsAlwaysNewLine,
            final boolean orderByArgumentsAlwaysNewLine,
            final boolean havingByArgumentsAlwaysNewLine,
            final boolean limitByArgumentsAlwaysNewLine,
            final boolean logicalAlwaysNewLine,
            final boolean caseAlwaysNewLine,
            final String tab,
            final int maxWidth
    ) {
        this.selectArgumentsAlwaysNewLine = selectArgumentsAlwaysNewLine;
        this.fromArgumentsAlwaysNewLine = fromArgumentsAlwaysNewLine;
        this.joinAlwaysNewLine = joinAlwaysNewLine;
        this.whereArgumentsAlwaysNewLine = whereArgumentsAlwaysNewLine;
        this.groupByArgumentsAlwaysNewLine = groupByArgumentsAlwaysNewLine;
        this.insertArgumentsAlwaysNewLine = insertArgumentsAlwaysNewLine;
        this.orderByArgumentsAlwaysNewLine = orderByArgumentsAlwaysNewLine;
        this.havingByArgumentsAlwaysNewLine = havingByArgumentsAlwaysNewLine;
        this.limitByArgumentsAlwaysNewLine = limitByArgumentsAlwaysNewLine;
        this.logicalAlwaysNewLine = logicalAlwaysNewLine;
        this.caseAlwaysNewLine = caseAlwaysNewLine;
        this.tab = tab;
        this.maxWidth = maxWidth;
    }

    /**
     * Sets every flag to true except limitByArgumentsAlwaysNewLine, which is false. It returns the
     * builder rather than a config, so a caller can override any value before build.
     */
    public static AutoFormatConfigBuilder defaultBuilder() {
        return new AutoFormatConfigBuilder()
                .selectArgumentsAlwaysNewLine(true)
                .fromArgumentsAlwaysNewLine(true)
                .joinAlwaysNewLine(true)
                .whereArgumentsAlwaysNewLine(true)
                .groupByArgumentsAlwaysNewLine(true)
                .insertArgumentsAlwaysNewLine(true)
                .orderByArgumentsAlwaysNewLine(true)
                .havingByArgumentsAlwaysNewLine(true)
                .limitByArgumentsAlwaysNewLine(false)
                .logicalAlwaysNewLine(true)
                .caseAlwaysNewLine(true)
                .tab(DEFAULT_TAB)
                .maxWidth(DEFAULT_MAX_WIDTH);
    }

    /**
     * Sets no flag, so all eleven keep the builder's Java default of false; only tab and maxWidth
     * get values.
     */
    public static AutoFormatConfigBuilder neverNewLineBuilder() {
        return new AutoFormatConfigBuilder()
                .tab(DEFAULT_TAB)
                .maxWidth(DEFAULT_MAX_WIDTH);
    }

    /**
     * Reads every getter of the given config into a fresh builder, so the built result is equal in
     * content but a separate object. A null config fails on the first getter call.
     */
    public static AutoFormatConfigBuilder copyBuilder(AutoFormatConfig config) {
        return new AutoFormatConfigBuilder()
                .selectArgumentsAlwaysNewLine(config.isSelectArgumentsAlwaysNewLine())
                .fromArgumentsAlwaysNewLine(config.isFromArgumentsAlwaysNewLine())
                .joinAlwaysNewLine(config.isJoinAlwaysNewLine())
                .whereArgumentsAlwaysNewLine(config.isWhereArgumentsAlwaysNewLine())
                .groupByArgumentsAlwaysNewLine(config.isGroupByArgumentsAlwaysNewLine())
                .insertArgumentsAlwaysNewLine(config.isInsertArgumentsAlwaysNewLine())
                .orderByArgumentsAlwaysNewLine(config.isOrderByArgumentsAlwaysNewLine())
                .havingByArgumentsAlwaysNewLine(config.isHavingByArgumentsAlwaysNewLine())
                .limitByArgumentsAlwaysNewLine(config.isLimitByArgumentsAlwaysNewLine())
                .logicalAlwaysNewLine(config.isLogicalAlwaysNewLine())
                .caseAlwaysNewLine(config.isCaseAlwaysNewLine())
                .tab(config.getTab())
                .maxWidth(config.getMaxWidth());
    }

    public boolean isSelectArgumentsAlwaysNewLine() {
        return selectArgumentsAlwaysNewLine;
    }

    public boolean isFromArgumentsAlwaysNewLine() {
        return fromArgumentsAlwaysNewLine;
    }

    public boolean isJoinAlwaysNewLine() {
        return joinAlwaysNewLine;
    }

    public boolean isWhereArgumentsAlwaysNewLine() {
        return whereArgumentsAlwaysNewLine;
    }

    public boolean isGroupByArgumentsAlwaysNewLine() {
        return groupByArgumentsAlwaysNewLine;
    }

    public boolean isInsertArgumentsAlwaysNewLine() {
        return insertArgumentsAlwaysNewLine;
    }

    public boolean isOrderByArgumentsAlwaysNewLine() {
        return orderByArgumentsAlwaysNewLine;
    }

    public boolean isHavingByArgumentsAlwaysNewLine() {
        return havingByArgumentsAlwaysNewLine;
    }

    public boolean isLimitByArgumentsAlwaysNewLine() {
        return limitByArgumentsAlwaysNewLine;
    }

    public boolean isLogicalAlwaysNewLine() {
        return logicalAlwaysNewLine;
    }

    public boolean isCaseAlwaysNewLine() {
        return caseAlwaysNewLine;
    }

    /**
     * May be null when the config was built without setting a tab.
     */
    public String getTab() {
        return tab;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    /**
     * A mutable accumulator whose fields start at Java defaults: false for each flag, null for tab
     * and 0 for maxWidth. Every setter returns this for chaining. build may be called repeatedly;
     * each call yields a new config holding the values current at that moment, and later setter
     * calls do not affect configs already built.
     */
    public static final class AutoFormatConfigBuilder {
        private boolean selectArgumentsAlwaysNewLine;
        private boolean fromArgumentsAlwaysNewLine;
        private boolean joinAlwaysNewLine;
        private boolean whereArgumentsAlwaysNewLine;
        private boolean groupByArgumentsAlwaysNewLine;
        private boolean insertArgumentsAlwaysNewLine;
        private boolean orderByArgumentsAlwaysNewLine;
        private boolean havingByArgumentsAlwaysNewLine;
        private boolean limitByArgumentsAlwaysNewLine;
        private boolean logicalAlwaysNewLine;
        private boolean caseAlwaysNewLine;
        private String tab;
        private int maxWidth;

        /**
         * Private, so builders come only from defaultBuilder, neverNewLineBuilder or copyBuilder.
         */
        private AutoFormatConfigBuilder() {
        }

        public AutoFormatConfigBuilder selectArgumentsAlwaysNewLine(boolean selectArgumentsAlwaysNewLine) {
            this.selectArgumentsAlwaysNewLine = selectArgumentsAlwaysNewLine;
            return this;
        }

        public AutoFormatConfigBuilder fromArgumentsAlwaysNewLine(boolean fromArgumentsAlwaysNewLine) {
            this.fromArgumentsAlwaysNewLine = fromArgumentsAlwaysNewLine;
            return this;
        }

        public AutoFormatConfigBuilder joinAlwaysNewLine(boolean joinAlwaysNewLine) {
            this.joinAlwaysNewLine = joinAlwaysNewLine;
            return this;
        }

        public AutoFormatConfigBuilder whereArgumentsAlwaysNewLine(boolean whereArgumentsAlwaysNewLine) {
            this.whereArgumentsAlwaysNewLine = whereArgumentsAlwaysNewLine;
            return this;
        }

        public AutoFormatConfigBuilder groupByArgumentsAlwaysNewLine(boolean groupByArgumentsAlwaysNewLine) {
            this.groupByArgumentsAlwaysNewLine = groupByArgumentsAlwaysNewLine;
            return this;
        }

        public AutoFormatConfigBuilder insertArgumentsAlwaysNewLine(boolean insertArgumentsAlwaysNewLine) {
            this.insertArgumentsAlwaysNewLine = insertArgumentsAlwaysNewLine;
            return this;
        }

        public AutoFormatConfigBuilder orderByArgumentsAlwaysNewLine(boolean orderByArgumentsAlwaysNewLine) {
            this.orderByArgumentsAlwaysNewLine = orderByArgumentsAlwaysNewLine;
            return this;
        }

        public AutoFormatConfigBuilder havingByArgumentsAlwaysNewLine(boolean havingByArgumentsAlwaysNewLine) {
            this.havingByArgumentsAlwaysNewLine = havingByArgumentsAlwaysNewLine;
            return this;
        }

        public AutoFormatConfigBuilder limitByArgumentsAlwaysNewLine(boolean limitByArgumentsAlwaysNewLine) {
            this.limitByArgumentsAlwaysNewLine = limitByArgumentsAlwaysNewLine;
            return this;
        }

        public AutoFormatConfigBuilder logicalAlwaysNewLine(boolean logicalAlwaysNewLine) {
            this.logicalAlwaysNewLine = logicalAlwaysNewLine;
            return this;
        }

        public AutoFormatConfigBuilder caseAlwaysNewLine(boolean caseAlwaysNewLine) {
            this.caseAlwaysNewLine = caseAlwaysNewLine;
            return this;
        }

        /**
         * Any string is accepted, including an empty string or null.
         */
        public AutoFormatConfigBuilder tab(String tab) {
            this.tab = tab;
            return this;
        }

        /**
         * Any int is stored as given, including zero or a negative value.
         */
        public AutoFormatConfigBuilder maxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        /**
         * Validates nothing; fields that were never set pass through with their defaults.
         */
        public AutoFormatConfig build() {
            return new AutoFormatConfig(
                    selectArgumentsAlwaysNewLine,
                    fromArgumentsAlwaysNewLine,
                    joinAlwaysNewLine,
                    whereArgumentsAlwaysNewLine,
                    groupByArgumentsAlwaysNewLine,
                    insertArgumentsAlwaysNewLine,
                    orderByArgumentsAlwaysNewLine,
                    havingByArgumentsAlwaysNewLine,
                    limitByArgumentsAlwaysNewLine,
                    logicalAlwaysNewLine,
                    caseAlwaysNewLine,
                    tab,
                    maxWidth
            );
        }
    }
}
