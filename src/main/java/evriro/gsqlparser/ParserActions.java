/*
 * Loads yacc-style LR parse tables from a classpath text resource into static arrays once, when
 * the class is first initialized. yyparse then runs a shift/reduce loop over those arrays, reading
 * tokens through yylex and resolving each state and symbol with lookupAction and lookupGoto. A
 * failing keyword token is retried once as an identifier, and for the dbvmssql vendor the loop
 * recovers from syntax errors through the error token. collectStatementTokens separately copies
 * lexed tokens into a statement until a semicolon or an unmatched closing parenthesis.
 */
package evriro.gsqlparser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

class ParserActions extends TCustomParser {

	/**
	 * Counts come from the yynacts, yyngotos, yynstates and yynrules lines; the action, goto and
	 * rule arrays get one extra slot and are filled from index 1, while the per-state arrays are
	 * filled from index 0.
	 */
	private static int numActs;
	private static int numGotos;
	private static int numStates;
	private static int numRules;

	/**
	 * Parallel arrays: entry k pairs a lookahead symbol with an action, where yyparse treats a
	 * positive action as a shift to that state, a negative one as a reduce by rule -action, and
	 * zero as accept.
	 */
	private static int[] actSymbols;
	private static int[] actActions;
	/**
	 * Indexed by rule number: how many stack levels a reduce pops, and the left-hand symbol looked
	 * up in the goto table afterwards.
	 */
	private static int[] ruleLengths;
	private static int[] ruleSymbols;
	private static int[] gotoSymbols;
	private static int[] gotoActions;
	/**
	 * Per state, a nonzero entry makes yyparse reduce without reading a lookahead, using -entry as
	 * the rule number.
	 */
	private static int[] defaultActions;
	/**
	 * For each state, inclusive index ranges into actSymbols/actActions and
	 * gotoSymbols/gotoActions; a state whose low is above its high has no entries.
	 */
	private static int[] actionLow;
	private static int[] actionHigh;
	private static int[] gotoLow;
	private static int[] gotoHigh;

	private static String tablesResourcePath =
			"/evriro/gsqlparser/parser/oracle/plsql_yacc_table.txt";

	static {
		// Runs once per class load, so every instance and every yyparse call shares the same table
		// arrays.
		loadTables();
	}

	ParserActions(TSourceTokenList asourcetokenlist) {
		dbVendor = EDbVendor.dbvoracle;
		sourcetokenlist = null;
	}

	/**
	 * Reads tokens with yylex(false) until code 0 or a negative code, appending each to the
	 * statement's list; the semicolon is kept and ends the statement, while a closing parenthesis
	 * that closes more than was opened is left out. Example: tokens "( a ) )" give depths 1, 1, 0,
	 * -1, so the last ")" stops the loop unadded.
	 */
	private void collectStatementTokens(TCustomSqlStatement statement) {
		int parenDepth = 0;
		int tokenCode;
		while ((tokenCode = yylex(false)) >= 0) {
			if (tokenCode == 0) {
				break;
			}

			// restore the keyword code of a token that was turned into an identifier
			if ((yylval.sourceToken.tag != 0) && (yylval.sourceToken.tokencode == 264)) {
				yylval.sourceToken.tokencode = yylval.sourceToken.tag;
			}

			if (yylval.sourceToken.tokentype == ETokenType.ttleftparenthesis) {
				parenDepth++;
			}
			if (yylval.sourceToken.tokentype == ETokenType.ttrightparenthesis) {
				parenDepth--;
			}
			// Stepping tokenPos back makes the next read return this unmatched ")" again, so the
			// enclosing caller sees it.
			if (parenDepth < 0) {
				tokenPos--;
				break;
			}
			statement.sourcetokenlist.add(yylval.sourceToken);

			if (yylval.sourceToken.tokentype == ETokenType.ttsemicolon) {
				break;
			}
		}
	}

	/**
	 * Load the parse tables from the text resource.
	 *
	 * <p>The resource holds size lines such as {@code yynacts = n;}, followed by
	 * sections that start with a header such as {@code yya_sym =}, hold rows of
	 * comma separated integers and end with a line starting with {@code ;}.
	 */
	private static void loadTables() {
		// State for section detection
		int yyaSymIdx = 1;
		int yyaActIdx = 1;
		int yygSymIdx = 1;
		int yygActIdx = 1;
		int yyrSymIdx = 1;
		int yyrLenIdx = 1;
		// The four state-indexed sections below fill from 0; the six above fill from 1, leaving
		// index 0 at its default of zero.
		int yydIdx = 0;
		int yyalIdx = 0;
		int yyahIdx = 0;
		int yyglIdx = 0;
		int yyghIdx = 0;

		// A data row goes to the first section in this order whose flag is set, and a ";" line
		// clears only that first set flag.
		boolean inYyaSym = false;
		boolean inYyaAct = false;
		boolean inYygSym = false;
		boolean inYygAct = false;
		boolean inYyrSym = false;
		boolean inYyrLen = false;
		boolean inYyd = false;
		boolean inYyal = false;
		boolean inYyah = false;
		boolean inYygl = false;
		boolean inYygh = false;

		BufferedReader reader = new BufferedReader(
				new InputStreamReader(
						ParserActions.class.getResourceAsStream(tablesResourcePath)));

		try {
			String line;
			while ((line = reader.readLine()) != null) {
				// Detect metadata lines
				if (line.trim().startsWith("yynacts =")) {
					String[] parts = line.split("[=;]");
					numActs = Integer.parseInt(parts[1].trim());
					actSymbols = new int[numActs + 1];
					actActions = new int[numActs + 1];
					continue;
				}
				if (line.trim().startsWith("yyngotos =")) {
					String[] parts = line.split("[=;]");
					numGotos = Integer.parseInt(parts[1].trim());
					gotoSymbols = new int[numGotos + 1];
					gotoActions = new int[numGotos + 1];
					continue;
				}
				if (line.trim().startsWith("yynrules =")) {
					String[] parts = line.split("[=;]");
					numRules = Integer.parseInt(parts[1].trim());
					ruleLengths = new int[numRules + 1];
					ruleSymbols = new int[numRules + 1];
					continue;
				}
				if (line.trim().startsWith("yynstates =")) {
					String[] parts = line.split("[=;]");
					numStates = Integer.parseInt(parts[1].trim());
					// Per-state arrays are sized exactly numStates, unlike the +1 arrays above.
					defaultActions = new int[numStates];
					actionLow = new int[numStates];
					actionHigh = new int[numStates];
					gotoLow = new int[numStates];
					gotoHigh = new int[numStates];
					continue;
				}

				// Section end: close the open section and check its size
				if (line.trim().startsWith(";")) {
					if (inYyaSym) {
						inYyaSym = false;
						if ((numActs + 1) != yyaSymIdx) {
							System.out.println("required:" + numActs + " actually:" + (yyaSymIdx - 1));
						}
						continue;
					}
					if (inYyaAct) {
						inYyaAct = false;
						if ((numActs + 1) != yyaActIdx) {
							System.out.println("required:" + numActs + " actually:" + (yyaActIdx - 1));
						}
						continue;
					}
					if (inYygSym) {
						inYygSym = false;
						if ((numGotos + 1) != yygSymIdx) {
							System.out.println("required:" + numGotos + " actually:" + (yygSymIdx - 1));
						}
						continue;
					}
					if (inYygAct) {
						inYygAct = false;
						if ((numGotos + 1) != yygActIdx) {
							System.out.println("required:" + numGotos + " actually:" + (yygActIdx - 1));
						}
						continue;
					}
					if (inYyrSym) {
						inYyrSym = false;
						if ((numRules + 1) != yyrSymIdx) {
							System.out.println("required:" + numRules + " actually:" + (yyrSymIdx - 1));
						}
						continue;
					}
					if (inYyrLen) {
						inYyrLen = false;
						if ((numRules + 1) != yyrLenIdx) {
							System.out.println("required:" + numRules + " actually:" + (yyrLenIdx - 1));
						}
						continue;
					}
					if (inYyd) {
						inYyd = false;
						if (numStates != yydIdx) {
							System.out.println("required:" + numStates + " actually:" + yydIdx);
						}
						continue;
					}
					if (inYyal) {
						inYyal = false;
						if (numStates != yyalIdx) {
							System.out.println("required:" + numStates + " actually:" + yyalIdx);
						}
						continue;
					}
					if (inYyah) {
						inYyah = false;
						if (numStates != yyahIdx) {
							System.out.println("required:" + numStates + " actually:" + yyahIdx);
						}
						continue;
					}
					if (inYygl) {
						inYygl = false;
						if (numStates != yyglIdx) {
							System.out.println("required:" + numStates + " actually:" + yyglIdx);
						}
						continue;
					}
					if (inYygh) {
						inYygh = false;
						if (numStates != yyghIdx) {
							System.out.println("required:" + numStates + " actually:" + yyghIdx);
						}
						continue;
					}
					continue;
				}

				// Detect section start
				if (line.trim().startsWith("yya_sym =")) {
					inYyaSym = true;
					continue;
				}
				if (line.trim().startsWith("yya_act =")) {
					inYyaAct = true;
					continue;
				}
				if (line.trim().startsWith("yyg_sym =")) {
					inYygSym = true;
					continue;
				}
				if (line.trim().startsWith("yyg_act =")) {
					inYygAct = true;
					continue;
				}
				if (line.trim().startsWith("yyr_sym =")) {
					inYyrSym = true;
					continue;
				}
				if (line.trim().startsWith("yyr_len =")) {
					inYyrLen = true;
					continue;
				}
				if (line.trim().startsWith("yyd =")) {
					inYyd = true;
					continue;
				}
				if (line.trim().startsWith("yyal =")) {
					inYyal = true;
					continue;
				}
				if (line.trim().startsWith("yyah =")) {
					inYyah = true;
					continue;
				}
				if (line.trim().startsWith("yygl =")) {
					inYygl = true;
					continue;
				}
				if (line.trim().startsWith("yygh =")) {
					inYygh = true;
					continue;
				}

				// Skip blank lines
				if (line.trim().length() == 0) {
					continue;
				}

				// Parse data rows
				if (inYyaSym) {
					String[] vals = line.split("[,]");
					for (int i = 0; i < vals.length; i++) {
						actSymbols[yyaSymIdx++] = Integer.parseInt(vals[i].trim());
					}
				} else if (inYyaAct) {
					String[] vals = line.split("[,]");
					for (int i = 0; i < vals.length; i++) {
						actActions[yyaActIdx++] = Integer.parseInt(vals[i].trim());
					}
				} else if (inYygSym) {
					String[] vals = line.split("[,]");
					for (int i = 0; i < vals.length; i++) {
						gotoSymbols[yygSymIdx++] = Integer.parseInt(vals[i].trim());
					}
				} else if (inYygAct) {
					String[] vals = line.split("[,]");
					for (int i = 0; i < vals.length; i++) {
						gotoActions[yygActIdx++] = Integer.parseInt(vals[i].trim());
					}
				} else if (inYyrSym) {
					String[] vals = line.split("[,]");
					for (int i = 0; i < vals.length; i++) {
						ruleSymbols[yyrSymIdx++] = Integer.parseInt(vals[i].trim());
					}
				} else if (inYyrLen) {
					String[] vals = line.split("[,]");
					for (int i = 0; i < vals.length; i++) {
						ruleLengths[yyrLenIdx++] = Integer.parseInt(vals[i].trim());
					}
				} else if (inYyd) {
					String[] vals = line.split("[,]");
					for (int i = 0; i < vals.length; i++) {
						defaultActions[yydIdx++] = Integer.parseInt(vals[i].trim());
					}
				} else if (inYyal) {
					String[] vals = line.split("[,]");
					for (int i = 0; i < vals.length; i++) {
						actionLow[yyalIdx++] = Integer.parseInt(vals[i].trim());
					}
				} else if (inYyah) {
					String[] vals = line.split("[,]");
					for (int i = 0; i < vals.length; i++) {
						actionHigh[yyahIdx++] = Integer.parseInt(vals[i].trim());
					}
				} else if (inYygl) {
					String[] vals = line.split("[,]");
					for (int i = 0; i < vals.length; i++) {
						gotoLow[yyglIdx++] = Integer.parseInt(vals[i].trim());
					}
				} else if (inYygh) {
					String[] vals = line.split("[,]");
					for (int i = 0; i < vals.length; i++) {
						gotoHigh[yyghIdx++] = Integer.parseInt(vals[i].trim());
					}
				}
			}
		} catch (IOException e) {
			// After a read failure the arrays keep whatever rows were already filled.
			System.out.println(e.toString());
		}
	}

	@Override
	public int yyparse() {
		int action = 0;
		// Levels 1 to 1048 hold states; yysp is raised before each push, so level 0 is never
		// written here.
		int[] stackyyss = new int[1049];
		tokenPos = 0;
		if (initParser() == -1) {
			return 0;
		}
		int yyn = 0;
		int currentToken = -1;
		int yynerrs = 0;
		yysp = 0;
		boolean yyerrlab_flag = false;
		boolean recovered_flag = false;
		boolean reduce_flag = false;
		boolean shift_flag = false;
		parsing = true;
		while (true)
		{
			// Each pass of the outer loop pushes the current state yyn and the pending value
			// yyval, after a shift, a reduce or a recovery.
			yysp++;
			if (yysp > 1048)
			{
				reportError(EErrorType.spfatalerror, "yyparse stack overflow error 1010", lastReadToken.astext,
						lastReadToken.lineNo, lastReadToken.columnNo, 10010);
				if (dbVendor == EDbVendor.dbvmssql)
				{
					reportError(EErrorType.spfatalabort, "abort !!! error 1001", lastReadToken.astext,
							lastReadToken.lineNo, lastReadToken.columnNo, 10011);
				}
				return 10001;
			}
			stackyyss[yysp] = yyn;
			yyvs[yysp] = yyval;

			while (true)
			{
				// A token is read only when the state has no default reduce and no lookahead is
				// pending; -1 marks "no lookahead".
				if ((defaultActions[yyn] == 0) && (currentToken == -1))
				{
					// read the next token, skipping the token codes the grammar ignores
					do {
						// A negative yylex result is treated as end of input (0), and the listed
						// codes are read past without reaching the grammar.
						if ((currentToken = yylex(true)) < 0) currentToken = 0;
					} while ((currentToken == 258) || (currentToken == 257)
							|| (currentToken == 259)
							|| (currentToken == 260)
							|| (currentToken == 273));

					if (currentToken == 0)
					{
						// If the list does not already end with a code-0 token, a blank end token
						// is built at the last index and tokenPos is moved past the list end.
						if (sourcetokenlist.get(sourcetokenlist.size() - 1).tokencode != 0)
						{
							yylval.sourceToken = new TSourceToken(" ");
							yylval.sourceToken.container = sourcetokenlist;
							yylval.sourceToken.tokencode = 0;
							yylval.sourceToken.posinlist = sourcetokenlist.size() - 1;
							tokenPos = sourcetokenlist.size();
						}
						else
							yylval.sourceToken = sourcetokenlist.get(sourcetokenlist.size() - 1);
					}

					lastReadToken = yylval.sourceToken;
				}
				parseStep:
				{
					if (!yyerrlab_flag)
					{
						if ((action = defaultActions[yyn]) != 0)
						{
							reduce_flag = true;
							break parseStep;
						}
						boolean succ;
						if (succ = lookupAction(yyn, currentToken, lookupResult))
							action = lookupResult[0];
						if (succ)
						{
							// Positive shifts to that state, negative reduces by rule -action, and
							// zero accepts.
							if (action > 0)
							{
								shift_flag = true;
								break parseStep;
							}
							if (action < 0)
							{
								reduce_flag = true;
								break parseStep;
							}
							// accept
							return 0;
						}
						boolean newtoken = false;
						// on a syntax error, retry a keyword token as an identifier
						if ((yylval.sourceToken.tokencode >= 301) && (yylval.sourceToken.tokencode != 329))
						{
							yylval.sourceToken.tokencode = 264;
							yylval.sourceToken.tokentype = ETokenType.ttidentifier;
							newtoken = true;
						}
						if (!newtoken)
						{
							yyerrlab_flag = true;
						}
						if (!yyerrlab_flag)
						{
							// No retry for a synthesized end token, since tokenPos already sits
							// past the list end. Otherwise tokenPos steps back one and the
							// lookahead is cleared, so the next yylex returns the same token with
							// its identifier code and the same state is tried again.
							if (newtoken && ((currentToken != 0)
									|| ((currentToken == 0) && (tokenPos <= yylval.sourceToken.container.size() - 1))))
							{
								tokenPos -= newtoken ? 1 : 0;
								currentToken = -1;
								continue;
							}
							yyerrlab_flag = true;
						}
					}
					if (!yyerrlab_flag)
						continue;
					yyerrlab_flag = false;

					if (dbVendor != EDbVendor.dbvmssql)
					{
						reportSyntaxError(yyn, currentToken, 10102);
						return 10102;
					}

					// Recovery sets yynerrs to 3 and each shift of a real token lowers it, so a
					// value above 2 means the error came before any real token was shifted since
					// the last recovery.
					if (yynerrs > 2)
					{
						// another error right after a recovery
						if (currentToken == 0)
						{
							errorStartToken = null;
							try
							{
								for (int ff = yysp; ff > 0; ff--)
								{
									if (yyvs[ff].sourceToken != null)
										errorStartToken = yyvs[ff].sourceToken;
								}
							}
							finally
							{
								errorStartToken = null;
							}
							if (errorStartToken == null)
								errorStartToken = sourcetokenlist.get(0);
							// At end of input every token from errorStartToken up to tokenPos is
							// marked as a syntax error before aborting.
							for (int ii = errorStartToken.posinlist; ii < tokenPos; ii++)
								sourcetokenlist.get(ii).tokenstatus = ETokenStatus.tssynataxerror;
							reportError(EErrorType.spfatalabort, "abort !!! error 1001", lastReadToken.astext,
									lastReadToken.lineNo, lastReadToken.columnNo, 10013);
							return 10004;
						}
						// Away from end of input the lookahead is dropped and marked as an error,
						// and the same state is retried with the next token.
						currentToken = -1;
						sourcetokenlist.get(tokenPos - 1).tokenstatus = ETokenStatus.tssynataxerror;
						continue;
					}
					yynerrs = 3;

					// 256 is the yacc error token
					if (lookupAction(stackyyss[yysp], 256, lookupResult) && ((action = lookupResult[0]) < 0))
					{
						boolean paoneoption = false;
						// Stack level left after popping the rule's length. Example: yysp 5 and a
						// rule of length 2 expose the state at level 3, whose goto on the rule
						// symbol decides whether this shortcut applies.
						int yypc_statement = yysp - ruleLengths[-action];
						if (lookupGoto(stackyyss[yypc_statement], ruleSymbols[-action], lookupResult))
						{
							int gotoState = lookupResult[0];
							if (defaultActions[gotoState] != 0)
								paoneoption = true;
							else if (yypc_statement == 1)
								paoneoption = true;
						}
						// The shortcut applies when the goto target reduces by default or the pop
						// would reach level 1; the current token is then pushed back and the error
						// token 256 becomes the lookahead for a reduce.
						if (paoneoption)
						{
							reportSyntaxError(yyn, currentToken, 10100);
							errorStartToken = sourcetokenlist.get(tokenPos - 1);
							tokenPos--;
							currentToken = 256;
							reduce_flag = true;
							break parseStep;
						}
					}

					// pop states until one can shift the error token
					int ss = yysp;
					while ((yysp > 0) && (!lookupAction(stackyyss[yysp], 256, lookupResult) || ((action = lookupResult[0]) <= 0)))
						yysp--;

					// Error 10101 is reported only when states were actually popped.
					if (ss != yysp)
						reportSyntaxError(yyn, currentToken, 10101);

					if (yysp == 0)
					{
						reportError(EErrorType.spfatalerror, "error recover failed error", lastReadToken.astext,
								lastReadToken.lineNo, lastReadToken.columnNo, 10012);
						reportError(EErrorType.spfatalabort, "abort !!! error 1001", lastReadToken.astext,
								lastReadToken.lineNo, lastReadToken.columnNo, 10013);
						return 10003;
					}

					// mark the skipped tokens as syntax errors
					errorStartToken = null;
					// With nothing popped, the error span starts at the current token; otherwise
					// it starts at the first token held by a popped level.
					if (ss == yysp)
						errorStartToken = sourcetokenlist.get(tokenPos - 1);
					if (errorStartToken == null)
						for (int ff = yysp + 1; ff < (ss + 1); ff++)
						{
							if (yyvs[ff].sourceToken != null)
							{
								errorStartToken = yyvs[ff].sourceToken;
								break;
							}
						}
					if (errorStartToken == null)
						for (int ff = yysp; (ff > 0) && (yyvs[ff].sourceToken == null); ff--)
						{
						}
					// As a last fallback the span reaches back from the current token to just
					// after the most recently marked error token.
					if (errorStartToken == null)
						for (int ff = tokenPos - 1; ff >= 0; ff--)
						{
							if (sourcetokenlist.get(ff).tokenstatus == ETokenStatus.tssynataxerror)
								break;
							else
								errorStartToken = sourcetokenlist.get(ff);
						}
					// The start is moved forward to the first token not yet marked, and everything
					// from there up to tokenPos is then marked.
					if (errorStartToken != null)
						for (int ii = errorStartToken.posinlist; ii < tokenPos; ii++)
						{
							if (sourcetokenlist.get(ii).tokenstatus != ETokenStatus.tssynataxerror)
							{
								errorStartToken = sourcetokenlist.get(ii);
								break;
							}
						}

					if (errorStartToken != null)
						for (int ii = errorStartToken.posinlist; ii < tokenPos; ii++)
							sourcetokenlist.get(ii).tokenstatus = ETokenStatus.tssynataxerror;

					// action is the positive state that shifts the error token; it becomes yyn and
					// is pushed on the next outer pass.
					yyn = action;
					currentToken = -1;
					recovered_flag = true;
				}
				if (recovered_flag)
				{
					recovered_flag = false;
					break;
				}
				if (shift_flag)
				{
					shift_flag = false;
					// Only real tokens count toward leaving error mode; shifting the error token
					// 256 does not lower yynerrs.
					if ((yynerrs > 0) && (currentToken != 256))
					{
						if (dbVendor == EDbVendor.dbvmssql)
							errorRecoveryPos = tokenPos - 1;
						yynerrs--;
					}
					yyn = action;
					currentToken = -1;

					// A fresh frame copies the shifted token's value so the push on the next outer
					// pass does not share yylval.
					yyval = new ParseFrame();
					yyval.assign(yylval);
					break;
				}
				if (reduce_flag)
				{
					reduce_flag = false;
					reduceFlag = 0;
					yyval = new ParseFrame();
					// The rule's action runs before popping, while the right-hand side values are
					// still on the stack. Example: yysp 7 and a rule of length 3 leave yysp 4, the
					// goto is taken from the state at level 4, and the next outer pass pushes it
					// at level 5.
					executeAction(-action);
					yysp -= ruleLengths[-action];
					if (lookupGoto(stackyyss[yysp], ruleSymbols[-action], lookupResult))
					{
						yyn = action = lookupResult[0];
					}
				}
				// Shift, reduce and recovery all leave the inner loop here so the outer loop
				// pushes the new state.
				break;
			}
		}
	}

	@Override
	final boolean lookupGoto(int stateIndex, int symbolIndex, int[] result)
	{
		int k;
		boolean found;
		for (k = gotoLow[stateIndex]; k <= gotoHigh[stateIndex] && gotoSymbols[k] != symbolIndex; ++k){};
		if (k > gotoHigh[stateIndex])
			found = false;
		else
		{
			result[0] = gotoActions[k];
			found = true;
		};
		return found;
	}

	@Override
	final boolean lookupAction(int stateIndex, int symbolIndex, int[] result)
	{
		int k;
		boolean found;
		k = actionLow[stateIndex];
		while ((k <= actionHigh[stateIndex]) && (actSymbols[k] != symbolIndex))
			k++;
		if (k > actionHigh[stateIndex])
			found = false;
		else
		{
			result[0] = actActions[k];
			found = true;
		}
		return found;
	}

}
