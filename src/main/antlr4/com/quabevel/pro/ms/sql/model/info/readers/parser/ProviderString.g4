/*
 * OLE DB provider string of a linked server: pairs "key=value" separated by ';'. A value may be
 * bare, or quoted with ' or " (the quote doubled inside it). Blanks between words are skipped as
 * tokens but kept in the text the listener cuts from the input.
 */
grammar ProviderString;

keyword : TEXT ;

key : keyword+ ;

valueEntity : TEXT | EQUALS ;

nonquotedValue : valueEntity+ ;

singleQuotedValueEntity : TEXT | EQUALS | SEMICOLON | DQUOTE | SQUOTE SQUOTE ;

singleQuotedValue : SQUOTE singleQuotedValueEntity* SQUOTE ;

doubleQuotedValueEntity : TEXT | EQUALS | SEMICOLON | SQUOTE | DQUOTE DQUOTE ;

doubleQuotedValue : DQUOTE doubleQuotedValueEntity* DQUOTE ;

value : nonquotedValue | singleQuotedValue | doubleQuotedValue ;

pair : key EQUALS value? ;

providerString : SEMICOLON* (pair (SEMICOLON+ pair)*)? SEMICOLON* EOF ;

SEMICOLON : ';' ;
EQUALS : '=' ;
SQUOTE : '\'' ;
DQUOTE : '"' ;
TEXT : ~[;='" \t\r\n]+ ;
WS : [ \t\r\n]+ -> skip ;
