/*
 * Parse-tree node storing one EOracleLoggingType. TSegmentAttributesItem holds this node when its
 * kind is saLogging.
 */
package evriro.gsqlparser.nodes.oracle;

import evriro.gsqlparser.nodes.TParseTreeNode;

public class TOracleLoggingClause extends TParseTreeNode {
	private EOracleLoggingType loggingType;

	public TOracleLoggingClause() {
		super();
	}

	public EOracleLoggingType getLoggingType() {
		return loggingType;
	}

	public void init( Object p1 ) {
		loggingType = (EOracleLoggingType) p1;
	}
}
