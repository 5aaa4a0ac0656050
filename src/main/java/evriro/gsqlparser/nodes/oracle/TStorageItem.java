/*
 * Holds one item of an Oracle storage clause as a parse-tree node: the item kind plus the value
 * that kind carries. A parser calls init with the kind first. The two-argument init then routes
 * the second argument into the field that matches that kind and leaves the other value fields
 * null. Getters expose the result, and the visitor methods report only this node.
 */
package evriro.gsqlparser.nodes.oracle;

import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TStorageItem extends TParseTreeNode {
    /**
     * Decides which of the value fields below init fills; for any one item the others stay null.
     */
    private EStorageType storageType;

    private TSizeClause sizeClause;
    private TConstant itemValue;
    private TSourceToken unlimitedToken;
    private TSourceToken nullToken;

    private EBufferPoolType bufferPoolType;
    private EFlashCacheType flashCacheType;

    public EBufferPoolType getBufferPoolType() {
        return bufferPoolType;
    }

    public EFlashCacheType getFlashCacheType() {
        return flashCacheType;
    }

    public TSourceToken getNullToken() {
        return nullToken;
    }

    public TSourceToken getUnlimitedToken() {
        return unlimitedToken;
    }

    public TConstant getItemValue() {
        return itemValue;
    }

    public TSizeClause getSizeClause() {
        return sizeClause;
    }

    public EStorageType getStorageType() {
        return storageType;
    }

    public void init(Object a1) {
        storageType = (EStorageType) a1;
    }

    /**
     * The kind is stored first because the switch reads it; a null kind makes the switch throw a
     * NullPointerException. Kinds without a case here store only the kind.
     */
    public void init(Object a1, Object a2) {
        init(a1);
        switch (storageType) {
            case stInitial:
            case stNext:
                sizeClause = (TSizeClause) a2;
                break;
            case stMinExtents:
                itemValue = (TConstant) a2;
                break;
            case stPctIncrease:
                itemValue = (TConstant) a2;
                break;
            case stFreelists:
                itemValue = (TConstant) a2;
                break;
            case stFreelistGroups:
                itemValue = (TConstant) a2;
                break;
            // MAXEXTENTS takes either a number or a token, and the token is kept as
            // unlimitedToken. A second argument of any other type sets nothing.
            case stMaxExtents: {
                if (a2 instanceof TConstant) {
                    itemValue = (TConstant) a2;
                } else if (a2 instanceof TSourceToken) {
                    unlimitedToken = (TSourceToken) a2;
                }
            }
            break;
            case stMaxsize:
                if (a2 instanceof TSizeClause) {
                    sizeClause = (TSizeClause) a2;
                } else if (a2 instanceof TSourceToken) {
                    unlimitedToken = (TSourceToken) a2;
                }
                break;
            // OPTIMAL takes a size clause or a token, and here the token goes to nullToken rather
            // than unlimitedToken.
            case stOptimal:
                if (a2 instanceof TSizeClause) {
                    sizeClause = (TSizeClause) a2;
                } else if (a2 instanceof TSourceToken) {
                    nullToken = (TSourceToken) a2;
                }
                break;
            case stBufferPool:
                bufferPoolType = (EBufferPoolType) a2;
                break;
            case stFlashCache:
                flashCacheType = (EFlashCacheType) a2;
                break;
        }
    }

    /**
     * Only this node is visited; the size clause and the constant are not passed to the visitor.
     */
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
