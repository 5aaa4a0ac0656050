/*
 * Holds, as one TOML text block, the documentation for the linter configuration keys. Tables
 * follow the dotted path of a setting, such as linter.sql.aliasing.prevent_unused. Namespaces and
 * groups (linter, linter.sql, linter.csl and their groups) carry a _docs table with a name and
 * sometimes a description. Each rule table sets _docs.name, optionally _docs.description, and on
 * some rules _docs.code-action = true. Option tables such as explicit_as and preferred_first_table
 * describe the option under _docs.description and each allowed value under that value's own
 * _docs.description.
 */
package com.cynerix.treesitter.lab.linter;

/**
 * Final with a private constructor, so it is used only through the static SRC constant.
 */
public final class TsLinterHoverDocs {
    private TsLinterHoverDocs() {
        // no instances
    }

    /**
     * The text block keeps its line breaks, and lines starting with # are TOML comments, so the
     * column_references.style table and its value docs define no keys. Values are single-quoted
     * TOML literal strings, in which backslashes are not escapes. Dotted keys such as _docs.name
     * under a table header create nested tables, so _docs.name under [linter.sql.aliasing.type]
     * equals name under [linter.sql.aliasing.type._docs]. The bare keys true and false are key
     * names, not booleans. TOML rejects a table or key defined twice, so each path may appear only
     * once.
     */
    public static final String SRC =
            """


[linter._docs]
name = 'Main linter namespace.'

[linter.sql._docs]
name = 'Sql linting namespace.'


[linter.sql.aliasing._docs]
name = 'Aliasing group namespace.'
description = 'Given rules checks various cases regarding the way aliases for SQL identifiers should be specified.'

[linter.sql.structure._docs]
name = 'Structure group namespace.'
description = 'Given rules checks various cases regarding the way SQL queries should be structured.'

[linter.sql.ambiguous._docs]
name = 'Ambiguous group namespace.'



# aliasing namespace

[linter.sql.aliasing.type]
_docs.name = 'Checks the style of the aliases used for the SQL identifiers.'
_docs.description = 'Aliasing of SQL identifiers to follow preference (requiring an explicit AS is the default).'
_docs.code-action = true

[linter.sql.aliasing.type.explicit_as]
_docs.description = 'Specified whether `AS` keyword should be used when defining SQL alias. Default value is true.'
true._docs.description = '`AS` should be used.'
false._docs.description = '`AS` should not be used.'

[linter.sql.aliasing.prevent_self_alias]
_docs.name = 'Identifier aliases should not alias to itself, i.e. self-alias.'
_docs.description = 'Assigning an alias to SQL identifier with the same name as identifier is a redundant in SQL and doesn’t affect its functionality.'
_docs.code-action = true

[linter.sql.aliasing.prevent_duplicates]
_docs.name = 'Aliases should be unique within each clause.'
_docs.description = 'Reusing SQL alias in the same context (column, table, subquery, etc) is very likely a coding error.'

[linter.sql.aliasing.prevent_unused]
_docs.name = 'SQL identifiers should not be aliased if that alias is not used.'
_docs.code-action = true

[linter.sql.aliasing.require_alias_for_expression]
_docs.name = 'Column expressions should be aliased.'
_docs.description = 'When enabled this rule forces to specify alias for column expressions.'




# structure namespace

[linter.sql.structure.order_select_targets_by_complexity]
_docs.name = 'Select wildcards first, followed by simple columns, and place calculations and aggregates last.'
_docs.code-action = true

[linter.sql.structure.distinct_no_parens]
_docs.name = 'Prevent using DISTINCT with parentheses.'
_docs.code-action = true

[linter.sql.structure.join_table_order]
_docs.name = 'Joins should list the table referenced earlier/later first.'
_docs.code-action = true

[linter.sql.structure.join_table_order.preferred_first_table]
_docs.description = 'Specifies the order preferred.'
earlier._docs.description = 'Joins should list the table referenced earlier first.'
later._docs.description = 'Joins should list the table referenced later first.'

[linter.sql.structure.cte_use_instead_of_subquery]
_docs.name = 'Join/From clauses should not contain subqueries. Use CTEs instead.'
_docs.code-action = true

[linter.sql.structure.cte_prevent_unused]
_docs.name = 'Prevent unused CTE (common-table expressions).'
_docs.description = 'Defining an unused CTE does no harm, but it adds unnecessary code that could be removed.'
_docs.code-action = true

[linter.sql.structure.join_no_using]
_docs.name = 'Prevent USING keyword in the join clauses.'
_docs.code-action = true



# ambiguous namespace

[linter.sql.ambiguous.avoid_distinct_with_group_by]
_docs.name = 'DISTINCT clause is not needed when GROUP BY is used.'
_docs.description = 'When using GROUP BY a DISTINCT clause should not be necessary as every non-distinct SELECT clause must be included in the GROUP BY clause.'

[linter.sql.ambiguous.avoid_select_star_in_final_projection]
_docs.name = 'Using SELECT * could produce an unknown number of result columns.'
_docs.description = 'Querying all columns using * produces a query result where the number or ordering of columns changes if the upstream table’s schema changes. This should generally be avoided because it can cause slow performance, cause important schema changes to go undetected, or break production code.'

[linter.sql.ambiguous.column_references]
_docs.name = 'Reference all GROUP BY/ORDER BY columns either by name or by position.'

#[linter.sql.ambiguous.column_references.style]
#_docs.description = 'Specified a style of the enforced order.'
#consistent._docs.description = 'Order should be consistent (either column names, or indices).'
#implicit._docs.description = 'Order should be by indices.'
#explicit._docs.description = 'Order should be by column names.'

[linter.sql.ambiguous.use_fully_qualified_inner_join]
_docs.name = 'INNER JOIN clause should use fully qualified name.'
_docs.description = 'Enforce fully qualified INNER JOIN clause.'
_docs.code-action = true

[linter.sql.ambiguous.use_fully_qualified_outer_join]
_docs.name = 'OUTER JOIN clause should use fully qualified name.'
_docs.description = 'Enforce fully qualified [LEFT/RIGHT/FULL] OUTER JOIN.'
_docs.code-action = true

[linter.sql.ambiguous.avoid_implicit_cross_join]
_docs.name = 'Prevent usage of implicit CROSS JOIN.'
_docs.description = 'Identifies cases when cross join is implicitly specified where it could have a high risk of a mistaken cross join.'
_docs.code-action = true

[linter.sql.ambiguous.consistent_order_by_direction]
_docs.name = 'If any columns in the ORDER BY clause specify ASC or DESC, they should all do so.'
_docs.code-action = true

[linter.sql.ambiguous.set_expression_match_columns_count]
_docs.name = 'When writing set expressions, all queries must return the same number of columns.'

[linter.sql.ambiguous.use_fully_qualified_union]
_docs.name = 'Forces to use UNION ALL / UNION DISTINCT fully qualified names instead of simple UNION clause.'
_docs.code-action = true


# csl namespace

[linter.csl._docs]
name = 'CynerixScript linting namespace.'

[linter.csl.imports._docs]
name = 'Imports group namespace.'
description = 'Given rules check CynerixScript package references against the import statements of the file.'

[linter.csl.imports.missing_import]
_docs.name = 'Qualified block reference requires an import statement.'
_docs.description = 'Reports a `package.Block()` reference when `package` matches no import alias of the file.'


""";
}
