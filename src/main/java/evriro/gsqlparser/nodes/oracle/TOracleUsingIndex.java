/*
 * Parse-tree node for a USING INDEX clause, holding an optional physical attributes clause and an
 * optional tablespace name. The one-argument init routes its argument by runtime type, while the
 * two-argument init takes both values in a fixed order.
 */
package evriro.gsqlparser.nodes.oracle;

import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;

public class TOracleUsingIndex extends TParseTreeNode
{
    private TObjectName tablespaceName;
    /****
     * USING INDEX [ physical_attributes_clause] [ tablespace ]
     */
    private TPhysicalAttributesClause physicalAttributesClause;

    public TOracleUsingIndex( )
    {
        super( );
    }

    public TPhysicalAttributesClause getPhysicalAttributesClause( )
    {
        return physicalAttributesClause;
    }

    public TObjectName getTablespaceName( )
    {
        return tablespaceName;
    }

    public void init( Object p1 )
    {
        // A TObjectName fills the tablespace and returns early. An argument of any other type, or
        // null, is ignored.
        if ( p1 instanceof TObjectName )
        {
            tablespaceName = (TObjectName) p1;
            return;
        }

        if ( p1 instanceof TPhysicalAttributesClause )
        {
            physicalAttributesClause = (TPhysicalAttributesClause) p1;
        }
    }

    /**
     * Expects the attributes clause first and the tablespace name second. Either may be null,
     * since casting null always succeeds.
     */
    public void init( Object p1, Object p2 )
    {
        physicalAttributesClause = (TPhysicalAttributesClause) p1;
        tablespaceName = (TObjectName) p2;
    }
}
