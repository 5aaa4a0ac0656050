/*
 * Parse-tree node for one segment attribute. init records the kind, and the two-argument init then
 * places its second argument in the field that matches that kind: the physical attributes clause,
 * the tablespace name or the logging clause. Visiting covers only this node.
 */
package evriro.gsqlparser.nodes.oracle;

import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TSegmentAttributesItem extends TParseTreeNode {
    public TSegmentAttributesItem() {
        super();
    }

    private ESegmentAttributesItem segmentAttributesType;

    private TPhysicalAttributesClause physicalAttributesClause;

    private TObjectName tablespaceName;

    private TOracleLoggingClause loggingClause;

    public ESegmentAttributesItem getSegmentAttributesType() {
        return segmentAttributesType;
    }

    public TPhysicalAttributesClause getPhysicalAttributesClause() {
        return physicalAttributesClause;
    }

    public void init(Object p1) {
        segmentAttributesType = (ESegmentAttributesItem) p1;
    }

    // [NO]LOGGING|FILESYSTEM_LIKE_LOGGING
    public TSourceToken getLoggingToken() {
        // Always returns null; the logging setting can be read through getLoggingClause instead.
        return null;
    }

    public TObjectName getTablespaceName() {
        return tablespaceName;
    }

    public TOracleLoggingClause getLoggingClause() {
        return loggingClause;
    }

    public void init(Object p1, Object p2) {
        init(p1);
        // For saKeyTableCompression no case matches, so p2 is dropped and all three fields stay
        // null. For example, (saTablespace, name) fills only tablespaceName.
        switch (segmentAttributesType) {
            case saPhysicalAttributes:
                physicalAttributesClause = (TPhysicalAttributesClause) p2;
                return;
            case saTablespace:
                tablespaceName = (TObjectName) p2;
                return;
            case saLogging:
                loggingClause = (TOracleLoggingClause) p2;
                return;
        }
    }

    public void accept( TParseTreeVisitor v )
    {
        v.preVisit( this );
        v.postVisit( this );
    }

    public void acceptChildren( TParseTreeVisitor v )
    {
        v.preVisit( this );
        v.postVisit( this );
    }

}
