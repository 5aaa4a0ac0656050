/*
 * A table-driven LR parser for the Informix dialect. A static initializer reads the action, goto,
 * rule and per-state tables once from a text resource into shared static arrays. yyparse then runs
 * the shift/reduce loop over those tables: lookupAction picks a shift or reduce for the current
 * state and lookahead, dispatch runs a rule's action, and lookupGoto picks the next state after a
 * reduction. A separate private helper scans forward over tokens to set where an MSSQL statement
 * stub ends.
 */
package evriro.gsqlparser;
import evriro.gsqlparser.nodes.mssql.TMssqlStmtStubSqlNode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

class DdlReductionActions extends TCustomParser {
	/**
	 * Counts read from the resource's size headers. The action, goto and rule arrays get count+1
	 * slots and are filled from index 1; the per-state arrays get exactly stateCount slots and are
	 * filled from index 0.
	 */
	private static int actionCount;
	private static int gotoCount;
	private static int stateCount;
	private static int ruleCount;
	private static int[] actionSymbols;
	private static int[] actionValues;
	private static int[] ruleLengths;
	private static int[] ruleSymbols;
	private static int[] gotoSymbols;
	private static int[] gotoValues;
	private static int[] defaultActions;
	/**
	 * For each state, the inclusive range of indices in actionSymbols/actionValues that
	 * lookupAction scans; the gotoBase pair plays the same role for the goto arrays.
	 */
	private static int[] actionBaseLow;
	private static int[] actionBaseHigh;
	private static int[] gotoBaseLow;
	private static int[] gotoBaseHigh;
	private static String TABLE_RESOURCE = "/evriro/gsqlparser/parser/informix/informix_yacc_table.txt";

	static {
		// Runs once per class load, so every instance shares the same tables.
		loadParseTables();
	}

	DdlReductionActions(TSourceTokenList list) {
		this.dbVendor = EDbVendor.dbvinformix;
		this.sourcetokenlist = null;
	}

	/**
	 * Sets the node's type, then reads tokens and moves the node's end token forward until one of
	 * three things happens: a semicolon, the end of input, or a token that opens another
	 * statement. The cases differ only in which extra keywords count as opening a new statement.
	 */
	private void consumeMssqlStatement(ESqlStatementType stmtType, TMssqlStmtStubSqlNode node) {
		node.setSqlStatementType(stmtType);
		switch (stmtType) {
			case sstmssqldrop:
				// Steps back one token so that the token already current is read again and
				// examined first.
				tokenIndex--;
				while (true) {
					int tl = nextToken(false);
					int t;
					// A negative result from nextToken is treated like 0, meaning end of input.
					if (tl < 0) {
						t = 0;
					} else {
						t = tl;
					}
					if (t == 0) {
						return;
					}
					ESqlStatementType msTok = sqlCommands.findmssqlcmdusedbyyacc(lexValue.token);
					// Token code 276 is counted as a label statement, so it also ends the drop.
					if (msTok == ESqlStatementType.sstinvalid && lexValue.token.tokencode == 276) {
						msTok = ESqlStatementType.sstmssqllabel;
					}
					if (msTok == ESqlStatementType.sstinvalid) {
						if (lexValue.token.tokentype == ETokenType.ttsemicolon)
							return;
						node.setEndToken(lexValue.token);
					} else {
						// Steps back so that the caller's next read returns the token that starts
						// the following statement.
						tokenIndex--;
						return;
					}
				}

			case sstmssqlset:
			case sstmssqldropindex:
			case sstmssqlupdatestatistics:
			case sstmssqlstmtstub:
			case sstmssqldropdbobject:
				while (true) {
					int tl = nextToken(false);
					int t;
					if (tl < 0) {
						t = 0;
					} else {
						t = tl;
					}
					if (t == 0) {
						return;
					}
					ESqlStatementType msTok2 = sqlCommands.findmssqlcmdusedbyyacc(lexValue.token);
					if (msTok2 == ESqlStatementType.sstinvalid) {
						if (lexValue.token.tokencode == 276)
							msTok2 = ESqlStatementType.sstmssqllabel;
						// END and BEGIN also end these statements and are classed as a block.
						if (lexValue.token.tokencode == lexer.getkeywordvalue("END"))
							msTok2 = ESqlStatementType.sstmssqlblock;
						if (lexValue.token.tokencode == lexer.getkeywordvalue("BEGIN"))
							msTok2 = ESqlStatementType.sstmssqlblock;
					}
					if (msTok2 == ESqlStatementType.sstinvalid) {
						if (lexValue.token.tokentype == ETokenType.ttsemicolon)
							return;
						node.setEndToken(lexValue.token);
					} else {
						tokenIndex--;
						return;
					}
				}

			case sstmssqlcreateschema:
				/* Only a semicolon or the end of input closes this statement. */
				while (true) {
					int tl = nextToken(false);
					int t;
					if (tl < 0) {
						t = 0;
					} else {
						t = tl;
					}
					if (t == 0) {
						return;
					}
					ESqlStatementType msTok1 = ESqlStatementType.sstinvalid;
					if (msTok1 == ESqlStatementType.sstinvalid) {
						if (lexValue.token.tokentype == ETokenType.ttsemicolon)
							return;
						node.setEndToken(lexValue.token);
					} else {
						tokenIndex--;
						return;
					}
				}

			case sstmssqldbcc:
			case sstmssqlrestore:
			case sstmssqlwaitfor:
			case sstmssqlbackup:
			case sstmssqlrevoke:
			case sstmssqldummystmt:
			case sstmssqlreadtext:
				// Advances one position before scanning, so one token is passed over and never
				// checked as a terminator.
				tokenIndex++;
				while (true) {
					int tl = nextToken(false);
					int t;
					if (tl < 0) {
						t = 0;
					} else {
						t = tl;
					}
					if (t == 0) {
						return;
					}
					ESqlStatementType msTok4 = sqlCommands.findmssqlcmdusedbyyacc(lexValue.token);
					if (msTok4 == ESqlStatementType.sstinvalid) {
						if (lexValue.token.tokencode == 276)
							msTok4 = ESqlStatementType.sstmssqllabel;
						// In these cases ELSE is also a terminator and is classed as an if
						// statement.
						if (lexValue.token.tokencode == lexer.getkeywordvalue("ELSE"))
							msTok4 = ESqlStatementType.sstmssqlif;
						if (lexValue.token.tokencode == lexer.getkeywordvalue("END"))
							msTok4 = ESqlStatementType.sstmssqlblock;
						if (lexValue.token.tokencode == lexer.getkeywordvalue("BEGIN"))
							msTok4 = ESqlStatementType.sstmssqlblock;
					}
					if (msTok4 == ESqlStatementType.sstinvalid) {
						if (lexValue.token.tokentype == ETokenType.ttsemicolon)
							return;
						node.setEndToken(lexValue.token);
					} else {
						tokenIndex--;
						return;
					}
				}

			default:
				break;
		}
	}

	/**
	 * Parses the resource line by line. A line such as "yynacts = 5;" is split on '=' and ';' into
	 * "yynacts " and " 5", so actionCount becomes 5 and the arrays get length 6. A "name =" line
	 * opens a section; each following comma-separated line fills that section's array in order. A
	 * line starting with ';' closes the section.
	 */
	private static void loadParseTables() {
		// The counters for the 1-based arrays start at 1, and the counters for the state-indexed
		// arrays start at 0.
		int ai = 1, aai = 1, gi = 1, gai = 1, ri = 1, rli = 1, di = 0, bali = 0, bahi = 0, gbli = 0, gbhi = 0;
		boolean na = false, naa = false, ng = false, naga = false, nr = false, nrl = false, nd = false,
				nb1 = false, nb2 = false, ng2 = false, ng3 = false;
		BufferedReader in = new BufferedReader(new InputStreamReader(DdlReductionActions.class.getResourceAsStream(TABLE_RESOURCE)));
		try {
			String str;
			while ((str = in.readLine()) != null) {
				// Each size header must come before its data section, because the arrays are only
				// allocated here.
				if (str.trim().startsWith("yynacts =")) {
					String[] ss = str.split("[=;]");
					actionCount = Integer.parseInt(ss[1].trim());
					actionSymbols = new int[actionCount + 1];
					actionValues = new int[actionCount + 1];
				} else if (str.trim().startsWith("yyngotos =")) {
					String[] ss = str.split("[=;]");
					gotoCount = Integer.parseInt(ss[1].trim());
					gotoSymbols = new int[gotoCount + 1];
					gotoValues = new int[gotoCount + 1];
				} else if (str.trim().startsWith("yynrules =")) {
					String[] ss = str.split("[=;]");
					ruleCount = Integer.parseInt(ss[1].trim());
					ruleLengths = new int[ruleCount + 1];
					ruleSymbols = new int[ruleCount + 1];
				} else if (str.trim().startsWith("yynstates =")) {
					String[] ss = str.split("[=;]");
					stateCount = Integer.parseInt(ss[1].trim());
					defaultActions = new int[stateCount];
					actionBaseLow = new int[stateCount];
					actionBaseHigh = new int[stateCount];
					gotoBaseLow = new int[stateCount];
					gotoBaseHigh = new int[stateCount];
				} else if (str.trim().startsWith(";")) {
					if (na) {
						na = false;
						// A 1-based array is full when its counter has reached count+1.
						if (actionCount + 1 != ai) {
							System.out.println(new StringBuilder("required:").append(actionCount).append(" actually:").append(ai - 1).toString());
						}
					} else if (naa) {
						naa = false;
						if (actionCount + 1 != aai) {
							System.out.println(new StringBuilder("required:").append(actionCount).append(" actually:").append(aai - 1).toString());
						}
					} else if (ng) {
						ng = false;
						if (gotoCount + 1 != gi) {
							System.out.println(new StringBuilder("required:").append(gotoCount).append(" actually:").append(gi - 1).toString());
						}
					} else if (naga) {
						naga = false;
						if (gotoCount + 1 != gai) {
							System.out.println(new StringBuilder("required:").append(gotoCount).append(" actually:").append(gai - 1).toString());
						}
					} else if (nr) {
						nr = false;
						if (ruleCount + 1 != ri) {
							System.out.println(new StringBuilder("required:").append(ruleCount).append(" actually:").append(ri - 1).toString());
						}
					} else if (nrl) {
						nrl = false;
						if (ruleCount + 1 != rli) {
							System.out.println(new StringBuilder("required:").append(ruleCount).append(" actually:").append(rli - 1).toString());
						}
					} else if (nd) {
						nd = false;
						if (stateCount != di) {
							System.out.println(new StringBuilder("required:").append(stateCount).append(" actually:").append(di).toString());
						}
					} else if (nb1) {
						nb1 = false;
						if (stateCount != bali) {
							System.out.println(new StringBuilder("required:").append(stateCount).append(" actually:").append(bali).toString());
						}
					} else if (nb2) {
						nb2 = false;
						if (stateCount != bahi) {
							System.out.println(new StringBuilder("required:").append(stateCount).append(" actually:").append(bahi).toString());
						}
					} else if (ng2) {
						ng2 = false;
						if (stateCount != gbli) {
							System.out.println(new StringBuilder("required:").append(stateCount).append(" actually:").append(gbli).toString());
						}
					} else if (ng3) {
						ng3 = false;
						if (stateCount != gbhi) {
							System.out.println(new StringBuilder("required:").append(stateCount).append(" actually:").append(gbhi).toString());
						}
					}
				} else if (str.trim().startsWith("yya_sym =")) {
					na = true;
				} else if (str.trim().startsWith("yya_act =")) {
					naa = true;
				} else if (str.trim().startsWith("yyg_sym =")) {
					ng = true;
				} else if (str.trim().startsWith("yyg_act =")) {
					naga = true;
				} else if (str.trim().startsWith("yyr_sym =")) {
					nr = true;
				} else if (str.trim().startsWith("yyr_len =")) {
					nrl = true;
				} else if (str.trim().startsWith("yyd =")) {
					nd = true;
				} else if (str.trim().startsWith("yyal =")) {
					nb1 = true;
				} else if (str.trim().startsWith("yyah =")) {
					nb2 = true;
				} else if (str.trim().startsWith("yygl =")) {
					ng2 = true;
				} else if (str.trim().startsWith("yygh =")) {
					ng3 = true;
				} else if (str.trim().length() != 0) {
					if (na) {
						String[] ss = str.split("[,]");
						for (int i = 0; i < ss.length; i++) {
							actionSymbols[ai++] = Integer.parseInt(ss[i].trim());
						}
					} else if (naa) {
						String[] ss = str.split("[,]");
						for (int i = 0; i < ss.length; i++) {
							actionValues[aai++] = Integer.parseInt(ss[i].trim());
						}
					} else if (ng) {
						String[] ss = str.split("[,]");
						for (int i = 0; i < ss.length; i++) {
							gotoSymbols[gi++] = Integer.parseInt(ss[i].trim());
						}
					} else if (naga) {
						String[] ss = str.split("[,]");
						for (int i = 0; i < ss.length; i++) {
							gotoValues[gai++] = Integer.parseInt(ss[i].trim());
						}
					} else if (nr) {
						String[] ss = str.split("[,]");
						for (int i = 0; i < ss.length; i++) {
							ruleSymbols[ri++] = Integer.parseInt(ss[i].trim());
						}
					} else if (nrl) {
						String[] ss = str.split("[,]");
						for (int i = 0; i < ss.length; i++) {
							ruleLengths[rli++] = Integer.parseInt(ss[i].trim());
						}
					} else if (nd) {
						String[] ss = str.split("[,]");
						for (int i = 0; i < ss.length; i++) {
							defaultActions[di++] = Integer.parseInt(ss[i].trim());
						}
					} else if (nb1) {
						String[] ss = str.split("[,]");
						for (int i = 0; i < ss.length; i++) {
							actionBaseLow[bali++] = Integer.parseInt(ss[i].trim());
						}
					} else if (nb2) {
						String[] ss = str.split("[,]");
						for (int i = 0; i < ss.length; i++) {
							actionBaseHigh[bahi++] = Integer.parseInt(ss[i].trim());
						}
					} else if (ng2) {
						String[] ss = str.split("[,]");
						for (int i = 0; i < ss.length; i++) {
							gotoBaseLow[gbli++] = Integer.parseInt(ss[i].trim());
						}
					} else if (ng3) {
						String[] ss = str.split("[,]");
						for (int i = 0; i < ss.length; i++) {
							gotoBaseHigh[gbhi++] = Integer.parseInt(ss[i].trim());
						}
					}
				}
			}
		} catch (IOException e) {
			// An I/O failure is only printed, so any arrays not yet filled keep their zero
			// entries.
			System.out.println(e.toString());
		}
	}

	@Override
	public int yyparse() {
		final int MYMAXDEPTH = 1048;
		int[] yystates = new int[MYMAXDEPTH + 1];
		tokenIndex = 0;
		int yyerrflag;
		int yystate;
		if ((yyerrflag = prepareParse()) == -1)
			return 0;
		yystate = 0;
		int yychar = -1;
		stackTop = 0;
		boolean yyabort = false;
		int yyflag = 0;
		parsing = true;
		int yyval = 0;
		while (true) {
			// Each outer pass pushes the current state and value. The inner loop then performs
			// exactly one shift or one reduce.
			stackTop++;
			if (stackTop > MYMAXDEPTH) {
				addError(EErrorType.spfatalerror, "yyparse stack overflow error 1010", lastToken.astext, lastToken.lineNo, lastToken.columnNo, 10010);
				return 10001;
			}
			yystates[stackTop] = yystate;
			valueStack[stackTop] = currentValue;
			while (true) {
				// A state with a nonzero default action reduces without looking at the input; a
				// token is fetched only when there is no default.
				if (defaultActions[yystate] == 0) {
					if (yychar == -1) {
						// Token codes 257, 258, 259, 260 and 273 are read past and never reach the
						// tables.
						do {
							int tl = nextToken(true);
							if (tl < 0) {
								yychar = 0;
							} else {
								yychar = tl;
							}
						} while (yychar == 258 || yychar == 257 || yychar == 259 || yychar == 260 || yychar == 273);
						// If the list's last token does not have code 0, a blank token with code 0
						// stands for the end of input. For example, with a list of size 10 it gets
						// posinlist 9, and tokenIndex becomes 10.
						if (yychar == 0) {
							int arraysize = sourcetokenlist.size();
							if (sourcetokenlist.get(arraysize - 1).tokencode != 0) {
								lexValue.token = new TSourceToken(" ");
								lexValue.token.container = sourcetokenlist;
								lexValue.token.tokencode = 0;
								lexValue.token.posinlist = sourcetokenlist.size() - 1;
								tokenIndex = sourcetokenlist.size();
							} else lexValue.token = sourcetokenlist.get(sourcetokenlist.size() - 1);
						}
						lastToken = lexValue.token;
					}
				}
				boolean yyfnd;
				int yyn;
				// A nonzero default is a negated rule number, so it always leads to a reduce.
				if ((yyn = defaultActions[yystate]) != 0) yyflag = 2;
				else {
					if ((yyfnd = lookupAction(yystate, yychar, lookupResult)))
						yyn = lookupResult[0];
					if (!yyfnd) {
						/* A keyword the grammar does not accept here is retried as an identifier. */
						boolean md = false;
						// The rewritten code 264 is below 301, so a second failure on the same
						// token aborts instead of looping.
						if (lexValue.token.tokencode >= 301 && lexValue.token.tokencode != 329
								&& lexValue.token.tokencode != 317) {
							md = true;
							lexValue.token.tokencode = 264;
							lexValue.token.tokentype = ETokenType.ttidentifier;
						}
						// Steps back and clears yychar so that the same token, now an identifier,
						// is fetched again. At end of input this only happens while tokenIndex is
						// still inside the token list.
						if (md && (yychar != 0 || (yychar == 0 && tokenIndex <= (lexValue.token.container.size() - 1)))) {
							tokenIndex--;
							yychar = -1;
							continue;
						}
						yyabort = true;
						break;
					}
					// A positive table value shifts to that state, a negative one reduces by rule
					// -yyn, and zero accepts.
					if (yyn > 0)
						yyflag = 1;
					else if (yyn < 0)
						yyflag = 2;
					else
						return 0;
				}
				// Shift: the lookahead's value becomes currentValue, which the next outer pass
				// pushes. Setting yychar to -1 forces a fresh read, and each shift lowers
				// yyerrflag by one while it is positive.
				if (yyflag == 1) {
					yyflag = 0;
					int tmp_e = stackTop;
					ParseFrame tempParseFrame = currentValue;
					yyval = yyn;
					yystate = yyval;
					yychar = -1;
					currentValue = new ParseFrame();
					currentValue.copyFrom(lexValue);
					if (yyerrflag > 0)
						yyerrflag--;
					break;
				}
				// Reduce: dispatch runs the rule's action, then ruleLengths entries are popped.
				// For example, a rule of length 3 at stackTop 7 leaves stackTop at 4, and the goto
				// is looked up from yystates[4] on the rule's left-hand symbol. If no goto entry
				// is found, yystate is left unchanged.
				if (yyflag == 2) {
					yyflag = 0;
					reduceMode = 0;
					currentValue = new ParseFrame();
					dispatch(-yyn);
					stackTop -= ruleLengths[-yyn];
					if (lookupGoto(yystates[stackTop], ruleSymbols[-yyn], lookupResult)) {
						yyval = lookupResult[0];
						yystate = yyval;
					}
				}
				// Leaving the inner loop returns to the outer loop, which pushes the new state.
				break;
			}
			if (yyabort) {
				reportSyntaxError(yystate, yychar, 10102);
				return 10102;
			}
		}
	}

	@Override
	final boolean lookupGoto(int currentState, int symbol, int[] valueHolder) {
		int k;
		for (k = gotoBaseLow[currentState]; k <= gotoBaseHigh[currentState]; k++)
			if (gotoSymbols[k] == symbol)
				break;
		if (k > gotoBaseHigh[currentState])
			return false;
		valueHolder[0] = gotoValues[k];
		return true;
	}

	@Override
	final boolean lookupAction(int currentState, int symbol, int[] valueHolder) {
		int l;
		for (l = actionBaseLow[currentState]; l <= actionBaseHigh[currentState]; l++)
			if (actionSymbols[l] == symbol)
				break;
		if (l > actionBaseHigh[currentState])
			return false;
		valueHolder[0] = actionValues[l];
		return true;
	}
}
