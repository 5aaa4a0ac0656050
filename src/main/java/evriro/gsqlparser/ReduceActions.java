/*
 * Runs a table-driven LR parse over a source token list, using parser tables read once from a
 * classpath text resource into static arrays. The static initializer calls loadParseTables before
 * any instance exists, so yyparse can index the arrays directly. yyparse loops: it reads lookahead
 * through nextToken, picks shift or reduce actions with findAction and findGoto, and runs rule
 * actions through yyaction. It keeps a state stack and a frame stack in step through stackTop, and
 * its error recovery marks source tokens with a syntax-error status. consumeStatementTokens
 * separately walks past the tokens of a stub statement up to a statement boundary.
 */
package evriro.gsqlparser;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.mssql.TMssqlStmtStubSqlNode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

    /**
     * Parser subclass whose tables are static, so every instance shares one copy that is loaded
     * when the class is initialized.
     */
    class ReduceActions   extends TCustomParser {


    /**
     * Entry counts read from the yynacts, yyngotos, yynstates and yynrules header lines. They size
     * the arrays below and are checked against the number of values actually loaded.
     */
    private static int actCount,gotoCount,stateCount,ruleCount;
    /**
     * Symbol column of the action table, filled from the yya_sym section. It is 1-based: slot 0
     * stays 0 and entries run from 1 to actCount.
     */
    private static int  []actSymbols;
    /**
     * Action values paired index by index with actSymbols, filled 1-based from the yya_act
     * section. yyparse reads a positive action as a shift to that state and a negative one as a
     * reduce by rule -action.
     */
    private static int  []actActions;
    /**
     * Number of right-hand-side symbols per rule, 1-based. A reduce pops this many entries from
     * the state and frame stacks.
     */
    private static int  []ruleLengths;
    /**
     * Left-hand-side symbol per rule, 1-based. It is passed to findGoto after a reduce to choose
     * the next state.
     */
    private static int  []ruleSymbols;
    /**
     * Goto symbols from the yyg_sym section, 1-based with gotoCount entries.
     */
    private static int  []altKeys;
    /**
     * Goto target states from the yyg_act section, paired with altKeys by index.
     */
    private static int  []altValues;
    /**
     * Default action per state, 0-based with stateCount entries. A nonzero entry makes yyparse
     * reduce without reading a lookahead token.
     */
    private static int  []defaultActions;
    /**
     * Per-state values from the yyal section, 0-based with stateCount entries.
     */
    private static int  []actLowIndex;
    /**
     * Per-state values from the yyah section, 0-based with stateCount entries.
     */
    private static int  []actHighIndex;
    /**
     * Per-state values from the yygl section, 0-based with stateCount entries.
     */
    private static int  []altStart;
    /**
     * Per-state values from the yygh section, 0-based with stateCount entries.
     */
    private static int  []altEnd;

    /**
     * Classpath resource the tables are read from. It must be reachable through
     * ReduceActions.class.getResourceAsStream.
     */
    private static  String tablePath = "/evriro/gsqlparser/parser/hana/hana_yacc_table.txt";

   static {
       // Runs once at class initialization, so the tables are filled before any constructor or
       // yyparse call.
       loadParseTables();
   }

    /**
     * Only fixes the vendor. That vendor decides the path yyparse takes on a syntax error: any
     * vendor other than mssql reports the error and returns 10102.
     */
    ReduceActions( TSourceTokenList asourcetokenlist )
    {
        dbVendor = EDbVendor.dbvhana;
        sourcetokenlist = null; 

    }

    /**
     * Called after a stub statement node has been built. It reads tokens with nextToken(false) and
     * sets each one as the node's end token until it meets a token that starts another statement,
     * a semicolon, or end of input. Each case loops until a return, so no case falls through into
     * the next.
     */
    private void consumeStatementTokens(ESqlStatementType sqlStatementType, TParseTreeNode asqlnode) {
        int errorCode;
        ESqlStatementType typeused;

        // Only stub nodes record the statement type. Other node types just have their end token
        // extended.
        if(asqlnode instanceof TMssqlStmtStubSqlNode){
            ((TMssqlStmtStubSqlNode)asqlnode).setSqlStatementType(sqlStatementType);
        }

        switch (sqlStatementType) {
            case sstmssqldrop:
                // Steps back one position so the loop re-reads the token at the current position
                // before moving on.
                curtokenpos = curtokenpos - 1;
                while (true) {
                    errorCode = nextToken(false);
                    // A negative code from nextToken is treated like 0, so a lexing error ends the
                    // walk exactly as end of input does.
                    if (errorCode < 0) {
                        errorCode = 0; //ignore the error
                    }
                    if (errorCode == 0) {//EOF
                        int lastPos = curtokenpos;
                        return ; //don't continue parsing
                    }

                    // The lookup returns a statement type when the token can begin another
                    // statement; sstinvalid means it cannot. Token code 276 is counted as a label
                    // start as well.
                    typeused = MssqlCommandLookup.findmssqlcmdusedbyyacc(yylval.token);
                    if (typeused == ESqlStatementType.sstinvalid && yylval.token.tokencode == 276) {
                        typeused = ESqlStatementType.sstmssqllabel;
                    }
                    if (typeused != ESqlStatementType.sstinvalid) {
                        // Steps back one so the token that starts the next statement is read again
                        // by the caller instead of being lost.
                        curtokenpos = curtokenpos - 1;
                        int lastPos = curtokenpos;
                        return;
                    }
                    // The semicolon is consumed but not made the end token, so the node ends at
                    // the token before it.
                    if (yylval.token.tokentype == ETokenType.ttsemicolon) {
                        return; //don't finish parsing as we have reached to the end of this statement.
                    } else {
                        asqlnode.setEndToken(yylval.token);
                    }
                }
            case sstmssqlset:
            case sstmssqldropindex:
            case sstmssqlupdatestatistics:
            case sstmssqlstmtstub:
            case sstmssqldropdbobject:
                // Same walk as the drop case but without the step back first. Besides the command
                // lookup and code 276, the END and BEGIN keywords also stop it as block
                // boundaries.
                while (true) {
                    errorCode = nextToken(false);
                    if (errorCode < 0) {
                        errorCode = 0; //ignore the error
                    }
                    if (errorCode == 0) {//EOF
                        int lastPos = curtokenpos;
                        return ; //don't continue parsing
                    }

                    typeused = MssqlCommandLookup.findmssqlcmdusedbyyacc(yylval.token);
                    if (typeused == ESqlStatementType.sstinvalid) {
                        if (yylval.token.tokencode == 276) {
                            typeused = ESqlStatementType.sstmssqllabel;
                        }
                        // Keyword codes are fetched through KeywordLookup at each token, not held
                        // as constants here.
                        if (yylval.token.tokencode == KeywordLookup.getkeywordvalue("END")) {
                            typeused = ESqlStatementType.sstmssqlblock;
                        }
                        if (yylval.token.tokencode == KeywordLookup.getkeywordvalue("BEGIN")) {
                            typeused = ESqlStatementType.sstmssqlblock;
                        }
                    }
                    if (typeused != ESqlStatementType.sstinvalid) {
                        curtokenpos = curtokenpos - 1;
                        int lastPos = curtokenpos;
                        return;
                    }
                    if (yylval.token.tokentype == ETokenType.ttsemicolon) {
                        return; //don't finish parsing as we have reached to the end of this statement.
                    } else {
                        asqlnode.setEndToken(yylval.token);
                    }
                }
            case sstmssqlalterdatabase:
            case sstmssqlcreateschema:
                // Here typeused is set to sstinvalid for every token, so this walk stops only at a
                // semicolon or end of input, never at a statement keyword.
                while (true) {
                    errorCode = nextToken(false);
                    if (errorCode < 0) {
                        errorCode = 0; //ignore the error
                    }
                    if (errorCode == 0) {//EOF
                        int lastPos = curtokenpos;
                        return ; //don't continue parsing
                    }

                    typeused = ESqlStatementType.sstinvalid;
                    if (typeused != ESqlStatementType.sstinvalid) {
                        curtokenpos = curtokenpos - 1;
                        int lastPos = curtokenpos;
                        return;
                    }
                    if (yylval.token.tokentype == ETokenType.ttsemicolon) {
                        return; //don't finish parsing as we have reached to the end of this statement.
                    } else {
                        asqlnode.setEndToken(yylval.token);
                    }
                }
            case sstmssqldbcc:
            case sstmssqlrestore:
            case sstmssqlwaitfor:
            case sstmssqlreceive:
            case sstmssqlbackup:
            case sstmssqlrevoke:
            case sstmssqldummystmt:
            case sstmssqlreadtext:
                // Moves one position forward before the walk, so one token is skipped without
                // becoming the end token.
                curtokenpos = curtokenpos + 1;
                while (true) {
                    errorCode = nextToken(false);
                    if (errorCode < 0) {
                        errorCode = 0; //ignore the error
                    }
                    if (errorCode == 0) {//EOF
                        int lastPos = curtokenpos;
                        return ; //don't continue parsing
                    }

                    typeused = MssqlCommandLookup.findmssqlcmdusedbyyacc(yylval.token);
                    if (typeused == ESqlStatementType.sstinvalid) {
                        if (yylval.token.tokencode == 276) {
                            typeused = ESqlStatementType.sstmssqllabel;
                        }
                        // ELSE also ends the walk in this group, classed as part of an if
                        // statement, along with END and BEGIN.
                        if (yylval.token.tokencode == KeywordLookup.getkeywordvalue("ELSE")) {
                            typeused = ESqlStatementType.sstmssqlif;
                        }
                        if (yylval.token.tokencode == KeywordLookup.getkeywordvalue("END")) {
                            typeused = ESqlStatementType.sstmssqlblock;
                        }
                        if (yylval.token.tokencode == KeywordLookup.getkeywordvalue("BEGIN")) {
                            typeused = ESqlStatementType.sstmssqlblock;
                        }
                    }

                    if (typeused != ESqlStatementType.sstinvalid) {
                        curtokenpos = curtokenpos - 1;
                        int lastPos = curtokenpos;
                        return;
                    }
                    if (yylval.token.tokentype == ETokenType.ttsemicolon) {
                        return; //don't finish parsing as we have reached to the end of this statement.
                    } else {
                        asqlnode.setEndToken(yylval.token);
                    }
                }
            default:
                break;
        }
    }

    /**
     * Reads the table resource line by line. Header lines such as yynacts = N; size the arrays, a
     * line like yya_sym = opens a section, following lines give comma-separated integers, and a
     * line starting with ; closes the open section. A header must come before its section's data,
     * or the target array is still null when values are stored.
     */
    private static void loadParseTables(){
        BufferedReader reader;
        InputStream inputStream;
        String currentString;
        String [] strings;
        // The six action, goto and rule arrays start filling at index 1, matching their size of
        // count+1.
        int actSymbolsIndex = 1;
        int actActionsIndex = 1;
        int gotoSymbolsIndex = 1;
        int gotoActionsIndex = 1;
        int ruleSymbolsIndex = 1;
        int ruleLengthsIndex = 1;

        // The five per-state arrays start filling at index 0, matching their size of stateCount.
        int defaultActionsIndex = 0;
        int actLowIndexIndex = 0;
        int actHighIndexIndex = 0;
        int altStartIndex = 0;
        int altEndIndex = 0;

        // At most one section flag is expected to be set at a time. Both the closing ; line and
        // the data lines test them in a fixed order and use the first that is set.
        boolean needActSymbols = false;
        boolean needActActions = false;
        boolean needGotoSymbols = false;
        boolean needGotoActions = false;
        boolean needRuleSymbols = false;
        boolean needRuleLengths = false;
        boolean needDefaultActions = false;
        boolean needActLowIndex = false;
        boolean needActHighIndex = false;
        boolean needAltStart = false;
        boolean needAltEnd = false;

        // getResourceAsStream yields null when the resource is missing, and building the reader
        // from null throws during class initialization.
        inputStream = ReduceActions.class.getResourceAsStream(tablePath);

        reader = new BufferedReader(new InputStreamReader(inputStream));
        try {
            // Each loop pass reads one line of the file.
            while((currentString = reader.readLine()) != null) {  //每次读取文件的一行
                if (currentString.trim().startsWith("yynacts =")){
                   // actCount
                    strings = currentString.split("[=;]");
                    actCount = Integer.parseInt(strings[1].trim());

                    // One extra slot because these arrays are filled from index 1.
                    actSymbols = new int[actCount+1];
                    actActions = new int[actCount+1];
                }else if (currentString.trim().startsWith("yyngotos =")){
                    // gotoCount
                    strings = currentString.split("[=;]");
                    gotoCount = Integer.parseInt(strings[1].trim());

                    altKeys = new int [gotoCount+1];
                    altValues = new int [gotoCount+1];
                }else if (currentString.trim().startsWith("yynrules =")){
                    //ruleCount
                    strings = currentString.split("[=;]");
                    ruleCount = Integer.parseInt(strings[1].trim());

                    ruleLengths = new int [ruleCount+1];
                    ruleSymbols = new int [ruleCount+1];
                }else if (currentString.trim().startsWith("yynstates =")){
                    //stateCount
                    strings = currentString.split("[=;]");
                    stateCount = Integer.parseInt(strings[1].trim());

                    // Per-state arrays have no extra slot because they are filled from index 0.
                    defaultActions = new int [stateCount];
                    actLowIndex = new int [stateCount];
                    actHighIndex = new int [stateCount];
                    altStart = new int [stateCount];
                    altEnd = new int [stateCount];

                }else if (currentString.trim().startsWith(";")) {
                    if (needActSymbols){
                        needActSymbols = false;
                        // A count mismatch is only printed. Loading goes on, and any slots not
                        // filled keep their default value of 0.
                        if (actCount + 1 != actSymbolsIndex){
                            System.out.println("required:" + actCount + " actually:"+ (actSymbolsIndex-1));
                        }
                    }else if (needActActions){
                        needActActions = false;
                        if (actCount + 1 != actActionsIndex){
                            System.out.println("required:" + actCount + " actually:"+ (actActionsIndex-1));
                        }
                    }else if (needGotoSymbols){
                        needGotoSymbols = false;
                        if (gotoCount + 1 != gotoSymbolsIndex){
                            System.out.println("required:" + gotoCount + " actually:"+ (gotoSymbolsIndex-1));
                        }
                    }else if (needGotoActions){
                        needGotoActions = false;
                        if (gotoCount + 1 != gotoActionsIndex){
                            System.out.println("required:" + gotoCount + " actually:"+ (gotoActionsIndex-1));
                        }
                    }else if (needRuleSymbols){
                        needRuleSymbols = false;
                        if (ruleCount + 1 != ruleSymbolsIndex){
                            System.out.println("required:" + ruleCount + " actually:"+ (ruleSymbolsIndex-1));
                        }
                    }else if (needRuleLengths){
                        needRuleLengths = false;
                        if (ruleCount + 1 != ruleLengthsIndex){
                            System.out.println("required:" + ruleCount + " actually:"+ (ruleLengthsIndex-1));
                        }
                    }else if (needDefaultActions)  {
                        needDefaultActions = false;
                        if (stateCount != defaultActionsIndex){
                            System.out.println("required:" + stateCount + " actually:"+ (defaultActionsIndex));
                        }
                    }else if (needActLowIndex)  {
                        needActLowIndex = false;
                        if (stateCount != actLowIndexIndex){
                            System.out.println("required:" + stateCount + " actually:"+ (actLowIndexIndex));
                        }
                    }else if (needActHighIndex)  {
                        needActHighIndex = false;
                        if (stateCount != actHighIndexIndex){
                            System.out.println("required:" + stateCount + " actually:"+ (actHighIndexIndex));
                        }
                    }else if (needAltStart)  {
                        needAltStart = false;
                        if (stateCount != altStartIndex){
                            System.out.println("required:" + stateCount + " actually:"+ (altStartIndex));
                        }
                    }else if (needAltEnd)  {
                        needAltEnd = false;
                        if (stateCount != altEndIndex){
                            System.out.println("required:" + stateCount + " actually:"+ (altEndIndex));
                        }
                    }

                }else if (currentString.trim().startsWith("yya_sym =")){
                    needActSymbols = true;
                }else if (currentString.trim().startsWith("yya_act =")){
                    needActActions = true;
                }else if (currentString.trim().startsWith("yyg_sym =")){
                    needGotoSymbols = true;
                }else if (currentString.trim().startsWith("yyg_act =")){
                    needGotoActions = true;
                }else if (currentString.trim().startsWith("yyr_sym =")){
                    needRuleSymbols = true;
                }else if (currentString.trim().startsWith("yyr_len =")){
                    needRuleLengths = true;
                } else if (currentString.trim().startsWith("yyd =")){
                    needDefaultActions = true;
                } else if (currentString.trim().startsWith("yyal =")){
                    needActLowIndex = true;
                } else if (currentString.trim().startsWith("yyah =")){
                    needActHighIndex = true;
                } else if (currentString.trim().startsWith("yygl =")){
                    needAltStart = true;
                } else if (currentString.trim().startsWith("yygh =")){
                    needAltEnd = true;
                }
                else{
                    // Blank lines are skipped so they cannot produce an empty number that parseInt
                    // would reject.
                    if (currentString.trim().length() != 0) {
                        if (needActSymbols){
                            // String.split drops trailing empty strings, so a line ending in a
                            // comma such as "3, 7," gives just 3 and 7. An empty field in the
                            // middle of a line would make parseInt throw.
                            strings = currentString.split("[,]");
                            for(int i=0;i<strings.length;i++){
                                // The index keeps counting across lines, so a section may span any
                                // number of lines. Values beyond the declared count overflow the
                                // array.
                                actSymbols[actSymbolsIndex++] = Integer.parseInt(strings[i].trim());
                            }
                        }else if (needActActions){
                            strings = currentString.split("[,]");
                            for(int i=0;i<strings.length;i++){
                                actActions[actActionsIndex++] = Integer.parseInt(strings[i].trim());
                            }
                        }else if (needGotoSymbols){
                            strings = currentString.split("[,]");
                            for(int i=0;i<strings.length;i++){
                                altKeys[gotoSymbolsIndex++] = Integer.parseInt(strings[i].trim());
                            }
                        }else if (needGotoActions){
                            strings = currentString.split("[,]");
                            for(int i=0;i<strings.length;i++){
                                altValues[gotoActionsIndex++] = Integer.parseInt(strings[i].trim());
                            }
                        }else if (needRuleSymbols){
                            strings = currentString.split("[,]");
                            for(int i=0;i<strings.length;i++){
                                ruleSymbols[ruleSymbolsIndex++] = Integer.parseInt(strings[i].trim());
                            }
                        }else if (needRuleLengths){
                            strings = currentString.split("[,]");
                            for(int i=0;i<strings.length;i++){
                                ruleLengths[ruleLengthsIndex++] = Integer.parseInt(strings[i].trim());
                            }
                        }else if (needDefaultActions)  {
                            strings = currentString.split("[,]");
                            for(int i=0;i<strings.length;i++){
                                defaultActions[defaultActionsIndex++]
                                        = Integer.parseInt(strings[i].trim());
                            }
                        }else if (needActLowIndex) {
                            strings = currentString.split("[,]");
                            for(int i=0;i<strings.length;i++){
                                actLowIndex[actLowIndexIndex++]
                                        = Integer.parseInt(strings[i].trim());
                            }
                        } else if (needActHighIndex) {
                            strings = currentString.split("[,]");
                            for(int i=0;i<strings.length;i++){
                                actHighIndex[actHighIndexIndex++]
                                        = Integer.parseInt(strings[i].trim());
                            }

                        } else if (needAltStart) {
                            strings = currentString.split("[,]");
                            for(int i=0;i<strings.length;i++){
                                altStart[altStartIndex++]
                                        = Integer.parseInt(strings[i].trim());
                            }
                        } else if (needAltEnd) {
                            strings = currentString.split("[,]");
                            for(int i=0;i<strings.length;i++){
                                altEnd[altEndIndex++]
                                        = Integer.parseInt(strings[i].trim());
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            System.out.println(e.toString());
        }
    }

    /**
     * Parses the whole token list and returns 0 on success or on an empty start, or a nonzero
     * error code. Every shifted or reduced state is pushed at the top of the outer loop, and the
     * inner loop decides between reading a lookahead, shifting, reducing and recovering.
     */
    @Override
    public int yyparse()
    {
        int action = 0;
        // Indexes 1 to 1048 are used. Index 0 stays unused because stackTop is raised before every
        // push.
        int [] stateStack = new int[1049];     // state stack

        curtokenpos = 0;
        // A result of -1 from beginParse ends the parse at once with 0.
        int token = beginParse();
        if (token == -1) {
            return 0;
        }

        int state = 0;
        // A yychar of -1 means no lookahead is pending, and a new token is read only when one is
        // needed.
        int yychar = -1;
        // Recovery countdown: it is set to 3 on an error and lowered by one on each shift of a
        // real token, so after one such shift it is 2 and the next error runs full recovery again
        // instead of discarding tokens.
        int errflag = 0;
        stackTop = 0;
        int errorPending = 0;
        int recovered = 0;
        int yyreduce = 0;
        int yyshift = 0;
        int startTop = stackTop;
        inParse = true;

        while (true) { // push state
            stackTop++;
            // The check comes after the increment, so the deepest usable slot is 1048 and the next
            // push returns 10001.
            if (stackTop > 1048) {
                addError(EErrorType.spfatalerror, "yyparse stack overflow error 1010"
                        , currentToken.astext, currentToken.lineNo
                        , currentToken.columnNo, 10010);
                return 10001;
            }
            stateStack[stackTop] = state;
            // frameStack is filled in step with stateStack, so slot k holds the frame of the
            // symbol whose shift or reduce produced the state in slot k.
            frameStack[stackTop] = currentFrame;

            while (true) {
                // States with a default action never read a lookahead, so a token is pulled only
                // when the table has to be searched.
                if (defaultActions[state] == 0 && yychar == -1) { // see next token
                    do {
                        yychar = nextToken(true);
                        if (yychar < 0) {
                            yychar = 0; //ignore the error
                        }
                    } while (yychar == 258 || yychar == 257 || yychar == 259 || yychar == 260 || yychar == 273);

                    if (yychar == 0) {
                        // end of input: supply a blank end token if the list has none
                        if ((sourcetokenlist.get(sourcetokenlist.size() - 1)
                                .tokencode != 0)) {
                            yylval.token = new TSourceToken(" ");
                            yylval.token.container = sourcetokenlist;
                            yylval.token.tokencode = 0;
                            yylval.token.posinlist = sourcetokenlist.size() - 1;
                            curtokenpos = sourcetokenlist.size();
                        } else {
                            yylval.token = sourcetokenlist.get(sourcetokenlist.size() - 1);
                        }
                    }

                    currentToken = yylval.token;
                }

                handleAction:
                {
                    if (errorPending == 0) {
                        // The reduce path indexes ruleLengths with -action, so a default entry is
                        // handled exactly like a negative reduce code.
                        if ((action = defaultActions[state]) != 0) {// has default action
                            yyreduce = 1;
                            break handleAction;
                        }
                        // findAction reports a hit through its return value and puts the action in
                        // lookupResult[0].
                        boolean found = findAction(state, yychar, lookupResult);
                        if (found) {
                            action = lookupResult[0];
                            if (action > 0) {
                                yyshift = 1;
                                break handleAction;
                            }
                            if (action < 0) {
                                yyreduce = 1;
                                break handleAction;
                            }
                            // A hit whose action is 0 ends the parse with 0.
                            return 0;
                        }

                        int ifincrpos = 0;
                        int recoverable;
                        // The retry is taken only for tokens with code 301 or higher other than
                        // 329 and 317. Any other miss sets errorPending and goes straight to
                        // recovery.
                        if (yylval.token.tokencode >= 301
                                && yylval.token.tokencode != 329
                                && yylval.token.tokencode != 317) {
                            // retry the token as an identifier
                            yylval.token.tokencode = 264;
                            yylval.token.tokentype = ETokenType.ttidentifier;
                            recoverable = 1;
                            ifincrpos = 1;
                        } else {
                            recoverable = 0;
                        }
                        if (recoverable == 0) {
                            errorPending = 1;
                        }
                        if (errorPending == 0) {
                            // At end of input the retry is allowed only while curtokenpos still
                            // lies inside the list, so the blank end token is never retyped and
                            // read again.
                            if (recoverable == 1
                                    && ((yychar != 0) || ((yychar == 0) && (curtokenpos <= yylval.token.container.size() - 1)))) {
                                // ifincrpos is 1 on this path, so the position steps back and the
                                // next nextToken call returns the same token with its new code.
                                curtokenpos -= ifincrpos;    // fall back to this token
                                yychar = -1;          //  force to get a new token
                                continue;
                            }
                            errorPending = 1;
                        }
                    }

                    if (errorPending == 0) {
                        continue;
                    }

                    // error recovery
                    errorPending = 0;
                    // Recovery below runs only for the mssql vendor. Every other vendor reports
                    // the error at the current state and returns 10102.
                    if (dbVendor != EDbVendor.dbvmssql) {
                        reportSyntaxError(state, yychar, 10102);
                        return 10102;
                    }

                    // An error while the countdown is still 3, that is before any real token has
                    // been shifted since the last recovery, gives no new recovery. At end of input
                    // it aborts; otherwise the lookahead is dropped and marked as an error.
                    if (errflag > 2) {
                        if (yychar == 0) {
                            errorToken = null;
                            try {
                                for (int top = stackTop; top > 0; top--) {
                                    if ((frameStack[top] != null) && (frameStack[top].token != null)) {
                                        errorToken = frameStack[top].token;
                                    }
                                }
                            } finally {
                                errorToken = null;
                            }
                            if (errorToken == null) {
                                errorToken = sourcetokenlist.get(0);
                            }
                            // Every token from errorToken's position up to just before curtokenpos
                            // is marked as a syntax error before the abort.
                            for (int pos = errorToken.posinlist; pos < curtokenpos; pos++) {
                                sourcetokenlist.get(pos).tokenstatus = ETokenStatus.tssynataxerror;
                            }
                            addError(EErrorType.spfatalabort, "abort !!! error 1001"
                                    , currentToken.astext, currentToken.lineNo
                                    , currentToken.columnNo, 10013);
                            return 10004;
                        }
                        // Dropping the lookahead makes the loop read the next token and try the
                        // same state again.
                        yychar = -1;
                        int lastPos = curtokenpos;
                        sourcetokenlist.get(curtokenpos - 1).tokenstatus = ETokenStatus.tssynataxerror;
                        continue;
                    }

                    errflag = 3;
                    // First tries to reduce on symbol 256 without popping. For example, with
                    // stackTop 5 and a rule of length 2, base is 3, and the goto from
                    // stateStack[3] on the rule's symbol must reach a state with a default action,
                    // or base must be 1.
                    if (findAction(stateStack[stackTop], 256, lookupResult) && (action = lookupResult[0]) < 0) {
                        int canReduceError = 0;
                        int base = stackTop - ruleLengths[-action];
                        if (findGoto(stateStack[base], ruleSymbols[-action], lookupResult)) {
                            int nextState = lookupResult[0];
                            if (defaultActions[nextState] != 0) {
                                canReduceError = 1;
                            } else if (base == 1) {
                                canReduceError = 1;
                            }
                        }
                        if (canReduceError != 0) {
                            reportSyntaxError(state, yychar, 10100);
                            errorToken = sourcetokenlist.get(curtokenpos - 1);
                            // Steps back one so the token that failed is read again after the
                            // reduce, while symbol 256 serves as the current lookahead.
                            curtokenpos--;
                            yychar = 256;
                            yyreduce = 1;
                            break handleAction;
                        }
                    }

                    // pop states until one can shift the error token
                    int oldTop = stackTop;
                    // Pops until a state has a positive action for symbol 256. That action, kept
                    // in action, becomes the state pushed after recovery.
                    while (stackTop > 0 && (!findAction(stateStack[stackTop], 256, lookupResult) || (action = lookupResult[0]) <= 0)) {
                        stackTop--;
                    }
                    if (oldTop != stackTop) {
                        reportSyntaxError(state, yychar, 10101);
                    }
                    // An empty stack means no state can take symbol 256, so parsing stops with
                    // 10003 after both a fatal error and an abort are added.
                    if (stackTop == 0) {
                        addError(EErrorType.spfatalerror, "error recover failed error"
                                , currentToken.astext, currentToken.lineNo
                                , currentToken.columnNo, 10012);
                        addError(EErrorType.spfatalabort, "abort !!! error 1001"
                                , currentToken.astext, currentToken.lineNo
                                , currentToken.columnNo, 10013);
                        return 10003;
                    }

                    errorToken = null;
                    // If nothing was popped the error is placed at the last token read. Otherwise
                    // it is the first popped frame, from the bottom up, that holds a token.
                    if (oldTop == stackTop) {
                        errorToken = sourcetokenlist.get(curtokenpos - 1);
                    }
                    if (errorToken == null) {
                        for (int top = stackTop + 1; top < oldTop + 1; top++) {
                            if (frameStack[top].token != null) {
                                errorToken = frameStack[top].token;
                                break;
                            }
                        }
                    }
                    if (errorToken == null) {
                        for (int top = stackTop; top > 0 && (frameStack[top] == null || frameStack[top].token == null); top--) {
                        }
                    }
                    if (errorToken == null) {
                        // Last fallback: walks back from the last token read and stops at the
                        // first token already marked, leaving errorToken at the earliest unmarked
                        // token after it.
                        for (int pos = curtokenpos - 1; pos >= 0
                                && sourcetokenlist.get(pos).tokenstatus != ETokenStatus.tssynataxerror; pos--) {
                            errorToken = sourcetokenlist.get(pos);
                        }
                    }
                    if (errorToken != null) {
                        // Moves errorToken forward to the first token not yet marked, so marking
                        // never starts inside an already marked run.
                        for (int pos = errorToken.posinlist; pos < curtokenpos; pos++) {
                            if (sourcetokenlist.get(pos).tokenstatus != ETokenStatus.tssynataxerror) {
                                errorToken = sourcetokenlist.get(pos);
                                break;
                            }
                        }
                    }
                    // update the token status
                    if (errorToken != null) {
                        // Marks from errorToken up to just before curtokenpos, covering the tokens
                        // the popped states had consumed.
                        for (int pos = errorToken.posinlist; pos < curtokenpos; pos++) {
                            sourcetokenlist.get(pos).tokenstatus = ETokenStatus.tssynataxerror;  //has error
                        }
                    }
                    // Recovery acts as a shift of symbol 256: the next pass of the outer loop
                    // pushes this state above the surviving stack top, and a fresh lookahead is
                    // read.
                    state = action;
                    yychar = -1;
                    int lastPos = curtokenpos;
                    recovered = 1;
                }

                if (recovered != 0) {
                    recovered = 0;
                    break;
                }

                if (yyshift != 0) {
                    yyshift = 0;
                    int top = stackTop;
                    ParseFrame oldframe = currentFrame;
                    // A shift of symbol 256 itself does not lower the countdown. Only real tokens
                    // do.
                    if (errflag > 0 && yychar != 256) {
                        if (dbVendor == EDbVendor.dbvmssql) {
                            lastShiftPos = curtokenpos - 1;
                        }
                        errflag--;
                    }
                    state = action;
                    yychar = -1;
                    // The shifted token's frame becomes currentFrame, and the outer loop pushes it
                    // onto frameStack next to the new state.
                    currentFrame = new ParseFrame();
                    currentFrame.assign(yylval);
                    if (dbVendor == EDbVendor.dbvmssql) {
                        int lastPos = curtokenpos;
                        TSourceToken lastToken = currentToken;
                    }
                    break;
                }

                if (yyreduce != 0) {
                    yyreduce = 0;
                    if (dbVendor == EDbVendor.dbvmssql) {
                        int top = stackTop;
                    }
                    yyflag = 0;
                    //push a new empty frame on the stack for later use
                    currentFrame = new ParseFrame();
                    // yyaction runs before stackTop is lowered, so the right-hand-side frames are
                    // still at the top of frameStack while it runs.
                    yyaction(-action);
                    stackTop -= ruleLengths[-action];
                    // The goto starts from the state exposed after popping the rule's length. If
                    // the lookup fails, state is left unchanged before the push.
                    if (findGoto(stateStack[stackTop], ruleSymbols[-action], lookupResult)) {
                        state = action = lookupResult[0];
                    }
                }
                // Every path that reaches here returns to the outer loop to push the current state
                // and frame.
                break;
            }
        }
    }


}
