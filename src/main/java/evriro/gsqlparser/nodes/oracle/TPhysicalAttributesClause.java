/*
 * Parse-tree node holding a list of TPhysicalAttributesItem entries set by init. Both visitor
 * entry points only pre- and post-visit this node, so the items in the list are not reached
 * through it.
 */
package evriro.gsqlparser.nodes.oracle;

import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TPhysicalAttributesClause extends TParseTreeNode
{
    private TPTNodeList<TPhysicalAttributesItem> physicalAttributesItems;

    public TPhysicalAttributesClause( )
    {
        super( );
    }

    public TPTNodeList<TPhysicalAttributesItem> getPhysicalAttributesItems( )
    {
        return physicalAttributesItems;
    }

    public void init( Object p1 )
    {
        // Unchecked cast; the element type of the list is not verified.
        physicalAttributesItems = (TPTNodeList<TPhysicalAttributesItem>) p1;
    }

    @Override
    public void accept( TParseTreeVisitor v )
    {
        v.preVisit( this );
        v.postVisit( this );
    }

    @Override
    public void acceptChildren( TParseTreeVisitor v )
    {
        v.preVisit( this );
        v.postVisit( this );
    }
}
