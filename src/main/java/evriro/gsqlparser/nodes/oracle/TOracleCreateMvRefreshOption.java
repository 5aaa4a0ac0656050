/*
 * One refresh option node holding a single EMvRefreshType set by init. TOracleCreateMvRefresh
 * groups these options into a list.
 */
package evriro.gsqlparser.nodes.oracle;

import evriro.gsqlparser.nodes.TParseTreeNode;

public class TOracleCreateMvRefreshOption extends TParseTreeNode
{
    private EMvRefreshType refreshType;

    public TOracleCreateMvRefreshOption( )
    {
        super( );
    }

    public EMvRefreshType getRefreshType( )
    {
        return refreshType;
    }

    public void init( Object p1 )
    {

        this.refreshType = (EMvRefreshType) p1;

    }
}
