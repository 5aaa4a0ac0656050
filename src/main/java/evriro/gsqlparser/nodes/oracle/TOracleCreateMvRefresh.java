/*
 * Parse-tree node wrapping the refresh option list of a materialized view. Each element is a
 * TOracleCreateMvRefreshOption carrying one EMvRefreshType.
 */
package evriro.gsqlparser.nodes.oracle;

import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeNode;

public class TOracleCreateMvRefresh extends TParseTreeNode
{
    private TPTNodeList<TOracleCreateMvRefreshOption> refreshOptions;

    public TOracleCreateMvRefresh( )
    {
        super( );
    }

    public TPTNodeList<TOracleCreateMvRefreshOption> getRefreshOptions( )
    {
        return refreshOptions;
    }

    public void init( Object p1 )
    {
        // Unchecked cast: because of erasure, only the list class is verified here, not the
        // element type.
        this.refreshOptions = (TPTNodeList<TOracleCreateMvRefreshOption>) p1;
    }
}
