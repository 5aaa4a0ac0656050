/*
 * Resolves a qualified reference such as pkg.block to a block or constant in files of the
 * directories imported under that alias. The first path element is matched against the current
 * file's import aliases, and the last element is the name to find. getGoto scans the candidate
 * files in order, checking blocks before constants. The local rule reuses getGoto.
 */
package com.cynerix.treesitter.lab.navigation;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.autocomplete.AcslContext;
import com.cynerix.treesitter.lab.hover.TsHoverRuleCslImportedBlock;
import com.cynerix.treesitter.lab.hover.TsHoverRuleCslLocalBlock;
import com.cynerix.treesitter.lab.ontology.OntoAssetFile;
import com.cynerix.treesitter.lab.ontology.OntoCslBlock;
import com.cynerix.treesitter.lab.ontology.OntoCslConstant;
import com.cynerix.treesitter.lab.ontology.OntoCslUtils;
import com.cynerix.treesitter.lab.ontology.OntoDirectory;

import java.util.List;

public class TsGotoBlockDefinition implements TsGotoDefinitionRule
{
    @Override
    public TsCodePosition getDefinitionLocation(AcslContext context, CslNode node)
    {
        List<CslNode> path = TsHoverRuleCslImportedBlock.getPath(node);
        if (path == null)
            return null;

        // References redirected from a call argument are left to the local rule.
        if (TsHoverRuleCslLocalBlock.redirectFromCallArgument(context, node) != null)
            return null;

        String packageName = CslNode.getText(path.getFirst(), context.src);
        String blockName = CslNode.getText(path.getLast(), context.src);

        // Only the first import with a matching alias is used; when none matches, the list is
        // empty and nothing is found.
        List<OntoDirectory> importedDirs = context.thisFile.getImports().stream().filter(i -> i.alias.equals(packageName)).findFirst().map(i -> OntoCslUtils.resolveImports(context, i.path)).orElse(List.of());
        return getGoto(context, importedDirs, blockName);
    }

    /**
     * File by file, returns the first block, then the first constant, whose name equals blockName;
     * returns null when none matches.
     */
    public static TsCodePosition getGoto(AcslContext context, List<OntoDirectory> candidateImports, String blockName)
    {
        for (OntoAssetFile ontoAssetFile : getCandidateFiles(context, candidateImports)) {
            for (OntoCslBlock block : ontoAssetFile.getBlocks()) {
                if (block.name.equals(blockName))
                    return new TsCodePosition(ontoAssetFile.getCatalogEnitiyId(), block.srcPosition);
            }
            for (OntoCslConstant cnst : ontoAssetFile.getConstants()) {
                if (cnst.name.equals(blockName))
                    return new TsCodePosition(ontoAssetFile.getCatalogEnitiyId(), cnst.srcPosition);
            }
        }

        return null;
    }

    private static List<OntoAssetFile> getCandidateFiles(AcslContext context, List<OntoDirectory> options)
    {
        // A null list searches only the current file, while an empty list searches no file at all;
        // files the context cannot resolve are skipped.
        if (options == null)
            return List.of(context.thisFile);

        return options.stream().flatMap(d -> d.files.stream()).map(fn -> context.resolveFile(fn)).filter(f -> f != null).toList();
    }
}
