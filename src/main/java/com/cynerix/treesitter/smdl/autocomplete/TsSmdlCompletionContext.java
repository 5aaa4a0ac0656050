/*
 * Holds the inputs of one completion request and computes the facts the rules ask about: the
 * enclosing block, its header, the parent block and its header, the attribute at the cursor and
 * any incomplete entity header. Each derived value is computed on first request and cached, so
 * several rules asking the same question reuse one answer. The lookups build on one another: the
 * header and the parent block both need the completion block, and the parent header needs the
 * parent block. The caches are plain mutable fields without synchronisation.
 */
package com.cynerix.treesitter.smdl.autocomplete;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.autocomplete.TreeNavigator;
import com.cynerix.treesitter.smdl.ontology.OntologySmdlProject;

public final class TsSmdlCompletionContext {

    private final String src;
    private final CslNode node;
    private final int cursorPosition;
    private final OntologySmdlProject project;
    /**
     * Each cached value pairs with a boolean flag because null is a valid answer and cannot mark
     * "not yet computed"; a null result is therefore also cached.
     */
    private TsSmdlIncompleteEntityHeader incompleteEntityHeader;
    private boolean incompleteEntityHeaderLoaded;
    private CslNode completionBlock;
    private boolean completionBlockLoaded;
    private TsSmdlBlockHeader header;
    private boolean headerLoaded;
    private CslNode parentBlock;
    private boolean parentBlockLoaded;
    private TsSmdlBlockHeader parentHeader;
    private boolean parentHeaderLoaded;
    private TsSmdlAttributeContext attribute;
    private boolean attributeLoaded;

    public TsSmdlCompletionContext(String src, CslNode node, int cursorPosition,
            OntologySmdlProject project) {
        this.src = src;
        this.node = node;
        this.cursorPosition = cursorPosition;
        this.project = project;
    }

    String src() {
        return src;
    }

    CslNode node() {
        return node;
    }

    int cursorPosition() {
        return cursorPosition;
    }

    OntologySmdlProject project() {
        return project;
    }

    boolean hasIncompleteEntityHeader() {
        return incompleteEntityHeader() != null;
    }

    boolean isIncompleteEntityHeaderInDomain() {
        var incompleteHeader = incompleteEntityHeader();
        return incompleteHeader != null && incompleteHeader.inDomain();
    }

    boolean hasIncompleteEntityHeaderDanglingQuote() {
        var incompleteHeader = incompleteEntityHeader();
        return incompleteHeader != null && incompleteHeader.danglingQuote();
    }

    /**
     * Root-level completions apply only when no incomplete entity header was found and either the
     * node is the type keyword of a top-level block or no enclosing block exists at all.
     */
    boolean isRootBlockContext() {
        return !hasIncompleteEntityHeader()
                && (TsSmdlCompletionNavigation.isTopLevelFirstIdentifier(this)
                || completionBlock() == null);
    }

    CslNode completionBlock() {
        if (!completionBlockLoaded) {
            completionBlock = TsSmdlCompletionNavigation.findCompletionBlock(this);
            completionBlockLoaded = true;
        }
        return completionBlock;
    }

    TsSmdlBlockHeader header() {
        if (!headerLoaded) {
            var block = completionBlock();
            header = block == null ? null
                    : TsSmdlCompletionNavigation.readBlockHeader(block, src);
            headerLoaded = true;
        }
        return header;
    }

    CslNode parentBlock() {
        if (!parentBlockLoaded) {
            parentBlock = TsSmdlCompletionNavigation.findParentBlock(completionBlock());
            parentBlockLoaded = true;
        }
        return parentBlock;
    }

    TsSmdlBlockHeader parentHeader() {
        if (!parentHeaderLoaded) {
            var block = parentBlock();
            parentHeader = block == null ? null
                    : TsSmdlCompletionNavigation.readBlockHeader(block, src);
            parentHeaderLoaded = true;
        }
        return parentHeader;
    }

    /**
     * False when there is no completion block; otherwise true when the node lies in a child before
     * the block's block_start child.
     */
    boolean isInHeader() {
        var block = completionBlock();
        return block != null && TsSmdlCompletionNavigation.isInHeader(node, block);
    }

    TsSmdlAttributeContext attribute() {
        if (!attributeLoaded) {
            attribute = TsSmdlAttributeContexts.find(this);
            attributeLoaded = true;
        }
        return attribute;
    }

    /**
     * True when the text from the attribute start to the clamped cursor has an '=' but no '[', as
     * in 'include = ' before the list is opened; 'include = [' gives false.
     */
    boolean isCursorBeforeList(CslNode attrNode) {
        int start = attrNode.getStartChar();
        int end = Math.min(cursorPosition, src.length());
        if (end <= start) return false;

        String fragment = src.substring(start, end);
        return fragment.contains("=") && !fragment.contains("[");
    }

    /**
     * Works on the tree alone, not the cursor: the node must lie under the expression child of the
     * attribute ancestor found by TreeNavigator.
     */
    boolean isInAttributeValue(CslNode targetNode) {
        var attr = TreeNavigator.findParentOfType(targetNode, "attribute");
        if (attr == null) return false;

        var exprNode = attr.getFirstChildByType("expression");
        return exprNode != null
                && TsSmdlCompletionNavigation.isDescendant(targetNode, exprNode);
    }

    private TsSmdlIncompleteEntityHeader incompleteEntityHeader() {
        if (!incompleteEntityHeaderLoaded) {
            incompleteEntityHeader = TsSmdlIncompleteEntityHeaders.find(this);
            incompleteEntityHeaderLoaded = true;
        }
        return incompleteEntityHeader;
    }
}
