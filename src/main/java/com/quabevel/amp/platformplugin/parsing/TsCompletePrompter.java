/*
 * Turns a SQL text and a cursor offset into completion items or hover text using a tree-sitter
 * parse in the configured dialect. Both public paths do the same preparation: parse, link parents,
 * build a file record for the catalog id, find the node under the cursor and build an AcslContext
 * through getContext. Completion then runs AcslAllRules, and hover runs TsHoverAllRules. The
 * context combines the cursor's query semantics, the platform's tables and columns (adapted by
 * getObjectProvider) and project data taken from the semantic index. No parse state outlives a
 * call, because each call opens and closes its own parser.
 */
package com.quabevel.amp.platformplugin.parsing;

import com.quabevel.pro.platform.commonapi.sql.parsing.PlatformDbObject;
import com.quabevel.pro.platform.commonapi.sql.parsing.PlatformDbObjectProvider;
import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.csl.CslParser;
import com.cynerix.treesitter.csl.SqlDialect;
import com.cynerix.treesitter.lab.autocomplete.AbstractAcslDboProvider;
import com.cynerix.treesitter.lab.autocomplete.AcslAllRules;
import com.cynerix.treesitter.lab.autocomplete.AcslCompletionItem;
import com.cynerix.treesitter.lab.autocomplete.AcslContext;
import com.cynerix.treesitter.lab.autocomplete.AcslDboColumn;
import com.cynerix.treesitter.lab.autocomplete.AcslDboTable;
import com.cynerix.treesitter.lab.autocomplete.AcslQuerySemantics;
import com.cynerix.treesitter.lab.autocomplete.AcslUtils;
import com.cynerix.treesitter.lab.autocomplete.QuerySemantics;
import com.cynerix.treesitter.lab.autocomplete.TreeNavigator;
import com.cynerix.treesitter.lab.hover.TsHoverAllRules;
import com.cynerix.treesitter.lab.ontology.OntoAssetFile;
import com.cynerix.treesitter.lab.ontology.OntoCslIndex;
import com.cynerix.treesitter.lab.ontology.OntoCslUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Tree-sitter (ts)-based 'completion prompter' built on AcslAllRules.
 */
public class TsCompletePrompter {
    /**
     * Fixed at construction and passed to every parse, so one instance serves a single dialect.
     */
    private final SqlDialect sqlDialect;

    /**
     * Pairs the items with a flag that is true when the cursor sits inside a node of type
     * notCslSentence.
     */
    public record CompletionResult(List<AcslCompletionItem> items, boolean allowLegacyFallback) { }

    /**
     * Creates the instance of TsCompletePrompter.
     */
    public TsCompletePrompter(SqlDialect sqlDialect) {
        this.sqlDialect = sqlDialect;
    }

    /**
     * Delegates to getCompletionResult and drops the fallback flag.
     */
    public List<AcslCompletionItem> getCompletions(
        String thisCatalogId,
        String query,
        int cursorPosition,
        PlatformDbObjectProvider dbObjectProvider,
        OntoCslIndex semIndex
    ) {
        return getCompletionResult(thisCatalogId, query, cursorPosition, dbObjectProvider, semIndex).items();
    }

    public CompletionResult getCompletionResult(
            String thisCatalogId,
            String query,
            int cursorPosition,
            PlatformDbObjectProvider dbObjectProvider,
            OntoCslIndex semIndex
    ) {
        // The parser is closed when the block ends, so no node from this parse is kept after the
        // method returns.
        try (final CslParser parser = new CslParser()) {
            parser.incrementalParse(query, null, this.sqlDialect);

            final CslNode root = parser.getCurrentCslRootNode();
            // Runs on the root before any lookup by position or by parent type.
            AcslUtils.fillParents(root);

            // The file record starts with no project or parent directory; getContext copies both
            // from the index entry for the same catalog id, when one exists.
            final OntoAssetFile thisOntoFile = new OntoAssetFile(thisCatalogId, null);
            OntoCslUtils.understandCodeFile(query, root, thisOntoFile);

            final CslNode cursorNode = AcslUtils.findNodeAt(root, cursorPosition);
            AcslContext context = getContext(
                    thisCatalogId,
                    query,
                    dbObjectProvider,
                    semIndex,
                    cursorNode, thisOntoFile,
                    root
            );

            // Stores the cursor node's own text under the key CURSOR for the rules. It must run
            // after getContext, because the text is read from context.src.
            cursorNode.putData("CURSOR", cursorNode.getText(context.src));

            AcslAllRules rules = new AcslAllRules(true);
            rules.setDbgData(new ArrayList<>());
            // The flag is computed from the tree independently of which items the rules return.
            boolean allowLegacyFallback = TreeNavigator.findParentOfType(cursorNode, "notCslSentence") != null;

            return new CompletionResult(rules.getItems(context, cursorNode, cursorPosition), allowLegacyFallback);
        }
    }

    /**
     * Returns hover information.
     *
     * @param query The query string.
     * @param cursorPosition The position of the cursor in the query.
     * @param dbObjectProvider The object provider.
     * @param semIndex The sem index.
     *
     * @return The hover string
     */
    public String getHover(
        String thisCatalogId,
        String query,
        int cursorPosition,
        PlatformDbObjectProvider dbObjectProvider,
        OntoCslIndex semIndex
    ) {
        // Does the same preparation as getCompletionResult, so changes to one path usually belong
        // in both.
        try (final CslParser parser = new CslParser()) {
            parser.incrementalParse(query, null, this.sqlDialect);

            final CslNode root = parser.getCurrentCslRootNode();
            AcslUtils.fillParents(root);

            final OntoAssetFile thisFile = new OntoAssetFile(thisCatalogId, null);
            OntoCslUtils.understandCodeFile(query, root, thisFile);

            final CslNode cursorNode = AcslUtils.findNodeAt(root, cursorPosition);
            AcslContext context = getContext(thisCatalogId, query, dbObjectProvider, semIndex, cursorNode, thisFile, root);

            return TsHoverAllRules.findHoverInfo(context, cursorNode);
        }
    }


    /**
     * The query node is the parent of the nearest select_expr found from the cursor. When no
     * select_expr is found, null is passed to AcslQuerySemantics.understand. semIndex must be
     * non-null because it is dereferenced directly.
     */
    private static AcslContext getContext(
                                          String thisCatalogId,
                                          String query,
                                          PlatformDbObjectProvider dbObjectProvider,
                                          OntoCslIndex semIndex,
                                          CslNode cursorNode,
                                          OntoAssetFile thisFile,
                                          CslNode root) {

        var selectExpr = TreeNavigator.findParentOfType(cursorNode, "select_expr");
        var queryNode = selectExpr == null ? null : selectExpr.getParent();
        AcslContext result = new AcslContext(query, getObjectProvider(dbObjectProvider), semIndex);

        QuerySemantics semantics = AcslQuerySemantics.understand(queryNode, result);
        result.semantics = semantics;

        result.thisFile = thisFile;
        result.thisFileCslNode = root;

        // When the index has no entry for this catalog id, both the project and the parent
        // directory id are set to null.
        OntoAssetFile catalogVersion = semIndex.getFileOrNull(thisCatalogId);
        result.thisFile.setProject(catalogVersion == null ? null : catalogVersion.getProject());
        result.thisFile.setParendDirId(catalogVersion == null ? null : catalogVersion.getParendDirId());

        return result;
    }


    /**
     * Adapts the platform provider to the autocomplete provider on demand: each call to an Impl
     * method queries the platform provider again.
     */
    private static AbstractAcslDboProvider getObjectProvider(PlatformDbObjectProvider platformDbObjectProvider) {
        return new AbstractAcslDboProvider() {
            @Override
            public List<AcslDboTable> getTableNamesImpl() {
                // Tables are built with null as the last constructor argument. Stream.toList
                // returns an unmodifiable list.
                var tables = platformDbObjectProvider.getTables();
                return tables.stream()
                        .map(pt -> new AcslDboTable(pt.name(), pt.schema(), pt.database(), null))
                        .toList();
            }

            @Override
            public List<AcslDboColumn> getColumnsForTableImpl(String tableName) {
                // Columns are ordered by ascending position, so positions 3, 1, 2 come out as 1,
                // 2, 3 whatever order the platform returns.
                return platformDbObjectProvider.getColumns(tableName)
                        .stream()
                        .sorted(Comparator.comparingInt(PlatformDbObject::position))
                        .map(o -> AcslDboColumn.dbColumn(getTable(tableName), o.name(), o.type()))
                        .toList();
            }
        };
    }

}
