/*
 * Represents one parsed SQL statement inside a tree of statements, holding its token list, vendor,
 * parser, tables, joins, clauses, parent link and child list. parsestatement first runs
 * dochecksyntax, which feeds the token list to the shared vendor parser (or the PL/SQL parser) and
 * keeps the parser's root node, then runs doParseStatement, which attaches the statement to its
 * parent and fills missing boundary tokens from that root node. During analysis, analyzeFromTable
 * and analyzeJoin turn FROM items and join expressions into TTable and TJoin objects and append
 * the tables to the tables list. Column names are then resolved by linkColumnToTable or
 * linkColumnReferenceToTable, which look at variables in the top statement's symbol table, CTE
 * lists, this statement's tables and then parent statements, reached by walking parentStmt upward.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.TCTE;
import evriro.gsqlparser.nodes.TCTEList;
import evriro.gsqlparser.nodes.TColumnWithSortOrder;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TJoin;
import evriro.gsqlparser.nodes.TJoinExpr;
import evriro.gsqlparser.nodes.TJoinItem;
import evriro.gsqlparser.nodes.TJoinList;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TOutputClause;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TParameterDeclaration;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TResultColumn;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TReturningClause;
import evriro.gsqlparser.nodes.TSymbolTableItem;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.TTableHint;
import evriro.gsqlparser.nodes.TTableList;
import evriro.gsqlparser.nodes.TTopClause;
import evriro.gsqlparser.nodes.TVarDeclStmt;
import evriro.gsqlparser.nodes.TWhereClause;
import evriro.gsqlparser.nodes.dax.TDaxFunction;
import evriro.gsqlparser.stmt.TCommonBlock;
import evriro.gsqlparser.stmt.TCommonStoredProcedureSqlStatement;
import evriro.gsqlparser.stmt.TMergeSqlStatement;
import evriro.gsqlparser.stmt.TSelectSqlStatement;
import evriro.gsqlparser.stmt.dax.TDaxStmt;
import evriro.gsqlparser.stmt.hive.THiveFromQuery;
import evriro.gsqlparser.stmt.mssql.TMssqlCreateTrigger;
import evriro.gsqlparser.stmt.oracle.TPlsqlCreateFunction;
import evriro.gsqlparser.stmt.oracle.TPlsqlCreateProcedure;
import evriro.gsqlparser.stmt.oracle.TPlsqlCreateTrigger;
import evriro.gsqlparser.util.keywordChecker;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Being a TParseTreeNode gives the statement its own start token, end token and gsqlparser
 * reference; doParseStatement copies these from rootNode when they are still unset.
 */
public class TCustomSqlStatement extends TParseTreeNode
{
    /**
     * Starts as sstunknown in the constructor; isoracleplsql, the explain/profile/prepare token
     * rewriting in dochecksyntax and the trigger and CTE checks all branch on this value.
     */
    public ESqlStatementType sqlstatementtype;

    /**
     * Filled through addSourceToken, which also points each token back at this statement; an empty
     * list makes dochecksyntax return -1 before any parser runs.
     */
    public TSourceTokenList sourcetokenlist;

    /**
     * Chooses the vendor rules used in syntax checking and in column linking (DAX, Teradata,
     * Oracle, MySQL, Sybase and MSSQL each have their own branches).
     */
    public EDbVendor dbvendor;
    /**
     * Shared by every statement of one parse: a nested statement whose parser is still null
     * borrows the top statement's parser in dochecksyntax, so the parser's sql and sourcetokenlist
     * are overwritten each time it is used.
     */
    public TCustomParser parser;     
    /**
     * Used in place of parser only when isoracleplsql returns true for this statement type.
     */
    public TCustomParser plsqlparser; 

    public int dummytag;

    /**
     * Read by linkInsertedOrDeletedColumn and by the OUTPUT-clause branch of
     * linkColumnReferenceToTable; analyzeFromTable sets it to a pivoted table.
     */
    private TTable targetTable;

    /**
     * Created in the constructor, so it is never null for a constructed statement.
     */
    public TJoinList joins;

    /**
     * Created in the constructor and appended to in analysis order; that order matters because
     * linkToFirstTable falls back to index 0 and USING columns in analyzeJoin are tied to the last
     * two entries.
     */
    public TTableList tables;

    /**
     * Child statements; created on first use by getStatements and grown by setParentStmt of each
     * child.
     */
    private TStatementList statements;

    /**
     * Null means this statement has no WITH list of its own; searchCTEList and isTableACTE then
     * look for one in parent statements.
     */
    private TCTEList cteList = null;

    private TResultColumnList resultColumnList = null;

    private TWhereClause whereClause = null;

    private TTopClause topClause = null;

    private TOutputClause outputClause = null;

    private TReturningClause returningClause = null;

    /**
     * Makes setParentStmt take effect only once; dochecksyntax and doParseStatement can both call
     * it with the same parent, and without this flag the child would be added to the parent's
     * statements twice.
     */
    private boolean parentAssigned = false;

    /**
     * Null for the top statement; getTopStatement, getAncestorStmt and the upward column searches
     * stop here.
     */
    private TCustomSqlStatement parentStmt = null;

    /**
     * Set by dochecksyntax to the parser's result (or to this statement for wrapped PL/SQL); a
     * null value after checking turns the result into -1000.
     */
    public TParseTreeNode rootNode;

    /**
     * Raw stack of TSymbolTableItem objects; locateVariableOrParameter reads the top statement's
     * stack from the last pushed item down.
     */
    private Stack symbolTable = null;

    boolean flag;

    /**
     * Errors collected by parseerrormessagehandle; cleared at the start of every check, and its
     * size becomes the check result when the parser itself returns 0.
     */
    ArrayList syntaxErrors;
    /**
     * True only when the syntax check passed or was skipped and doParseStatement is about to run.
     */
    protected boolean isparsed;

    /**
     * Unprefixed columns that linkToFirstTable could not give to a single table because several
     * tables were candidates.
     */
    private TObjectNameList orphanColumns = null;

    /**
     * Created in the constructor, so getIndexColumns never returns null for a constructed
     * statement.
     */
    private TPTNodeList<TColumnWithSortOrder > indexColumns = null;

    public TPTNodeList<TColumnWithSortOrder > getIndexColumns() {
        return indexColumns;
    }

    /**
     * Names treated as DAX variables by searchDaxVariableInStack; created lazily by
     * getVariableStack.
     */
    private Stack<TObjectName> variableStack = null;

    /**
     * The top element is the DAX function currently being analyzed; linkDaxColumn uses its default
     * table for unqualified columns.
     */
    private Stack<TDaxFunction> daxFunctionStack = null;

    /**
     * Replaces the stack object itself; passing null makes the next getVariableStack call create a
     * new empty stack.
     */
    public void setVariableStack(Stack<TObjectName> pVariableStack) {
        variableStack = pVariableStack;
    }

    public Stack<TObjectName> getVariableStack() {
        if (variableStack == null) {
            variableStack = new Stack<TObjectName>();
        }
        return variableStack;
    }

    public Stack<TDaxFunction> getDaxFunctionStack() {
        if (daxFunctionStack == null) {
            daxFunctionStack = new Stack<TDaxFunction>();
        }
        return daxFunctionStack;
    }

    private TObjectName labelName, endLabelName; 

    /**
     * A non-null label is also tagged with object type 14 on the name object itself, so the same
     * TObjectName is changed for every holder of it.
     */
    public void setLabelName(TObjectName pLabelName) {
        labelName = pLabelName;
        if (labelName != null) {
            labelName.setObjectType(14);
        }
    }

    public TObjectName getLabelName() {
        return labelName;
    }

    /**
     * Unlike setLabelName, the end label is stored without changing its object type.
     */
    public void setEndlabelName(TObjectName pEndlabelName) {
        endLabelName = pEndlabelName;
    }

    public TObjectName getEndlabelName() {
        return endLabelName;
    }

    public TTable getTargetTable() {
        return targetTable;
    }

    public void setTargetTable(TTable pTargetTable) {
        targetTable = pTargetTable;
    }

    public TJoinList getJoins() {
        return joins;
    }

    public TTableList getTables() {
        return tables;
    }

    public TStatementList getStatements() {
        if (statements == null) {
            statements = new TStatementList();
        }
        return statements;
    }

    public void setCteList(TCTEList pCteList) {
        cteList = pCteList;
    }

    public TCTEList getCteList() {
        return cteList;
    }

    public void setResultColumnList(TResultColumnList pResultColumnList) {
        resultColumnList = pResultColumnList;
    }

    public TResultColumnList getResultColumnList() {
        return resultColumnList;
    }

    public void setReturningClause(TReturningClause pClause) {
        returningClause = pClause;
    }

    public TReturningClause getReturningClause() {
        return returningClause;
    }

    public void setOutputClause(TOutputClause pClause) {
        outputClause = pClause;
    }

    public TOutputClause getOutputClause() {
        return outputClause;
    }

    public void setTopClause(TTopClause pTopClause) {
        topClause = pTopClause;
    }

    public TTopClause getTopClause() {
        return topClause;
    }

    public void setWhereClause(TWhereClause pWhereClause) {
        whereClause = pWhereClause;
    }

    public TWhereClause addWhereClause(String condition) {
        return whereClause;
    }

    public TWhereClause getWhereClause() {
        return whereClause;
    }

    /**
     * Only SELECT, UPDATE, INSERT and DELETE count; searchCTEList uses this to stop climbing at
     * any other kind of parent statement.
     */
    private static boolean isDmlType(ESqlStatementType type) {
        if (type == ESqlStatementType.sstselect ||
                type == ESqlStatementType.sstupdate ||
                type == ESqlStatementType.sstinsert ||
                type == ESqlStatementType.sstdelete) {
            return true;
        }
        return false;
    }

    /**
     * Returns this statement's own CTE list if it has one; otherwise climbs through parents while
     * each parent is one of the four DML types and takes the first non-null list. Climbing stops
     * at the first non-DML parent, so for a SELECT inside a procedure the procedure ends the
     * search and null is returned. isTableACTE, by contrast, climbs past parents of any type.
     */
    protected TCTEList searchCTEList() {
        TCTEList lcCteList = null;
        if (cteList != null) return cteList;
        TCustomSqlStatement stmt = this.parentStmt;
        while (stmt != null) {
            if (isDmlType(stmt.sqlstatementtype)) {
                lcCteList = stmt.cteList;
                if (lcCteList != null) {
                    break;
                }
                stmt = stmt.parentStmt;
            } else {
                break;
            }
        }
        return lcCteList;
    }

    public TCustomSqlStatement getParentStmt() {
        return parentStmt;
    }

    /**
     * The first call wins and later calls are ignored even with a different parent; the argument
     * is dereferenced, so it must not be null on that first call.
     */
    public void setParentStmt(TCustomSqlStatement parentStmt) {
        if (!this.parentAssigned) {
            this.parentStmt = parentStmt;
            parentStmt.getStatements().add(this);
            this.parentAssigned = true;
        }
    }

    /**
     * Walks parentStmt links up to the statement that has no parent; the loop is the same as
     * getTopStatement.
     */
    public TCustomSqlStatement getAncestorStmt() {
        TCustomSqlStatement anc = this;
        while (anc.getParentStmt() != null) {
            anc = anc.getParentStmt();
        }
        return anc;
    }

    public Stack getSymbolTable() {
        if (symbolTable == null) {
            symbolTable = new Stack();
        }
        return symbolTable;
    }

    /**
     * Counts errors recorded since the last resetErrors or clearError, including the "no root
     * node" error added by dochecksyntax.
     */
    public int getErrorCount() {
        return syntaxErrors.size();
    }

    /**
     * Only the vendor is taken from the caller; the type starts as sstunknown and the token list,
     * error list, tables, joins and index columns are created empty, while clause fields stay
     * null.
     */
    public TCustomSqlStatement(EDbVendor dbvendor) {
        this.dbvendor = dbvendor;

        sqlstatementtype = ESqlStatementType.sstunknown;
        dummytag = 0;
        sourcetokenlist = new TSourceTokenList();
        syntaxErrors = new ArrayList();
        tables = new TTableList();
        joins = new TJoinList();

        indexColumns = new TPTNodeList<TColumnWithSortOrder >();
    }

    /**
     * Collects the error and returns aopcontinue on every call, so parsing goes on and all errors
     * of the statement accumulate in syntaxErrors.
     */
    public EActionOnParseError parseerrormessagehandle(TSyntaxError syntaxError) {
        syntaxErrors.add(syntaxError);
        return EActionOnParseError.aopcontinue;
    }

    /**
     * Returns the syntax-check result when it is nonzero, otherwise the result of
     * doParseStatement. With skipchecksyntax true, ret stays 0 and doParseStatement runs on
     * whatever rootNode already holds. Example: a check that records two errors returns 2,
     * isparsed stays false and, outside the Sybase case, doParseStatement is not run.
     */
    public int parsestatement(TCustomSqlStatement psql, boolean skipchecksyntax) {
        int ret = 0;

        isparsed = false;
        if (!skipchecksyntax) {
            ret = checkSyntax(psql);
        }


        if (ret == 0)
        {

            isparsed = true;
            ret = doParseStatement(psql);

        } else {
            // The return of doParseStatement is discarded here, so the caller still sees the
            // nonzero check result even though partial analysis was done.
            if ((dbvendor == EDbVendor.dbvsybase) && (this.rootNode != null)) {  // sybase中，有些语句即使语法分析失败，也可以parse出一部分信息
                if ((this.sqlstatementtype == ESqlStatementType.sstmssqlcreateprocedure) ||
                        (this.sqlstatementtype == ESqlStatementType.sstmssqlcreatefunction) ||
                        (this.sqlstatementtype == ESqlStatementType.sstmssqlcreatetrigger)) {
                    doParseStatement(psql);
                }

            }

        }

        return ret;
    }

    /**
     * Lists the PL/SQL object kinds; it is a subset of isoracleplsql without labelled blocks, type
     * bodies and table type definitions.
     */
    public boolean OracleStatementCanBeSeparatedByBeginEndPair() {
        if ((sqlstatementtype == ESqlStatementType.sstplsql_createprocedure) ||
                (sqlstatementtype == ESqlStatementType.sstplsql_createfunction) ||
                (sqlstatementtype == ESqlStatementType.sstplsql_createpackage) ||
                (sqlstatementtype == ESqlStatementType.sstplsql_createtype_placeholder) ||
                (sqlstatementtype == ESqlStatementType.sstoraclecreatepackagebody) ||
                (sqlstatementtype == ESqlStatementType.sstplsql_createtrigger) ||
                (sqlstatementtype == ESqlStatementType.sstplsql_varraytypedef) ||
                (sqlstatementtype == ESqlStatementType.sstplsql_createprocedure) ||
                (sqlstatementtype == ESqlStatementType.sstplsql_execimmestmt) ||
                (sqlstatementtype == ESqlStatementType.sstoraclecreatelibrary)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only for CREATE FUNCTION, the same condition as isverticaplsql.
     */
    public boolean VerticaStatementCanBeSeparatedByBeginEndPair() {
        if ((sqlstatementtype == ESqlStatementType.sstcreatefunction)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The base class reports false; the method is public, so statement classes may override it.
     */
    public boolean isnzplsql() {
        return false;
    }

    public boolean ispgplsql() {
        return false;
    }

    public boolean isverticaplsql() {
        if ((sqlstatementtype == ESqlStatementType.sstcreatefunction)
        ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Decides which parser dochecksyntax uses: true sends the tokens to plsqlparser instead of
     * parser.
     */
    public boolean isoracleplsql() {
        if ((sqlstatementtype == ESqlStatementType.sst_block_with_label) ||
                (sqlstatementtype == ESqlStatementType.sstplsql_createprocedure) ||
                (sqlstatementtype == ESqlStatementType.sstplsql_createfunction) ||
                (sqlstatementtype == ESqlStatementType.sstplsql_createpackage) ||
                (sqlstatementtype == ESqlStatementType.sstplsql_createtype_placeholder) ||
                (sqlstatementtype == ESqlStatementType.sstoraclecreatepackagebody) ||
                (sqlstatementtype == ESqlStatementType.sstplsql_createtrigger) ||
                (sqlstatementtype == ESqlStatementType.sstplsql_createtypebody) ||
                (sqlstatementtype == ESqlStatementType.sstplsql_tabletypedef) ||
                (sqlstatementtype == ESqlStatementType.sstplsql_varraytypedef) ||
                (sqlstatementtype == ESqlStatementType.sstplsql_createprocedure) ||
                (sqlstatementtype == ESqlStatementType.sstplsql_execimmestmt) ||
                (sqlstatementtype == ESqlStatementType.sstoraclecreatelibrary)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Private entry used by parsestatement; the overridable work is in dochecksyntax.
     */
    private int checkSyntax(TCustomSqlStatement psql) {
        return dochecksyntax(psql);
    }

    /**
     * Returns 0 on success, -1 for an empty token list, the parser's nonzero code, the number of
     * recorded errors, or -1000 when no root node was produced. Some statement types first have
     * leading tokens recoded to 273 so the vendor grammar only sees the part after them.
     */
    protected int dochecksyntax(TCustomSqlStatement psql) {
        int ret = 0;
        resetErrors();

        if (sourcetokenlist.size() == 0) return -1;


        // The PL/SQL parser is given this statement and its tokens before yyparse, and its root
        // node is read right after, before another statement can reuse the parser.
        if (isoracleplsql()) {

            plsqlparser.sql = this;
            plsqlparser.sourcetokenlist = sourcetokenlist;

            // A wrapped body is not parsed at all; using the statement itself as rootNode keeps
            // the -1000 no-root check from firing.
            if ((this instanceof TCommonStoredProcedureSqlStatement) &&
                    ((TCommonStoredProcedureSqlStatement) this).isWrapped()) {  // wrapped原词需要保留
                ret = 0;
                rootNode = this;
            } else {
                ret = plsqlparser.yyparse();
                rootNode = plsqlparser.rootNode;
            }
        } else {

            // Walks the tokens from the start and sets each one's code to 273 until a
            // vendor-specific stop token. For Oracle the stop token (code 306) is itself recoded;
            // for Redshift code 471 is recoded together with a following 532 token; Vertica and
            // MySQL stop before the listed codes without recoding them; Couchbase recodes a 471
            // token and stops. Any other vendor except HANA, which skips this block, recodes every
            // token.
            if ((this.sqlstatementtype == ESqlStatementType.sstExplain) && (dbvendor != EDbVendor.dbvhana)) {
                //explain可以跟任何语句，在这里的语法分析中将explain单独去掉，可以减少语法分析代码量
                TSourceToken st;
                for (int i = 0; i < sourcetokenlist.size(); i++) {
                    st = sourcetokenlist.get(i);
                    if (dbvendor == EDbVendor.dbvoracle) {
                        if (st.tokencode == 306) {
                            st.tokencode = 273;
                            break;
                        }
                    } else if (dbvendor == EDbVendor.dbvredshift) {
                        // The token after the Redshift stop token is recoded too, but only when
                        // its code is 532.
                        if (st.tokencode == 471) {
                            st.tokencode = 273;
                            TSourceToken st1 = st.nextSolidToken();
                            if (st1.tokencode == 532) {
                                st1.tokencode = 273;
                            }
                            break;
                        }
                    } else if (dbvendor == EDbVendor.dbvvertica) {//for create projection statement
                        if (st.tokencode == 301 ||
                                st.tokencode == 302 ||
                                st.tokencode == 304 ||
                                st.tokencode == 418) {
                            break;
                        }
                    } else if (dbvendor == EDbVendor.dbvmysql) {
                        if (st.tokencode == 301 ||
                                st.tokencode == 302 ||
                                st.tokencode == 304 ||
                                st.tokencode == 303 ||
                                st.tokencode == 505 ||
                                st.tokencode == 40) {
                            break;
                        }
                    } else if (dbvendor == EDbVendor.dbvcouchbase) {
                        if (st.tokencode == 471) {
                            st.tokencode = 273;
                            break;
                        }
                    }
                    // Reached for every token before the stop token, so all of them leave the
                    // grammar's view under code 273.
                    st.tokencode = 273;
                }
            } else if (this.sqlstatementtype == ESqlStatementType.sstProfile) {
                // Vertica stops before any of the four listed codes; for every other vendor each
                // token in the statement is recoded to 273.
                TSourceToken st;
                for (int i = 0; i < sourcetokenlist.size(); i++) {
                    st = sourcetokenlist.get(i);

                    if (dbvendor == EDbVendor.dbvvertica) {//for create projection statement
                        if (st.tokencode == 301 ||
                                st.tokencode == 302 ||
                                st.tokencode == 304 ||
                                st.tokencode == 418) {
                            break;
                        }
                    }

                    st.tokencode = 273;
                }
            } else if ((this.sqlstatementtype == ESqlStatementType.sstprepare) && (dbvendor == EDbVendor.dbvcouchbase)) {
                // Counts tokens with code 491 and keywords other than codes 329 and 341; the loop
                // stops at the point the count passes one, leaving that token's code unchanged.
                // Example: a first counted keyword raises the count to 1 and is recoded, and the
                // next counted keyword raises it to 2 and ends the loop, so it stays visible to
                // the parser.
                TSourceToken st;
                int wordcount = 0;
                for (int i = 0; i < sourcetokenlist.size(); i++) {
                    st = sourcetokenlist.get(i);
                    if (st.tokencode == 491) {
                        wordcount++;
                    } else if (st.tokentype == ETokenType.ttkeyword) {
                        if (st.tokencode == 329 || st.tokencode == 341) {

                        } else {
                            wordcount++;
                            if (wordcount > 1) {
                                break;
                            }
                        }
                    }
                    st.tokencode = 273;
                }
            }


            //注意，一个语句还可以嵌套子查询，当语法分析子查询时
            // psql没有初始化，此时以当前的parser再进行parse;
            // 只有最上层的sql才需要初始化SQL的parser
            if (parser == null && psql != null) {
                // Because setParentStmt only accepts its first call, the later
                // doParseStatement(psql) with the same parent does not add this statement to the
                // parent's list again.
                parser = psql.getTopStatement().parser;
                setParentStmt(psql);
            }

            // The shared parser is pointed at this statement and token list; rootNode must be read
            // right after yyparse because the next statement parsed will overwrite the parser's
            // rootNode.
            parser.sql = this;
            parser.sourcetokenlist = sourcetokenlist;

            ret = parser.yyparse();
            rootNode = parser.rootNode;
        }

        // Example: yyparse returns 0 but two errors were reported through parseerrormessagehandle,
        // so the result becomes 2.
        if (ret == 0) { //每次parser是否有错误，除了parser的返回值，还要检查解析过程中是否有错误
            ret = syntaxErrors.size();
        }

        // Overrides any earlier result, even a positive error count, and records an extra error,
        // so getErrorCount then includes this one too.
        if (rootNode == null) {
            ret = -1000;
            this.parseerrormessagehandle(new TSyntaxError("no root node", 0, 0, "no_root_node", EErrorType.sperror, ret));
        }
        return ret;
    }

    /**
     * Does the same as resetErrors but is public.
     */
    public void clearError() {
        syntaxErrors.clear();
    }

    void resetErrors() {
        syntaxErrors.clear();
    }

    /**
     * Base analysis step: attaches to the given parent (when not already attached) and fills start
     * token, end token and gsqlparser from rootNode only where they are still null. It returns 0
     * here; derived statement types can extend it.
     */
    public int doParseStatement(TCustomSqlStatement psql) {
        if (psql != null) {
            this.setParentStmt(psql);
        }

        if (this.getStartToken() == null) {
            if (rootNode != null) this.setStartToken(rootNode.getStartToken());
        }

        if (this.getEndToken() == null) {
            if (rootNode != null) this.setEndToken(rootNode.getEndToken());
        }

        if (this.getGsqlparser() == null) {
            if (rootNode != null) this.setGsqlparser(rootNode.getGsqlparser());
        }

        return 0;
    }

    /**
     * Sets the token's back-reference before adding it, so every token in sourcetokenlist knows
     * its owning statement.
     */
    final void addSourceToken(TSourceToken psrctok) {
        psrctok.stmt = this;
        sourcetokenlist.add(psrctok);

    }

    /**
     * Builds an object-name table spanning the name's tokens and appends it with tables.addTable
     * directly, so none of the CTE or trigger inserted/deleted handling in addToTables is applied.
     */
    public TTable analyzeTablename(TObjectName pname) {
        TTable lcTable = new TTable();
        lcTable.setTableType(ETableSource.objectname);
        lcTable.setStartToken(pname.getStartToken());
        lcTable.setEndToken(pname.getEndToken());
        lcTable.setGsqlparser(getGsqlparser());
        lcTable.setTableName(pname);

        tables.addTable(lcTable);
        return lcTable;
    }

    /**
     * Uses this statement's CTE list, or else the list of the nearest ancestor of any statement
     * type that has one, and compares names case-insensitively after removing quotes from both
     * sides. On the first match the table is marked as a CTE and given that CTE; with no list
     * anywhere it returns false.
     */
    protected boolean isTableACTE(TTable pTable) {
        boolean ret = false;
        TCTEList lcCteList;

        lcCteList = this.getCteList();
        if (lcCteList == null) {
            TCustomSqlStatement anc = this.getParentStmt();
            while (anc != null) {
                if (anc.getCteList() != null) {
                    lcCteList = anc.getCteList();
                    break;
                }
                anc = anc.getParentStmt();
            }
        }

        if (lcCteList == null) {
            return ret;
        }

        for (int i = 0; i < lcCteList.size(); i++) {
            TCTE lcCte = lcCteList.getCTE(i);
            if (TBaseType.getTextWithoutQuoted(lcCte.getTableName().toString()).equalsIgnoreCase(TBaseType.getTextWithoutQuoted(pTable.toString()))) {
                pTable.setCTEName(true);
                pTable.setCTE(lcCte);
                ret = true;
                break;
            }
        }

        return ret;
    }

    /**
     * Returns the first table in list order with the given effect type, or null when none has it.
     */
    public TTable findTable(ETableEffectType inType) {
        TTable ret = null;
        for (int i = 0; i < tables.size(); i++) {
            if (tables.getTable(i).getEffectType() == inType) {
                ret = tables.getTable(i);
                break;
            }
        }
        return ret;
    }

    /**
     * The table is always appended first; the later checks only add links. For a table named
     * inserted or deleted inside an MSSQL CREATE or ALTER TRIGGER tree, it is linked to the root's
     * table whose effect type is tetTriggerOn.
     */
    public void addToTables(TTable p) {
        tables.addTable(p);

        if (isTableACTE(p)) return;

        // CTE names and tables without a name or table token need no trigger linking, so the
        // method ends here for them.
        if (p.getTableName() == null) return;
        if (p.getTableName().getTableToken() == null) return;

        if ((p.getTableName().getTableString().toString().equalsIgnoreCase("inserted") ||
                p.getTableName().getTableString().toString().equalsIgnoreCase("deleted"))) {
            if ((getAncestorStmt().sqlstatementtype == ESqlStatementType.sstmssqlcreatetrigger) ||
                    (getAncestorStmt().sqlstatementtype == ESqlStatementType.sstmssqlaltertrigger)) {
                p.setLinkTable(getAncestorStmt().findTable(ETableEffectType.tetTriggerOn));
            }
        }
    }

    /**
     * Copies the common FROM-item properties onto a new TTable, then handles the item according to
     * its source kind, parsing embedded expressions and sub-statements with this statement as
     * owner. Adding to tables happens after the switch, so a pivoted table, which forces
     * addtotables to false, is never appended here.
     */
    public TTable analyzeFromTable(TFromTable pTable, Boolean addtotables) {
        TTable lcTable = new TTable();
        lcTable.setTableType(pTable.getFromtableType());
        lcTable.setAliasClause(pTable.getAliasClause());
        lcTable.setStartToken(pTable.getStartToken());
        lcTable.setEndToken(pTable.getEndToken());
        lcTable.setGsqlparser(pTable.getGsqlparser());
        lcTable.setTableHintList(pTable.getTableHintList());
        lcTable.setTableSample(pTable.getTableSample());
        lcTable.setLateralViewList(pTable.getLateralViewList());
        lcTable.setTableProperties(pTable.getTableProperties());
        lcTable.setPivotedTable(pTable.getPivotedTable());
        lcTable.setParenthesisCount(pTable.getParenthesisCount());
        lcTable.setParenthesisAfterAliasCount(pTable.getParenthesisAfterAliasCount());
        lcTable.setTableKeyword(pTable.isTableKeyword());
        lcTable.setOnlyKeyword(pTable.isOnlyKeyword());
        lcTable.setFlashback(pTable.getFlashback());
        lcTable.setPxGranule(pTable.getPxGranule());

        switch (lcTable.getTableType()) {
            case objectname:
                // Only the name inserted is tested here, and only when the root statement is an
                // MSSQL CREATE TRIGGER; such a table takes the trigger's ON table name and is
                // linked to that table.
                boolean isInsertedOrDeleted = false;
                if (getTopStatement().sqlstatementtype == ESqlStatementType.sstmssqlcreatetrigger) {
                    isInsertedOrDeleted = (pTable.getTableObjectName().toString().compareToIgnoreCase("inserted") == 0);
                }
                if (isInsertedOrDeleted) {
                    lcTable.setTableName(((TMssqlCreateTrigger) getTopStatement()).getOnTable().getTableName());
                    lcTable.setLinkTable(((TMssqlCreateTrigger) getTopStatement()).getOnTable());
                } else
                    lcTable.setTableName(pTable.getTableObjectName());

                // Uses searchCTEList, which climbs only through DML parents, and compares the full
                // name text without removing quotes; a match also hands the CTE's column list to
                // the table.
                TCTEList cteList = searchCTEList();
                if (cteList != null) {
                    for (int i = 0; i < cteList.size(); i++) {
                        TCTE lcCte = cteList.getCTE(i);
                        if (lcCte.getTableName().toString().compareToIgnoreCase(lcTable.getTableName().toString()) == 0) {
                            lcTable.setCTEName(true);
                            lcTable.setCTE(lcCte);
                            lcTable.setCteColomnReferences(lcCte.getColumnList());
                            break;
                        }
                    }
                }

                break;
            case tableExpr:
                ESqlClause lcloc = ESqlClause.tableExpr;

                lcTable.setTableExpr(pTable.getTableExpr());
                // The same lcloc variable is reused by later cases to tell doParse which clause it
                // is parsing.
                lcTable.getTableExpr().doParse(this, lcloc);
                break;

            case subquery:
                // The derived table gets its own SELECT statement built from the subquery node;
                // location elTable later keeps its unprefixed columns from searching parent
                // statements in linkColumnToTable, and doParseStatement(this) makes it a child of
                // this statement.
                lcTable.subquery = new TSelectSqlStatement(dbvendor);

                lcTable.subquery.rootNode = pTable.getSubquerynode();
                lcTable.subquery.setLocation(ESqlClause.elTable);
                lcTable.subquery.doParseStatement(this);

                break;

            case function:
                lcloc = ESqlClause.tableFunction;
                lcTable.setFuncCall(pTable.getFuncCall());
                lcTable.getFuncCall().doParse(this, lcloc);
                break;

            case containsTable:
                lcloc = ESqlClause.containsTable;
                lcTable.setContainsTable(pTable.getContainsTable());
                lcTable.getContainsTable().doParse(this, lcloc);
                break;

            case openrowset:
                lcloc = ESqlClause.openrowset;

                lcTable.setOpenRowSet(pTable.getOpenRowSet());
                lcTable.getOpenRowSet().doParse(this, lcloc);
                break;

            case openxml:
                lcloc = ESqlClause.openxml;
                lcTable.setOpenXML(pTable.getOpenXML());
                lcTable.getOpenXML().doParse(this, lcloc);
                break;
            case opendatasource:
                lcloc = ESqlClause.opendatasource;

                lcTable.setOpenDatasource(pTable.getOpenDatasource());
                lcTable.getOpenDatasource().doParse(this, lcloc);
                break;

            case openquery:
                lcloc = ESqlClause.openquery;

                lcTable.setOpenquery(pTable.getOpenQuery());
                lcTable.getOpenquery().doParse(this, lcloc);
                break;

            case datachangeTable:
                lcloc = ESqlClause.datachangeTable;
                lcTable.setDatachangeTable(pTable.getDatachangeTable());
                lcTable.getDatachangeTable().doParse(this, lcloc);
                break;

            case rowList:
                lcloc = ESqlClause.rowList;
                lcTable.setRowList(pTable.getRowList());
                lcTable.getRowList().doParse(this, lcloc);
                break;
            case pivoted_table:
                lcloc = ESqlClause.pivoted_table;
                // The pivoted table was already copied onto lcTable before the switch, so it is
                // parsed from there; the table then becomes targetTable instead of being appended
                // to tables.
                lcTable.getPivotedTable().doParse(this, lcloc);
                addtotables = false;

                targetTable = lcTable;
                break;
            case xmltable:
                lcloc = ESqlClause.xmltable;
                lcTable.setXmlTable(pTable.getXmlTable());
                lcTable.getXmlTable().doParse(this, lcloc);
                break;
            case informixOuter:
                lcloc = ESqlClause.outerTable;
                lcTable.setOuterClause(pTable.getOuterClause());
                lcTable.getOuterClause().doParse(this, lcloc);
                break;
            case table_ref_list:
                // A parenthesized table list is stored without parsing here.
                lcTable.setFromTableList(pTable.getFromTableList());
                break;

            case hiveFromQuery:
                // The nested query is built as a Hive statement whatever this statement's vendor
                // is; likewise the OUTPUT merge case below always builds an MSSQL MERGE.
                THiveFromQuery lcSql = new THiveFromQuery(EDbVendor.dbvhive);
                lcSql.rootNode = pTable.getFromQuerySqlNode();
                lcSql.doParseStatement(this);
                lcTable.setHiveFromQuery(lcSql);
                break;

            case output_merge:
                TMergeSqlStatement mergeSql = new TMergeSqlStatement(EDbVendor.dbvmssql);
                mergeSql.rootNode = pTable.getMergeSqlNode();
                mergeSql.doParseStatement(this);
                lcTable.setOutputMerge(mergeSql);
                break;

            case td_unpivot:
                // The unpivot node is parsed first and only then stored on the table.
                pTable.getTdUnpivot().doParse(this, ESqlClause.tdUnPivot);
                lcTable.setTdUnpivot(pTable.getTdUnpivot());
                break;
        }


        lcTable.setPartitionExtensionClause(pTable.getPartitionExtensionClause());
        // Done after the switch so the CTE and trigger checks in addToTables see the final table
        // name.
        if (addtotables) {
            addToTables(lcTable);
        }

        // Each hint is told its owning table before doParse, so parsing the hint can refer to that
        // table.
        if (lcTable.getTableHintList() != null) {
            for (int i = 0; i < lcTable.getTableHintList().size(); i++) {
                TTableHint tableHint = (TTableHint) lcTable.getTableHintList().getElement(i);
                tableHint.setOwnerTable(lcTable);
                tableHint.doParse(this, ESqlClause.tableHint);
            }
        }

        // A table whose alias is the word AND is still returned and kept, but error 10111 is
        // recorded, so getErrorCount rises by one.
        if (lcTable.getAliasClause() != null) {
            if (lcTable.getAliasClause().toString().equalsIgnoreCase("and")) {
                TSourceToken st = lcTable.getAliasClause().getStartToken();
                this.parseerrormessagehandle(new TSyntaxError((st).toString(), st.lineNo, st.columnNo, String.format("AND keyword can't be table alias"), EErrorType.sperror, 10111));
            }
        }

        return lcTable;
    }

    /**
     * Flattens a join expression tree into one TJoin: the first table of the chain becomes the
     * join's table (kind 2) and each following operand becomes a TJoinItem carrying join type,
     * USING columns and ON condition. A left operand that is itself a join is merged into the same
     * TJoin by recursion, while a right operand that is a join becomes an item holding its own
     * TJoin (kind 3). Leaf tables are always analyzed with addtotables true, so this flag only
     * changes how parentheses are represented.
     */
    public TJoin analyzeJoin(TJoinExpr pJoinExpr, TJoin preJoin, Boolean addtotables) {

        TJoin ret = preJoin;
        TJoinItem lcPrejoinItem = null;

        if (pJoinExpr == null) return ret;

        // The original join type is put back before analyzing the same expression again; otherwise
        // the recursive call would see the nested type and recurse without end.
        if (pJoinExpr.getJointype() == EJoinType.nested) {
            // With addtotables true the inner join is wrapped as a separate TJoin inside ret (kind
            // 3); otherwise the inner join is merged straight into ret, which then carries the
            // alias and parenthesis flags itself.
            if (addtotables) {
                if (preJoin == null) {
                    ret = new TJoin();
                    ret.setStartToken(pJoinExpr.getStartToken());
                    ret.setEndToken(pJoinExpr.getEndToken());
                }
                pJoinExpr.setJointype(pJoinExpr.original_jontype);
                ret.setJoin(analyzeJoin(pJoinExpr, null, true));//过滤嵌套括号

                ret.setKind(3);
                ret.getJoin().setAliasClause(pJoinExpr.getAliasClause());

                ret.getJoin().setWithParen(true);
                ret.getJoin().setNestedParen(pJoinExpr.getNestedParen());
            } else {
                if (preJoin == null) {
                    ret = new TJoin();
                    ret.setStartToken(pJoinExpr.getStartToken());
                    ret.setEndToken(pJoinExpr.getEndToken());
                    ret.setGsqlparser(getGsqlparser());
                }
                pJoinExpr.setJointype(pJoinExpr.original_jontype);
                ret = analyzeJoin(pJoinExpr, ret, false);//过滤嵌套括号
                ret.setAliasClause(pJoinExpr.getAliasClause());
                ret.setWithParen(true);
                ret.setNestedParen(pJoinExpr.getNestedParen());
            }

            return ret;
        }

        // A plain left operand starts the chain: its table is analyzed, marked tetSelect and
        // becomes the join's first table.
        if (pJoinExpr.getLeftOperand().getFromtableType() != ETableSource.join) {
            if (ret == null) {
                ret = new TJoin();
                ret.setStartToken(pJoinExpr.getStartToken());
                ret.setEndToken(pJoinExpr.getEndToken());
                ret.setGsqlparser(getGsqlparser());
            }
            TTable lcTable1 = analyzeFromTable(pJoinExpr.getLeftOperand(), true);
            lcTable1.setEffectType(ETableEffectType.tetSelect);
            ret.setTable(lcTable1);
            ret.setKind(2);

        } else {
            // A joined left operand is merged into the current TJoin by recursion, after which the
            // join's span is widened to this whole expression.
            TJoinExpr lcJoinExpr1 = pJoinExpr.getLeftOperand().getJoinExpr();

            if (ret != null) {
                ret= analyzeJoin(lcJoinExpr1, ret, true);
            } else {
                ret = analyzeJoin(lcJoinExpr1, ret, addtotables);
            }
            ret.setStartToken(pJoinExpr.getStartToken());
            ret.setEndToken(pJoinExpr.getEndToken());
        }

        // A plain right operand becomes a new item appended to the current join, and this item
        // receives the join type and conditions below.
        if (pJoinExpr.getRightOperand().getFromtableType() != ETableSource.join) {
            if (ret != null) {
                TJoinItem lcJoinitem = new TJoinItem();
                TTable lcTable2 = analyzeFromTable(pJoinExpr.getRightOperand(), true);
                lcTable2.setEffectType(ETableEffectType.tetSelect);

                lcJoinitem.setTable(lcTable2);
                lcJoinitem.setStartToken(lcJoinitem.getTable().getStartToken());
                lcJoinitem.setKind(2);
                ret.getJoinItems().addJoinItem(lcJoinitem);

                lcPrejoinItem = lcJoinitem;
            }

        } else {
            // A joined right operand is analyzed into a separate TJoin with its alias, held by a
            // new item appended to the current join.
            if (ret != null) {
                TJoinItem lcJoinitem = new TJoinItem();
                lcJoinitem.setKind(3);
                TJoinExpr lcJoinExpr2 = pJoinExpr.getRightOperand().getJoinExpr();
                lcJoinitem.setJoin(analyzeJoin(pJoinExpr.getRightOperand().getJoinExpr(), null, false));
                lcJoinitem.getJoin().setAliasClause(lcJoinExpr2.getAliasClause());
                lcJoinitem.setStartToken(lcJoinitem.getJoin().getStartToken());
                ret.getJoinItems().addJoinItem(lcJoinitem);

                lcPrejoinItem = lcJoinitem;
            }

        }

        // Without an item there is nothing to attach the join type, USING list or ON condition to.
        if (lcPrejoinItem == null) return ret;

        lcPrejoinItem.setJoinType(pJoinExpr.getJointype());
        lcPrejoinItem.setUsingColumns(pJoinExpr.usingColumns);
        // link the using columns to these two tables.
        if ((lcPrejoinItem.getUsingColumns() != null) && (tables.size() > 1)) {
            // Each USING column is recorded on the last two entries of tables and its source table
            // is set twice, so the second-to-last one is kept. Example: a JOIN b USING (id) leaves
            // tables ending [a, b], id is referenced and linked by both, and id's source table is
            // a.
            for (int i = 0; i < lcPrejoinItem.getUsingColumns().size(); i++) {

                TObjectName lcObjectName = lcPrejoinItem.getUsingColumns().getObjectName(i);
                tables.getTable(tables.size() - 1).getObjectNameReferences().addObjectName(lcObjectName);
                tables.getTable(tables.size() - 2).getObjectNameReferences().addObjectName(lcObjectName);
                
                tables.getTable(tables.size() - 1).getLinkedColumns().addObjectName(lcObjectName);
                lcObjectName.setSourceTable(tables.getTable(tables.size() - 1));
                tables.getTable(tables.size() - 2).getLinkedColumns().addObjectName(lcObjectName);
                lcObjectName.setSourceTable(tables.getTable(tables.size() - 2));

            }

            lcPrejoinItem.setEndToken( lcPrejoinItem.getUsingColumns().getEndToken());
        }

        // The ON condition is parsed as a join condition in this statement and the item's span
        // grows to include it.
        lcPrejoinItem.setOnCondition(pJoinExpr.onCondition);
        if (lcPrejoinItem.getOnCondition() != null) {
            lcPrejoinItem.getOnCondition().doParse(this, ESqlClause.joinCondition);
            lcPrejoinItem.setEndToken( lcPrejoinItem.getOnCondition().getEndToken());
        }

        return ret;
    }

    /**
     * Only Oracle and MySQL statements are checked. A column already tagged with object type 10
     * returns true at once; otherwise the top statement's symbol table is searched from the last
     * pushed item down for a parameter, variable or plain name with the same text. A match returns
     * true, records the column among the name's referenced objects and tags it with type 10.
     */
    public boolean locateVariableOrParameter(TObjectName pColumn) {
        boolean in_plsql_scope = false;
        if (!((dbvendor == EDbVendor.dbvoracle) || (dbvendor == EDbVendor.dbvmysql))) return in_plsql_scope;

        if (pColumn.getObjectType() == 10) {
            in_plsql_scope = true;
            return in_plsql_scope;
        }

        Stack stack = this.getTopStatement().getSymbolTable();

        TObjectName lcName = null;
        TObjectName lcRelatedPackageorFunctionName = null;
        for (int i = stack.size() - 1; i >= 0; i--) {
            TSymbolTableItem lcItem = (TSymbolTableItem) stack.get(i);

            if (lcItem.getData() instanceof TParameterDeclaration) {
                lcName = ((TParameterDeclaration) lcItem.getData()).getParameterName();
            } else if (lcItem.getData() instanceof TVarDeclStmt) {
                lcName = ((TVarDeclStmt) lcItem.getData()).getElementName();
            } else if (lcItem.getData() instanceof TObjectName) {
                lcName = (TObjectName) lcItem.getData();
            }

            if (lcName == null) continue;

            // A name match can be cancelled when the first table of tables is a base table and the
            // metadata database reports the column there, so a known table column is preferred
            // over the variable.
            if (pColumn.toString().compareToIgnoreCase(lcName.toString()) == 0) {
                in_plsql_scope = true;

                for (; i < tables.size(); i++) {

                    TTable table = tables.getTable(0);
                    if (table.isBaseTable()) {

                        if (fireOnMetaDatabaseTableColumn(table.getPrefixServer(),
                                table.getPrefixDatabase(),
                                table.getPrefixSchema(),
                                table.getName(),
                                pColumn.getColumnNameOnly())
                        ) {
                            in_plsql_scope = false;
                            break;
                        }
                    }
                }

                if (in_plsql_scope) {
                    break;
                }
                continue;
            }

            // A dotted column such as p.v also matches a symbol v declared in function or
            // procedure p, or in a block labelled p, by comparing against owner name plus '.' plus
            // symbol name.
            if (pColumn.toString().indexOf(".") > 0) {

                if (lcItem.getStmt() instanceof TPlsqlCreateFunction) {
                    lcRelatedPackageorFunctionName = ((TPlsqlCreateFunction) lcItem.getStmt()).getFunctionName();
                } else if (lcItem.getStmt() instanceof TPlsqlCreateProcedure) {
                    lcRelatedPackageorFunctionName = ((TPlsqlCreateProcedure) lcItem.getStmt()).getProcedureName();
                } else if (lcItem.getStmt() instanceof TCommonBlock) {
                    lcRelatedPackageorFunctionName = ((TCommonBlock) lcItem.getStmt()).getLabelName();
                }

                if (lcRelatedPackageorFunctionName != null) {
                    if (pColumn.toString().compareToIgnoreCase(lcRelatedPackageorFunctionName.toString()
                            + '.'
                            + lcName.toString()
                    ) == 0) {
                        in_plsql_scope = true;
                    }
                }
                if (in_plsql_scope) break;

            }

        }

        if (in_plsql_scope) {
            lcName.getReferencedObjects().addObjectName(pColumn);
            pColumn.setObjectType(10);
        }

        return in_plsql_scope;
    }

    /**
     * Uses searchCTEList, so only CTEs visible through DML parents are found, and matches names
     * case-insensitively without removing quotes; returns null when nothing matches.
     */
    private TCTE findCTE(String tableName) {
        TCTEList lcCteList = searchCTEList();
        TCTE lcCte = null;
        if (lcCteList != null) {

            for (int i = 0; i < lcCteList.size(); i++) {
                if (lcCteList.getCTE(i).getTableName().toString().compareToIgnoreCase(tableName) == 0) {
                    lcCte = lcCteList.getCTE(i);
                    break;
                }
            }

        }
        return lcCte;
    }

    /**
     * Returns false when no metadata database is set, so without metadata an unprefixed column
     * never matches a base table in linkColumnToTable.
     */
    protected boolean fireOnMetaDatabaseTableColumn(String pServerName,
                                                    String pDbName,
                                                    String pSchemaName,
                                                    String pTableName
            , String pColumName) {
        boolean ret = false;
        if (getGsqlparser().getMetaDatabase() != null) {
            ret = getGsqlparser().getMetaDatabase().checkColumn(pServerName, pDbName, pSchemaName, pTableName, pColumName);
        }
        return ret;
    }

    /**
     * Returns the first base table in list order, or null when the list is empty or has no base
     * table.
     */
    public TTable getFirstPhysicalTable() {
        TTable pt = null;
        if (tables.size() == 0) return pt;

        for (int i = 0; i < tables.size(); i++) {
            if (tables.getTable(i).isBaseTable()) {
                pt = tables.getTable(i);
                break;
            }
        }
        return pt;
    }

    public TObjectNameList getOrphanColumns() {
        if (orphanColumns == null) orphanColumns = new TObjectNameList();
        return orphanColumns;
    }

    /**
     * For Teradata, a prefixed column whose table is not a subquery alias always counts as linked;
     * when its table is not in tables, a new reference table built from the prefix is added with
     * the column linked to it. Otherwise the column goes to table 0 when there is exactly one
     * table or exactly one failed check. Example: FROM a, b with no metadata gives failureCount 2,
     * so the column is kept in orphanColumns instead.
     */
    protected boolean linkToFirstTable(TObjectName pColumn, int failureCount) {
        //Not prefixed column name's default table. Only one table in from_table list, or the first matching table
        //If there are two tables in from_table list, and only the first table failed to match column,
        //Then use the first table anyway
        boolean ret = false;

        if (dbvendor == EDbVendor.dbvteradata) {
            if (pColumn.isPrefixed()) {
                if (pColumn.getTableToken().getDbObjectType() == EDbObjectType.subquery_alias) {
                } else {
                    if (tables.searchTableByName(pColumn.getTableToken().toString()) == -1) { // prefixed, but table not in tables list
                        TTable lcLinkedTable;
                        if (pColumn.getSchemaToken() == null) {
                            lcLinkedTable = new TTable(new TObjectName(pColumn.getTableToken(), EDbObjectType.table));
                            lcLinkedTable.setStartToken(pColumn.getTableToken());
                            lcLinkedTable.setEndToken(pColumn.getTableToken());
                        } else {
                            lcLinkedTable = new TTable(new TObjectName(pColumn.getSchemaToken(), pColumn.getTableToken(), EDbObjectType.table));
                            lcLinkedTable.setStartToken(pColumn.getSchemaToken());
                            lcLinkedTable.setEndToken(pColumn.getTableToken());
                        }
                        lcLinkedTable.setTableType(ETableSource.objectname);
                        lcLinkedTable.setEffectType(ETableEffectType.tetTeradataReference);
                        lcLinkedTable.getLinkedColumns().addObjectName(pColumn);
                        pColumn.setSourceTable(lcLinkedTable);
                        this.addToTables(lcLinkedTable);
                    }
                    ret = true;
                    return ret;
                }
            }
        }

        if ((tables.size() == 1) || (failureCount == 1)) {
            tables.getTable(0).getLinkedColumns().addObjectName(pColumn);
            pColumn.setSourceTable(tables.getTable(0));
            ret = true;
        } else if (tables.size() > 1) {
            this.getOrphanColumns().addObjectName(pColumn);
        }
        return ret;
    }

    /**
     * Matches by prefix of the full column text, upper-cased, and requires a targetTable; the
     * column is recorded as a reference of that table and takes it as its source.
     */
    private boolean linkInsertedOrDeletedColumn(TObjectName pColumn) {
        boolean ret = false;

        if ((pColumn.toString().toUpperCase().startsWith("INSERTED") ||
                pColumn.toString().toUpperCase().startsWith("DELETED")
        ) && (targetTable != null)
                ) {
            ret = true;

            targetTable.getObjectNameReferences().addObjectName(pColumn);
            pColumn.setSourceTable(targetTable);
        }

        return ret;
    }

    /**
     * Handles only Oracle columns prefixed with :new or :old, which are given to the first table
     * of the root statement.
     */
    private boolean linkPseudoRecordColumn(TObjectName pColumn) {
        boolean ret = false;

        if (dbvendor != EDbVendor.dbvoracle) {
            return ret;
        }

        if (!pColumn.isPrefixed()) {
            return ret;
        }

        if (pColumn.getTableString().equalsIgnoreCase(":new") ||
                pColumn.getTableString().equalsIgnoreCase(":old")
        ) {
            ret = true;

            getAncestorStmt().tables.getTable(0).getLinkedColumns().addObjectName(pColumn);
            pColumn.setSourceTable(getAncestorStmt().tables.getTable(0));
        }
        return ret;
    }

    /**
     * Returns false for an empty stack and for names typed as columns; otherwise compares the full
     * text against every stacked variable, ignoring case.
     */
    public boolean searchDaxVariableInStack(TObjectName pColumn) {
        boolean ret = false;

        if (getVariableStack().size() == 0) {
            return false;
        }

        if (pColumn.getDbObjectType() == EDbObjectType.column) {
            return false;
        }

        for (int i = 0; i < variableStack.size(); i++) {
            if (pColumn.toString().equalsIgnoreCase(
                    variableStack.get(i).toString()
            )) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * A DAX variable is not linked and returns false; any other name returns true. A
     * table-qualified column gets a new TTable, added to tables, and that table becomes the
     * current function's default when it has none; an unqualified column goes to the current
     * function's default table, or else to the DAX statement's default table.
     */
    private boolean linkDaxColumn(TObjectName pColumn) {
        // if this column is a DAX variable, then return false, means not successfully link it to a column or table
        boolean ret = false;

        TDaxFunction lcDaxFun = null;

        if (searchDaxVariableInStack(pColumn)) {
            return ret;
        }

        if (getDaxFunctionStack().size() > 0) {
            lcDaxFun = getDaxFunctionStack().peek();
        }

        ret = true;
        if (pColumn.getTableToken() != null) {
            TTable lcOwnerTable;
            lcOwnerTable = new TTable(new TObjectName(pColumn.getTableToken(), EDbObjectType.table));

            lcOwnerTable.getLinkedColumns().addObjectName(pColumn);
            addToTables(lcOwnerTable);

            if (lcDaxFun != null) {
                if (lcDaxFun.getDefaultTable() == null) {
                    lcDaxFun.setDefaultTable(lcOwnerTable);
                }
            }

        } else if ((lcDaxFun != null) && (lcDaxFun.getDefaultTable() != null)) {
            if (lcDaxFun.getDefaultTable() != null) {
                lcDaxFun.getDefaultTable().getLinkedColumns().addObjectName(pColumn);
            }

        } else {
            ((TDaxStmt) this).getDefaultTable().getLinkedColumns().addObjectName(pColumn);
        }

        return ret;
    }

    /**
     * Tries, in order: DAX handling, an existing source table, variables and parameters, trigger
     * pseudo records, inserted/deleted prefixes, this statement's tables, select-list aliases and
     * then parent statements. A variable or parameter returns false so it is not taken for a table
     * column. The return value reports a match found by search; the linkToFirstTable fallback at
     * the end does not change it.
     */
    public boolean linkColumnToTable(TObjectName pColumn, ESqlClause psqlclause) {
        boolean ret = false;
        TTable lcTable;
        boolean allColumns = false;
        int error_count = 0;

        if (dbvendor == EDbVendor.dbvdax) {
            return linkDaxColumn(pColumn);
        }

        if (pColumn.getSourceTable() != null) { //already linked.
            return true;
        }

        pColumn.setLocation(psqlclause);

        if (!pColumn.isValidColumnName(dbvendor)) return ret;

        if (locateVariableOrParameter(pColumn)) {
            return ret;
        }


        if (linkPseudoRecordColumn(pColumn)) {
            ret = true;
            return ret;
        }

        if (linkInsertedOrDeletedColumn(pColumn)) {
            ret = true;
            return ret;
        }


        for (int i = 0; i < tables.size(); i++) {
            lcTable = tables.getTable(i);
            // A prefixed column matches only the table its prefix names; for a derived table the
            // prefix is marked as a subquery alias and the column is also looked up in the
            // subquery's result set, and a CTE is searched the same way.
            if (pColumn.isPrefixed()) {// prefixed column, search tablelist first, then search parent statement in the hierarchy
                //and nested statements/derived tables inside this statement
                ret = pColumn.isPrefixedThisTable(lcTable);
                if (ret) {
                    if (lcTable.getTableType() == ETableSource.subquery) {
                        pColumn.getTableToken().setDbObjectType(EDbObjectType.subquery_alias);
                        lcTable.getSubquery().searchColumnInResultSet(pColumn, true);
                    } else if (lcTable.isCTEName()) {
                        lcTable.getCTE().searchColumnInResultSet(this, lcTable, pColumn, true);
                    }
                }
            } else { //If column is not prefixed
                // An unprefixed * matches every table: allColumns stops the break below, so SELECT
                // * FROM a, b links * to both and its source table ends as b.
                if (pColumn.getColumnNameOnly().equalsIgnoreCase("*")) {
                    ret = true;
                    allColumns = true;
                } else if (lcTable.isBaseTable()) {
                    // Each base table without the column in metadata adds one to error_count,
                    // which linkToFirstTable later uses to pick a default table.
                    ret = fireOnMetaDatabaseTableColumn(lcTable.getPrefixServer(),
                            lcTable.getPrefixDatabase(),
                            lcTable.getPrefixSchema(),
                            lcTable.getName(),
                            pColumn.getColumnNameOnly()
                    );
                    if (!ret) error_count++;
                }
                else if (lcTable.getTableType() == ETableSource.subquery) {
                    // A derived table is searched only without a column alias list; the second
                    // argument tells the result-set search whether this is the only table.
                    if (!lcTable.isIncludeColumnAlias()) {
                        ret = lcTable.getSubquery().searchColumnInResultSet(pColumn, tables.size() == 1);
                        if (!ret) error_count++;
                    }
                } else if (lcTable.isCTEName()) {
                    ret = lcTable.getCTE().searchColumnInResultSet(this, lcTable, pColumn, tables.size() == 1);
                    if (!ret) error_count++;
                }

            }


            if (ret) {
                lcTable.getLinkedColumns().addObjectName(pColumn);
                pColumn.setSourceTable(lcTable);
                if (!allColumns) {
                    break;
                }
            }
        }


        //if check alias-column by whole when can't find reference
        if (!ret) {
            // Only for SELECT statements: an unprefixed column not found in any table may name a
            // result column alias, for example ORDER BY total where total is an alias, and is then
            // linked to that result column.
            if (!pColumn.isPrefixed() && this instanceof TSelectSqlStatement) {
                if (this.getResultColumnList() != null) {
                    for (int i = 0; i < this.getResultColumnList().size(); i++) {
                        TResultColumn lcResultCol = this.getResultColumnList().getResultColumn(i);
                        ret = lcResultCol.isMatchedUsingAlias(pColumn);
                        if (ret) {//match alias column
                            pColumn.setSourceColumn(lcResultCol);
                            lcResultCol.getTargetColumns().addObjectName(pColumn);
                            break;
                        }
                    }
                }
            }
        }

        if (ret) {
            return ret;
        }

        /// not link to matched column in any tables belong to this statement, then level up
        boolean needAutoLink = (parentStmt != null);
        // A statement with a parent searches upward, except that a SELECT used as a derived table
        // or as a CTE query keeps unprefixed columns to itself; prefixed columns always climb.
        if (needAutoLink) {

            if (sqlstatementtype == ESqlStatementType.sstselect) {
                if (pColumn.isPrefixed()) {
                    needAutoLink = true;
                } else if (((TSelectSqlStatement) this).getLocation() == ESqlClause.elTable || ((TSelectSqlStatement) this).isQueryOfCTE()) {
                    needAutoLink = false;
                }
            }

        }

        if (needAutoLink) {
            // searchLevel is raised around the parent search so only the outermost call, back at
            // level 0, runs linkToFirstTable; parents searched on a child's behalf return false
            // without placing the column on their own tables.
            pColumn.searchLevel++;
            ret = parentStmt.linkColumnToTable(pColumn, psqlclause);
            pColumn.searchLevel--;
        }

        if (!ret) {
            if (pColumn.searchLevel == 0) {
                linkToFirstTable(pColumn, error_count);
            }
        }
        return ret;
    }

    /**
     * Unlike linkColumnToTable, this records columns in tables' object name references and returns
     * nothing. It skips nulls, names tagged with object type 10 or 2, Sybase quoted names that
     * cannot be columns, keyword tokens the vendor does not allow as columns, @ names and Oracle
     * pseudo columns, before searching tables and parent statements.
     */
    public void linkColumnReferenceToTable(TObjectName pColumn, ESqlClause psqlclause) {
        if (pColumn == null) {
            return;
        }

        pColumn.setLocation(psqlclause);

        if (pColumn.getObjectType() == 10) {
            return;
        }
        if (pColumn.getObjectType() == 2) {
            return;
        }

        // sybase: a double-quoted part token that starts with a digit, is empty or is blank is not a column
        TSourceToken lcPartToken;

        if (dbvendor == EDbVendor.dbvsybase) {
            lcPartToken = pColumn.getPartToken();
            if (lcPartToken != null) {
                if (lcPartToken.tokentype == ETokenType.ttdqstring) {
                    // charAt(1) is the first character after the opening quote, so a name such as
                    // "1abc" is not a column.
                    if ((lcPartToken.toString().charAt(1) >= '0') && (lcPartToken.toString().charAt(1) <= '9')) {//以数字开头的双引号修饰单词，不视为column
                        return;
                    } else if (lcPartToken.toString().length() == 2) {//empty ""
                        return;
                    } else if (lcPartToken.toString().substring(1, lcPartToken.toString().length() - 1).trim().length() == 0) {
                        return;
                    }


                }
            }
        }


        // Only MSSQL (lexer test) and Sybase (keyword list) reject keyword tokens here; for other
        // vendors a keyword token continues as a column candidate.
        if (pColumn.getPartToken() != null) {
            if (pColumn.getPartToken().tokentype == ETokenType.ttkeyword) {
                boolean iskeyword = false;
                switch (dbvendor) {
                    case dbvmssql:
                        iskeyword = !getGsqlparser().getFlexer().canBeColumnName(pColumn.getPartToken().tokencode);
                        break;
                    case dbvsybase:
                        iskeyword = keywordChecker.isKeyword(pColumn.getPartToken().toString(), EDbVendor.dbvsybase, "15.7", true);
                        break;
                }
                if (iskeyword) return;
            }
        }

        // Names starting with @ are marked with object type -1 and not linked; the Oracle names
        // below get the same marking.
        if (pColumn.toString().startsWith("@")) {
            pColumn.setObjectType(-1);
            return;
        }

        if (dbvendor == EDbVendor.dbvoracle) {
            if ((pColumn.toString().compareToIgnoreCase("rowid") == 0) ||
                    (pColumn.toString().compareToIgnoreCase("sysdate") == 0) ||
                    (pColumn.toString().compareToIgnoreCase("nextval") == 0) ||
                    (pColumn.toString().compareToIgnoreCase("rownum") == 0) ||
                    (pColumn.toString().compareToIgnoreCase("level") == 0)
            ) {
                pColumn.setObjectType(-1);
                return;
            }
        }


        // link inserted or deleted column in output clause to targetTable
        if ((pColumn.toString().toUpperCase().startsWith("INSERTED") ||
                pColumn.toString().toUpperCase().startsWith("DELETED")
        ) && (psqlclause == ESqlClause.output) && (this.targetTable != null)
        ) {
            // In an OUTPUT clause, inserted.x or deleted.x style names are recorded against
            // targetTable instead of being searched in tables.
            this.targetTable.getObjectNameReferences().addObjectName(pColumn);
            return;
        }

        // In an Oracle trigger tree, :new and :old references go to the first table of the top
        // statement.
        if ((pColumn.toString().toUpperCase().startsWith(":NEW") ||
                pColumn.toString().toUpperCase().startsWith(":OLD")
        )
                && (this.getTopStatement() instanceof TPlsqlCreateTrigger)
                && (dbvendor == EDbVendor.dbvoracle)
        ) {

            this.getTopStatement().tables.getTable(0).getObjectNameReferences().addObjectName(pColumn);

            return;
        }


        // checkColumnReferenceInTables returns a table index when one table is determined; -2 and
        // -1 are handled in the else branch below, -1 by searching parent statements.
        if (locateVariableOrParameter(pColumn)) {
            return;
        } else {
            int ret = tables.checkColumnReferenceInTables(pColumn);
            if (ret >= 0) {
                TTable lcTable = tables.getTable(ret);

                if (lcTable.isBaseTable()) {
                    lcTable.getObjectNameReferences().addObjectName(pColumn);
                } else if (lcTable.isCTEName()) {
                    // A CTE reference is replayed as a new column object, built from the part
                    // token, inside the CTE's own query, so it is recorded against the tables that
                    // query reads.
                    TCTE lcCte = this.findCTE(lcTable.toString());
                    TObjectName lcColumnObject = null;
                    if (lcCte != null) {
                        lcColumnObject = new TObjectName();
                        lcColumnObject.init(pColumn.getPartToken());

                        if (lcCte.getSubquery() != null) {
                            lcCte.getSubquery().linkColumnReferenceToTable(lcColumnObject, psqlclause);
                        }
                    }
                } else if (lcTable.getTableType() == ETableSource.subquery) {
                    // Derived tables with a VALUES clause or a set operation are skipped; only a
                    // single-column SELECT * is passed through to its inner tables.
                    TSelectSqlStatement lcSubquery = lcTable.getSubquery();
                    if (lcSubquery.getValueClause() != null) return;
                    if (lcSubquery.isCombinedQuery()) return;

                    if (lcSubquery.getResultColumnList().size() == 1) {
                        TResultColumn lcCol = lcSubquery.getResultColumnList().getResultColumn(0);
                        if (lcCol.toString().endsWith("*")) {//the only select column is *

                            boolean matchTable = false;

                            // With metadata, the column goes to the first non-subquery inner table
                            // that has it; otherwise it is recorded on every inner table and, with
                            // more than one, flagged as not determined.
                            if (getGsqlparser().getMetaDatabase() != null) {
                                for (int j = 0; j < lcSubquery.tables.size(); j++) {
                                    if (lcSubquery.tables.getTable(j).getTableType() != ETableSource.subquery) {
                                        String lcColName = null;
                                        if (pColumn.getPartToken() != null) {
                                            lcColName = pColumn.getPartToken().toString();
                                        }
                                        if (getGsqlparser().getMetaDatabase().checkColumn(
                                                lcSubquery.tables.getTable(j).getTableName().getServerString(),
                                                lcSubquery.tables.getTable(j).getTableName().getDatabaseString(),
                                                lcSubquery.tables.getTable(j).getTableName().getSchemaString(),
                                                lcSubquery.tables.getTable(j).getName(),
                                                lcColName)) {
                                            lcSubquery.tables.getTable(j).getObjectNameReferences().addObjectName(pColumn);
                                            matchTable = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            if (!matchTable) {
                                if (lcSubquery.tables.size() > 1) {
                                    pColumn.setTableDetermined(false);
                                }

                                for (int j = 0; j < lcSubquery.tables.size(); j++) {
                                    lcSubquery.tables.getTable(j).getObjectNameReferences().addObjectName(pColumn);
                                }

                            }
                        }
                    }
                }
            } else {
                // With no single table determined, CTE column lists are tried first; then, outside
                // select lists and insert column lists, an identical already determined reference
                // in an enclosing SELECT counts as a match, which stops further attribution
                // without adding a new reference.
                if (ret == -2) {// cannot find deteminated table
                    boolean match = false;

                    for (int i = 0; i < tables.size(); i++) {
                        if ((tables.getTable(i).isCTEName()) && (tables.getTable(i).getCteColomnReferences() != null)) {
                            int col_ret = tables.getTable(i).getCteColomnReferences().searchColumnReference(pColumn);
                            if (col_ret >= 0) {
                                tables.getTable(i).getObjectNameReferences().addObjectName(pColumn);

                                match = true;
                                break;
                            }
                        }
                    }

                    if (!match) {
                        if ((pColumn.getLocation() != ESqlClause.resultColumn) &&
                                (pColumn.getLocation() != ESqlClause.insertColumn) &&
                                (pColumn.getLocation() != ESqlClause.mergeInsert) &&
                                (pColumn.getLocation() != ESqlClause.selectList)
                        ) {
                            TCustomSqlStatement anc = this.getParentStmt();
                            while (anc != null) {
                                if (anc.sqlstatementtype == ESqlStatementType.sstselect) {

                                    for (int j = 0; j < anc.tables.size(); j++) {
                                        TTable lcTable = anc.tables.getTable(j);

                                        if (lcTable.getTableType() == ETableSource.objectname) {
                                            for (int k = 0; k < lcTable.getObjectNameReferences().size(); k++) {
                                                if (lcTable.getObjectNameReferences().getObjectName(k).isTableDetermined()) {
                                                    if (pColumn.toString().equalsIgnoreCase(lcTable.getObjectNameReferences().getObjectName(k).toString())) {
                                                        match = true;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        if (match) break;

                                    }
                                } else {
                                    break;
                                }
                                if (match) {
                                    break;
                                }
                                anc = anc.getParentStmt();
                            }
                        }
                    }


                    if (!match) {
                        // Next the select lists of derived tables are checked; in select lists and
                        // insert column lists only the current statement's derived tables are
                        // searched, elsewhere also those of all parents.
                        match = this.checkNonQualifiedColumnReferenceInSubQueryOfUplevelStmt(pColumn,
                                (psqlclause == ESqlClause.resultColumn) ||
                                        (psqlclause == ESqlClause.insertColumn) ||
                                        (psqlclause == ESqlClause.mergeInsert) ||
                                        (psqlclause == ESqlClause.selectList)
                        );
                        // if it could be in the result column list of a statement of higher level
                    }

                    // Last resort among plain tables (not subqueries and not CTEs with column
                    // lists): without metadata the first one gets the column, flagged as not
                    // determined when there are several tables; with metadata the first table
                    // reporting the column wins, or the only candidate when exactly one exists.
                    if ((!match) && (tables.size() > 0)) {
                        int cnt = 0;
                        int idx = -1;
                        for (int i = 0; i < tables.size(); i++) {
                            if (((!tables.getTable(i).isCTEName()) || (
                                    (tables.getTable(i).isCTEName()) && (tables.getTable(i).getCteColomnReferences() == null)
                            )) && (tables.getTable(i).getTableType() != ETableSource.subquery)) {
                                cnt++;
                                if (idx == -1) {
                                    idx = i;
                                }

                                if (getGsqlparser().getMetaDatabase() == null) {
                                    tables.getTable(i).getObjectNameReferences().addObjectName(pColumn);
                                    if (tables.size() > 1) {
                                        pColumn.setTableDetermined(false);
                                    }
                                    match = true;
                                    break;
                                } else {
                                    if (getGsqlparser().getMetaDatabase().checkColumn(
                                            tables.getTable(i).getTableName().getServerString(),
                                            tables.getTable(i).getTableName().getDatabaseString(),
                                            tables.getTable(i).getTableName().getSchemaString(),
                                            tables.getTable(i).getName(),
                                            pColumn.toString()
                                    )) {
                                        tables.getTable(i).getObjectNameReferences().addObjectName(pColumn);
                                        match = true;
                                        break;
                                    }
                                }
                            }
                        }

                        if ((!match) && (cnt == 1)) {
                            tables.getTable(idx).getObjectNameReferences().addObjectName(pColumn);
                        }
                    }

                }

                // A -1 result searches each parent's tables in turn and records the column on the
                // first parent table that accepts it.
                if (ret == -1) {
                    TCustomSqlStatement anc = this.getParentStmt();

                    while (anc != null) {
                        ret = anc.tables.checkColumnReferenceInTables(pColumn);

                        if (ret >= 0) {
                            anc.tables.getTable(ret).getObjectNameReferences().addObjectName(pColumn);
                            break;
                        }

                        anc = anc.getParentStmt();
                    }

                }
            }

        }
    }

    /**
     * Looks for the column text in the select lists of derived tables in FROM, starting at this
     * statement; with onlyCheckCurrentLevel false it continues through every parent until a match.
     */
    public boolean checkNonQualifiedColumnReferenceInSubQueryOfUplevelStmt(
            TObjectName pColumn,
            boolean onlyCheckCurrentLevel
    ) {

        boolean ret = false;


        TCustomSqlStatement anc = this;

        while (anc != null) {
            for (int i = 0; i < anc.tables.size(); i++) {
                TTable table = anc.tables.getTable(i);
                if (table.getTableType() == ETableSource.subquery) {
                    ret = this.isColumnInSelectList(pColumn.toString(), table.subquery);
                    if (ret) {
                        break;
                    }
                }
            }

            if (ret) {
                break;
            }
            if (onlyCheckCurrentLevel) {
                anc = null;
            } else anc = anc.getParentStmt();
        }

        return ret;
    }

    /**
     * Set operations are searched on both sides; otherwise each result column matches by alias
     * text or, failing that, by expression text, both case-insensitive. Example: SELECT id AS k
     * matches both k and id. A null result column list gives false.
     */
    private boolean isColumnInSelectList(String pColumn, TSelectSqlStatement select) {
        boolean ret = false;

        if (select.isCombinedQuery()) {
            ret = this.isColumnInSelectList(pColumn, select.getLeftStmt());
            if (!ret) ret = this.isColumnInSelectList(pColumn, select.getRightStmt());
        } else {
            if (select.getResultColumnList() == null) {
                return ret;
            }
            for (int i = 0; i < select.getResultColumnList().size(); i++) {
                TResultColumn lcCol = select.getResultColumnList().getResultColumn(i);
                if (lcCol.getAliasClause() != null) {
                    ret = pColumn.equalsIgnoreCase(lcCol.getAliasClause().toString());
                }
                if (!ret) {
                    ret = pColumn.equalsIgnoreCase(lcCol.getExpr().toString());
                }
                if (ret) break;
            }
        }

        return ret;
    }

    /**
     * Same walk as getAncestorStmt: follows parentStmt until reaching a statement with no parent,
     * which is this statement itself when it has none.
     */
    public TCustomSqlStatement getTopStatement() {
        TCustomSqlStatement anc = this;
        while (anc.getParentStmt() != null) {
            anc = anc.getParentStmt();
        }
        return anc;
    }

}
