/*
 * Resolves the column names of a Teradata UNPIVOT into column objects tied to a source table. init
 * stores the source table and the column lists as string constants. doParse, which must come after
 * init, analyzes the source through the enclosing statement and then turns each constant into a
 * column name. Every new name goes into this node's own list and also into the linked columns of
 * the table it is bound to, so that table carries these columns.
 */
package evriro.gsqlparser.nodes.teradata;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ETableSource;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TConstantList;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTable;

public class TTDUnpivot extends TParseTreeNode {

    private TFromTable fromTable;
    /**
     * The three InString lists hold the raw constants from init; doParse reads them and needs all
     * three to be non-null.
     */
    private TConstantList unpivotColumnsInString;
    private TConstantList valueColumnsInString;
    private TConstantList columnListInString;
    private TTable unPivotTable;
    /**
     * Filled by doParse, one name per constant in the matching InString list; calling doParse
     * again appends further names.
     */
    private TObjectNameList valueColumns = new TObjectNameList();
    private TObjectNameList unpivotColumns = new TObjectNameList();

    private TConstantList columnAliasListInString;

    public TObjectNameList getColumnList() {
        return columnList;
    }

    private TObjectNameList columnList = new TObjectNameList();


    public TObjectNameList getUnpivotColumns() {
        return unpivotColumns;
    }

    public TTable getUnPivotTable() {
        return unPivotTable;
    }

    public TConstantList getColumnAliasListInString() {
        return columnAliasListInString;
    }

    public TConstantList getColumnListInString() {
        return columnListInString;
    }

    public TConstantList getUnpivotColumnsInString() {
        return unpivotColumnsInString;
    }

    public TConstantList getValueColumnsInString() {
        return valueColumnsInString;
    }

    public void doParse(TCustomSqlStatement psql, ESqlClause clause) {
        unPivotTable = psql.analyzeFromTable(fromTable, true);
        TTable targetTable;
        targetTable = unPivotTable;
        // For a subquery source the names bind to the first table inside it, not to the subquery
        // table. For example, FROM (SELECT ... FROM t1, t2) binds every name to t1.
        if (unPivotTable.getTableType() == ETableSource.subquery) {
            // columns are linked to the first table of the subquery
            targetTable = unPivotTable.getSubquery().getTables().getTable(0);
        }

        TConstant constant;
        // Each constant's value token becomes a column name. With value list ('sales'), unpivot
        // list ('month') and column list ('jan','feb'), four names are created, and each is added
        // to its own list and to the target's linked columns.
        for(int i=0;i<valueColumnsInString.size();i++){
            constant = valueColumnsInString.getConstant(i);
            TObjectName fieldName = new TObjectName(constant.getValueToken(),EDbObjectType.column);
            valueColumns.addObjectName(fieldName);
            targetTable.getLinkedColumns().addObjectName(fieldName);
            fieldName.setSourceTable(targetTable);
        }

        for(int i=0;i<unpivotColumnsInString.size();i++){
            constant = unpivotColumnsInString.getConstant(i);
            TObjectName fieldName = new TObjectName(constant.getValueToken(),EDbObjectType.column);
            unpivotColumns.addObjectName(fieldName);
            targetTable.getLinkedColumns().addObjectName(fieldName);
            fieldName.setSourceTable(targetTable);
        }

        for(int i=0;i<columnListInString.size();i++){
            constant = columnListInString.getConstant(i);
            TObjectName fieldName = new TObjectName(constant.getValueToken(),EDbObjectType.column);
            columnList.addObjectName(fieldName);
            targetTable.getLinkedColumns().addObjectName(fieldName);
            fieldName.setSourceTable(targetTable);
        }

    }

    public void init(Object a1, Object a2, Object a3, Object a4) {
        fromTable = (TFromTable) a1;
        valueColumnsInString = (TConstantList)a2;
        unpivotColumnsInString = (TConstantList)a3;
        columnListInString = (TConstantList)a4;
    }

    /**
     * Same as the four-argument form, and it also keeps the alias list for
     * getColumnAliasListInString.
     */
    public void init(Object a1, Object a2, Object a3, Object a4, Object a5) {
        init(a1,a2,a3,a4);
        columnAliasListInString = (TConstantList)a5;
    }

    /**
     * Only this node is visited; the resolved column lists are not walked.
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
