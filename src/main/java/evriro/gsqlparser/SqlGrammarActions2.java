/*
 * Runs a table-driven shift-reduce parse over a source token list, with the parse tables read once
 * from a text resource on the classpath. The static initializer calls loadTables, which fills
 * static arrays shared by every instance, so the tables are populated before any constructor or
 * yyparse call. yyparse keeps a state stack alongside the inherited value stack. It consults
 * lookupAction to choose between shift and reduce, calls lookupGoto after each reduction, and
 * hands each reduction to executeRuleAction. Keywords the grammar rejects at a point are retried
 * as identifiers; only the dbvmssql vendor gets error-symbol recovery, and other vendors stop at
 * the first syntax error.
 */
package evriro.gsqlparser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Subclass whose parse decisions come from the static tables below, which yyparse reads through
 * the two lookup methods.
 */
final class SqlGrammarActions2 extends TCustomParser
{
   /**
    * Declared sizes taken from the header lines of the table file; each header allocates the
    * arrays of its table group, so a header must come before the data it sizes.
    */
   private static int actionCount = 0;
   private static int gotoCount = 0;
   private static int stateCount = 0;
   private static int ruleCount = 0;
   /**
    * Action, goto and rule arrays are filled from index 1, so each has an unused slot at index 0
    * and a length of its count plus 1.
    */
   private static int[] actionSymbols = null;
   private static int[] actionValues = null;
   private static int[] ruleLengths = null;
   private static int[] ruleSymbols = null;
   private static int[] gotoSymbols = null;
   private static int[] gotoValues = null;
   /**
    * Per-state arrays are indexed by state number from 0. For a state s,
    * actionLow[s]..actionHigh[s] is the inclusive span of actionSymbols/actionValues entries for
    * s, and gotoLow/gotoHigh do the same for the goto arrays; a span whose low is above its high
    * holds no entries.
    */
   private static int[] defaultActions = null;
   private static int[] actionLow = null;
   private static int[] actionHigh = null;
   private static int[] gotoLow = null;
   private static int[] gotoHigh = null;
   /**
    * Absolute resource name, resolved from the classpath root because it starts with a slash.
    */
   private static String tablePath = "/evriro/gsqlparser/parser/netezza/netezza_yacc_table.txt";

   /**
    * Sets the vendor, which decides in yyparse whether a syntax error ends the parse or enters
    * recovery.
    */
   SqlGrammarActions2(TSourceTokenList list)
   {
      dbVendor = EDbVendor.dbvnetezza;
      sourcetokenlist = null;
   }

   /**
    * Reads the table file line by line as a small state machine. A size line allocates arrays, and
    * a start line such as yya_sym = turns on one table flag. Following lines are comma-separated
    * integers stored at that table's position counter, and a line starting with a semicolon turns
    * the flag off. A size mismatch is only printed, as required versus actually read; more values
    * than declared throw ArrayIndexOutOfBoundsException instead, and a NumberFormatException from
    * a malformed value is not caught here, so it escapes the static initializer.
    */
   private static void loadTables()
   {
      // Counters for the 1-based tables start at 1 and those for the per-state tables at 0,
      // matching how each array is indexed later.
      int actionSymbolPos = 1;
      int actionValuePos = 1;
      int gotoSymbolPos = 1;
      int gotoValuePos = 1;
      int ruleSymbolPos = 1;
      int ruleLengthPos = 1;
      int defaultActionPos = 0;
      int actionLowPos = 0;
      int actionHighPos = 0;
      int gotoLowPos = 0;
      int gotoHighPos = 0;
      boolean inActionSymbols = false;
      boolean inActionValues = false;
      boolean inGotoSymbols = false;
      boolean inGotoValues = false;
      boolean inRuleSymbols = false;
      boolean inRuleLengths = false;
      boolean inDefaultActions = false;
      boolean inActionLow = false;
      boolean inActionHigh = false;
      boolean inGotoLow = false;
      boolean inGotoHigh = false;
      // Loaded through GrammarActions.class, so the resource is located by that class's loader.
      BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(GrammarActions.class.getResourceAsStream(tablePath)));

      try
      {
         String line = null;

         while ((line = bufferedreader.readLine()) != null)
         {
            if (line.trim().startsWith("yynacts ="))
            {
               // Splitting on = or ; leaves the number in parts[1]; for the line yynacts = 5; that
               // is " 5", trimmed to 5, giving arrays of length 6.
               String[] parts = line.split("[=;]");
               actionCount = Integer.parseInt(parts[1].trim());
               actionSymbols = new int[actionCount + 1];
               actionValues = new int[actionCount + 1];
               continue;
            }

            if (line.trim().startsWith("yyngotos ="))
            {
               String[] parts = line.split("[=;]");
               gotoCount = Integer.parseInt(parts[1].trim());
               gotoSymbols = new int[gotoCount + 1];
               gotoValues = new int[gotoCount + 1];
               continue;
            }

            if (line.trim().startsWith("yynrules ="))
            {
               String[] parts = line.split("[=;]");
               ruleCount = Integer.parseInt(parts[1].trim());
               ruleLengths = new int[ruleCount + 1];
               ruleSymbols = new int[ruleCount + 1];
               continue;
            }

            if (line.trim().startsWith("yynstates ="))
            {
               String[] parts = line.split("[=;]");
               stateCount = Integer.parseInt(parts[1].trim());
               // State arrays are sized exactly stateCount because states are numbered from 0.
               defaultActions = new int[stateCount];
               actionLow = new int[stateCount];
               actionHigh = new int[stateCount];
               gotoLow = new int[stateCount];
               gotoHigh = new int[stateCount];
               continue;
            }

            // end of a table: report when the number of values read differs from the declared size
            if (line.trim().startsWith(";"))
            {
               if (inActionSymbols)
               {
                  inActionSymbols = false;

                  // A 1-based table of n values ends with its counter at n+1; 5 values leave
                  // actionSymbolPos at 6 and the check passes.
                  if (actionCount + 1 != actionSymbolPos)
                  {
                     System.out.println((new StringBuilder()).append("required:").append(actionCount).append(" actually:").append(actionSymbolPos - 1)
                           .toString());
                  }
               }
               else if (inActionValues)
               {
                  inActionValues = false;

                  if (actionCount + 1 != actionValuePos)
                  {
                     System.out.println((new StringBuilder()).append("required:").append(actionCount).append(" actually:").append(actionValuePos - 1)
                           .toString());
                  }
               }
               else if (inGotoSymbols)
               {
                  inGotoSymbols = false;

                  if (gotoCount + 1 != gotoSymbolPos)
                  {
                     System.out.println((new StringBuilder()).append("required:").append(gotoCount).append(" actually:").append(gotoSymbolPos - 1)
                           .toString());
                  }
               }
               else if (inGotoValues)
               {
                  inGotoValues = false;

                  if (gotoCount + 1 != gotoValuePos)
                  {
                     System.out.println((new StringBuilder()).append("required:").append(gotoCount).append(" actually:").append(gotoValuePos - 1)
                           .toString());
                  }
               }
               else if (inRuleSymbols)
               {
                  inRuleSymbols = false;

                  if (ruleCount + 1 != ruleSymbolPos)
                  {
                     System.out.println((new StringBuilder()).append("required:").append(ruleCount).append(" actually:").append(ruleSymbolPos - 1)
                           .toString());
                  }
               }
               else if (inRuleLengths)
               {
                  inRuleLengths = false;

                  if (ruleCount + 1 != ruleLengthPos)
                  {
                     System.out.println((new StringBuilder()).append("required:").append(ruleCount).append(" actually:").append(ruleLengthPos - 1)
                           .toString());
                  }
               }
               else if (inDefaultActions)
               {
                  inDefaultActions = false;

                  // Per-state counters start at 0, so here the counter itself equals the number of
                  // values read.
                  if (stateCount != defaultActionPos)
                  {
                     System.out.println((new StringBuilder()).append("required:").append(stateCount).append(" actually:").append(defaultActionPos)
                           .toString());
                  }
               }
               else if (inActionLow)
               {
                  inActionLow = false;

                  if (stateCount != actionLowPos)
                  {
                     System.out.println((new StringBuilder()).append("required:").append(stateCount).append(" actually:").append(actionLowPos)
                           .toString());
                  }
               }
               else if (inActionHigh)
               {
                  inActionHigh = false;

                  if (stateCount != actionHighPos)
                  {
                     System.out.println((new StringBuilder()).append("required:").append(stateCount).append(" actually:").append(actionHighPos)
                           .toString());
                  }
               }
               else if (inGotoLow)
               {
                  inGotoLow = false;

                  if (stateCount != gotoLowPos)
                  {
                     System.out.println((new StringBuilder()).append("required:").append(stateCount).append(" actually:").append(gotoLowPos)
                           .toString());
                  }
               }
               else if (inGotoHigh)
               {
                  inGotoHigh = false;

                  if (stateCount != gotoHighPos)
                  {
                     System.out.println((new StringBuilder()).append("required:").append(stateCount).append(" actually:").append(gotoHighPos)
                           .toString());
                  }
               }

               continue;
            }

            // A start line only sets its flag; anything after the = on that line is ignored, so
            // the values must begin on the following line.
            if (line.trim().startsWith("yya_sym ="))
            {
               inActionSymbols = true;
               continue;
            }

            if (line.trim().startsWith("yya_act ="))
            {
               inActionValues = true;
               continue;
            }

            if (line.trim().startsWith("yyg_sym ="))
            {
               inGotoSymbols = true;
               continue;
            }

            if (line.trim().startsWith("yyg_act ="))
            {
               inGotoValues = true;
               continue;
            }

            if (line.trim().startsWith("yyr_sym ="))
            {
               inRuleSymbols = true;
               continue;
            }

            if (line.trim().startsWith("yyr_len ="))
            {
               inRuleLengths = true;
               continue;
            }

            if (line.trim().startsWith("yyd ="))
            {
               inDefaultActions = true;
               continue;
            }

            if (line.trim().startsWith("yyal ="))
            {
               inActionLow = true;
               continue;
            }

            if (line.trim().startsWith("yyah ="))
            {
               inActionHigh = true;
               continue;
            }

            if (line.trim().startsWith("yygl ="))
            {
               inGotoLow = true;
               continue;
            }

            if (line.trim().startsWith("yygh ="))
            {
               inGotoHigh = true;
               continue;
            }

            // Blank lines are skipped before the flags are consulted, so they may appear inside a
            // table.
            if (line.trim().length() == 0)
            {
               continue;
            }

            int index;
            String[] values;

            if (inActionSymbols)
            {
               // String.split drops trailing empty strings, so a line ending in a comma adds no
               // extra value; an empty value between two commas would fail in parseInt.
               values = line.split("[,]");

               for (index = 0; index < values.length; ++index)
               {
                  actionSymbols[actionSymbolPos++] = Integer.parseInt(values[index].trim());
               }
            }
            else
            {
               if (inActionValues)
               {
                  values = line.split("[,]");

                  for (index = 0; index < values.length; ++index)
                  {
                     actionValues[actionValuePos++] = Integer.parseInt(values[index].trim());
                  }

                  continue;
               }

               if (inGotoSymbols)
               {
                  values = line.split("[,]");

                  for (index = 0; index < values.length; ++index)
                  {
                     gotoSymbols[gotoSymbolPos++] = Integer.parseInt(values[index].trim());
                  }

                  continue;
               }

               if (inGotoValues)
               {
                  values = line.split("[,]");

                  for (index = 0; index < values.length; ++index)
                  {
                     gotoValues[gotoValuePos++] = Integer.parseInt(values[index].trim());
                  }

                  continue;
               }

               if (inRuleSymbols)
               {
                  values = line.split("[,]");

                  for (index = 0; index < values.length; ++index)
                  {
                     ruleSymbols[ruleSymbolPos++] = Integer.parseInt(values[index].trim());
                  }

                  continue;
               }

               if (inRuleLengths)
               {
                  values = line.split("[,]");

                  for (index = 0; index < values.length; ++index)
                  {
                     ruleLengths[ruleLengthPos++] = Integer.parseInt(values[index].trim());
                  }

                  continue;
               }

               if (inDefaultActions)
               {
                  values = line.split("[,]");

                  for (index = 0; index < values.length; ++index)
                  {
                     defaultActions[defaultActionPos++] = Integer.parseInt(values[index].trim());
                  }

                  continue;
               }

               if (inActionLow)
               {
                  values = line.split("[,]");

                  for (index = 0; index < values.length; ++index)
                  {
                     actionLow[actionLowPos++] = Integer.parseInt(values[index].trim());
                  }

                  continue;
               }

               if (inActionHigh)
               {
                  values = line.split("[,]");

                  for (index = 0; index < values.length; ++index)
                  {
                     actionHigh[actionHighPos++] = Integer.parseInt(values[index].trim());
                  }

                  continue;
               }

               if (inGotoLow)
               {
                  values = line.split("[,]");

                  for (index = 0; index < values.length; ++index)
                  {
                     gotoLow[gotoLowPos++] = Integer.parseInt(values[index].trim());
                  }

                  continue;
               }

               if (inGotoHigh)
               {
                  values = line.split("[,]");

                  for (index = 0; index < values.length; ++index)
                  {
                     gotoHigh[gotoHighPos++] = Integer.parseInt(values[index].trim());
                  }

                  continue;
               }
            }
         }
      }
      catch (IOException ioexception)
      {
         // On a read error the message is printed and the tables keep whatever was loaded up to
         // that point.
         System.out.println(ioexception.toString());
      }
   }

   /**
    * The outer loop pushes the current state and frame; the inner loop decides between reading a
    * token, shifting, reducing and error handling. Returns 0 when prepareParse returns -1 or an
    * action of 0 is found, and a non-zero code on stack overflow, syntax error or failed recovery.
    */
   @Override
   public final int yyparse()
   {
      int action = 0;
      // Only slots 1..1048 are used: stackTop is raised before each push, so index 0 is never
      // written.
      int[] stateStack = new int[1049];
      tokenPos = 0;
      int startResult;

      if ((startResult = prepareParse()) == -1)
      {
         return 0;
      }

      int state = 0;
      // -1 means no lookahead has been read for the current state; 0 marks end of input.
      int lookahead = -1;
      // Set to 3 when recovery begins and lowered by one for each real token shifted, so a value
      // above 2 means no token has been shifted since the last recovery.
      int errorShifts = 0;
      stackTop = 0;
      int inError = 0;
      int recovered = 0;
      int doReduce = 0;
      int doShift = 0;
      int initialTop = stackTop;
      parseActive = true;

      while (true)
      {
         stackTop++;

         // The limit is the last index of stateStack.
         if (stackTop > 1048)
         {
            reportError(EErrorType.spfatalerror, "yyparse stack overflow error 1010", currentToken.astext,
                  currentToken.lineNo, currentToken.columnNo, 10010);

            if (dbVendor == EDbVendor.dbvmssql)
            {
               reportError(EErrorType.spfatalabort, "abort !!! error 1001", currentToken.astext,
                     currentToken.lineNo, currentToken.columnNo, 10011);
            }
            return 10001;
         }

         stateStack[stackTop] = state;
         valueStack[stackTop] = currentFrame;

         while (true)
         {
            // A token is fetched only when the state has no default action and none is pending, so
            // default reductions happen without reading ahead.
            if (defaultActions[state] == 0 && lookahead == -1)
            {
               do
               {
                  // Negative results from nextToken are treated as end of input; tokens with the
                  // codes in the while condition are skipped and never reach the tables.
                  if ((lookahead = nextToken(true)) < 0)
                  {
                     lookahead = 0;
                  }
               }
               while (lookahead == 258 || lookahead == 257 || lookahead == 259 || lookahead == 260 || lookahead == 273);

               // at end of input, use the last token or an end-of-input token that is not added to the list
               if (lookahead == 0)
               {
                  if (sourcetokenlist.get(sourcetokenlist.size() - 1).tokencode != 0)
                  {
                     // The extra token takes the last list position as posinlist, while tokenPos
                     // is set to the list size, one past the end.
                     lexValue.token = new TSourceToken(" ");
                     lexValue.token.container = sourcetokenlist;
                     lexValue.token.tokencode = 0;
                     lexValue.token.posinlist = sourcetokenlist.size() - 1;
                     tokenPos = sourcetokenlist.size();
                  }
                  else
                  {
                     lexValue.token = sourcetokenlist.get(sourcetokenlist.size() - 1);
                  }
               }
               currentToken = lexValue.token;
            }

            checkAction:
            {
               if (inError == 0)
               {
                  // The reduce branch indexes tables by -action, so a non-zero default entry acts
                  // as a negated rule number.
                  if ((action = defaultActions[state]) != 0)
                  {
                     doReduce = 1;
                     break checkAction;
                  }

                  boolean found;
                  // lookupResult is written only when found is true, so action keeps its previous
                  // value otherwise.
                  if (found = lookupAction(state, lookahead, lookupResult))
                  {
                     action = lookupResult[0];
                  }
                  if (found)
                  {
                     // Positive actions are target states to shift to; negative ones are negated
                     // rule numbers to reduce by.
                     if (action > 0)
                     {
                        doShift = 1;
                        break checkAction;
                     }

                     if (action < 0)
                     {
                        doReduce = 1;
                        break checkAction;
                     }

                     // An action of exactly 0 ends the parse with result 0.
                     return 0;
                  }

                  int retreat = 0;
                  int keywordAsIdentifier;
                  // a keyword the grammar does not accept here is retried as an identifier
                  if (lexValue.token.tokencode >= 301 && lexValue.token.tokencode != 329)
                  {
                     // 264 is below 301, so a rewritten token cannot qualify again, which limits
                     // this retry to once per token.
                     lexValue.token.tokencode = 264;
                     lexValue.token.tokentype = ETokenType.ttidentifier;
                     keywordAsIdentifier = 1;
                     retreat = 1;
                  }
                  else
                  {
                     keywordAsIdentifier = 0;
                  }

                  if (keywordAsIdentifier == 0)
                  {
                     inError = 1;
                  }

                  if (inError == 0)
                  {
                     // The retry is skipped only when the lookahead is end of input and tokenPos
                     // is already past the last list index.
                     if (keywordAsIdentifier == 1 &&
                           (lookahead != 0 || lookahead == 0 && tokenPos <= lexValue.token.container.size() - 1))
                     {
                        // Moving tokenPos back one and clearing lookahead makes the next nextToken
                        // call start from the position before the rewritten token; this state has
                        // no default action, so that call happens at once.
                        tokenPos -= retreat;
                        lookahead = -1;
                        continue;
                     }

                     inError = 1;
                  }
               }

               if (inError == 0)
               {
                  continue;
               }

               inError = 0;

               // Every vendor except dbvmssql stops at the first syntax error with code 10102; the
               // recovery below runs only for dbvmssql.
               if (dbVendor != EDbVendor.dbvmssql)
               {
                  reportSyntaxError(state, lookahead, 10102);
                  return 10102;
               }

               // A value still above 2 means the previous recovery shifted no real token. At end
               // of input the parse marks tokens as errors and aborts with 10004; otherwise the
               // lookahead is dropped, the token before tokenPos is marked, and the same state is
               // tried with the next token.
               if (errorShifts > 2)
               {
                  if (lookahead == 0)
                  {
                     errorToken = null;
                     try
                     {
                        for (int top = stackTop; top > 0; top--)
                        {
                           if (valueStack[top].token != null)
                           {
                              errorToken = valueStack[top].token;
                           }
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
                     for (int pos = errorToken.posinlist; pos < tokenPos; pos++)
                     {
                        sourcetokenlist.get(pos).tokenstatus = ETokenStatus.tssynataxerror;
                     }
                     reportError(EErrorType.spfatalabort, "abort !!! error 1001", currentToken.astext,
                           currentToken.lineNo, currentToken.columnNo, 10013);
                     return 10004;
                  }
                  lookahead = -1;
                  int skippedPos = tokenPos;
                  sourcetokenlist.get(tokenPos - 1).tokenstatus = ETokenStatus.tssynataxerror;
                  continue;
               }

               // Resetting to 3 means the next three real shifts must happen before a new error is
               // handled by recovery instead of token skipping.
               errorShifts = 3;

               // 256 is the error symbol
               if (lookupAction(stateStack[stackTop], 256, lookupResult) && (action = lookupResult[0]) < 0)
               {
                  // Tries a reduction on the error symbol first. base is the stack index left
                  // after popping the rule; with stackTop 5 and a rule of length 2, base is 3 and
                  // the goto is looked up from stateStack[3]. The reduction is taken only if the
                  // goto state reduces by default or base is 1, the bottom of the stack.
                  int canReduce = 0;
                  int topBefore = stackTop;
                  int base = topBefore - ruleLengths[-action];
                  if (lookupGoto(stateStack[base], ruleSymbols[-action], lookupResult))
                  {
                     int gotoState = lookupResult[0];
                     if (defaultActions[gotoState] != 0)
                     {
                        canReduce = 1;
                     }
                     else if (base == 1)
                     {
                        canReduce = 1;
                     }
                  }

                  if (canReduce != 0)
                  {
                     reportSyntaxError(state, lookahead, 10100);
                     // tokenPos moves back so the offending token is read again after the
                     // reduction, and lookahead 256 feeds the error symbol to the next lookup.
                     errorToken = sourcetokenlist.get(tokenPos - 1);
                     tokenPos--;
                     lookahead = 256;
                     doReduce = 1;
                     break checkAction;
                  }
               }

               // pop states until one can shift the error symbol
               int errorTop = stackTop;
               // When the loop stops with stackTop above 0, action holds the positive shift target
               // of the state that accepts the error symbol.
               while (stackTop > 0 && (!lookupAction(stateStack[stackTop], 256, lookupResult) || (action = lookupResult[0]) <= 0))
               {
                  stackTop--;
               }

               // 10101 is reported only when at least one state was popped.
               if (errorTop != stackTop)
               {
                  reportSyntaxError(state, lookahead, 10101);
               }

               // An empty stack means no state accepts the error symbol, so the parse aborts with
               // 10003.
               if (stackTop == 0)
               {
                  reportError(EErrorType.spfatalerror, "error recover failed error", currentToken.astext,
                        currentToken.lineNo, currentToken.columnNo, 10012);
                  reportError(EErrorType.spfatalabort, "abort !!! error 1001", currentToken.astext,
                        currentToken.lineNo, currentToken.columnNo, 10013);
                  return 10003;
               }

               errorToken = null;
               // The error token is chosen in this order: the token before tokenPos when nothing
               // was popped, then the first token among the popped frames, then the earliest token
               // in the unmarked run just before tokenPos.
               if (errorTop == stackTop)
               {
                  errorToken = sourcetokenlist.get(tokenPos - 1);
               }

               if (errorToken == null)
               {
                  for (int top = stackTop + 1; top < errorTop + 1; top++)
                  {
                     if (valueStack[top].token != null)
                     {
                        errorToken = valueStack[top].token;
                        break;
                     }
                  }
               }

               if (errorToken == null)
               {
                  for (int top = stackTop; top > 0 && valueStack[top].token == null; top--)
                  {
                  }
               }

               if (errorToken == null)
               {
                  for (int pos = tokenPos - 1; pos >= 0
                        && sourcetokenlist.get(pos).tokenstatus != ETokenStatus.tssynataxerror; pos--)
                  {
                     errorToken = sourcetokenlist.get(pos);
                  }
               }

               // Advances to the first token not yet marked, so the marking below starts after any
               // run already flagged.
               if (errorToken != null)
               {
                  for (int pos = errorToken.posinlist; pos < tokenPos; pos++)
                  {
                     if (sourcetokenlist.get(pos).tokenstatus != ETokenStatus.tssynataxerror)
                     {
                        errorToken = sourcetokenlist.get(pos);
                        break;
                     }
                  }
               }

               // Marks every token from the error token up to tokenPos - 1.
               if (errorToken != null)
               {
                  for (int pos = errorToken.posinlist; pos < tokenPos; pos++)
                  {
                     sourcetokenlist.get(pos).tokenstatus = ETokenStatus.tssynataxerror;
                  }
               }

               // The target of the error-symbol shift becomes the state pushed by the outer loop,
               // above the state that accepted the error symbol, and a fresh token is read for it.
               state = action;
               lookahead = -1;
               int resumePos = tokenPos;
               recovered = 1;
            }

            if (recovered != 0)
            {
               recovered = 0;
               break;
            }

            if (doShift != 0)
            {
               doShift = 0;
               int shiftTop = stackTop;
               ParseFrame shiftFrame = currentFrame;
               // Shifting the error symbol itself does not count toward leaving recovery; only
               // real tokens do.
               if (errorShifts > 0 && lookahead != 256)
               {
                  if (dbVendor == EDbVendor.dbvmssql)
                  {
                     lastShiftPos = tokenPos - 1;
                  }
                  errorShifts--;
               }
               state = action;
               lookahead = -1;
               // The new frame copies lexValue and is pushed together with the new state when the
               // outer loop resumes.
               currentFrame = new ParseFrame();
               currentFrame.assign(lexValue);
               if (dbVendor == EDbVendor.dbvmssql)
               {
                  int shiftPos = tokenPos;
                  TSourceToken shiftToken = currentToken;
               }
               break;
            }

            if (doReduce != 0)
            {
               doReduce = 0;
               if (dbVendor == EDbVendor.dbvmssql)
               {
                  int reduceTop = stackTop;
               }
               // executeRuleAction gets a fresh currentFrame; afterwards ruleLengths entries are
               // popped and the goto for the rule's symbol is taken from the exposed state. With
               // stackTop 7 and a rule of length 3, stackTop drops to 4, the goto uses
               // stateStack[4], and the outer loop pushes the result at 5.
               reduceFlag = 0;
               currentFrame = new ParseFrame();
               executeRuleAction(-action);
               stackTop -= ruleLengths[-action];
               if (lookupGoto(stateStack[stackTop], ruleSymbols[-action], lookupResult))
               {
                  state = action = lookupResult[0];
               }
            }
            // The lookahead is kept after a reduction, so the same token is weighed again in the
            // new state.
            break;
         }
      }
   }

   /**
    * Linear scan of the inclusive span gotoLow..gotoHigh for the given symbol; on a match delta[0]
    * receives the target state, otherwise delta is left unchanged and false is returned. With a
    * span 10..12 holding symbols 300, 305 and 310, a search for 305 stops at 11 and returns
    * gotoValues[11].
    */
   @Override
   final boolean lookupGoto(int gotostate, int rulei,
								  int[] delta)
   {
      int pos;
      for (pos = gotoLow[gotostate]; pos <= gotoHigh[gotostate] && gotoSymbols[pos] != rulei; pos++)
      {
      }

      boolean found;
      if (pos > gotoHigh[gotostate])
      {
         found = false;
      }
      else
      {
         delta[0] = gotoValues[pos];
         found = true;
      }

      return found;
   }

   /**
    * Same scan as lookupGoto over the action arrays; the first matching symbol wins, so a
    * duplicate later in a span is never reached.
    */
   @Override
   final boolean lookupAction(int state, int rulei,
									int[] delta)
   {
      int pos;
      for (pos = actionLow[state]; pos <= actionHigh[state] && actionSymbols[pos] != rulei; pos++)
      {
      }

      boolean found;
      if (pos > actionHigh[state])
      {
         found = false;
      }
      else
      {
         delta[0] = actionValues[pos];
         found = true;
      }
      return found;
   }

   /**
    * Static initializers run in textual order, so the field initializers above have already run
    * when loadTables fills the arrays; placed above those fields, their = 0 and = null assignments
    * would clear the loaded tables.
    */
   static
   {
        loadTables();
   }
}
