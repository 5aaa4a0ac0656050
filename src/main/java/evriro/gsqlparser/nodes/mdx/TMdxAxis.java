/*
 * Parse-tree node that records an MDX axis kind. When it is built through the two-argument init,
 * it also stores an integer ordinal read from a source token.
 */
package evriro.gsqlparser.nodes.mdx;

import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.TParseTreeNode;

/**
 * An axis dimension specifier such as `ROWS` or `COLUMNS` or `AXIS()`
 */
public class TMdxAxis extends TParseTreeNode
{
  private EMdxAxisType axisType;
  private int axisOrdinal;
  private TSourceToken axisOrdinalToken;

  public EMdxAxisType getAxisType( )
  {
    return axisType;
  }

  /**
   * Stays 0 unless the two-argument init has run.
   */
  public int getAxisOrdinal( )
  {
    return axisOrdinal;
  }

  public void init( Object o1 )
  {
    this.axisType = (EMdxAxisType) o1;
  }

  public void init( Object o1, Object o2 )
  {
    init( o1 );
    this.axisOrdinalToken = (TSourceToken) o2;
    // The token text must be a decimal integer, for example "2" gives 2. Any other text makes
    // parseInt throw NumberFormatException.
    this.axisOrdinal = Integer.parseInt( axisOrdinalToken.toString( ) );
  }
}
