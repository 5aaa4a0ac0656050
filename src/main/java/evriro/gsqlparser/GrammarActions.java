/*
 * Implements a table-driven shift-reduce parser whose tables are read once from a classpath text
 * resource when the class loads, then shared by every instance. loadTables fills flat 1-based
 * action, goto and rule arrays, plus per-state default actions and inclusive index ranges;
 * findAction and findGoto scan those ranges for a symbol. yyparse keeps aligned state and frame
 * stacks and reads a lookahead only when the state has no default action. It shifts on positive
 * actions, reduces through dispatch and the goto table on negative ones, and accepts on zero.
 * Recovery through the error token runs only for the mssql vendor.
 */
package evriro.gsqlparser;
import evriro.gsqlparser.nodes.TParseTreeNode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;

// Oracle parser: loads the LALR tables from the bundled resource and runs the parse loop.
class GrammarActions extends TCustomParser {

	/**
	 * Number of action entries; actionSymbols and actionValues get one extra slot because filling
	 * starts at index 1.
	 */
	private static int actionCount;
	private static int gotoCount;
	/**
	 * Number of parser states; the five per-state arrays are sized exactly this and filled from
	 * index 0.
	 */
	private static int stateCount;
	private static int ruleCount;

	/**
	 * Parallel arrays indexed 1..actionCount: the symbol an entry matches and its action, which
	 * yyparse reads as a shift target when positive, a negated rule number when negative and
	 * accept when zero.
	 */
	private static int actionSymbols[];
	private static int actionValues[];
	/**
	 * Per rule number, how many stack entries a reduce pops and the left-hand symbol whose goto is
	 * then looked up.
	 */
	private static int ruleLengths[];
	private static int ruleSymbols[];
	/**
	 * Parallel goto arrays indexed from 1: the symbol matched and the target state.
	 */
	private static int gotoSymbols[];
	private static int gotoValues[];

	/**
	 * Per state; a nonzero entry is taken as a reduce without reading a lookahead, and the reduce
	 * step negates it to get the rule number.
	 */
	private static int defaultActions[];
	/**
	 * Per state, the inclusive first and last positions of that state's entries in the action and
	 * goto arrays.
	 */
	private static int actionStartIndex[],actionEndIndex[],gotoStartIndex[],gotoEndIndex[];

	private static  String tableResourcePath = "/evriro/gsqlparser/parser/oracle/oracle_yacc_table.txt";    
	
	static {
		// Runs once at class initialization, so all instances read the same static tables.
		loadTables();
	}

	GrammarActions(TSourceTokenList p_sourcetokenlist)
	{
		// Fixes the vendor to Oracle, which sends yyparse down its non-mssql error path.
		dbVendor = EDbVendor.dbvoracle;
		sourcetokenlist = null;
	}

	/**
	 * Consumes one statement's tokens: it stops after a semicolon, which becomes the node's end
	 * token, or at a right parenthesis closing more than were opened here. The first token read
	 * becomes the start token only if the node has none.
	 */
	private void readStatement(TParseTreeNode node)
	{
		int subQueryCount = 0;
		int ctoken;
		// If nextToken returns zero or less first, the loop ends with the end token left at the
		// last token taken.
		while ((ctoken = nextToken(false)) > 0)
		{
            if (node.getStartToken() == null) {
                node.setStartToken(lookahead.token);
            }
			if (lookahead.token.tokentype == ETokenType.ttleftparenthesis)
			{
				subQueryCount++;
			}

			if (lookahead.token.tokentype == ETokenType.ttrightparenthesis)
			{
				subQueryCount--;
			}

			// Example: for x ( y ) ) the depth goes 1, 0, -1; at -1 the index is stepped back so
			// the unmatched parenthesis stays unconsumed and is not recorded as the end token.
			if (subQueryCount < 0)
			{
				
					curTokenIndex--;
				
				return;
			}
            node.setEndToken(lookahead.token);
			if (lookahead.token.tokentype == ETokenType.ttsemicolon)
			{
				return;
			}
		}

	}

	/**
	 * Reads the text as a small state machine: a count line such as yynacts = N; allocates arrays,
	 * a header such as yya_sym = sets a flag, following nonblank lines append comma-separated
	 * integers to the flagged array, and a line starting with a semicolon closes the section and
	 * checks the count. Count lines must precede their sections, since only they create the
	 * arrays.
	 */
	private static void loadTables()	{
		String line,arrSymbols[];
		// Next write position for each of the eleven arrays, in flag order: slots 0 to 5 for
		// action, goto and rule arrays, 6 to 10 for per-state arrays.
		int arrIndex[] = new int[11];// 0 for actionSymbols
		int counter;

		boolean actionSymbolAssigned,actionValuesAssigned,gotoSymbolAssigned,gotoValuesAssigned,ruleSymbolAssigned,
			ruleLenAssigned,defaultActionsAssigned,actionStartIndexAssigned,actionEndIndexAssigned,
			gotoStartIndexAssigned,gotoEndIndexAssigned;

		actionSymbolAssigned= actionValuesAssigned=gotoSymbolAssigned=gotoValuesAssigned=ruleSymbolAssigned=
			ruleLenAssigned=defaultActionsAssigned=actionStartIndexAssigned=actionEndIndexAssigned=
			gotoStartIndexAssigned=gotoEndIndexAssigned=false;

		// the action, goto and rule tables are filled from index 1, the per-state tables from index 0
		Arrays.fill(arrIndex,0,6,1);


		BufferedReader br = new BufferedReader(new InputStreamReader(GrammarActions.class.getResourceAsStream(tableResourcePath)));

		try {
			while (  (line = br.readLine()) != null) {
				if (line.trim().startsWith("yynacts =")){
					// Splitting on = or ; leaves the number as the second piece, so yynacts = 3;
					// yields 3.
					line = line.split("[=;]")[1].trim();
					actionCount = Integer.parseInt(line);
					actionSymbols = new int[actionCount+1];
					actionValues = new int[actionCount+1];
				}else if (line.trim().startsWith("yyngotos =")){
					line = line.split("[=;]")[1].trim();
					gotoCount = Integer.parseInt(line);
					gotoSymbols = new int[gotoCount+1];
					gotoValues = new int[gotoCount+1];
				}else if (line.trim().startsWith("yynrules =")){
					line = line.split("[=;]")[1].trim();
					ruleCount = Integer.parseInt(line);
					ruleLengths = new int[ruleCount+1];
					ruleSymbols = new int[ruleCount+1];
				}else if (line.trim().startsWith("yynstates =")){
					line = line.split("[=;]")[1].trim();
					stateCount = Integer.parseInt(line);
					defaultActions = new int[stateCount];
					actionStartIndex = new int[stateCount];
					actionEndIndex = new int[stateCount];
					gotoStartIndex = new int[stateCount];
					gotoEndIndex = new int[stateCount];
				}else if (line.trim().startsWith(";")){
					// Only the first active flag is cleared; each header sets just its own flag
					// and its section ends at the next semicolon line.
					if (actionSymbolAssigned == true){
						actionSymbolAssigned = false;
						// For a 1-based array with actionCount 3, values land at 1, 2 and 3 and
						// leave the index at 4, which equals 3 + 1. A mismatch is only printed and
						// loading continues.
						if (actionCount +1 != arrIndex[0]){
							System.out.println("required:"+actionCount +" actually:"+(arrIndex[0]-1));
						}
					}else if (actionValuesAssigned == true){
						actionValuesAssigned = false;
						if (actionCount +1 != arrIndex[1]){
							System.out.println("required:"+actionCount +" actually:"+(arrIndex[1]-1));
						}
					}else if (gotoSymbolAssigned == true){
						gotoSymbolAssigned = false;
						if (gotoCount +1 != arrIndex[2]){
							System.out.println("required:"+gotoCount +" actually:"+(arrIndex[2]-1));
						}
					}else if (gotoValuesAssigned == true){
						gotoValuesAssigned = false;
						if (gotoCount +1 != arrIndex[3]){
							System.out.println("required:"+gotoCount +" actually:"+(arrIndex[3]-1));
						}
					}else if (ruleSymbolAssigned == true){
						ruleSymbolAssigned = false;
						if (ruleCount +1 != arrIndex[4]){
							System.out.println("required:"+ruleCount +" actually:"+(arrIndex[4]-1));
						}
					}else if (ruleLenAssigned == true){
						ruleLenAssigned = false;
						if (ruleCount +1 != arrIndex[5]){
							System.out.println("required:"+ruleCount +" actually:"+(arrIndex[5]-1));
						}
					}else if (defaultActionsAssigned == true){
						defaultActionsAssigned = false;
						// Per-state arrays start at 0, so after filling the index must equal
						// stateCount itself.
						if (stateCount != arrIndex[6]){
							System.out.println("required:"+stateCount +" actually:"+(arrIndex[6]));
						}
					}else if (actionStartIndexAssigned == true){
						actionStartIndexAssigned = false;
						if (stateCount != arrIndex[7]){
							System.out.println("required:"+stateCount +" actually:"+(arrIndex[7]));
						}
					}else if (actionEndIndexAssigned == true){
						actionEndIndexAssigned = false;
						if (stateCount != arrIndex[8]){
							System.out.println("required:"+stateCount +" actually:"+(arrIndex[8]));
						}
					}else if (gotoStartIndexAssigned == true){
						gotoStartIndexAssigned = false;
						if (stateCount != arrIndex[9]){
							System.out.println("required:"+stateCount +" actually:"+(arrIndex[9]));
						}
					}else if (gotoEndIndexAssigned == true){
						gotoEndIndexAssigned = false;
						if (stateCount != arrIndex[10]){
							System.out.println("required:"+stateCount +" actually:"+(arrIndex[10]));
						}

					}

				}else if (line.trim().startsWith("yya_sym =")){	actionSymbolAssigned = true;
				}else if (line.trim().startsWith("yya_act =")){	actionValuesAssigned = true;
				}else if (line.trim().startsWith("yyg_sym =")){	gotoSymbolAssigned = true;
				}else if (line.trim().startsWith("yyg_act =")){	gotoValuesAssigned = true;
				}else if (line.trim().startsWith("yyr_sym =")){	ruleSymbolAssigned = true;
				}else if (line.trim().startsWith("yyr_len =")){	ruleLenAssigned = true;
				}else if (line.trim().startsWith("yyd =")){		defaultActionsAssigned = true;
				}else if (line.trim().startsWith("yyal =")){	actionStartIndexAssigned = true;
				}else if (line.trim().startsWith("yyah =")){	actionEndIndexAssigned = true;
				}else if (line.trim().startsWith("yygl =")){	gotoStartIndexAssigned = true;
				}else if (line.trim().startsWith("yygh =")){	gotoEndIndexAssigned = true;

				}else if (line.trim().length() !=0 ){
					// Each value goes to the next slot of the first active section; a non-numeric
					// piece throws NumberFormatException, which is not caught here and so leaves
					// the static initializer.
					if (actionSymbolAssigned == true){
						// String.split drops trailing empty strings, so a line ending in a comma
						// still parses.
						arrSymbols = line.split("[,]");
						for (counter = 0;counter < arrSymbols.length; counter ++){
							actionSymbols[arrIndex[0]++] = Integer.parseInt(arrSymbols[counter].trim());
						}
					}else if (actionValuesAssigned == true){
						arrSymbols = line.split("[,]");
						for (counter = 0;counter < arrSymbols.length; counter ++){
							actionValues[arrIndex[1]++] = Integer.parseInt(arrSymbols[counter].trim());
						}
					}else if (gotoSymbolAssigned == true){
						arrSymbols = line.split("[,]");
						for (counter = 0;counter < arrSymbols.length; counter ++){
							gotoSymbols[arrIndex[2]++] = Integer.parseInt(arrSymbols[counter].trim());
						}
					}else if (gotoValuesAssigned == true){
						arrSymbols = line.split("[,]");
						for (counter = 0;counter < arrSymbols.length; counter ++){
							gotoValues[arrIndex[3]++] = Integer.parseInt(arrSymbols[counter].trim());
						}
					}else if (ruleSymbolAssigned == true){
						arrSymbols = line.split("[,]");
						for (counter = 0;counter < arrSymbols.length; counter ++){
							ruleSymbols[arrIndex[4]++] = Integer.parseInt(arrSymbols[counter].trim());
						}
					}else if (ruleLenAssigned == true){
						arrSymbols = line.split("[,]");
						for (counter = 0;counter < arrSymbols.length; counter ++){
							ruleLengths[arrIndex[5]++] = Integer.parseInt(arrSymbols[counter].trim());
						}
					}else if (defaultActionsAssigned == true){
						arrSymbols = line.split("[,]");
						for (counter = 0;counter < arrSymbols.length; counter ++){
							defaultActions[arrIndex[6]++] = Integer.parseInt(arrSymbols[counter].trim());
						}
					}else if (actionStartIndexAssigned == true){
						arrSymbols = line.split("[,]");
						for (counter = 0;counter < arrSymbols.length; counter ++){
							actionStartIndex[arrIndex[7]++] = Integer.parseInt(arrSymbols[counter].trim());
						}
					}else if (actionEndIndexAssigned == true){
						arrSymbols = line.split("[,]");
						for (counter = 0;counter < arrSymbols.length; counter ++){
							actionEndIndex[arrIndex[8]++] = Integer.parseInt(arrSymbols[counter].trim());
						}
					}else if (gotoStartIndexAssigned == true){
						arrSymbols = line.split("[,]");
						for (counter = 0;counter < arrSymbols.length; counter ++){
							gotoStartIndex[arrIndex[9]++] = Integer.parseInt(arrSymbols[counter].trim());
						}
					}else if (gotoEndIndexAssigned == true){
						arrSymbols = line.split("[,]");
						for (counter = 0;counter < arrSymbols.length; counter ++){
							gotoEndIndex[arrIndex[10]++] = Integer.parseInt(arrSymbols[counter].trim());
						}

					}
				}
			}

		}catch (IOException ex) {
			// An I/O failure is only printed; the tables keep whatever was read before it.
			System.out.println(ex.toString());
		}
	}

	@Override
	public int yyparse()
	{
		int actionval = 0;

		// statestack has one slot more than maxdepth so index maxdepth is valid; the overflow
		// check runs before each push.
		int maxdepth = 1048;
		int[] statestack = new int[1049];
		curTokenIndex = 0;
		// A -1 from startParse ends parsing at once with the success code 0.
		int ctoken = startParse();
		if (ctoken == -1) {
			return 0;
		}
		int state = 0;
		// -1 means no lookahead is held; it is reset after each shift or recovery so the next
		// needed token is read fresh.
		int token = -1;
		int syntaxerrorcount = 0;
		stackTop = 0;
		boolean didError = false;
		boolean errorRecovered = false;
		boolean didReduce = false;
		boolean didShift = false;
		parsing = true;
		// Each pass pushes the state and current frame at the same depth; after a reduce this
		// records the goto state with the frame built during dispatch.
		do
		{
			stackTop++;
			if (stackTop > maxdepth)
			{
				addError(EErrorType.spfatalerror, "yyparse stack overflow error 1010", currentToken.astext, currentToken.lineNo, currentToken.columnNo, 10010);
				{
					if (dbVendor == EDbVendor.dbvmssql) {
                        addError(EErrorType.spfatalabort, "abort !!! error 1001", currentToken.astext, currentToken.lineNo, currentToken.columnNo, 10011);
                    }
					return 10001;
				}
			}
			statestack[stackTop] = state;
			frameStack[stackTop] = currentFrame;
			do
			{
				// Reading only here, when the state has no default action and no token is held,
				// means default reductions never consume input.
				if (defaultActions[state] == 0 && token == -1)
				{
					do
					{
						ctoken = nextToken(true);
						// Negative results become 0, the end-of-input symbol; the listed codes are
						// skipped and never reach the tables.
						token = ctoken >= 0 ? ctoken : 0;
					} while (token == 258 || token == 257 || token == 259 || token == 260 || token == 273);

					if (token == 0) {
						// The end lookahead must carry code 0: if the list's last token has
						// another code, a blank code-0 token is built and the index moved past the
						// list; otherwise that last token is reused.
						if (sourcetokenlist.get(sourcetokenlist.size() - 1).tokencode != 0) {
							lookahead.token = new TSourceToken(" ");
							lookahead.token.container = sourcetokenlist;
							lookahead.token.tokencode = 0;
							lookahead.token.posinlist = sourcetokenlist.size() - 1;
							curTokenIndex = sourcetokenlist.size();
						} else {
							lookahead.token = sourcetokenlist.get(
									sourcetokenlist.size() - 1);
						}
					}
                   currentToken = lookahead.token;
				}
				if (!didError)
				{
					// A default action wins before any table lookup and is handled as a reduce.
					actionval = defaultActions[state];
					if (actionval != 0) {
						didReduce = true;
						break;
					}
					boolean foundaction;
					if (foundaction = findAction(state, token, lookupResult))
                        actionval = lookupResult[0];
					if (foundaction)
					{
						if (actionval > 0) {
                            didShift = true;
                        } else if (actionval < 0) {
                            didReduce = true;
                        } else {
                            return 0;
                        }
						break;
					}

					// a keyword the grammar does not expect here is retried as an identifier
					boolean specialsymbol = false;
					int specialsymbolcount = 0;
					// The retry happens at most once per token: the new code 264 is below 301, so
					// if it still has no action the next pass errors.
					if (lookahead.token.tokencode >= 301 && lookahead.token.tokencode != 329)
					{
						lookahead.token.tokencode = 264;
						lookahead.token.tokentype = ETokenType.ttidentifier;
						specialsymbol = true;
						specialsymbolcount = 1;
					}

					if (!specialsymbol) {
                        didError = true;
                    }
					if (!didError)
					{
						// At end of input with the index past the list there is nothing to reread,
						// so it errors; otherwise the index steps back one and the recoded token
						// is read again.
						if (!specialsymbol || (token == 0 &&
                                curTokenIndex > lookahead.token.container.size() - 1)) {
                            didError = true;
                        } else {
							curTokenIndex -= specialsymbolcount;
							token = -1;
							continue; //do
						}
					}
				}
				if (didError)
				{
					didError = false;
					// Recovery runs only for mssql; other vendors report and return 10102 at the
					// first error.
					if (dbVendor == EDbVendor.dbvmssql)
					{
						// syntaxerrorcount becomes 3 on each recovery and drops on each later
						// shift of a real token, so above 2 means no real token was shifted since
						// the last error. A new error then discards the lookahead, marked as a
						// syntax error, or at end of input marks tokens from the list's first
						// token up to the current index and aborts with 10004.
						if (syntaxerrorcount > 2)
						{
							if (token == 0)
							{
								errorStartToken = null;
								try {
									for (int i = stackTop; i > 0; i--) {
                                        if (frameStack[i].token != null)
                                            errorStartToken = frameStack[i].token;
                                    }
                                } finally {
                                    errorStartToken = null;
								}
								if (errorStartToken == null) {
                                    errorStartToken = sourcetokenlist.get(0);
                                }
                                int idx = errorStartToken.posinlist;
                                for (; idx < curTokenIndex; idx++) {
									sourcetokenlist.get(idx).tokenstatus = ETokenStatus.tssynataxerror;
                                }
                                addError(EErrorType.spfatalabort, "abort !!! error 1001", currentToken.astext, currentToken.lineNo, currentToken.columnNo, 10013);
								return 10004;
							}
							token = -1;
							sourcetokenlist.get(curTokenIndex - 1).tokenstatus = ETokenStatus.tssynataxerror;
							continue; //do
						}
						syntaxerrorcount = 3;

						// 256 is the grammar's error token
						if (findAction(statestack[stackTop], 256, lookupResult))
						{
							actionval = lookupResult[0];
							if (actionval < 0)
							{
								boolean gotdefaultaction = false;
								int gotaction = 0;
								// Example: with stackTop 5 and a rule of length 2 the goto is
								// checked from statestack[3].
								int anotherbaktoe = stackTop - (ruleLengths[-actionval]);
								if (findGoto(statestack[anotherbaktoe], ruleSymbols[-actionval], lookupResult))
								{
									gotaction = lookupResult[0];
									if (defaultActions[gotaction] != 0) {
                                        gotdefaultaction = true;
                                    } else if (anotherbaktoe == 1) {
                                        gotdefaultaction = true;
                                    }
								}

								// If the goto state reduces by default or the pop reaches the
								// bottom entry, the error token becomes the lookahead and the
								// current token is stepped back to be read again after the reduce.
								if (gotdefaultaction)
								{
									syntaxError(state, token, 10100);
									errorStartToken = sourcetokenlist.get(curTokenIndex - 1);
									curTokenIndex--;
									token = 256;
									didReduce = true;
									break;
								}
							}
						}
						// Otherwise states are popped until one shifts on the error token; the
						// short-circuit assigns actionval only from a successful lookup, so on
						// exit it holds that shift target. Popping at least one state reports
						// error 10101.
						int savede = stackTop;
						while ((stackTop > 0) && ((!findAction(statestack[stackTop], 256, lookupResult)) || (!((actionval = lookupResult[0]) > 0)))) stackTop--;
						if (savede != stackTop) {
                            syntaxError(state, token, 10101);
                        }
						// An empty stack means no state accepts the error token, so parsing aborts
						// with 10003.
						if (stackTop == 0)
						{
							addError(EErrorType.spfatalerror, "error recover failed error", currentToken.astext, currentToken.lineNo, currentToken.columnNo, 10012);
							addError(EErrorType.spfatalabort, "abort !!! error 1001", currentToken.astext, currentToken.lineNo, currentToken.columnNo, 10013);
							return 10003;
						}
						else
						{
							// The first erroneous token is the last one read if nothing was
							// popped, else the first token held by a popped frame, else the
							// earliest token of the unmarked run just before the current index.
							errorStartToken = null;
							if (savede == stackTop) {
                                errorStartToken = sourcetokenlist.get(curTokenIndex - 1);
                            }
							if (errorStartToken == null)
							{
								for (int i = stackTop + 1; i < savede + 1; i++)
								{
									if (frameStack[i].token != null)
									{
										errorStartToken = frameStack[i].token;
										break;
									}
								}
							}

							if (errorStartToken == null) {
                                for (int i = stackTop; i > 0; i--) {
                                    if (frameStack[i].token != null) {
                                        break;
                                    }
                                }
                            }
							if (errorStartToken == null)
							{
								// Walks back while tokens are unmarked, keeping the earliest; it
								// stops at a marked token or the list start.
								int m = curTokenIndex - 1;
								while (m >= 0)
								{
									if (sourcetokenlist.get(m).tokenstatus != ETokenStatus.tssynataxerror)
									{
										errorStartToken = sourcetokenlist.get(m);
										m--;
									}
									else
									{
										break;
									}
								}
							}

							if (errorStartToken != null)
							{
								// Moves the start forward past already marked tokens to the first
								// unmarked one before the current index.
								int idx = errorStartToken.posinlist;
								for (; idx < curTokenIndex; idx++)
								{
									if (sourcetokenlist.get(idx).tokenstatus == ETokenStatus.tssynataxerror)
									{
										continue;
									}
									else
									{
										errorStartToken = sourcetokenlist.get(idx);
										break;
									}
								}
							}
							if (errorStartToken != null)
							{
								int idx = errorStartToken.posinlist;
								for (; idx < curTokenIndex; idx++)
								{
									sourcetokenlist.get(idx).tokenstatus = ETokenStatus.tssynataxerror;
								}
							}
							// The error-token shift state becomes current; continuing the outer
							// loop pushes it above the surviving state.
							state = actionval;
							token = -1;
							errorRecovered = true;
							break;
						}
					}
					else
					{
						syntaxError(state, token, 10102);
						return 10102;
					}
				}
			} while (true);


			if (errorRecovered)
			{
				errorRecovered = false;
				continue;
			}

			// shift: move to the new state and start a frame for the next symbol
			if (didShift)
			{
				didShift = false;
				// Shifting the error token itself does not count toward leaving the recovery
				// window.
				if (syntaxerrorcount > 0 && token != 256)
				{
					if (dbVendor == EDbVendor.dbvmssql) {
                        lastShiftIndex = curTokenIndex - 1;
                    }
					syntaxerrorcount--;
				}
				state = actionval;
				token = -1;
				// This frame copies the shifted lookahead and is pushed with the new state on the
				// next pass.
				currentFrame = new ParseFrame();
				currentFrame.copyFrom(lookahead);
				continue;
			}

			// reduce: run the rule's action, pop its right-hand side and take the goto
			if (didReduce)
			{
				didReduce = false;
				reduceState = 0;

				currentFrame = new ParseFrame();

				dispatch(-actionval);

				// Example: with stackTop 7 and a rule of length 3 the top becomes 4; the goto
				// comes from statestack[4] and the next pass pushes it at 5.
				stackTop -= (ruleLengths[-actionval]);

				if (findGoto(statestack[stackTop], ruleSymbols[-actionval], lookupResult)) {
					state = actionval = lookupResult[0];
                }
			}
		} while (true);

	}

	@Override
	final boolean findGoto(int state, int token, int[] value)
	{
		// Linear scan of the inclusive range: with range 5 to 7 and symbols 10, 20, 30, symbol 20
		// stops at 6 and returns gotoValues[6]. A range whose start exceeds its end returns false
		// at once.
		int i = gotoStartIndex[state];
		while ((i <= gotoEndIndex[state]) && (gotoSymbols[i] != token)) i++;
		if (i > gotoEndIndex[state]) {
            return false;
        } else {
			value[0] = gotoValues[i];
		}

		return true;
	}

	@Override
	final boolean findAction(int state, int token, int[] value)
	{
		// Same scan over the action arrays; on a miss value[0] keeps its old content, so callers
		// read it only after true.
		int i = actionStartIndex[state];
		while ((i <= actionEndIndex[state]) && (actionSymbols[i] != token)) i++;
		if (i > actionEndIndex[state]) {
            return false;
        } else {
			value[0] = actionValues[i];
		}

		return true;
	}

}
