/*
 * Suggests values when the cursor is in an attribute's value. Enum-valued fields of dimension,
 * measure and relationship blocks get their fixed values as keywords, while include and exclude
 * inside an entity nested in a domain get either an opening bracket or that entity's attribute
 * names from the project.
 */
package com.cynerix.treesitter.smdl.autocomplete;

import com.cynerix.treesitter.lab.autocomplete.AcslCompletionItem;
import com.cynerix.treesitter.smdl.SmdlSchema;

import java.util.ArrayList;
import java.util.List;

public final class TsSmdlCompletionRule_AttributeValue implements TsSmdlCompletionRule {

    @Override
    public List<AcslCompletionItem> complete(TsSmdlCompletionContext context) {
        var attr = context.attribute();
        var header = context.header();
        // Gives nothing while an entity header is still being typed, when the cursor is in a block
        // header, outside any block, or not in a value position.
        if (context.hasIncompleteEntityHeader()
                || context.isInHeader()
                || header == null
                || attr == null
                || !attr.inValue()) {
            return List.of();
        }

        // Enum values are checked first; aggregation_type inside a measure, for example, yields
        // count, sum and the other aggregations, quoted to fit the typed text.
        var enumValues = enumValuesFor(header.type(), attr.name());
        if (!enumValues.isEmpty()) {
            return TsSmdlCompletionItems.toItems(enumValues,
                    AcslCompletionItem.Kind.KEYWORD, true, context);
        }

        if (TsSmdlCompletionRules.isDomainEntity(header, context.parentHeader())
                && isDomainEntityAttributeList(attr.name())) {
            // Before the list is opened only an unquoted '[' is offered, so 'include = ' suggests
            // [ and 'include = [' suggests the attribute names of the project entity named like
            // this block.
            if (attr.attrNode() != null && context.isCursorBeforeList(attr.attrNode())) {
                return TsSmdlCompletionItems.toItems(List.of("["),
                        AcslCompletionItem.Kind.KEYWORD, false, context);
            }
            return TsSmdlCompletionItems.toItems(
                    TsSmdlCompletionItems.entityAttributeNames(context.project(), header.name()),
                    AcslCompletionItem.Kind.COLUMN, true, context);
        }
        return List.of();
    }

    private static boolean isDomainEntityAttributeList(String attributeName) {
        return "include".equals(attributeName) || "exclude".equals(attributeName);
    }

    private static List<String> enumValuesFor(String blockType, String attributeName) {
        if ("dimension".equals(blockType) && "type".equals(attributeName)) {
            return new ArrayList<>(SmdlSchema.DIMENSION_TYPE_ENUM);
        }
        if ("measure".equals(blockType) && "type".equals(attributeName)) {
            return new ArrayList<>(SmdlSchema.MEASURE_TYPE_ENUM);
        }
        if ("measure".equals(blockType) && "aggregation_type".equals(attributeName)) {
            return new ArrayList<>(SmdlSchema.MEASURE_AGGREGATION_TYPE_ENUM);
        }
        if ("relationship".equals(blockType) && "type".equals(attributeName)) {
            return new ArrayList<>(SmdlSchema.RELATIONSHIP_TYPE_ENUM);
        }
        return List.of();
    }
}
