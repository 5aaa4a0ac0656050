/*
 * Decodes the one- or two-letter parallelism code into a constant whose toString describes the
 * kind of parallelism.
 */
package com.quabevel.pro.db2.explainplan.enums;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.db2.explainplan.Messages;

import java.util.Map;

public enum Db2PlanParallelism {
    NO_PARALLELISM("No parallelism"),
    INTRA_PARTITION_PARALLELISM("Intrapartition parallelism"),
    INTER_PARTITION_PARALLELISM("Interpartition parallelism"),
    INTRA_AND_INTER_PARTITION_PARALLELISM("Intra- and inter- partition parallelism");

    /**
     * Codes differ in length, "N" and "P" against "IP" and "BP", so a one-letter code padded to
     * two characters, like "N ", matches only after the trim in getExistingValue; keys must stay
     * unique or Map.of fails when the class loads.
     */
    private static final Map<String, Db2PlanParallelism> valuesByCode = Map.of(
            "N", NO_PARALLELISM,
            "P", INTRA_PARTITION_PARALLELISM,
            "IP", INTER_PARTITION_PARALLELISM,
            "BP", INTRA_AND_INTER_PARTITION_PARALLELISM
    );


    private final String text;

    Db2PlanParallelism(String text) {
        this.text = text;
    }

    /**
     * For example, "P " trims to "P" and gives INTRA_PARTITION_PARALLELISM; the error message
     * keeps the untrimmed code.
     */
    public static Db2PlanParallelism getExistingValue(String code) {
        var result = valuesByCode.get(code.trim());
        if (result == null) {
            throw new QuabevelRuntimeException(Messages.getUnknownCodeMessage(code, "parallelism"));
        }
        return result;
    }

    @Override
    public String toString() {
        return text;
    }
}
