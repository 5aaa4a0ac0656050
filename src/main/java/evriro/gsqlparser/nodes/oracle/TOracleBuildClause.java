/*
 * Parse-tree node holding one build timing value. init casts its argument to EOracleBuildType, so
 * an argument of any other type throws ClassCastException.
 */
package evriro.gsqlparser.nodes.oracle;

import evriro.gsqlparser.nodes.TParseTreeNode;

public class TOracleBuildClause extends TParseTreeNode {

    private EOracleBuildType buildType;

    public EOracleBuildType getBuildType() {
        return buildType;
    }

    public TOracleBuildClause() {
        super();
    }

    public void init(Object p1) {
        buildType = (EOracleBuildType)p1;
    }
}
