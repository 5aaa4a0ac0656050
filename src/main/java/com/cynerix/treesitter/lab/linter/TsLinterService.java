/*
 * Runs a configured linter over SQL source and remembers each report's quick fix per document, so
 * a later request can fetch it. lint parses the source with the service's dialect and, when an
 * ontology index is given, builds a context for it. It then asks the TsLinter for reports and
 * stores the fix of each report that has one under its report id. getQuickFixesFor reads those
 * fixes back from the shared static cache. A fix can only be found after lint ran for the same
 * document id and before the cache evicted it.
 */
package com.cynerix.treesitter.lab.linter;

import com.cynerix.treesitter.BaseCslParser;
import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.csl.SqlDialect;
import com.cynerix.treesitter.lab.autocomplete.AbstractAcslDboProvider;
import com.cynerix.treesitter.lab.autocomplete.AcslContext;
import com.cynerix.treesitter.lab.autocomplete.AcslDboColumn;
import com.cynerix.treesitter.lab.autocomplete.AcslDboTable;
import com.cynerix.treesitter.lab.ontology.OntoAssetFile;
import com.cynerix.treesitter.lab.ontology.OntoCslIndex;
import com.cynerix.treesitter.lab.ontology.OntoCslUtils;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TsLinterService
{
    private static final Logger log = LoggerFactory.getLogger(TsLinterService.class);

    /**
     * Default rule settings in TOML-like sections; every listed rule is enabled, and join table
     * ordering prefers the 'earlier' table first.
     */
    public static final String DEFAULT_CONFIG = """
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

    /**
     * Shared by all service instances: holds fixes for at most 100 document ids, each dropped five
     * hours after its last read or write.
     */
    private static final Cache<String, Map<String, TsLinterFix>> ACTIONS_CACHE =
            CacheBuilder.newBuilder().maximumSize(100).expireAfterAccess(5, TimeUnit.HOURS).build();
    /**
     * Database provider with no tables and no columns, so lint contexts offer no schema objects.
     */
    private static final AbstractAcslDboProvider EMPTY_DB_PROVIDER = new AbstractAcslDboProvider() {
        @Override
        public List<AcslDboTable> getTableNamesImpl()
        {
            return List.of();
        }

        @Override
        public List<AcslDboColumn> getColumnsForTableImpl(String tableName)
        {
            return List.of();
        }
    };

    private final SqlDialect sqlDialect;

    public TsLinterService(SqlDialect sqlDialect)
    {
        this.sqlDialect = sqlDialect;
    }

    public List<TsLinterReport> lint(@Nullable String docUniqueId, TsLinter linterConfig, String srcForParse, String srcActual)
    {
        // Lints without ontology data, so the report rules receive a null context.
        return lint(docUniqueId, linterConfig, srcForParse, srcActual, null, null);
    }

    public List<TsLinterReport> lint(@Nullable String docUniqueId, TsLinter linterConfig, String srcForParse, String srcActual, @Nullable OntoCslIndex ontologyIndex, @Nullable String catalogId)
    {
        // The map is cached before parsing, so earlier fixes for this document are replaced even
        // if parsing throws. The same map is filled below and is seen through the cache. Without a
        // document id nothing is cached.
        Map<String, TsLinterFix> reports = new HashMap<>();
        if (docUniqueId != null)
            ACTIONS_CACHE.put(docUniqueId, reports);

        // The parser is closed when linting returns or fails.
        try (BaseCslParser cslParser = new BaseCslParser()) {
            // The tree comes from srcForParse, while the context and the report rules read
            // srcActual.
            CslNode root = cslParser.parse(srcForParse, sqlDialect);
            AcslContext context = buildLintContext(root, srcActual, ontologyIndex, catalogId);

            List<TsLinterReport> result = linterConfig.calcReports(root, srcActual, context);
            for (TsLinterReport r: result)
            {
                // Reports without a fix are not stored; when two reports share an id, the later
                // fix wins.
                if (r.getFix() != null)
                    reports.put(r.getReportId(), r.getFix());
            }

            return result;
        }
    }

    /**
     * Returns null when no ontology index is given, which leaves the rules without ontology data.
     */
    private static @Nullable AcslContext buildLintContext(CslNode root, String srcActual, @Nullable OntoCslIndex ontologyIndex, @Nullable String catalogId)
    {
        if (ontologyIndex == null)
            return null;

        // The file record carries the catalog id but no asset name; its contents are filled from
        // the parsed tree of srcActual.
        OntoAssetFile thisFile = new OntoAssetFile(catalogId, null);
        OntoCslUtils.understandCodeFile(srcActual, root, thisFile);
        // Project and parent directory are copied only when the catalog id is known to the index;
        // with a null catalogId neither is set.
        OntoAssetFile catalogVersion = catalogId == null ? null : ontologyIndex.getFileOrNull(catalogId);
        if (catalogVersion != null) {
            thisFile.setProject(catalogVersion.getProject());
            thisFile.setParendDirId(catalogVersion.getParendDirId());
        }
        AcslContext context =
                new AcslContext(
                        srcActual,
                        EMPTY_DB_PROVIDER,
                        ontologyIndex);
        context.thisFile = thisFile;
        context.thisFileCslNode = root;
        return context;
    }

    /**
     * Returns the fix stored for a report id, or null when the document or the id is not cached.
     */
    public TsLinterFix getQuickFixesFor(String docUniqueId, Object data)
    {
        String id = "" + data;
        // Strips the first and last character of data's string form, so a value printing as "r1"
        // with its quotes becomes r1; that string form must have at least two characters.
        id = id.substring(1, id.length() - 1);
        Map<String, TsLinterFix> actions = ACTIONS_CACHE.getIfPresent(docUniqueId);
        return actions == null ? null : actions.get(id);
    }

}
