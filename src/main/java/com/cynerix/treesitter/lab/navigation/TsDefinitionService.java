/*
 * Answers go-to-definition requests for a single source text. It parses the text, links parent
 * pointers and records the file's imports, blocks and constants in an ontology file record. It
 * then finds the node under the cursor and hands it, together with a built context, to
 * TsGotoDefinitionAll. The context holds the semantics of the enclosing query, an empty database
 * provider and the caller's ontology index. The result is null when no rule finds a target.
 */
package com.cynerix.treesitter.lab.navigation;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.csl.CslParser;
import com.cynerix.treesitter.csl.SqlDialect;
import com.cynerix.treesitter.lab.autocomplete.AbstractAcslDboProvider;
import com.cynerix.treesitter.lab.autocomplete.AcslContext;
import com.cynerix.treesitter.lab.autocomplete.AcslDboColumn;
import com.cynerix.treesitter.lab.autocomplete.AcslDboTable;
import com.cynerix.treesitter.lab.autocomplete.AcslQuerySemantics;
import com.cynerix.treesitter.lab.autocomplete.AcslUtils;
import com.cynerix.treesitter.lab.autocomplete.QuerySemantics;
import com.cynerix.treesitter.lab.autocomplete.TreeNavigator;
import com.cynerix.treesitter.lab.ontology.OntoAssetFile;
import com.cynerix.treesitter.lab.ontology.OntoCslIndex;
import com.cynerix.treesitter.lab.ontology.OntoCslUtils;

import java.util.List;

public class TsDefinitionService
{
    private final SqlDialect sqlDialect;

    public TsDefinitionService(SqlDialect sqlDialect)
    {
        this.sqlDialect = sqlDialect;
    }

    public TsCodePosition getDefinition(String thisCatalogId, String assetName, String src, int cursorPosition, OntoCslIndex semIndex)
    {
        try (CslParser parser = new CslParser()) {
            parser.incrementalParse(src, null, sqlDialect);

            CslNode root = parser.getCurrentCslRootNode();
            // Parent links are needed by the later upward searches, such as findParentOfType and
            // getParent in the rules.
            AcslUtils.fillParents(root);
            OntoAssetFile thisFile = new OntoAssetFile(thisCatalogId, assetName);
            OntoCslUtils.understandCodeFile(src, root, thisFile);

            // Node at the cursor offset; every definition rule starts from it.
            CslNode cursorNode = AcslUtils.findNodeAt(root, cursorPosition);
            AcslContext context = buildContext(thisCatalogId, src, semIndex, cursorNode, thisFile, root);

            return new TsGotoDefinitionAll().getDefinitionLocation(context, cursorNode);
        }
    }

    private AcslContext buildContext(String thisCatalogId, String src, OntoCslIndex semIndex, CslNode cursorNode, OntoAssetFile thisFile, CslNode root)
    {
        // The query is the parent of the nearest enclosing select_expr; outside any query,
        // queryNode is null and the semantics are built from null.
        CslNode selectExpr = TreeNavigator.findParentOfType(cursorNode, "select_expr");
        CslNode queryNode = selectExpr == null ? null : selectExpr.getParent();
        AcslContext context = new AcslContext(
                src,
                new AbstractAcslDboProvider()
                {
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
                },
                semIndex);

        // Understand query semantics
        // This will be used to understand aliases and usage names in the queries
        QuerySemantics semantics = AcslQuerySemantics.understand(queryNode, context);
        context.semantics = semantics;
        context.thisFile = thisFile;
        context.thisFileCslNode = root;

        // semIndex must not be null here. Unlike the linter, this resets project and parent
        // directory to null when the catalog id is unknown to the index, so the local rule then
        // searches only this file.
        OntoAssetFile catalogVersion = semIndex.getFileOrNull(thisCatalogId);
        context.thisFile.setProject(catalogVersion == null ? null : catalogVersion.getProject());
        context.thisFile.setParendDirId(catalogVersion == null ? null : catalogVersion.getParendDirId());
        return context;
    }
}
