// Stand-in (stubs/): replaces the outside SQL parser library, which can't be had. Written from the
// callers in com.quabevel.pro.platform.gsqlwrapper: the token types they test, plus the few the
// stand-in's tokenizer gives to other text (strings, numbers, other symbols).
package evriro.gsqlparser;

/**
 * Kinds of source tokens.
 */
public enum ETokenType {
    ttidentifier,
    /** "double quoted" identifier. */
    ttdqstring,
    /** [bracketed] or `back-quoted` identifier. */
    ttdbstring,
    ttkeyword,
    ttperiod,
    ttwhitespace,
    /** One line break. */
    ttreturn,
    ttsinglequote,
    ttdoublequote,
    /** -- comment up to the end of the line. */
    ttsimplecomment,
    /** Slash-star comment. */
    ttbracketedcomment,
    ttleftparenthesis,
    ttrightparenthesis,
    ttcomma,
    ttsemicolon,
    ttplussign,
    ttminussign,
    ttlessthan,
    ttgreaterthan,
    ttasterisk,
    ttslash,
    ttatsign,
    ttequals,
    ttleftbrace,
    ttrightbrace,
    ttbrstring,
    ttmulticharoperator,
    /** 'single quoted' or dollar-quoted string literal. */
    ttsqstring,
    ttnumber,
    /** Any other symbol. */
    ttunknown
}
