/*
 * Produces the command that creates a project's SQL linter settings file: a fixed TOML document
 * named linter.toml placed in the given parent folder. Nothing is read from the folder, and every
 * call returns a fresh command with identical content.
 */
package com.quabevel.pro.catalog.core.model;

import com.quabevel.pro.catalog.api.commands.AssetCommand;
import com.quabevel.pro.catalog.api.commands.SqlEntityCommand;
import com.quabevel.pro.catalog.api.representations.AssetType;

public class LinterConfigService {
    public AssetCommand createLinterConfigCommand(String parentFolderId) {

        // The closing delimiter sits at the same indent as the content, so the text block strips
        // that indent: each line starts at column zero and the text ends with a newline. Blank
        // lines between sections don't affect the stripping. Each section is a TOML table in which
        // rules set to true are turned on, and join_table_order also takes a quoted string option.
        var linterConfigFileContent =
                """
                              [linter.sql.aliasing]
                              type.explicit_as = true
                              type.enabled = true
                              prevent_self_alias.enabled = true
                              prevent_duplicates.enabled = true
                              prevent_unused.enabled = true
                              require_alias_for_expression.enabled = true

                              [linter.sql.structure]
                              order_select_targets_by_complexity.enabled = true
                              distinct_no_parens.enabled = true
                              join_table_order.enabled = true
                              join_table_order.preferred_first_table = 'earlier'
                              cte_use_instead_of_subquery.enabled = true
                              cte_prevent_unused.enabled = true
                              join_no_using.enabled = true

                              [linter.sql.ambiguous]
                              avoid_select_star_in_final_projection.enabled = true
                              column_references.enabled = true
                              avoid_distinct_with_group_by.enabled = true
                              use_fully_qualified_inner_join.enabled = true
                              use_fully_qualified_outer_join.enabled = true
                              avoid_implicit_cross_join.enabled = true
                              consistent_order_by_direction.enabled = true
                              set_expression_match_columns_count.enabled = true
                              use_fully_qualified_union.enabled = true

                              [linter.csl.imports]
                              missing_import.enabled = true
                              """;

        // Passes the folder id through unchanged as a string, marks the asset as SQL and leaves
        // the last argument null.
        return new SqlEntityCommand(
                parentFolderId,
                "linter.toml",
                linterConfigFileContent,
                AssetType.SQL,
                null);
    }
}
