/*
 * Lint rule that reports table aliases and unaliased table names that repeat within one
 * from_clause, ignoring letter case. getReports collects the identifier nodes with the recursive
 * findAliasesAndNames, then passes them to getUniquenessReports, which groups them by normalized
 * text. Both helpers are static and take the rule and the source text as arguments.
 */
package com.cynerix.treesitter.lab.linter;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.SemanticUtils;
import com.cynerix.treesitter.lab.autocomplete.TreeNavigator;

import lombok.experimental.SuperBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

@SuperBuilder(toBuilder = true)
public class TsLinterRule_AliasingUniqueTable extends TsLinterRule {
    public TsLinterRule_AliasingUniqueTable() {}

    @Override
    public List<TsLinterReport> getReports(CslNode node, String src) {
        if (!node.isType("from_clause")) {
            // Any node other than a from_clause yields null, not an empty list.
            return null;
        }
        Collection<CslNode> aliases = new ArrayList<>();
        findAliasesAndNames(aliases, node);
        return getUniquenessReports(this, src, aliases);
    }

    public static void findAliasesAndNames(Collection<CslNode> result, CslNode node) {
        // Each child is first searched recursively if it is a from_item, from_item_table or
        // from_item_join, so identifiers in nested and joined items are collected too.
        for (CslNode c : node.getAllChildren()) {
            if (c.isType("from_item")) {
                findAliasesAndNames(result, c);
            }
            if (c.isType("from_item_table")) {
                findAliasesAndNames(result, c);
            }
            if (c.isType("from_item_join")) {
                findAliasesAndNames(result, c);
            }

            CslNode alias = TreeNavigator.navigate(c,
                    TreeNavigator.Words.theOnlyChildOfType("as_alias"),
                    TreeNavigator.Words.theOnlyChildOfType("simple_identifier"));
            // An alias takes precedence: for `t AS x` only x is collected, and the continue skips
            // the table name.
            if (alias != null) {
                result.add(alias);
                continue;
            }

            CslNode tableName = TreeNavigator.navigate(c,
                    TreeNavigator.Words.childAtField("table_name"),
                    TreeNavigator.Words.theOnlyChildOfType("simple_identifier"));
            if (tableName != null) {
                result.add(tableName);
            }
        }
    }

    public static List<TsLinterReport> getUniquenessReports(TsLinterRule rule, String src, Collection<CslNode> aliases) {
        // The grouping key is the text after SemanticUtils.openBackQuotes, lowercased with
        // Locale.ENGLISH so the result does not depend on the default locale; for example, Foo and
        // FOO share a group.
        Map<String, List<CslNode>> groups = aliases.stream().collect(Collectors.groupingBy(a -> SemanticUtils.openBackQuotes(a.getText(src)).toLowerCase(Locale.ENGLISH)));
        List<TsLinterReport> result = new ArrayList<>();
        for (List<CslNode> value : groups.values()) {
            if (value.size() <= 1) {
                continue;
            }
            // Every member of a duplicate group is reported, so two colliding entries produce two
            // reports. The parent's type picks the message.
            for (CslNode alias : value) {
                if (alias.getParent().isType("as_alias")) {
                    result.add(new TsLinterReport(rule, "Alias should be unique", alias, null));
                } else {
                    result.add(new TsLinterReport(rule, "Name should be unique", alias, null));
                }
            }
        }
        return result;
    }
}
