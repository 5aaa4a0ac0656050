/*
 * Parse-tree node wrapping a list of TStorageItem entries, which TPhysicalAttributesItem holds for
 * paStorage. Visiting calls only pre- and post-visit on this node, leaving the items unvisited.
 */
package evriro.gsqlparser.nodes.oracle;

import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TStorageClause extends TParseTreeNode {

	private TPTNodeList<TStorageItem> storageItems;

	public TStorageClause() {
	}

	public TPTNodeList<TStorageItem> getStorageItems() {
		return storageItems;
	}

	public void init(Object p1) {
		storageItems = (TPTNodeList<TStorageItem>) p1;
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
