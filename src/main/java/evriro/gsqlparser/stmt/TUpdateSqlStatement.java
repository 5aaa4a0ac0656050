/*
 * Builds an UPDATE statement object from its parsed tree node (TUpdateSqlNode). doParseStatement
 * takes each clause off the root node, parses it in this statement's context under its own clause
 * tag, and records tables in the inherited tables list and joins in the joins list. Source tables,
 * a join-type target and reference tables each become entries in joins. A plain target is tagged
 * as the updated table and is either placed first in tables or linked to a joined table whose
 * alias matches it. acceptChildren reads the target table and result column list without null
 * checks, so doParseStatement must have set them first.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ETableEffectType;
import evriro.gsqlparser.ETableSource;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TJoin;
import evriro.gsqlparser.nodes.TJoinList;
import evriro.gsqlparser.nodes.TLimitClause;
import evriro.gsqlparser.nodes.TOrderBy;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.TUpdateSqlNode;
import evriro.gsqlparser.nodes.couchbase.TUseKeyIndex;
import evriro.gsqlparser.nodes.mssql.TOptionClause;
import evriro.gsqlparser.nodes.oracle.TErrorLoggingClause;

public class TUpdateSqlStatement extends TCustomSqlStatement {

    /**
     * Built only when the UPDATE node carries an embedded insert node; otherwise it stays null.
     */
    private TInsertSqlStatement insertSqlStatement = null;
    private TErrorLoggingClause errorLoggingClause;
    private TOptionClause optionClause;

    public TInsertSqlStatement getInsertSqlStatement() {
        return insertSqlStatement;
    }

    public TErrorLoggingClause getErrorLoggingClause() {
        return errorLoggingClause;
    }

    public TOptionClause getOptionClause() {
        return optionClause;
    }

    private TSourceToken updateToken = null;
    public void setUpdateToken(TSourceToken pUpdateToken){
        updateToken = pUpdateToken;
    }
    public TSourceToken getUpdateToken(){
        return updateToken;
    }

    private TJoinList referenceJoins = null;
    public TJoinList getReferenceJoins() {
        // Created on first access, so this getter never returns null; doParseStatement does not
        // fill it, because reference tables go into joins instead.
        if (referenceJoins == null){
            referenceJoins = new TJoinList();
        }
       return referenceJoins;
    }


    private TOrderBy orderByClause = null;
    private TLimitClause limitClause = null;

    public TLimitClause getLimitClause() {
        return limitClause;
    }

    public TOrderBy getOrderByClause() {
        return orderByClause;
    }

    public TUpdateSqlStatement(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstupdate;
    }

    final void resetErrors() {
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        int i;
        // Returns -1 when no parse tree is attached; a completed parse returns 0.
        if (rootNode == null) return -1;
        TUpdateSqlNode node = (TUpdateSqlNode) rootNode;

        // A statement with no tokens of its own takes its start and end tokens from the node
        // before the base class parses it.
        if (sourcetokenlist.size() == 0){
            setStartToken(node.getStartToken());
            setEndToken(node.getEndToken());
        }

        super.doParseStatement(psql);

        updateToken = node.getUpdateToken();

        if (node.cteList != null) {
            setCteList(node.cteList);
            getCteList().doParse(this, ESqlClause.cte);
        }

        if (node.getTopClause() != null) {
            node.getTopClause().doParse(this, ESqlClause.top);
            setTopClause(node.getTopClause());
        }

        // Each FROM-list entry becomes one join. A plain table is wrapped in a new TJoin and
        // marked tetSelect, while a join expression is analyzed and parsed under the join clause.
        // For example, FROM a, b JOIN c ON ... yields two joins: one wrapping a, and one for b
        // JOIN c.
        if (node.getSourceTableList() != null){
           TFromTable fromTable;
            for (i=0;i<node.getSourceTableList().size();i++){
                fromTable = node.getSourceTableList().getFromTable(i);
                TJoin join;
                if (fromTable.getFromtableType() != ETableSource.join){
                    join = new TJoin();
                    TTable table = analyzeFromTable(fromTable,true);
                    table.setEffectType(ETableEffectType.tetSelect);
                    join.setTable(table);
                }
                else {
                    join = analyzeJoin(fromTable.getJoinExpr(), null, true);
                    join.doParse(this, ESqlClause.join);
                }
                joins.addJoin(join);
            }
        }


        if (node.getTargetTable().getFromtableType() != ETableSource.join){
            // the target may be an alias of a table already listed in the joins
            boolean bLinked = false;
            TTable slaveTable = null;
            if (getJoins().size() > 0){
              for (i=0;i<getJoins().size();i++){
                   TJoin joinItem = getJoins().getJoin(i);
                   slaveTable = joinItem.getTable();
                   if ((slaveTable != null) &&
                           (slaveTable.getAliasClause() != null)){
                          // The match ignores case and stops at the first hit, leaving slaveTable
                          // on the matching table. For UPDATE x ... FROM orders x, target x
                          // matches alias x, so the target is linked to orders rather than added
                          // to tables.
                          if (node.getTargetTable().toString().equalsIgnoreCase(slaveTable.getAliasName())){
                              bLinked = true;
                              break;
                          }
                   }
               }
            }

            TTable targetTable = analyzeFromTable(node.getTargetTable(), false);
            targetTable.setEffectType(ETableEffectType.tetUpdate);

            if (bLinked){
                targetTable.setLinkTable(slaveTable);
            }
            else{
                // An unlinked target goes to position 0, so tables lists the updated table first.
                tables.insertElementAt(targetTable,0);
            }
            setTargetTable(targetTable);
        }
        else {

            // For a joined target such as UPDATE a JOIN b ON ..., the join's own table becomes the
            // target, and the whole join is added to joins.
            TJoin join = analyzeJoin(node.getTargetTable().getJoinExpr(), null, true);
            join.doParse(this, ESqlClause.join);

            setTargetTable(join.getTable());
            joins.addJoin(join);
        }

        if (node.getUseKeyIndex() != null){
            setUseKeyIndex(node.getUseKeyIndex());
            getUseKeyIndex().doParse(this,ESqlClause.unknown);
        }

        if (node.getOutputClause() != null){
            node.getOutputClause().doParse(this,ESqlClause.output);
            setOutputClause(node.getOutputClause());
        }



        // The SET list is assigned even when null; it is parsed only when present.
        setResultColumnList(node.getResultColumnList());
        if ( getResultColumnList() != null) {
            getResultColumnList().doParse(this, ESqlClause.set);
        }

        if (node.getUnSetTerms() != null){
            setUnSetTerms(node.getUnSetTerms());
            getUnSetTerms().doParse(this,ESqlClause.unSet);
        }

        // Reference tables are handled like the source table list. They are appended after any
        // source and target joins, so joins keeps that order.
        if (node.getReferenceTableList() != null){
            TFromTable fromTable;
            for (i=0;i<node.getReferenceTableList().size();i++){
                fromTable = node.getReferenceTableList().getFromTable(i);
                TJoin join;
                if (fromTable.getFromtableType() != ETableSource.join){
                    join = new TJoin();
                    TTable table = analyzeFromTable(fromTable,true);
                    table.setEffectType(ETableEffectType.tetSelect);
                    join.setTable(table);
                }
                else {
                    join = analyzeJoin(fromTable.getJoinExpr(), null, true);
                    join.doParse(this, ESqlClause.join);
                }
                joins.addJoin(join);
            }
        }

        if (node.getLimitClause() != null){
            setLimitClause(node.getLimitClause());
            getLimitClause().doParse(this, ESqlClause.limit);
        }

        if (node.getWhereCondition() != null){
            node.getWhereCondition().doParse(this, ESqlClause.where);
            setWhereClause(node.getWhereCondition());
        }

        if ( node.getReturningClause() != null) {
            node.getReturningClause().doParse(this, ESqlClause.returning);
            setReturningClause(node.getReturningClause());
        }

        // These two clauses are stored as they are, without a doParse call.
        optionClause = node.getOptionClause();
        errorLoggingClause = node.getErrorLoggingClause();

        // The nested insert is parsed with this statement passed as its parent.
        if (node.getInsertSqlNode() != null){
            insertSqlStatement = new TInsertSqlStatement(dbvendor);
            insertSqlStatement.rootNode = node.getInsertSqlNode();
            insertSqlStatement.doParseStatement(this);
        }

        boolean[] linked = new boolean[tables.size()];

        // link unaliased base tables to tables whose alias matches their name
        for (i=0;i<tables.size();i++){
           TTable tb = tables.getTable(i);
           // For each base table without an alias, every other table whose alias equals its text
           // (ignoring case) becomes its link, so with several matches the last one wins. For
           // example, in [t, orders t], t is linked to orders.
           if ((tb.getAliasClause() == null) && (tb.isBaseTable()) ){
               for (int j=0;j<tables.size();j++){
                   if (i == j) continue;
                   TTable refTable = tables.getTable(j);
                   if (refTable.getAliasClause() != null){
                       if (refTable.getAliasClause().toString().compareToIgnoreCase(tb.toString()) == 0 ){
                           linked[i] = true;
                           tb.setLinkTable(refTable);
                       }
                   }
               }

           }
        }
        return 0;
    }

    @Override
    public void accept(TParseTreeVisitor v){
        // Visits only this node; acceptChildren is the method that descends into clauses.
        v.preVisit(this);
        v.postVisit(this);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v){
       // Clauses are visited in a fixed order: CTE, TOP, target, OUTPUT, joins, SET list, WHERE,
       // ORDER BY, LIMIT, RETURNING.
       v.preVisit(this);
       if (getCteList() != null ) getCteList().acceptChildren(v);
       if (getTopClause() != null ) getTopClause().acceptChildren(v);
       getTargetTable().acceptChildren(v);
       if (getOutputClause() != null ) getOutputClause().acceptChildren(v);
       if (joins.size() > 0 ) joins.acceptChildren(v);
       getResultColumnList().acceptChildren(v);
       if (getWhereClause() != null ) getWhereClause().acceptChildren(v);
       if (getOrderByClause() != null) getOrderByClause().acceptChildren(v);
       if (getLimitClause() != null ) getLimitClause().acceptChildren(v);
       if (getReturningClause() != null ) getReturningClause().acceptChildren(v);
       v.postVisit(this);
    }


    public void setErrorLoggingClause(TErrorLoggingClause errorLoggingClause) {
        this.errorLoggingClause = errorLoggingClause;
    }

    public void setOptionClause(TOptionClause optionClause) {
        this.optionClause = optionClause;
    }

    public void setReferenceJoins(TJoinList referenceJoins) {
        this.referenceJoins = referenceJoins;
    }

    public void setOrderByClause(TOrderBy orderByClause) {
        this.orderByClause = orderByClause;
    }

    public void setLimitClause(TLimitClause limitClause) {
        this.limitClause = limitClause;
    }

    /**
     * Set from the node during parsing and parsed with an unknown clause tag.
     */
    private TUseKeyIndex useKeyIndex;

    public void setUseKeyIndex(TUseKeyIndex useKeyIndex) {
        this.useKeyIndex = useKeyIndex;
    }

    public TUseKeyIndex getUseKeyIndex() {
        return useKeyIndex;
    }

    /**
     * Terms from an UNSET list, parsed under the unSet clause tag.
     */
    private TResultColumnList unSetTerms;

    public void setUnSetTerms(TResultColumnList pUnSetTerms){
        unSetTerms = pUnSetTerms;
    }

    public TResultColumnList getUnSetTerms(){
        return unSetTerms;
    }
}
