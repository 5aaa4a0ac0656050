/*
 * Parse-tree node keeping one source token, which init sets and getCacheToken returns. The
 * argument must be a TSourceToken or null; otherwise the cast throws.
 */
package evriro.gsqlparser.nodes.oracle;

import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TParseTreeNode;

public class TOracleCacheClause extends TParseTreeNode
{
    private TSourceToken cacheToken;

    public TOracleCacheClause( )
    {
        super( );
    }

    public TSourceToken getCacheToken() {
        return cacheToken;
    }

    public void init(Object p1) {

        this.cacheToken = (TSourceToken)p1;
    }

}
