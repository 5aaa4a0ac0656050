/*
 * Parse-tree node for one physical attribute: its kind, plus either a constant value or a storage
 * clause depending on that kind. The two-argument init records the kind first, then switches on it
 * to choose the field that receives the second argument. Visiting covers only this node, not the
 * value or storage clause.
 */
package evriro.gsqlparser.nodes.oracle;

import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TPhysicalAttributesItem extends TParseTreeNode
{
    public TPhysicalAttributesItem( )
    {
        super( );
    }

    private EPhysicalAttributesType physicalAttributeType;
    private TConstant itemValue;
    private TStorageClause storageClause;

    public TStorageClause getStorageClause( )
    {
        return storageClause;
    }

    public EPhysicalAttributesType getPhysicalAttributeType( )
    {
        return physicalAttributeType;
    }

    public TConstant getItemValue( )
    {
        return itemValue;
    }

    public void init( Object p1 )
    {
        physicalAttributeType = (EPhysicalAttributesType) p1;
    }

    public void init( Object p1, Object p2 )
    {
        init( p1 );
        // For example, (paInitrans, c) stores c as itemValue and (paStorage, s) stores s as
        // storageClause. A null kind would make this switch throw NullPointerException.
        switch ( physicalAttributeType )
        {
            case paPctfree:
            case paPctused:
            case paInitrans:
            case paMaxtrans:
                itemValue = (TConstant) p2;
                break;
            case paStorage:
                storageClause = (TStorageClause) p2;
                break;
        }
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
