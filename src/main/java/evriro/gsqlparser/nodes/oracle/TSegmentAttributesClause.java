/*
 * Parse-tree node wrapping a list of TSegmentAttributesItem entries. TPhysicalProperties holds
 * such a node for its segment form and for its heap or index organization forms. accept and
 * acceptChildren only pre- and post-visit this node, so the listed items are not reached through
 * it.
 */
package evriro.gsqlparser.nodes.oracle;

import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TSegmentAttributesClause extends TParseTreeNode
{
    private TPTNodeList<TSegmentAttributesItem> segmentAttributesItems;
    public TSegmentAttributesClause( )
    {
        super( );
    }

    public TPTNodeList<TSegmentAttributesItem> getSegmentAttributesItems( )
    {
        return segmentAttributesItems;
    }

    public void init( Object p1 )
    {
        this.segmentAttributesItems = (TPTNodeList<TSegmentAttributesItem>) p1;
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
