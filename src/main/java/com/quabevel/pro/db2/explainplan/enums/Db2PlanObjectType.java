/*
 * Turns a two-character object type code from a plan, such as "IX" or "+T", into a constant with a
 * display name. The static block fills a private HashMap once when the enum initialises, after
 * every constant exists, and getExistingValue only reads that map afterwards. The lookup trims the
 * code, so padded codes resolve, and any code missing from the map raises QuabevelRuntimeException
 * naming "object type".
 */
package com.quabevel.pro.db2.explainplan.enums;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.db2.explainplan.Messages;

import java.util.HashMap;
import java.util.Map;

public enum Db2PlanObjectType {
    INDEX("Index"),
    NICKNAME("Nickname"),
    RCT_INDEX("RCT index"),
    DATA_PARTITIONED_TABLE("Data partitioned table"),
    TABLE("table"),
    TABLE_FUNCTION("Table function"),
    COMPILER_REFERENCED_ALIAS("Compiler-referenced alias"),
    COMPILER_REFERENCED_CONSTRAINT("Compiler-referenced constraint"),
    COMPILER_REFERENCED_FUNCTION("Compiler-referenced function"),
    COMPILER_REFERENCED_TRIGGER("Compiler-referenced trigger"),
    COMPILER_REFERENCED_NICKNAME("Compiler-referenced nickname"),
    COMPILER_REFERENCED_TABLE("Compiler-referenced table"),
    COMPILER_REFERENCED_VIEW("Compiler-referenced view"),
    LOGICAL_XML_INDEX("Logical XML index"),
    PHYSICAL_XML_INDEX("Physical XML index"),
    PARTITIONED_INDEX("Partitioned index"),
    PARTITIONED_LOGICAL_XML_INDEX("Partitioned logical XML index"),
    PARTITIONED_PHYSICAL_XML_INDEX("Partitioned physical XML index"),
    COLUMN_ORGANIZED_TABLE("Column-organized table");

    /**
     * Written only by the static block below and never exposed, so it stays fixed once the class
     * has initialised.
     */
    private static final Map<String, Db2PlanObjectType> valuesByCode;

    static {
        // HashMap.put replaces an earlier entry without complaint, so a repeated code would
        // silently point at the later constant; each key must be entered once.
        valuesByCode = new HashMap<>();
        valuesByCode.put("IX", INDEX);
        valuesByCode.put("NK", NICKNAME);
        valuesByCode.put("RX", RCT_INDEX);
        valuesByCode.put("DP", DATA_PARTITIONED_TABLE);
        valuesByCode.put("TA", TABLE);
        valuesByCode.put("TF", TABLE_FUNCTION);
        valuesByCode.put("+A", COMPILER_REFERENCED_ALIAS);
        valuesByCode.put("+C", COMPILER_REFERENCED_CONSTRAINT);
        valuesByCode.put("+F", COMPILER_REFERENCED_FUNCTION);
        valuesByCode.put("+G", COMPILER_REFERENCED_TRIGGER);
        valuesByCode.put("+N", COMPILER_REFERENCED_NICKNAME);
        valuesByCode.put("+T", COMPILER_REFERENCED_TABLE);
        valuesByCode.put("+V", COMPILER_REFERENCED_VIEW);
        valuesByCode.put("XI", LOGICAL_XML_INDEX);
        valuesByCode.put("PI", PHYSICAL_XML_INDEX);
        valuesByCode.put("LI", PARTITIONED_INDEX);
        valuesByCode.put("LX", PARTITIONED_LOGICAL_XML_INDEX);
        valuesByCode.put("LP", PARTITIONED_PHYSICAL_XML_INDEX);
        valuesByCode.put("CO", COLUMN_ORGANIZED_TABLE);
    }

    private final String text;

    Db2PlanObjectType(String text) {
        this.text = text;
    }

    /**
     * Because of the trim, "TA " finds TABLE; the error message quotes the untrimmed code, and a
     * null code throws NullPointerException from trim before the lookup.
     */
    public static Db2PlanObjectType getExistingValue(String code) {
        var result = valuesByCode.get(code.trim());
        if (result == null) {
            throw new QuabevelRuntimeException(Messages.getUnknownCodeMessage(code, "object type"));
        }
        return result;
    }

    @Override
    public String toString() {
        return text;
    }
}
