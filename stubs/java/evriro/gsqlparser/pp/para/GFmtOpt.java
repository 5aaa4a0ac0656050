// Stand-in (stubs/): replaces the outside SQL parser library's formatter options, which can't be
// had. Written from the callers in com.quabevel.pro.platform.gsqlwrapper: the options they set.
// The served formatter behind FormatterFactory always puts FROM, JOIN ... ON and select items on
// lines of their own and stacks lists, so the layout flags here are kept but change nothing.
package evriro.gsqlparser.pp.para;

import evriro.gsqlparser.pp.para.styleenums.TAlignStyle;
import evriro.gsqlparser.pp.para.styleenums.TCaseOption;
import evriro.gsqlparser.pp.para.styleenums.TLinefeedsCommaOption;

/**
 * Formatting options. A null case option leaves words as they are written; a null comma option
 * leaves commas at the end of the line.
 */
public class GFmtOpt {
    public TCaseOption caseIdentifier;
    public TCaseOption caseFuncname;
    public TLinefeedsCommaOption selectColumnlistComma;
    public TLinefeedsCommaOption defaultCommaOption;
    public TAlignStyle defaultAligntype = TAlignStyle.AsStacked;
    public boolean alignAliasInSelectList = true;
    public boolean fromClauseInNewLine = true;
    public boolean selectFromclauseJoinOnInNewline = true;
    public boolean alignJoinWithFromKeyword;
    public boolean selectItemInNewLine = true;
    public int indentLen = 2;
}
