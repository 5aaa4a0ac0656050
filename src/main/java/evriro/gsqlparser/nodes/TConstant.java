/*
 * Holds one literal or bind-variable node of the parse tree: the literal kind plus the tokens that
 * kind uses, such as a single value token, a list of string-literal tokens, interval qualifiers,
 * or the bind and indicator tokens. The parser fills it through the constructors or the init
 * overloads. Each init overload first sets the literal kind and then switches on it to decide
 * which arguments to keep. The text value is cached in stringValue, which is set by setValueToken
 * or setStringValue, or built on first read from the node's own toString. Visitors treat the node
 * as a leaf.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EIntervalType;
import evriro.gsqlparser.ELiteralType;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.TSourceTokenList;

//SQL92
//<unsigned value specification>::=
//<unsigned numeric literal> | <general value specification>
//<general value specification>::=
//<parameter specification> | <dynamic parameter specification> |
// <embedded variable specification> | <current collation specification>
//<current collation specification>::= CURRENT_COLLATION <left paren> <string value expression> <right paren>

/**
 * <p>Title:constant node
 * </p>
 *
 * <p>Description:
 * sql92 2003</p>
 */
public class TConstant extends TParseTreeNode {

    /**
     * Type named by a cast applied to this constant; it is only stored and returned here.
     */
    private TTypeName castType;
    private TSourceToken valueToken;
    private TSourceTokenList stringLiteralSequence;
    private ELiteralType literalType;
    private TSourceToken leadingPrecision;
    private EIntervalType intervalType;
    private TSourceToken fractionalSecondsPrecision;
    /**
     * Cached text of the constant; it stays null until it is set, and if it is still null when
     * read, getStringValue fills it.
     */
    private String stringValue;
    private TSourceToken sign;

    //    <bind_variable> ::=
    //    [ : | '&' ]{  {identifier [\.{identifier | #}]*  }
    //                | digit+
    //    [ INDICATOR
    //        [ $ : { identifier | digit+ } ]
    //    ]
    //   etBindVar := ( [:\&]{  {id [\.{id|#}]* } | d+ } [ INDICATOR [$:{id | d+ }] ] ) ;

    private TSourceToken bind1, bind2, indicator;

    public void setCastType(TTypeName castType) {
        this.castType = castType;
    }


    public TTypeName getCastType() {
        return castType;
    }


    public void setIntervalType(EIntervalType intervalType) {
        this.intervalType = intervalType;
    }

    public EIntervalType getIntervalType() {
        return intervalType;
    }

    public void setValueToken(TSourceToken valueToken) {
        this.valueToken = valueToken;
        // valueToken must be non-null because toString is called on it here, and its text then
        // replaces any earlier string value.
        this.stringValue = valueToken.toString();
    }

    public void setLeadingPrecision(TSourceToken leadingPrecision) {
        this.leadingPrecision = leadingPrecision;
    }

    public void setFractionalSecondsPrecision(TSourceToken fractionalSecondsPrecision) {
        this.fractionalSecondsPrecision = fractionalSecondsPrecision;
    }

    public TSourceToken getLeadingPrecision() {
        return leadingPrecision;
    }

    public TSourceToken getFractionalSecondsPrecision() {
        return fractionalSecondsPrecision;
    }

    public TConstant() {
    }

    public TConstant(ELiteralType literalType) {
        this.literalType = literalType;
    }

    /**
     * Unlike setValueToken, this constructor leaves stringValue null, so the text comes from
     * toString on first read; the token also becomes both the start and the end token of the node.
     */
    public TConstant(ELiteralType type, TSourceToken valueToken) {
        this(type);
        this.valueToken = valueToken;
        setStartToken(valueToken);
        setEndToken(valueToken);
    }

    public TConstant(ELiteralType type, TSourceToken token, EIntervalType intervalType) {
        this(type, token);
        this.intervalType = intervalType;
    }


    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    public String getValue() {
        return getStringValue();
    }

    /**
     * Returns the explicit or cached text; when there is none, it stores this.toString(), so later
     * calls return that same string even if tokens are changed afterwards.
     */
    public String getStringValue() {
        if (stringValue == null) {
            stringValue = this.toString();
        }
        return stringValue;
    }

    public ELiteralType getLiteralType() {
        return literalType;
    }

    public void setStringLiteralSequence(TSourceTokenList stringLiteralSequence) {
        this.stringLiteralSequence = stringLiteralSequence;
    }

    public TSourceTokenList getStringLiteralSequence() {
        return stringLiteralSequence;
    }

    public void setSign(TSourceToken sign) {
        this.sign = sign;
    }

    public TSourceToken getSign() {
        return sign;
    }

    public TSourceToken getValueToken() {
        return valueToken;
    }

    /**
     * Only the pre- and post-visit hooks run; the node's tokens are not visited as children.
     */
    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);

        v.postVisit(this);

    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * arg0 must be an ELiteralType, otherwise the cast throws ClassCastException.
     */
    public void init(Object arg0) {
        this.literalType = (ELiteralType) arg0;
    }

    public void setLiteralType(ELiteralType literalType) {
        this.literalType = literalType;
    }

    public void init(Object arg0, Object arg1) {
        this.init(arg0);
        // literalType must be non-null here, since switching on a null enum throws
        // NullPointerException; kinds not listed, such as etBindVar, keep nothing from arg1.
        switch (literalType) {
            case etNumber:
                this.valueToken = (TSourceToken) arg1;
                break;
            case etFloat:
                this.valueToken = (TSourceToken) arg1;
                break;
            case etString:
                this.valueToken = (TSourceToken) arg1;
                break;
            case etTimestamp:
                this.valueToken = (TSourceToken) arg1;
                break;
            case etDate:
                this.valueToken = (TSourceToken) arg1;
                break;
            case etInterval:
                this.valueToken = (TSourceToken) arg1;
                break;
            case etStringLiteralSequence:
                this.stringLiteralSequence = (TSourceTokenList) arg1;
                break;
            default:
                break;
        }
        // The node's bounds are set only when arg1 is a single token, so a string-literal sequence
        // leaves the start and end tokens unchanged.
        if (arg1 instanceof TSourceToken) {
            setStartToken((TSourceToken) arg1);
            setEndToken((TSourceToken) arg1);
        }
    }

    public void setBind1(TSourceToken bind1) {
        this.bind1 = bind1;
    }

    public void setBind2(TSourceToken bind2) {
        this.bind2 = bind2;
    }

    public void setIndicator(TSourceToken indicator) {
        this.indicator = indicator;
    }

    public TSourceToken getBind1() {
        return bind1;
    }

    public TSourceToken getBind2() {
        return bind2;
    }

    public TSourceToken getIndicator() {
        return indicator;
    }

    /**
     * For etInterval, arg1 is the value token and arg2 the interval type; unlike the two-argument
     * form, this overload does not set the start and end tokens. For etBindVar, the two arguments
     * are the two bind tokens, and any other kind ignores them.
     */
    public void init(Object arg0, Object arg1, Object arg2) {
        this.init(arg0);
        switch (literalType) {
            case etInterval:
                this.valueToken = (TSourceToken) arg1;
                this.intervalType = (EIntervalType) arg2;
                break;
            case etBindVar:
                this.bind1 = (TSourceToken) arg1;
                this.bind2 = (TSourceToken) arg2;
                break;
            default:
                break;
        }
    }

    /**
     * Only etBindVar uses the three extra arguments, storing bind1, bind2 and then the indicator
     * token; any other kind ignores them.
     */
    public void init(Object arg0, Object arg1, Object arg2, Object arg3) {
        this.init(arg0);
        switch (literalType) {
            case etBindVar:
                this.bind1 = (TSourceToken) arg1;
                this.bind2 = (TSourceToken) arg2;
                this.indicator = (TSourceToken) arg3;
                break;
            default:
                break;
        }
    }

}
