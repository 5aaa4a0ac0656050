/*
 * Wraps one XML table parameter: init stores it by cast, and doParse forwards the statement and
 * clause to it.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

public class TXmlTable extends TParseTreeNode {
	private TXmlTableParameter arg;

	public TXmlTable(){
		super();
	}

	public void init(Object arg1) {
		arg = (TXmlTableParameter)arg1;
	}

	public TXmlTableParameter getArg() {
		return arg;
	}

	public void doParse(TCustomSqlStatement stmt, ESqlClause clause) {
		// Throws NullPointerException if init was not called first.
		arg.doParse(stmt, clause);
	}
}
