/*
 * Maps the subquery evaluation code of a predicate to a constant describing how often the subquery
 * is re-evaluated.
 */
package com.quabevel.pro.db2.explainplan.enums;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.db2.explainplan.Messages;

import java.util.Map;

public enum Db2PlanPredicateEvaluation {
    NO_SUBQUERY("No subquery"),
    FOR_EVERY_ROW("Re-evaluated for every row"),
    ONLY_ONCE("Re-evaluated only once"),
    MORE_THAN_ONE_TYPE("More than one type of subquery in predicate");

    /**
     * The empty-string key maps to NO_SUBQUERY, so a predicate with no code gets a value instead
     * of an error.
     */
    private static final Map<String, Db2PlanPredicateEvaluation> valuesByCode = Map.of(
            "", NO_SUBQUERY,
            "EAA", FOR_EVERY_ROW,
            "EAO", ONLY_ONCE,
            "MUL", MORE_THAN_ONE_TYPE
    );

    private final String text;

    Db2PlanPredicateEvaluation(String text) {
        this.text = text;
    }

    /**
     * Trimming turns a blank code such as "   " into "" and so into NO_SUBQUERY, while "EAA "
     * becomes FOR_EVERY_ROW; null throws NullPointerException in trim.
     */
    public static Db2PlanPredicateEvaluation getExistingValue(String code) {
        var result = valuesByCode.get(code.trim());
        if (result == null) {
            throw new QuabevelRuntimeException(Messages.getUnknownCodeMessage(code, "operator type"));
        }
        return result;
    }

    @Override
    public String toString() {
        return text;
    }
}
