package com.cynerix.treesitter;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.csl.CslParser;
import com.cynerix.treesitter.csl.SqlDialect;

/**
 * One-shot CSL parser: parses a whole document once, with its SQL parts in the given dialect.
 */
public class BaseCslParser extends CslParser {

    public CslNode parse(String src, SqlDialect dialect) {
        incrementalParse(src, null, dialect);
        return getCurrentCslRootNode();
    }
}
