/*
 * Describes which staging modes a platform allows for intermediate query results. It is a
 * functional interface: the single abstract method returns the allowed modes, and the default
 * methods narrow that list for specific uses.
 */
package com.quabevel.pro.platform.commonapi.aginityscript;

import java.util.List;

public interface QuabevelScriptStagedDataSupport {

    static QuabevelScriptStagedDataSupport all() {
        return () -> StagedDataMode.ALL;
    }

    static QuabevelScriptStagedDataSupport excludingTempTable() {
        return () -> StagedDataMode.NO_TEMP;
    }

    List<StagedDataMode> allowedStagedDataModes();

    enum StagedDataMode {
        TEMP_TABLE,
        EPHEMERAL_TABLE,
        SUBQUERY,
        CTE,
        ;
        /**
         * Lists CTE first rather than following declaration order; NO_TEMP is the same list
         * without TEMP_TABLE.
         */
        public static final List<StagedDataMode> ALL = List.of(CTE, TEMP_TABLE, EPHEMERAL_TABLE, SUBQUERY);
        private static final List<StagedDataMode> NO_TEMP = List.of(CTE, EPHEMERAL_TABLE, SUBQUERY);
    }

    /**
     * Keeps only the table-backed modes in list order. From ALL this gives TEMP_TABLE then
     * EPHEMERAL_TABLE; from NO_TEMP it gives only EPHEMERAL_TABLE.
     */
    default List<StagedDataMode> llmAllowedStagedDataModes() {
        return allowedStagedDataModes().stream()
                .filter(mode -> mode == StagedDataMode.TEMP_TABLE || mode == StagedDataMode.EPHEMERAL_TABLE)
                .toList();
    }

    default List<StagedDataMode> publicationAllowedStagedDataModes() {
        return allowedStagedDataModes();
    }

    /**
     * The default ignores sourceQuery and always answers TEMP_TABLE; implementers can override it
     * to decide per query.
     */
    default StagedDataMode preferredRelationMode(String sourceQuery) {
        return StagedDataMode.TEMP_TABLE;
    }

}
