/*
 * Parse-tree node for a parallel setting. The one-argument init stores the parallel type, and the
 * two-argument init also stores a constant value. getParallelValue therefore stays null unless the
 * two-argument form was used.
 */
package evriro.gsqlparser.nodes.oracle;

import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TParseTreeNode;

public class TOracleParallelClause extends TParseTreeNode
{
    private EOracleParallelType parallelType;
    private TConstant parallelValue;

    public TOracleParallelClause( )
    {
        super( );
    }

    public TConstant getParallelValue() {
        return parallelValue;
    }

    public void init(Object p1) {
        // optParallel or optNoParallel
        parallelType = (EOracleParallelType)p1;
    }

    public EOracleParallelType getParallelType() {
        return parallelType;
    }

    public void init(Object p1, Object p2) {
        init(p1);
        parallelValue = (TConstant)p2;
    }

}
