/*
 * Builds parse-tree nodes while the parser reduces grammar rules: expressions with operators,
 * dotted names, literal constants, interval values and lists of names. reduceRule5 switches on the
 * rule index and reads the symbols just matched from the frames stack, where frames[top] is the
 * rightmost symbol of the rule and frames[top-k] lies k symbols to its left. Each case does one of
 * four things: it builds a node through nf and stores it in runner.result, starts or extends a
 * name list in runner.list, retypes a node already on the stack, or hands the top frame to
 * runner.copyFrame. Most node-building cases also record start and end tokens, so the node spans
 * the source text of the whole rule. List rules reuse the list object carried up from the earlier
 * reduction, so the order of reductions fixes the order of names in the list.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;

/**
 * reduceRule5 is private, so only code inside this class can call it.
 */
class ReduceActions extends TCustomParser{

    // Semantic actions run when the parser reduces by one of the rules 1927..2141.
    private void reduceRule5(int lnRuleIndex) {
        // The offsets below follow each rule's length. A rule of n symbols occupies
        // frames[top-n+1] through frames[top]. Reading past that range would pick up symbols from
        // an enclosing rule.
        switch (lnRuleIndex) {
            // Binary form: the left operand node is at top-2 and the operator token at top-1. The
            // right-hand side is a bare token that is wrapped into a simple expression first. The
            // span starts at the left node and ends at that token.
            case 1927:
                runner.result= nf.createNode(ENodeType.T_Expression.getId()
                    ,EExpressionType.collate_t,frames[top-1].token
                    ,(TExpression)frames[top-2].node
                    ,(TExpression)nf.createSimpleExpression(frames[top].token));runner.result.setStartToken(frames[top-2].node);
                // The end is a token here, not a node, because the right operand was built from
                // frames[top].token.
                runner.result.setEndToken(frames[top].token);
                break;
            // Same layout as 1927, but both operands are existing expression nodes, so the end
            // token is taken from the right node.
            case 1928:
                runner.result= nf.createNode(ENodeType.T_Expression.getId()
                    ,EExpressionType.concatenate_t,frames[top-1].token
                    ,(TExpression)frames[top-2].node
                    ,(TExpression)frames[top].node);runner.result.setStartToken(frames[top-2].node);
                runner.result.setEndToken(frames[top].node);
                break;
            // A one-part name: the two leading name parts are passed as null, and the node spans
            // just the one token.
            case 1929:
                runner.result= nf.createSimpleExpression(
                    nf.createObjectName(null,null,frames[top].token));
                runner.result.setStartToken(frames[top].token);
                runner.result.setEndToken(frames[top].token);
                break;
            // A two-part name from top-2 and top. The symbol at top-1 between them is not passed
            // to the factory.
            case 1930:
                runner.result= nf.createSimpleExpression(
                    nf.createObjectName(null,frames[top-2].token,frames[top].token));
                runner.result.setStartToken(frames[top-2].token);
                runner.result.setEndToken(frames[top].token);
                break;
            // A three-part name that takes every second frame. For a rule of five symbols, top-4,
            // top-2 and top are the parts, and top-3 and top-1 are skipped.
            case 1931:
                runner.result= nf.createSimpleExpression(
                    nf.createObjectName(frames[top-4].token,frames[top-2].token,frames[top].token));
                runner.result.setStartToken(frames[top-4].token);
                runner.result.setEndToken(frames[top].token);
                break;
            // Four parts need the generic createNode path rather than createObjectName. The seven
            // symbols run from top-6 to top, with the parts at even distances from top. The cast
            // holds only while the factory returns a TObjectName for this node type id.
            case 1932:
                runner.result= nf.createSimpleExpression(
                          (TObjectName) nf.createNode(ENodeType.T_ObjectName.getId(),
                              frames[top-6].token,frames[top-4].token,frames[top-2].token,frames[top].token));
                runner.result.setStartToken(frames[top-6].token);
                runner.result.setEndToken(frames[top].token);
                break;
            // Five parts span nine symbols, top-8 through top. The start token is the first part,
            // so the span covers all of them.
            case 1933:
                runner.result= nf.createSimpleExpression(
                            (TObjectName) nf.createNode(ENodeType.T_ObjectName.getId(),
                                frames[top-8].token,frames[top-6].token,frames[top-4].token,frames[top-2].token,frames[top].token));
                runner.result.setStartToken(frames[top-8].token);
                runner.result.setEndToken(frames[top].token);
                break;
            // Built the same way as rule 1932, four parts from top-6 to top, for a different rule
            // of the same shape.
            case 1934:
                runner.result= nf.createSimpleExpression(
                          (TObjectName) nf.createNode(ENodeType.T_ObjectName.getId(),
                              frames[top-6].token,frames[top-4].token,frames[top-2].token,frames[top].token));
                runner.result.setStartToken(frames[top-6].token);
                runner.result.setEndToken(frames[top].token);
                break;
            // Built the same way as rule 1933, five parts from top-8 to top.
            case 1935:
                runner.result= nf.createSimpleExpression(
                            (TObjectName) nf.createNode(ENodeType.T_ObjectName.getId(),
                                frames[top-8].token,frames[top-6].token,frames[top-4].token,frames[top-2].token,frames[top].token));
                runner.result.setStartToken(frames[top-8].token);
                runner.result.setEndToken(frames[top].token);
                break;
            case 1936:
            case 1937:
            case 1938:
            case 1939:
                // These rules have a single symbol whose value is passed up unchanged, so no new
                // node is built.
                runner.copyFrame( frames[top]);
                break;
            // No new node: the constant built by an earlier reduction is retyped in place to a
            // date constant and reused. Its start moves left to the keyword token at top-1, so the
            // span includes the keyword.
            case 1940:
                ((TConstant)frames[top].node).setNodeType(ENodeType.T_Constant_Date.getId());
                runner.result= frames[top].node;
                runner.result.setStartToken(frames[top-1].token);
                break;
            // Like 1940, but the constant is retyped to a timestamp, and the end is set explicitly
            // from the constant node itself.
            case 1941:
                ((TConstant)frames[top].node).setNodeType(ENodeType.T_Constant_Timestamp.getId());
                runner.result= frames[top].node;
                runner.result.setStartToken(frames[top-1].token);
                runner.result.setEndToken(frames[top].node);
                break;
            // Same handling as 1941: a timestamp retype, with the span running from the keyword at
            // top-1 to the constant.
            case 1942:
                ((TConstant)frames[top].node).setNodeType(ENodeType.T_Constant_Timestamp.getId());
                runner.result= frames[top].node;
                runner.result.setStartToken(frames[top-1].token);
                runner.result.setEndToken(frames[top].node);
                break;
            // Rules 1943, 1944 and 1945 all turn their single token into a string constant that
            // spans only that token.
            case 1943:
                runner.result= nf.createConstant(frames[top].token,ENodeType.T_Constant_String);
                runner.result.setStartToken(frames[top].token);
                runner.result.setEndToken(frames[top].token);
                break;
            case 1944:
                runner.result= nf.createConstant(frames[top].token,ENodeType.T_Constant_String);
                runner.result.setStartToken(frames[top].token);
                runner.result.setEndToken(frames[top].token);
                break;
            case 1945:
                runner.result= nf.createConstant(frames[top].token,ENodeType.T_Constant_String);
                runner.result.setStartToken(frames[top].token);
                runner.result.setEndToken(frames[top].token);
                break;
            // Interval literal of three symbols. The value token at top-1 becomes the constant,
            // the unit is fixed by the rule (here years), and the span runs from top-2 to top. For
            // example, a keyword, a value and a unit word give a node that covers all three.
            case 1946:
                runner.result= nf.createNode(ENodeType.T_Constant.getId(),
                    ELiteralType.etInterval,frames[top - 1].token,EIntervalType.itYear);
                runner.result.setStartToken(frames[top - 2].token);
                runner.result.setEndToken(frames[top].token);
                break;
            // Same three-symbol interval layout as 1946, with the unit fixed to months.
            case 1947:
                runner.result= nf.createNode(ENodeType.T_Constant.getId(),
                    ELiteralType.etInterval,frames[top - 1].token,EIntervalType.itMonth);
                runner.result.setStartToken(frames[top - 2].token);
                runner.result.setEndToken(frames[top].token);
                break;
            // Same layout, with the unit fixed to days.
            case 1948:
                runner.result= nf.createNode(ENodeType.T_Constant.getId(),
                    ELiteralType.etInterval,frames[top - 1].token,EIntervalType.itDay);
                runner.result.setStartToken(frames[top - 2].token);
                runner.result.setEndToken(frames[top].token);
                break;
            // Same layout, with the unit fixed to hours.
            case 1949:
                runner.result= nf.createNode(ENodeType.T_Constant.getId(),
                    ELiteralType.etInterval,frames[top - 1].token,EIntervalType.itHour);
                runner.result.setStartToken(frames[top - 2].token);
                runner.result.setEndToken(frames[top].token);
                break;
            // Same layout, with the unit fixed to minutes.
            case 1950:
                runner.result= nf.createNode(ENodeType.T_Constant.getId(),
                    ELiteralType.etInterval,frames[top - 1].token,EIntervalType.itMinute);
                runner.result.setStartToken(frames[top - 2].token);
                runner.result.setEndToken(frames[top].token);
                break;
            // Same layout, with the unit fixed to seconds.
            case 1951:
                runner.result= nf.createNode(ENodeType.T_Constant.getId(),
                    ELiteralType.etInterval,frames[top - 1].token,EIntervalType.itSecond);
                runner.result.setStartToken(frames[top - 2].token);
                runner.result.setEndToken(frames[top].token);
                break;
            case 1952:
            case 1953:
            case 1954:
                runner.copyFrame( frames[top]);
                break;
            // Builds a name from the token with createObjectNameWithPart. Unlike the name
            // expressions above, no start or end token is set in this case.
            case 1955:
                runner.result= nf.createObjectNameWithPart(frames[top].token);
                break;
            // Same as 1955, then sets object type code 19 on the result. The cast assumes
            // createObjectNameWithPart returns a TObjectName.
            case 1956:
                runner.result= nf.createObjectNameWithPart(frames[top].token);
                ((TObjectName)runner.result).setObjectType(19);
                break;
            case 1957:
            case 1958:
            case 1959:
            case 1960:
            case 1961:
            case 1962:
            case 1963:
            case 1964:
            case 1965:
            case 1966:
                runner.copyFrame( frames[top]);
                break;
            // Starts a new list holding the single name node at top. Later reductions of 1968
            // append to this same object.
            case 1967:
                runner.list=(TObjectNameList) nf.createNode(ENodeType.T_ObjectNameList.getId(),
                    (TObjectName)frames[top].node);
                break;
            // Appends the name at top to the list carried by top-2, skipping the separator at
            // top-1, and passes the same list up. For three names with separators, 1967 runs once
            // and 1968 twice, giving one list of three names in source order.
            case 1968:
                ((TObjectNameList)frames[top - 2].list).addObjectName((TObjectName)frames[top].node);
                runner.list= frames[top - 2].list;
                break;
            // Like 1967, but the first name is built from a raw token instead of taken from an
            // existing node.
            case 1969:
                runner.list= (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(),
                    nf.createObjectNameWithPart(frames[top].token));
                break;
            // Like 1968, but the appended name is built from the raw token at top.
            case 1970:
                ((TObjectNameList)frames[top - 2].list).addObjectName(
                    nf.createObjectNameWithPart(frames[top].token));
                runner.list= frames[top - 2].list;
                break;
            // Starts a list for the form whose items sit directly next to each other, with no
            // separator between them.
            case 1971:
                runner.list= (TObjectNameList) nf.createNode(ENodeType.T_ObjectNameList.getId(),
                    (TObjectName)frames[top].node);
                break;
            // With no separator, the existing list is at top-1, not top-2. For two names, 1971
            // then 1972 give a list of two.
            case 1972:
                ((TObjectNameList)frames[top - 1].list).addObjectName((TObjectName)frames[top].node);
                runner.list= frames[top - 1].list;
                break;
            // Starts a separator-free list from a raw token, pairing with 1974.
            case 1973:
                runner.list= (TObjectNameList) nf.createNode(ENodeType.T_ObjectNameList.getId(),
                    nf.createObjectNameWithPart(frames[top].token));
                break;
            // Appends a name built from the token at top to the list at top-1 and passes that list
            // up.
            case 1974:
                ((TObjectNameList)frames[top - 1].list).addObjectName(
                    nf.createObjectNameWithPart(frames[top].token));
                runner.list= frames[top - 1].list;
                break;
            // Single-token numeric literal, stored as an integer constant that spans only that
            // token.
            case 1975:
                runner.result= nf.createConstant(frames[top].token,ENodeType.T_Constant_Integer);
                runner.result.setStartToken(frames[top].token);
                runner.result.setEndToken(frames[top].token);
                break;
            // Single-token string literal, spanning only that token.
            case 1976:
                runner.result= nf.createConstant(frames[top].token,ENodeType.T_Constant_String);
                runner.result.setStartToken(frames[top].token);
                runner.result.setEndToken(frames[top].token);
                break;
            // Single-token float literal, spanning only that token.
            case 1977:
                runner.result= nf.createConstant(frames[top].token,ENodeType.T_Constant_Float);
                runner.result.setStartToken(frames[top].token);
                runner.result.setEndToken(frames[top].token);
                break;
            case 1978:
            case 1979:
            case 1980:
            case 1981:
            case 1982:
                runner.copyFrame( frames[top]);
                break;
            // Rules 1983 through 1985 each make a one-part name from the token with no start or
            // end token set here, unlike rule 1929, which wraps the name in an expression and sets
            // its span.
            case 1983:
                runner.result= nf.createObjectName(
                          null,null,frames[top].token);
                break;
            case 1984:
                runner.result= nf.createObjectName(
                          null,null,frames[top].token);
                break;
            case 1985:
                runner.result= nf.createObjectName(
                          null,null,frames[top].token);
                break;
            // Single-symbol rules whose value passes up through copyFrame.
            case 1986:
            case 1987:
            case 1988:
            case 1989:
            case 1990:
            case 1991:
            case 1992:
            case 1993:
                runner.copyFrame( frames[top]);
                break;
            // A one-part name from the token, with no span set.
            case 1994:
                runner.result= nf.createObjectName(null,null,frames[top].token);
                break;
            case 1995:
            case 1996:
                runner.copyFrame( frames[top]);
                break;
            case 1997:
                runner.result= nf.createObjectName(null,null,frames[top].token);
                break;
            // A two-part name from top-2 and top, with the middle symbol unused. Unlike rule 1930,
            // it is not wrapped in an expression and no span is set.
            case 1998:
                runner.result= nf.createObjectName(
                          null,frames[top - 2].token,frames[top].token);
                break;
            // A one-part name from the token, with the first two parts null.
            case 1999:
                runner.result= nf.createObjectName(null,null,frames[top].token);
                break;
            case 2000:
            case 2001:
            case 2002:
                runner.copyFrame( frames[top]);
                break;
            // A one-part name from the token, with no span set.
            case 2003:
                runner.result= nf.createObjectName(null,null,frames[top].token);
                break;
            case 2004:
                runner.result= nf.createObjectName(null,null,frames[top].token);
                break;
            // Every rule from 2005 through 2141 has a single symbol whose value is passed up as
            // is. Any of these rules that needs its own node must be moved out of this group into
            // its own case.
            case 2005:
            case 2006:
            case 2007:
            case 2008:
            case 2009:
            case 2010:
            case 2011:
            case 2012:
            case 2013:
            case 2014:
            case 2015:
            case 2016:
            case 2017:
            case 2018:
            case 2019:
            case 2020:
            case 2021:
            case 2022:
            case 2023:
            case 2024:
            case 2025:
            case 2026:
            case 2027:
            case 2028:
            case 2029:
            case 2030:
            case 2031:
            case 2032:
            case 2033:
            case 2034:
            case 2035:
            case 2036:
            case 2037:
            case 2038:
            case 2039:
            case 2040:
            case 2041:
            case 2042:
            case 2043:
            case 2044:
            case 2045:
            case 2046:
            case 2047:
            case 2048:
            case 2049:
            case 2050:
            case 2051:
            case 2052:
            case 2053:
            case 2054:
            case 2055:
            case 2056:
            case 2057:
            case 2058:
            case 2059:
            case 2060:
            case 2061:
            case 2062:
            case 2063:
            case 2064:
            case 2065:
            case 2066:
            case 2067:
            case 2068:
            case 2069:
            case 2070:
            case 2071:
            case 2072:
            case 2073:
            case 2074:
            case 2075:
            case 2076:
            case 2077:
            case 2078:
            case 2079:
            case 2080:
            case 2081:
            case 2082:
            case 2083:
            case 2084:
            case 2085:
            case 2086:
            case 2087:
            case 2088:
            case 2089:
            case 2090:
            case 2091:
            case 2092:
            case 2093:
            case 2094:
            case 2095:
            case 2096:
            case 2097:
            case 2098:
            case 2099:
            case 2100:
            case 2101:
            case 2102:
            case 2103:
            case 2104:
            case 2105:
            case 2106:
            case 2107:
            case 2108:
            case 2109:
            case 2110:
            case 2111:
            case 2112:
            case 2113:
            case 2114:
            case 2115:
            case 2116:
            case 2117:
            case 2118:
            case 2119:
            case 2120:
            case 2121:
            case 2122:
            case 2123:
            case 2124:
            case 2125:
            case 2126:
            case 2127:
            case 2128:
            case 2129:
            case 2130:
            case 2131:
            case 2132:
            case 2133:
            case 2134:
            case 2135:
            case 2136:
            case 2137:
            case 2138:
            case 2139:
            case 2140:
            case 2141:
                runner.copyFrame( frames[top]);
                break;

        }
    }
}
