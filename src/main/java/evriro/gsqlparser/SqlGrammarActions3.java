/*
 * Runs a table-driven shift/reduce parser whose tables are read once, in a static initializer,
 * from a text resource into static int arrays shared by every instance. yyparse walks those
 * tables: in each state it takes the default action or looks up an action for the next token,
 * shifts by pushing a state and a ParseFrame, and reduces by calling dispatchAction and then
 * following a goto. On a failed lookup it first retries certain keyword tokens as identifiers,
 * then reports the error or recovers from it. skipMssqlStatementTokens moves the shared tokenPos
 * past a statement's tokens and widens the node's end token. The tables must be loaded, and
 * initParse must have run, before the parse loop starts.
 */
package evriro.gsqlparser;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.mssql.TMssqlStmtStubSqlNode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Uses tokenPos, tokenFrame, stackTop, valueStack, currentValue, result, dbVendor and the error
 * helpers from TCustomParser; this class adds only the tables, the token-skipping helper and the
 * parse loop.
 */
class SqlGrammarActions3 extends TCustomParser
{
    /**
     * Filled from the yya_sym block starting at index 1, so slot 0 is never written and the array
     * has actionCount+1 slots; it is paired entry by entry with actionValues.
     */
    private static int[] actionSymbols;
    /**
     * Filled from the yya_act block, one-based like actionSymbols, with the same length.
     */
    private static int[] actionValues;
    /**
     * Number of stack entries each rule pops, indexed by rule number from 1; yyparse subtracts
     * ruleLengths[-yyAction] from stackTop on each reduction.
     */
    private static int[] ruleLengths;
    /**
     * Symbol of each rule, indexed by rule number from 1; after a reduction it is passed to
     * lookupGoto to choose the next state.
     */
    private static int[] ruleSymbols;
    /**
     * Filled from the yyg_sym and yyg_act blocks, one-based, with gotoCount+1 slots each.
     */
    private static int[] gotoSymbols;
    private static int[] gotoValues;

    /**
     * One entry per state, filled from index 0; a nonzero entry makes yyparse act without reading
     * a token, and zero means the state needs a lookahead token.
     */
    private static int[] defaultActions;
    /**
     * Per-state values read from the yyal, yyah, yygl and yygh blocks, each zero-based with
     * exactly stateCount slots.
     */
    private static int[] actionLowIndex;
    private static int[] actionHighIndex;
    private static int[] gotoLowIndex;
    private static int[] gotoHighIndex;



    /**
     * Sizes parsed from the header lines; each header must come before its data block, because its
     * arrays are allocated when that header is read.
     */
    private static int actionCount;
    private static int gotoCount;
    private static int stateCount;
    private static int ruleCount;

    /**
     * Absolute classpath path that loadParseTables opens through getResourceAsStream.
     */
    private static String openedgeTablePath = "/evriro/gsqlparser/parser/openedge/openedge_yacc_table.txt";
    /**
     * Sets the vendor to dbvopenedge; with that vendor yyparse reports the first syntax error and
     * returns 10102 instead of running the recovery code.
     */
    SqlGrammarActions3(TSourceTokenList psourcetokenlist)
    {
        dbVendor = EDbVendor.dbvopenedge;

  
	     sourcetokenlist= null;


    }


    /**
     * Tags a stub node with the statement type, then reads tokens with nextToken(false) until end
     * of input, a semicolon, or a token that starts another statement; each token read before the
     * stop becomes the node's end token. When a statement start is found, tokenPos steps back one
     * so that token is read again by the caller.
     */
    private void skipMssqlStatementTokens( ESqlStatementType pstmtType, TParseTreeNode pnode ){
        if( pnode instanceof TMssqlStmtStubSqlNode){
            ((TMssqlStmtStubSqlNode)pnode).setSqlStatementType(pstmtType);
        }
        // The groups differ in where reading starts and in which extra tokens count as the start
        // of a new statement.
        switch (pstmtType)
        {
            // Steps tokenPos back by one before reading, so the scan starts one token earlier than
            // in the other groups; only tokens found by findmssqlcmdusedbyyacc or with code 276
            // end the statement here.
            case sstmssqldrop:
                tokenPos--;
                int thesymbol = nextToken(false);
                // A negative symbol is folded to 0, so the loop stops on it just as it does at end
                // of input.
                if (thesymbol<0) {thesymbol = 0;};
                while (thesymbol != 0)
                {
                    ESqlStatementType lcStmt = keywordLookup.findmssqlcmdusedbyyacc(tokenFrame.token);
                    if (lcStmt == ESqlStatementType.sstinvalid)
                    {
                        // Code 276 is tested only as a fallback, after the keyword lookup has
                        // found no statement type.
                        if (tokenFrame.token.tokencode == 276) lcStmt = ESqlStatementType.sstmssqllabel;
                    }
                    if (lcStmt != ESqlStatementType.sstinvalid)
                    {
                        // Stepping back leaves the boundary token unconsumed, so the next
                        // statement starts with it.
                        tokenPos--;
                        int nn = tokenPos;
                        break;
                    }
                    // A semicolon stops the scan but stays consumed, and it is not made the node's
                    // end token.
                    if( (tokenFrame.token.tokentype == ETokenType.ttsemicolon) )
                    {
                        break;
                    }
                    // Only tokens that pass both stop tests extend the node.
                    pnode.setEndToken(tokenFrame.token);
                    thesymbol = nextToken(false);
                    if (thesymbol<0) {thesymbol = 0;};
                }
                break;
            // Starts at the current tokenPos; besides the lookup and code 276, the END and BEGIN
            // keywords also end the statement, with their codes fetched from the lexer on every
            // token.
            case sstmssqlset:
            case sstmssqldropindex:
            case sstmssqlupdatestatistics:
            case sstmssqldropdbobject:
            case sstmssqlstmtstub:
                thesymbol = nextToken(false);
                if (thesymbol<0) {thesymbol = 0;};
                while (thesymbol != 0)
                {
                    ESqlStatementType lcStmt = keywordLookup.findmssqlcmdusedbyyacc(tokenFrame.token);
                    if (lcStmt == ESqlStatementType.sstinvalid)
                    {
                        if (tokenFrame.token.tokencode == 276) lcStmt = ESqlStatementType.sstmssqllabel;
                        if (tokenFrame.token.tokencode == lexer.getkeywordvalue("END")) lcStmt = ESqlStatementType.sstmssqlblock;
                        if (tokenFrame.token.tokencode == lexer.getkeywordvalue("BEGIN")) lcStmt = ESqlStatementType.sstmssqlblock;
                    }
                    if (lcStmt != ESqlStatementType.sstinvalid)
                    {
                        tokenPos--;
                        int nn = tokenPos;
                        break;
                    }
                    if( (tokenFrame.token.tokentype == ETokenType.ttsemicolon) )
                    {
                        break;
                    }
                    pnode.setEndToken(tokenFrame.token);
                    thesymbol = nextToken(false);
                    if (thesymbol<0) {thesymbol = 0;};
                }
                break;
            // Moves one token forward before reading; ELSE also counts as a boundary here, along
            // with END and BEGIN.
            case sstmssqlreadtext:
            case sstmssqlbackup:
            case sstmssqlreceive:
            case sstmssqlwaitfor:
            case sstmssqlrestore:
            case sstmssqldbcc:
            case sstmssqldummystmt:
            case sstmssqlrevoke:
                tokenPos++;
                thesymbol = nextToken(false);
                if (thesymbol<0) {thesymbol = 0;};
                while (thesymbol != 0)
                {
                    ESqlStatementType lcStmt = keywordLookup.findmssqlcmdusedbyyacc(tokenFrame.token);
                    if (lcStmt == ESqlStatementType.sstinvalid)
                    {
                        if (tokenFrame.token.tokencode == 276) lcStmt = ESqlStatementType.sstmssqllabel;
                        if (tokenFrame.token.tokencode == lexer.getkeywordvalue("ELSE")) lcStmt = ESqlStatementType.sstmssqlif;
                        if (tokenFrame.token.tokencode == lexer.getkeywordvalue("END")) lcStmt = ESqlStatementType.sstmssqlblock;
                        if (tokenFrame.token.tokencode == lexer.getkeywordvalue("BEGIN")) lcStmt = ESqlStatementType.sstmssqlblock;
                    }
                    if (lcStmt != ESqlStatementType.sstinvalid)
                    {
                        tokenPos--;
                        int nn = tokenPos;
                        break;
                    }
                    if( (tokenFrame.token.tokentype == ETokenType.ttsemicolon) )
                    {
                        break;
                    }
                    pnode.setEndToken(tokenFrame.token);
                    thesymbol = nextToken(false);
                    if (thesymbol<0) {thesymbol = 0;};
                }
                break;
            // Only end of input or a semicolon stops this loop; every other token extends the
            // node.
            case sstmssqlalterdatabase:
            case sstmssqlcreateschema:
                while (true)
                {
                    int nn = tokenPos;
                    thesymbol = nextToken(false);
                    if (thesymbol<0) {thesymbol = 0;};
                    if (thesymbol == 0) break;
                    ESqlStatementType type = ESqlStatementType.sstinvalid;
                    if( type != ESqlStatementType.sstinvalid )
                    {
                        tokenPos--;
                        int nn2 = tokenPos;
                        break;
                    }
                    if( (tokenFrame.token.tokentype == ETokenType.ttsemicolon) )
                    {
                        break;
                    }
                    pnode.setEndToken(tokenFrame.token);
                }
                break;
        }

    }


    /**
     * Runs once, when the class is initialised, so all instances share the same loaded tables.
     */
    static
    {
        loadParseTables();
    }

    /**
     * Reads the table file line by line as a small state machine: a header such as yynacts = N
     * sizes arrays, a block-name line opens a block, comma-separated integers fill the open block,
     * and a line starting with ; closes it and checks the count. For example, yynacts = 3; gives
     * the two action arrays 4 slots each, and a yya_sym block of 3 numbers leaves
     * actionSymbolIndex at 4, which passes the check.
     */
    private static void loadParseTables() {
        // Indexes for the one-based tables start at 1; those for the per-state tables start at 0.
        int actionSymbolIndex=1;
        int actionValueIndex=1;
        int gotoSymbolIndex=1;
        int gotoValueIndex=1;
        int ruleSymbolIndex=1;
        int ruleLengthIndex =1;
        int defaultIndex = 0;
        int lowIndex = 0;
        int highIndex = 0;
        int gotoLowPos = 0;
        int gotoHighPos = 0;
        // Each flag is set by its block's header line and cleared by the next line that starts
        // with ;.
        boolean beginActionSymbol = false;
        boolean beginActionValue = false;
        boolean beginGotoSymbol = false;
        boolean beginGotoValue = false;
        boolean beginRuleSymbol = false;
        boolean beginRuleLength = false;
        boolean beginDefault = false;
        boolean beginActionLow = false;
        boolean beginActionHigh = false;
        boolean beginGotoLow = false;
        boolean beginGotoHigh= false;

        // The reader decodes with the platform default charset, because no charset is given.
        BufferedReader tableReader = new BufferedReader(
            new InputStreamReader(SqlGrammarActions3.class.getResourceAsStream(openedgeTablePath)));
        try{
            String line;
            while ((line=tableReader.readLine())!=null){
                // Every test runs on the trimmed line, so leading spaces before a keyword are
                // allowed.
                if (line.trim().startsWith("yynacts =")){
                    // Splitting on = and ; puts the number in item 1: the line yynacts = 12;
                    // splits into "yynacts " and " 12", and trim gives 12.
                    String[] headerItems = line.split("[=;]");
                    actionCount = Integer.parseInt(headerItems[1].trim());
                    // One extra slot, because these tables are filled from index 1.
                    actionSymbols = new int[actionCount+1];
                    actionValues = new int[actionCount+1];
                    continue;
                }
                if (line.trim().startsWith("yyngotos =")){
                    String[] headerItems = line.split("[=;]");
                    gotoCount = Integer.parseInt(headerItems[1].trim());
                    gotoSymbols = new int[gotoCount+1];
                    gotoValues = new int[gotoCount+1];
                    continue;
                }
                if (line.trim().startsWith("yynrules =")){
                    String[] headerItems = line.split("[=;]");
                    ruleCount = Integer.parseInt(headerItems[1].trim());
                    ruleLengths = new int[ruleCount+1];
                    ruleSymbols = new int[ruleCount+1];
                    continue;
                }
                if (line.trim().startsWith("yynstates =")){
                    String[] headerItems = line.split("[=;]");
                    stateCount = Integer.parseInt(headerItems[1].trim());
                    // Per-state arrays have exactly stateCount slots and are filled from index 0.
                    defaultActions = new int[stateCount];
                    actionLowIndex = new int[stateCount];
                    actionHighIndex = new int[stateCount];
                    gotoLowIndex = new int[stateCount];
                    gotoHighIndex = new int[stateCount];
                    continue;
                }
                // This is tested before the block headers, so a ; line always closes the open
                // block and is never read as data.
                if (line.trim().startsWith(";")){
                    if (beginActionSymbol){
                        //check count
                        beginActionSymbol = false;
                        // After filling, the index sits one past the last slot, so a complete
                        // block leaves it at actionCount+1; a mismatch is only printed, and
                        // loading goes on.
                        if ( actionCount + 1 != actionSymbolIndex){
                            System.out.println("required:"+actionCount+" actually:"+(actionSymbolIndex-1));
                        }
                    } else if (beginActionValue){
                        beginActionValue= false;
                        //check count
                        if ( actionCount + 1 != actionValueIndex){
                            System.out.println("required:"+actionCount+" actually:"+(actionValueIndex-1));
                        }
                    } else if (beginGotoSymbol){
                        beginGotoSymbol = false;
                        //check count
                        if ( gotoCount + 1 != gotoSymbolIndex){
                            System.out.println("required:"+gotoCount+" actually:"+(gotoSymbolIndex-1));
                        }
                    } else if (beginGotoValue){
                        beginGotoValue = false;
                        //check count
                        if ( gotoCount + 1 != gotoValueIndex){
                            System.out.println("required:"+gotoCount+" actually:"+(gotoValueIndex-1));
                        }
                    } else if (beginRuleSymbol){
                        beginRuleSymbol = false;
                        //check count
                        if ( ruleCount + 1 != ruleSymbolIndex){
                            System.out.println("required:"+ruleCount+" actually:"+(ruleSymbolIndex-1));
                        }
                    } else if (beginRuleLength){
                        beginRuleLength = false;
                        //check count
                        if ( ruleCount + 1 != ruleLengthIndex){
                            System.out.println("required:"+ruleCount+" actually:"+(ruleLengthIndex-1));
                        }
                    } else if (beginDefault){
                        beginDefault = false;
                        // Per-state counters start at 0, so a complete block leaves them equal to
                        // stateCount.
                        if(stateCount != defaultIndex){
                            System.out.println("required:"+stateCount+" actually:"+defaultIndex);
                        }
                    } else if (beginActionLow){
                        beginActionLow = false;
                        if(stateCount != lowIndex) {
                            System.out.println("required:"+stateCount+" actually:"+ lowIndex);
                        }
                    } else if (beginActionHigh){
                        beginActionHigh = false;
                        if(stateCount != highIndex){
                            System.out.println("required:"+stateCount+" actually:"+highIndex);
                        }
                    } else if (beginGotoLow) {
                        beginGotoLow = false;
                        if(stateCount != gotoLowPos) {
                            System.out.println("required:" + stateCount + " actually:" + gotoLowPos);
                        }
                    } else if (beginGotoHigh) {
                        beginGotoHigh = false;
                        if(stateCount != gotoHighPos) {
                            System.out.println("required:" + stateCount + " actually:" + gotoHighPos);
                        }
                    }
                    continue;
                }
                // A block header only sets its flag, and any numbers on the header line itself are
                // not read.
                if (line.trim().startsWith("yya_sym =")){
                    beginActionSymbol = true;
                    continue;
                }
                if (line.trim().startsWith("yya_act =")){
                    beginActionValue = true;
                    continue;
                }
                if (line.trim().startsWith("yyg_sym =")){
                    beginGotoSymbol = true;
                    continue;
                }
                if (line.trim().startsWith("yyg_act =")){
                    beginGotoValue = true;
                    continue;
                }
                if (line.trim().startsWith("yyr_sym =")){
                    beginRuleSymbol = true;
                    continue;
                }
                if (line.trim().startsWith("yyr_len =")){
                    beginRuleLength = true;
                    continue;
                }

                if (line.trim().startsWith("yyd =")){
                    beginDefault = true;
                    continue;
                }

                if (line.trim().startsWith("yyal =")){
                    beginActionLow = true;
                    continue;
                }

                if (line.trim().startsWith("yyah =")){
                    beginActionHigh = true;
                    continue;
                }

                if (line.trim().startsWith("yygl =")){
                    beginGotoLow = true;
                    continue;
                }

                if (line.trim().startsWith("yygh =")) {
                    beginGotoHigh = true;
                    continue;
                }


                // Blank lines inside a block are skipped; otherwise the single empty item from
                // split would make parseInt throw.
                if (line.trim().length() == 0){
                    continue;
                }
                if (beginActionSymbol){

                    // split drops trailing empty items, so a trailing comma adds nothing, but an
                    // empty item between two commas makes parseInt throw NumberFormatException,
                    // which is not caught here. More numbers than the header declared overrun the
                    // array, and fewer are reported when the block closes.
                    String[] tableItems = line.split("[,]");
                    for (int i=0;i<tableItems.length;i++) {
                        actionSymbols[actionSymbolIndex++] = Integer.parseInt(tableItems[i].trim());
                    }
                } else if (beginActionValue){
                    String[] tableItems = line.split("[,]");
                    for (int i=0;i<tableItems.length;i++) {
                        actionValues[actionValueIndex++] = Integer.parseInt(tableItems[i].trim());
                    }
                } else if (beginGotoSymbol){
                    String[] tableItems = line.split("[,]");
                    for (int i=0;i<tableItems.length;i++) {
                        gotoSymbols[gotoSymbolIndex++] = Integer.parseInt(tableItems[i].trim());
                    }
                } else if (beginGotoValue){
                    String[] tableItems = line.split("[,]");
                    for (int i=0;i<tableItems.length;i++) {
                        gotoValues[gotoValueIndex++] = Integer.parseInt(tableItems[i].trim());
                    }
                } else if (beginRuleSymbol){
                    String[] tableItems = line.split("[,]");
                    for (int i=0;i<tableItems.length;i++) {
                        ruleSymbols[ruleSymbolIndex++] = Integer.parseInt(tableItems[i].trim());
                    }
                } else if (beginRuleLength){
                    String[] tableItems = line.split("[,]");
                    for (int i=0;i<tableItems.length;i++) {
                        ruleLengths[ruleLengthIndex++] = Integer.parseInt(tableItems[i].trim());
                    }
                } else if (beginDefault){
                    String[] tableItems = line.split("[,]");
                    for (int i=0;i<tableItems.length;i++) {
                        defaultActions[defaultIndex++] = Integer.parseInt(tableItems[i].trim());
                    }
                } else if (beginActionLow){
                    String[] tableItems = line.split("[,]");
                    for (int i=0;i<tableItems.length;i++) {
                        actionLowIndex[lowIndex++] = Integer.parseInt(tableItems[i].trim());
                    }
                } else if (beginActionHigh){
                    String[] tableItems = line.split("[,]");
                    for (int i=0;i<tableItems.length;i++) {
                        actionHighIndex[highIndex++] = Integer.parseInt(tableItems[i].trim());
                    }
                } else if (beginGotoLow){
                    String[] tableItems = line.split("[,]");
                    for (int i=0;i<tableItems.length;i++) {
                        gotoLowIndex[gotoLowPos++] = Integer.parseInt(tableItems[i].trim());
                    }
                } else if (beginGotoHigh){
                    String[] tableItems = line.split("[,]");
                    for (int i=0;i<tableItems.length;i++) {
                        gotoHighIndex[gotoHighPos++] = Integer.parseInt(tableItems[i].trim());
                    }
                }
            }
        }catch(IOException e){
            // A read error is printed and loading stops, leaving the tables filled only up to that
            // point.
            System.out.println(e.toString());
        }
    }



    /**
     * Returns 0 when initParse gives -1 or a looked-up action is zero, and returns a 100xx code on
     * stack overflow, failed recovery, or, for vendors other than dbvmssql, the first syntax
     * error. yyStack holds states and valueStack holds ParseFrames at the same stackTop; both are
     * one-based because stackTop is incremented before each push. yyToken is -1 whenever a fresh
     * token must be read.
     */
    @Override
    public int yyparse()
    {
        // Slots 1 to 1048 are usable, because index 0 is never written; the push after that raises
        // the overflow error.
        final int yyMaxStack = 1048;
        int yyAction = 0;
        int[] yyStack = new int[yyMaxStack+1];
        int yyToken;
        int yyStateNumber;
        int yyErrorCount;
        int yyParseTreeTop;
        boolean yyError = false;
        boolean yyDoActionFlag = false;
        boolean yyShiftFlag = false;

        // The token returned by initParse is only tested for -1 and then dropped, because yyToken
        // is set back to -1 so the loop reads its own first token.
        tokenPos = 0;
        yyToken = initParse();
        if (yyToken == -1) return(0);
        yyStateNumber = 0;
        yyToken = -1;
        yyErrorCount = 0;
        stackTop = 0;

        yyParseTreeTop = stackTop;
        parsing = true;

/* enter a new state */

new_state:
        while (true)
        {
            // Every entry into this loop pushes the current state, so stackTop counts pushes minus
            // the entries popped by reductions.
            stackTop = stackTop + 1;
            if (stackTop > yyMaxStack)
            {
                // For dbvmssql a fatal-abort error is added after the fatal error; both vendors
                // return 10001.
                addError(EErrorType.spfatalerror, "yyparse stack overflow error 1010", curToken.astext, curToken.lineNo, curToken.columnNo, 10010);
                if (dbVendor == EDbVendor.dbvmssql)
                {
                    addError(EErrorType.spfatalabort, "abort !!! error 1001", curToken.astext, curToken.lineNo, curToken.columnNo, 10011);
                }
                return 10001;
            }
            yyStack[stackTop] = yyStateNumber;
            // currentValue is the frame built by the last shift or reduction, and it is stored
            // next to the state that step led to.
            valueStack[stackTop] = currentValue;

/* get the next token */

get_next_token:
            while (true)
            {
                // A token is read only when the state has no default action and no lookahead is
                // held, so states with a default action proceed without looking ahead.
                if (defaultActions[yyStateNumber] == 0 && yyToken == -1)
                {
                    // skip whitespace and comment tokens
                    do{
                        // Codes 257 to 260 and 273 are passed over, and a negative code is folded
                        // to 0 before the test.
                        yyToken = nextToken(true);
                        if (yyToken<0) yyToken = 0;
                    }while (yyToken == 258 || yyToken == 257 || yyToken == 259 || yyToken == 260 || yyToken == 273);



                    if (yyToken == 0)
                    {
                        // Assumes the token list is not empty. At end of input tokenFrame.token
                        // becomes the list's last token if that token already has code 0;
                        // otherwise it becomes a new blank code-0 token placed at the end. For
                        // example, with 5 tokens whose last code is nonzero, the new token gets
                        // posinlist 4 and tokenPos becomes 5.
                        if( sourcetokenlist.get(sourcetokenlist.size()-1).tokencode == 0)
                        {
                            tokenFrame.token = sourcetokenlist.get(sourcetokenlist.size()-1);
                        }
                        else
                        {
                            tokenFrame.token = new TSourceToken(" ");
                            tokenFrame.token.container = sourcetokenlist;
                            tokenFrame.token.tokencode = 0;
                            tokenFrame.token.posinlist = sourcetokenlist.size()-1;
                            tokenPos = sourcetokenlist.size();
                        }


                    }

                    // The error messages below take their text, line and column from curToken.
                    curToken = tokenFrame.token;
                }

                if( !yyError )
                {
                    // A nonzero default action goes to the reduce branch below, which uses
                    // -yyAction as the rule number.
                    if( defaultActions[yyStateNumber] != 0)
                    {
                        yyAction = defaultActions[yyStateNumber];
                        yyDoActionFlag = true;
                    }
                    else if( lookupAction(yyStateNumber,yyToken,result) )
                    {
                        // The sign of the action decides the step: a positive value shifts to that
                        // state, a negative value reduces by rule -yyAction, and zero ends the
                        // parse with 0.
                        yyAction = result[0];
                        if( yyAction > 0 )
                        {
                            yyShiftFlag = true;
                        }
                        else if( yyAction < 0 )
                        {
                            yyDoActionFlag = true;
                        }
                        else
                        {
                            return 0;
                        }
                    }
                    else
                    {

                        // retry a keyword token as a plain identifier
                        int nGKeywordToken = 0;
                        boolean bgScanDefaultAction;
                        // A token with code 301 or higher, other than 329 and 317, is rewritten in
                        // place to code 264 with type ttidentifier and then read again; lower
                        // codes go straight to the error path.
                        if ( tokenFrame.token.tokencode>=301 && ( tokenFrame.token.tokencode!= 329) && tokenFrame.token.tokencode!=317)
                        {
                            tokenFrame.token.tokencode = 264;
                            tokenFrame.token.tokentype = ETokenType.ttidentifier;
                            bgScanDefaultAction = true;
                            nGKeywordToken = 1;
                        } else bgScanDefaultAction = false;


                        // The retry happens unless this is end of input with tokenPos past the
                        // list. Because the code is now 264, a second failure on the same token
                        // goes to the error path instead of looping.
                        if( bgScanDefaultAction && (yyToken != 0 || (yyToken == 0 && !(tokenPos >  tokenFrame.token.container.size() -1 ))))
                        {
                            yyToken = -1;
                            // Stepping back by one makes the next read start at the rewritten
                            // token.
                            tokenPos = tokenPos-nGKeywordToken;
                            continue get_next_token;
                        }

                        yyError = true;
                    }
                }

                if (yyError)
                {
                    yyError = false;
                    // For any vendor other than dbvmssql the first syntax error is reported and
                    // parsing stops with 10102; the recovery below runs only for dbvmssql.
                    if (dbVendor != EDbVendor.dbvmssql)
                    {
                        reportSyntaxError(yyStateNumber, yyToken, 10102);
                        return 10102;
                    }

                    // yyErrorCount is set to 3 on each recovery and drops by one for each real
                    // token shifted. A value above 2 therefore means no real token has been
                    // shifted since the last recovery, and the failing token is dropped instead of
                    // recovering again.
                    if (yyErrorCount > 2)
                    {
                        if (yyToken == 0)
                        {
                            errorToken = null;

                            try
                            {
                                for (int k = stackTop; k > 0; k--)
                                {
                                    if (valueStack[k] != null && valueStack[k].token != null) errorToken = valueStack[k].token;
                                }
                            }
                            finally
                            {
                                errorToken = null;
                            }

                            if (errorToken == null)
                            {
                                errorToken = sourcetokenlist.get(0);
                            }

                            // Every token from errorToken's position up to, but not including,
                            // tokenPos is marked tssynataxerror before the parse aborts with
                            // 10004.
                            for (int k = errorToken.posinlist; k<tokenPos ; k++)
                            {
                                sourcetokenlist.get(k).tokenstatus = ETokenStatus.tssynataxerror;
                            }
                            addError(EErrorType.spfatalabort, "abort !!! error 1001", curToken.astext, curToken.lineNo, curToken.columnNo, 10013);
                            return 10004;
                        }
                        else
                        {
                            // The previous token is marked as a syntax error and a fresh token is
                            // read in the same state, so tokens are dropped one at a time until
                            // one fits.
                            yyToken = -1;
                            tokenPos = tokenPos;
                            sourcetokenlist.get(tokenPos - 1).tokenstatus = ETokenStatus.tssynataxerror ;
                        }
                        continue get_next_token;
                    }

                    // Starts a recovery; a further error before any real token is shifted only
                    // drops tokens, through the branch above.
                    yyErrorCount = 3;

                    // Checks whether the top state reduces on code 256, the token the loop below
                    // searches states for.
                    if (lookupAction(yyStack[stackTop],256,result))
                    {
                        yyAction = result[0];
                        if (yyAction < 0)
                        {
                            boolean bgFindSpecialReduce = false;
                            // Looks ahead at what the reduction would do: pop ruleLengths[rule]
                            // states and follow the goto on the rule's symbol. If the target has a
                            // default action, or the pop leaves only the bottom state, the
                            // reduction is run directly with yyToken set to 256. For example, with
                            // stackTop 5 and a rule of length 4, yyStack2Top is 1, which takes
                            // this path.
                            int yyStack2Top = stackTop - ruleLengths[-yyAction];
                            boolean bgFound = false;
                            if (lookupGoto(yyStack[yyStack2Top],ruleSymbols[-yyAction],result))
                            {
                                bgFound = true;
                                int yyReduceAction = result[0];
                                if (defaultActions[yyReduceAction] != 0)
                                {
                                    bgFindSpecialReduce = true;
                                }
                                else
                                {
                                    if (yyStack2Top == 1) bgFindSpecialReduce = true;
                                }
                            }
                            if (bgFindSpecialReduce)
                            {
                                reportSyntaxError(yyStateNumber,yyToken,10100);
                                // The previous token becomes errorToken and tokenPos steps back,
                                // so that token is read again after the reduction.
                                errorToken = sourcetokenlist.get(tokenPos - 1);
                                tokenPos--;
                                yyToken = 256;
                                yyDoActionFlag = true;
                            }
                        }
                    }

                    if (!yyDoActionFlag)
                    {
                        // pop states until one accepts the error token
                        int yyTempPT = stackTop;
                        // Stops at the first state whose action on 256 is a shift, and yyAction is
                        // left holding that shift target.
                        while (stackTop > 0)
                        {
                            if (lookupAction(yyStack[stackTop],256,result))
                            {
                                yyAction = result[0];
                                if (yyAction > 0)
                                {
                                    break;
                                }
                                else stackTop--;
                            }
                            else
                            {
                                stackTop--;
                            }
                        }
                        // The report is made only when at least one state was popped.
                        if (yyTempPT != stackTop)
                        {
                            reportSyntaxError(yyStateNumber,yyToken,10101);
                        }

                        // Once the stack is empty no state can take 256, so parsing aborts with
                        // 10003.
                        if ( stackTop == 0)
                        {
                            addError(EErrorType.spfatalerror, "error recover failed error", curToken.astext,  curToken.lineNo, curToken.columnNo, 10012);
                            addError(EErrorType.spfatalabort, "abort !!! error 1001", curToken.astext,  curToken.lineNo, curToken.columnNo, 10013);
                            return 10003;

                        }
                        yyToken = -1;
                        errorToken = null;
                        // errorToken, the start of the range marked as syntax errors, is chosen in
                        // this order: the previous token if no state was popped, then the first
                        // popped frame that carries a token, then the nearest earlier run of
                        // unmarked tokens.
                        if (yyTempPT == stackTop)
                        {
                            errorToken = sourcetokenlist.get(tokenPos - 1);
                        }
                        if (errorToken == null)
                        {
                            for (int k = stackTop+1; k<yyTempPT+1; k++)
                            {
                                if (valueStack[k].token != null)
                                {
                                    errorToken = valueStack[k].token;
                                    break;
                                }
                            }
                        }
                        if (errorToken == null)
                        {
                            for (int k = stackTop; k>0; k--)
                            {
                                if (valueStack[k] == null || valueStack[k].token == null)
                                {
                                }
                                else
                                {
                                    break;
                                }
                            }
                        }
                        if (errorToken == null)
                        {
                            // Walks back from the previous token while tokens are unmarked,
                            // leaving errorToken at the start of that run. For example, with
                            // tokens 7 and 8 marked, 9 to 11 unmarked and tokenPos 12, errorToken
                            // ends at token 9.
                            for (int k = tokenPos - 1; k>=0; k--)
                            {
                                if (sourcetokenlist.get(k).tokenstatus != ETokenStatus.tssynataxerror)
                                {
                                    errorToken = sourcetokenlist.get(k);
                                }
                                else
                                {
                                    break;
                                }
                            }
                        }
                        if (errorToken != null)
                        {
                            // Moves errorToken forward past tokens that are already marked, so
                            // marking starts at the first unmarked one.
                            for (int k = errorToken.posinlist; k <tokenPos ; k++)
                            {
                                if( sourcetokenlist.get(k).tokenstatus == ETokenStatus.tssynataxerror )
                                {
                                }
                                else
                                {
                                    errorToken = sourcetokenlist.get(k);
                                    break;
                                }
                            }
                        }
                        if (errorToken != null)
                        {
                            // Marks from errorToken up to tokenPos-1; the token at tokenPos is not
                            // marked.
                            for (int k = errorToken.posinlist; k<tokenPos ; k++)
                            {
                                sourcetokenlist.get(k).tokenstatus = ETokenStatus.tssynataxerror;
                            }
                        }

                        // yyAction still holds the shift on 256 found above, so parsing continues
                        // in that state as if the error token had been shifted.
                        yyStateNumber = yyAction;
                        continue new_state;
                    }
                }

                if( yyShiftFlag )
                {
                    yyShiftFlag = false;

                    ParseFrame yyTempFrame = currentValue;

                    // Only real tokens lower the error count; shifting 256 does not. For dbvmssql
                    // the position of the shifted token is also recorded in errorRecoverPos.
                    if( yyErrorCount > 0 )
                    {
                        if( yyToken != 256 )
                        {
                            if( dbVendor == EDbVendor.dbvmssql)
                            {
                                errorRecoverPos= tokenPos- 1;
                            }
                            yyErrorCount = yyErrorCount - 1;
                        }
                    }

                    yyStateNumber = yyAction;
                    // Clearing yyToken makes the next state read a fresh token.
                    yyToken = -1;

                    currentValue = new ParseFrame();

                    // The new frame copies tokenFrame and is pushed with the target state when
                    // new_state is entered again.
                    currentValue.assign(tokenFrame);
                    continue new_state;
                }
                else if( yyDoActionFlag )
                {
                    yyDoActionFlag = false;


                    //dispatch to reduce actions

                    if (dbVendor == EDbVendor.dbvmssql)
                    {
                    }
                    // reduceFlag is cleared before each reduction, and dispatchAction works on a
                    // fresh currentValue, which is pushed with the goto state when the loop is
                    // entered again.
                    reduceFlag = 0;

                    currentValue = new ParseFrame();


                    // The rule's action runs before the pop, so its values are still on valueStack
                    // at their old positions.
                    dispatchAction((-yyAction));

                    // For example, with stackTop 6 and a rule of length 2, stackTop drops to 4,
                    // the goto is looked up from yyStack[4] on the rule's symbol, and new_state
                    // then pushes the target at position 5.
                    stackTop = (stackTop - ruleLengths[-yyAction]);
                    // If no goto is found, yyStateNumber keeps its old value and that state is
                    // pushed again.
                    if(lookupGoto(yyStack[stackTop],ruleSymbols[-yyAction],result))
                    {
                        yyAction = result[0];
                        yyStateNumber = yyAction;
                    }
                    continue new_state;
                }
                continue new_state;
            }
        }

    }
}
