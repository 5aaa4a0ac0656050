/*
 * Holds an XML table argument's XQuery string token, optional passing clause and optional column
 * definitions, which init unpacks from a TDummy carrier.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.oracle.TXMLPassingClause;

public class TXmlTableParameter extends TParseTreeNode {
	private TSourceToken xQueryString;
	private TXMLPassingClause xmlPassingClause;
	private TColumnDefinitionList xmlTableColumns;

	
	public TXmlTableParameter(){
		
	}

	public TSourceToken getXQueryString() {
		return xQueryString;
	}
	
	public TXMLPassingClause getXmlPassingClause() {
		return xmlPassingClause;
	}
	
	public TColumnDefinitionList getXmlTableColumns() {
		return xmlTableColumns;
	}

	public void init(Object arg1, Object arg2) {
		xQueryString = (TSourceToken) arg1;
		// A null second argument leaves both the passing clause and the column list null.
		if (arg2 != null) {
			TDummy dum = (TDummy) arg2;
			xmlPassingClause = (TXMLPassingClause) dum.node1;
			// Columns are copied only when the carrier's second node exists; node1 is cast and
			// stored even when null.
			if (dum.node2 != null) {
				xmlTableColumns = (TColumnDefinitionList) dum.node2;
			}
		
			
		}
	}

	public void doParse(TCustomSqlStatement stmt, ESqlClause clause) {
		
	}
}
