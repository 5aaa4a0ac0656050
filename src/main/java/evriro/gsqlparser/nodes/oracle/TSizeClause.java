/*
 * Parse-tree node pairing a constant size value with an optional unit token. The one-argument init
 * sets only the value, while the two-argument init also sets the unit.
 */
package evriro.gsqlparser.nodes.oracle;

import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TParseTreeNode;

public class TSizeClause extends TParseTreeNode {

	private TConstant sizeValue;
	private TSourceToken sizeUnit;

	public TSizeClause() {
		super();
	}

	public TConstant getSizeValue() {
		return sizeValue;
	}

	public TSourceToken getSizeUnit() {
		return sizeUnit;
	}

	public void init(Object p1) {
		this.sizeValue = (TConstant) p1;
	}

	public void init(Object p1, Object p2) {
		init(p1);
		this.sizeUnit = (TSourceToken) p2;
	}

}
