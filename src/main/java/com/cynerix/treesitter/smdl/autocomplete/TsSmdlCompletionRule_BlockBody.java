/*
 * Offers keyword completions inside a block body. The enclosing block's header type picks which
 * field names and nested-block keywords are allowed, and for an entity it also matters whether the
 * parent block is a domain. Field names already written in the block are removed from the offer,
 * while nested-block keywords are always offered. Anything outside a plain body position yields an
 * empty list.
 */
package com.cynerix.treesitter.smdl.autocomplete;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.autocomplete.AcslCompletionItem;
import com.cynerix.treesitter.smdl.SmdlSchema;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class TsSmdlCompletionRule_BlockBody implements TsSmdlCompletionRule {
    @Override
    public List<AcslCompletionItem> complete(final TsSmdlCompletionContext context) {
        final var attr = context.attribute();
        final var blockNode = context.completionBlock();
        // The incomplete-entity-header and block-header rules in this package cover header
        // positions, and a cursor inside an attribute value gets no keywords at all.
        if (context.hasIncompleteEntityHeader() || blockNode == null || context.isInHeader() || (attr != null && attr.inValue())) {
            return List.of();
        }
        // The attribute under the cursor, or null when there is none, is handed over along with
        // the block so the names already used in it can be collected from the source text.
        final var present = TsSmdlCompletionItems.existingAttributeNames(blockNode, context.src(),
            attr == null ? null : attr.attrNode());
        final List<AcslCompletionItem> items = new ArrayList<>();
        // Order matters: an "entity" block inside a domain fails this test and falls through to
        // the domain-entity branch below. A top-level entity, whose parent is absent or not a
        // domain, stops here.
        if (TsSmdlCompletionRules.isTopLevelEntity(context.header(), context.parentHeader())) {
            items.addAll(toKeywordItems(SmdlSchema.ENTITY_FIELDS, present, context));
            // Nested-block keywords skip the present-name filter, so they stay offered even when
            // such a block already exists.
            items.addAll(TsSmdlCompletionItems.toItems(
                SmdlSchema.ENTITY_BLOCKS, AcslCompletionItem.Kind.KEYWORD, false, context));
        } else if ("dimension".equals(context.header().type())) {
            items.addAll(toKeywordItems(SmdlSchema.DIMENSION_FIELDS, present, context));
        } else if ("measure".equals(context.header().type())) {
            items.addAll(toKeywordItems(SmdlSchema.MEASURE_FIELDS, present, context));
        } else if ("relationship".equals(context.header().type())) {
            items.addAll(toKeywordItems(SmdlSchema.RELATIONSHIP_FIELDS, present, context));
        } else if ("domain".equals(context.header().type())) {
            items.addAll(toKeywordItems(SmdlSchema.DOMAIN_FIELDS, present, context));
            items.addAll(TsSmdlCompletionItems.toItems(
                SmdlSchema.DOMAIN_BLOCKS, AcslCompletionItem.Kind.KEYWORD, false, context));
        } else if (TsSmdlCompletionRules.isDomainEntity(context.header(), context.parentHeader())) {
            items.addAll(toKeywordItems(SmdlSchema.DOMAIN_ENTITY_FIELDS, present, context));
        } else if ("filter".equals(context.header().type())) {
            // A block of any other type gets an empty list.
            items.addAll(toKeywordItems(SmdlSchema.DOMAIN_FILTER_FIELDS, present, context));
        }
        return items;
    }

    /**
     * Drops names already present in the block before turning the rest into keyword items, so a
     * field written once is not offered again.
     */
    private static List<AcslCompletionItem> toKeywordItems(
        final Set<String> values,
        final Set<String> present,
        final TsSmdlCompletionContext context) {
        return TsSmdlCompletionItems.toItems(
            TsSmdlCompletionItems.minusPresent(values, present),
            AcslCompletionItem.Kind.KEYWORD,
            false,
            context);
    }
}
