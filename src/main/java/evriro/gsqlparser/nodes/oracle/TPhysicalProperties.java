/*
 * Parse-tree node for physical properties in one of three forms: segment attributes, an
 * organization or a cluster. The init overloads build on each other. One argument sets the form,
 * two also fill the form's main field, and three add an extra field for some forms. Visiting
 * touches only this node.
 */
package evriro.gsqlparser.nodes.oracle;

import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TPhysicalProperties extends TParseTreeNode
{
    private EPhysicalPropertyType physicalPropertyType;

    private TSegmentAttributesClause segmentAttributesClause;

    private TObjectName clusterName;
    private TObjectNameList clusterColumnList;

    /**
     * Set only in the ppOrganization form.
     */
    private EOrganizationType organizationType;

    public TPhysicalProperties( )
    {
        super( );
    }

    public TSegmentAttributesClause getSegmentAttributesClause( )
    {
        return segmentAttributesClause;
    }

    public EPhysicalPropertyType getPhysicalPropertyType( )
    {
        return physicalPropertyType;
    }

    public TObjectNameList getClusterColumnList( )
    {
        return clusterColumnList;
    }

    public TObjectName getClusterName( )
    {
        return clusterName;
    }

    public EOrganizationType getOrganizationType( )
    {
        return organizationType;
    }

    public void init( Object p1 )
    {
        physicalPropertyType = (EPhysicalPropertyType) p1;
    }


    public void init( Object p1, Object p2 )
    {
        init( p1 );
        // Routes p2 by form: ppSegment takes the segment attributes clause, ppOrganization the
        // organization type and ppCluster the cluster name.
        switch ( physicalPropertyType )
        {
            case ppSegment:
                segmentAttributesClause = (TSegmentAttributesClause) p2;
                return;
            case ppOrganization:
                organizationType = (EOrganizationType) p2;
                return;
            case ppCluster:
                clusterName = (TObjectName) p2;
                return;
        }
    }

    public void init( Object p1, Object p2, Object p3 )
    {
        init( p1, p2 );
        // p3 is kept for ppOrganization only when the organization is heap or index, where it
        // becomes the segment attributes clause. For otExternal and ppSegment, p3 is ignored; for
        // ppCluster, it becomes the cluster column list. For example, (ppCluster, name, cols) sets
        // clusterName and clusterColumnList.
        switch ( physicalPropertyType )
        {
            case ppSegment:
                return;
            case ppOrganization:
                switch ( organizationType )
                {
                    case otHeap:
                        segmentAttributesClause = (TSegmentAttributesClause) p3;
                        break;
                    case otIndex:
                        segmentAttributesClause = (TSegmentAttributesClause) p3;
                }
                return;
            case ppCluster:
                clusterColumnList = (TObjectNameList) p3;
                return;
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
