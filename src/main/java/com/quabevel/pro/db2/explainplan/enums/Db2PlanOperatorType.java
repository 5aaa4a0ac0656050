/*
 * Resolves operator names found in a plan, such as "HSJOIN" or "TBSCAN", to constants that carry a
 * readable description. A HashMap filled in the static block holds the name-to-constant pairs; it
 * is built once at class initialisation and afterwards only read by getExistingValue. The lookup
 * trims the incoming name, so padded values match, while a name that is unknown or differs in case
 * raises QuabevelRuntimeException naming "operator type".
 */
package com.quabevel.pro.db2.explainplan.enums;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.db2.explainplan.Messages;

import java.util.HashMap;
import java.util.Map;

public enum Db2PlanOperatorType {
    DELETE("Delete"),
    EXTENDED_INDEX_SCAN("Extended index scan"),
    FETCH("Fetch"),
    FILTER_ROWS("Filter rows"),
    GENERATE_ROW("Generate Row"),
    GROUP_BY("Group By"),
    HASH_JOIN("Hash join"),
    INSERT("Insert"),
    DYNAMIC_BITMAP_INDEX_AND("Dynamic bitmap index ANDing"),
    RELATIONAL_INDEX_SCAN("Relational index scan"),
    MERGE_SCAN_JOIN("Merge scan join"),
    NESTED_LOOP_JOIN("Nested loop Join"),
    REBALANCE_ROWS("Rebalance rows between SMP subagents"),
    RESULT("Result"),
    RID_SCAN("Row identifier (RID) scan"),
    REMOTE_PUSHDOWN("Remote PushDown"),
    SHIP_QUERY_TO_REMOTE_SYSTEM("Ship query to remote system"),
    SORT("Sort"),
    INSTREAM_TABLE_FUNCTION_OPERATOR("In-stream table function operator"),
    TABLE_SCAN("Table scan"),
    TEMPORARY_TABLE_CONSTRUCTION("Temporary table construction"),
    TABLE_QUEUE("Table queue"),
    UNION("Union"),
    DUPLICATE_ELIMINATION("Duplicate elimination"),
    UPDATE("Update"),
    INDEX_SCAN_OVER_XML("Index scan over XML data"),
    XML_DOCUMENT_SCAN("XML document navigation scan"),
    INDEX_AND_OR_OVER_XML("Index ANDing and ORing over XML data"),
    ZIGZAG_JOIN("Zigzag join");

    /**
     * Private and written only in the static block, so its contents are fixed once the enum has
     * loaded.
     */
    private static final Map<String, Db2PlanOperatorType> valuesByCode;

    static {
        // Keys are case-sensitive upper-case operator names, and put silently replaces a repeated
        // key, so each name must be entered once. The names differ from the constant names, for
        // example "RETURN" maps to RESULT and "UNIQUE" to DUPLICATE_ELIMINATION, so valueOf cannot
        // stand in for this lookup.
        valuesByCode = new HashMap<>();
        valuesByCode.put("DELETE", DELETE);
        valuesByCode.put("EISCAN", EXTENDED_INDEX_SCAN);
        valuesByCode.put("FETCH", FETCH);
        valuesByCode.put("FILTER", FILTER_ROWS);
        valuesByCode.put("GENROW", GENERATE_ROW);
        valuesByCode.put("GRPBY", GROUP_BY);
        valuesByCode.put("HSJOIN", HASH_JOIN);
        valuesByCode.put("INSERT", INSERT);
        valuesByCode.put("IXAND", DYNAMIC_BITMAP_INDEX_AND);
        valuesByCode.put("IXSCAN", RELATIONAL_INDEX_SCAN);
        valuesByCode.put("MSJOIN", MERGE_SCAN_JOIN);
        valuesByCode.put("NLJOIN", NESTED_LOOP_JOIN);
        valuesByCode.put("REBAL", REBALANCE_ROWS);
        valuesByCode.put("RETURN", RESULT);
        valuesByCode.put("RIDSCN", RID_SCAN);
        valuesByCode.put("RPD", REMOTE_PUSHDOWN);
        valuesByCode.put("SHIP", SHIP_QUERY_TO_REMOTE_SYSTEM);
        valuesByCode.put("SORT", SORT);
        valuesByCode.put("TBFUNC", INSTREAM_TABLE_FUNCTION_OPERATOR);
        valuesByCode.put("TBSCAN", TABLE_SCAN);
        valuesByCode.put("TEMP", TEMPORARY_TABLE_CONSTRUCTION);
        valuesByCode.put("TQ", TABLE_QUEUE);
        valuesByCode.put("UNION", UNION);
        valuesByCode.put("UNIQUE", DUPLICATE_ELIMINATION);
        valuesByCode.put("UPDATE", UPDATE);
        valuesByCode.put("XISCAN", INDEX_SCAN_OVER_XML);
        valuesByCode.put("XSCAN", XML_DOCUMENT_SCAN);
        valuesByCode.put("XANDOR", INDEX_AND_OR_OVER_XML);
        valuesByCode.put("ZZJOIN", ZIGZAG_JOIN);
    }

    private final String text;

    Db2PlanOperatorType(String text) {
        this.text = text;
    }

    /**
     * For example, "NLJOIN  " trims to "NLJOIN" and returns NESTED_LOOP_JOIN, while "nljoin" is
     * not found and throws; a null name fails with NullPointerException in trim.
     */
    public static Db2PlanOperatorType getExistingValue(String code) {
        var result = valuesByCode.get(code.trim());
        if (result == null) {
            throw new QuabevelRuntimeException(Messages.getUnknownCodeMessage(code, "operator type"));
        }
        return result;
    }

    /**
     * Returns the description, such as "Hash join" for HASH_JOIN; use name() for the identifier.
     */
    @Override
    public String toString() {
        return text;
    }
}
