/*
 * Turns grammar-rule reductions into parse-tree values, with one case for each rule numbered 1652
 * through 1892. Cases read their operands from valueStack at offsets counted back from stackTop,
 * and they put the reduced symbol's value into result. Nodes come from nf. Where a case builds a
 * constant or dummy node, it also sets start and end tokens from the first and last stack entries
 * the rule spans. Most cases are pass-through rules that hand the top entry onward with
 * result.copy. The rest build literal or interval constants, a dummy wrapper node or object names,
 * or set a single field to null.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TObjectName;

/**
 * Relies on result, valueStack, stackTop and nf from TCustomParser without declaring them. The
 * stack must already hold a rule's operands when performAction is called for that rule.
 */
class GrammarActions extends TCustomParser {
   // Runs the semantic action of the given grammar rule on reduction.
   private void performAction(int rule) {
      // The rule number selects exactly one case. A number outside 1652 to 1892 matches nothing
      // and leaves result as it was. Each case indexes backward from stackTop, so the stack needs
      // at least the rule's deepest offset plus one entries: eight for rule 1653, six for 1652 and
      // one for the pass-through rules.
      switch(rule){
	// Builds an interval constant with second precision from six stack entries. The literal token
	// is at stackTop-4, the leading precision at stackTop-1, and the node spans from the entry at
	// stackTop-5 up to the top. With stackTop at 20, the literal comes from entry 16, the
	// precision from 19, the start token from 15 and the end token from 20. The cast to TConstant
	// requires createNode to return that type for T_Constant; otherwise it throws.
	case 1652:
		  { result.node = nf.createNode(ENodeType.T_Constant.getId(),ELiteralType.etInterval, valueStack[stackTop-4].token,EIntervalType.itSecond); ((TConstant)result.node).setLeadingPrecision(valueStack[stackTop-1].token);result.node.setStartToken(valueStack[stackTop-5].token);result.node.setEndToken(valueStack[stackTop].token); }
		// Each break ends its case. Without it, control would fall into the next rule's action and
		// overwrite result.
		break;
	// Like 1652, but spans eight entries and adds a fractional-seconds precision. The literal is
	// at stackTop-6, the leading precision at stackTop-3 and the fractional precision at
	// stackTop-1, spanning stackTop-7 to the top. With stackTop at 20, these are entries 14, 17
	// and 19, with start 13 and end 20. Both setter calls need the same TConstant cast to succeed.
	case 1653:
		  { result.node = nf.createNode(ENodeType.T_Constant.getId(),ELiteralType.etInterval, valueStack[stackTop-6].token,EIntervalType.itSecond); ((TConstant)result.node).setLeadingPrecision(valueStack[stackTop-3].token);((TConstant)result.node).setFractionalSecondsPrecision(valueStack[stackTop-1].token);result.node.setStartToken(valueStack[stackTop-7].token);result.node.setEndToken(valueStack[stackTop].token);  }
		break;
	// Unit rule: the reduced symbol takes its value from the single operand at the top of the
	// stack, so whatever that entry carried is passed upward by copy.
	case 1654:
		  { result.copy(valueStack[stackTop]);}
		break;
	// Same pass-through as 1654. The space before the semicolon has no effect.
	case 1655:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	// Wraps the middle entry of a three-entry handle in a dummy node. The token at stackTop-1
	// becomes the node's token, while the start and end tokens come from stackTop-2 and stackTop.
	// With stackTop at 9, the node is built from entry 8 and spans entries 7 through 9.
	case 1656:
		  { result.node = nf.createNode(ENodeType.T_Dummy.getId(),valueStack[stackTop-1].token) ; result.node.setStartToken(valueStack[stackTop-2].token);result.node.setEndToken(valueStack[stackTop].token);}
		break;
	// Sets only node to null and reads no stack entry. Code that later reads this rule's value
	// must handle a null node.
	case 1657:
		  { result.node = null;}
		break;
	// Builds an object name from the single token at the top of the stack. Unlike the constant
	// cases, it sets no start or end token here.
	case 1658:
		  { result.node = nf.createObjectNameWithPart(valueStack[stackTop].token);}
		break;
	// Same as 1658, but also sets object type 19 on the name. The cast requires the factory to
	// return a TObjectName for this call.
	case 1659:
		  { result.node = nf.createObjectNameWithPart(valueStack[stackTop].token); ((TObjectName)result.node).setObjectType(19); }
		break;
	// Same as 1658 with object type 11. The type code is the only difference among these three
	// name rules.
	case 1660:
		  { result.node = nf.createObjectNameWithPart(valueStack[stackTop].token); ((TObjectName)result.node).setObjectType(11); }
		break;
	// Rules 1661 through 1672 are all single-operand pass-throughs, like 1654.
	case 1661:
		  { result.copy(valueStack[stackTop]);}
		break;
	case 1662:
		  { result.copy(valueStack[stackTop]);}
		break;
	case 1663:
		  { result.copy(valueStack[stackTop]);}
		break;
	case 1664:
		  { result.copy(valueStack[stackTop]);}
		break;
	case 1665:
		  { result.copy(valueStack[stackTop]);}
		break;
	case 1666:
		  { result.copy(valueStack[stackTop]);}
		break;
	case 1667:
		  { result.copy(valueStack[stackTop]);}
		break;
	case 1668:
		  { result.copy(valueStack[stackTop]);}
		break;
	case 1669:
		  { result.copy(valueStack[stackTop]);}
		break;
	case 1670:
		  { result.copy(valueStack[stackTop]);}
		break;
	case 1671:
		  { result.copy(valueStack[stackTop]);}
		break;
	case 1672:
		  { result.copy(valueStack[stackTop]);}
		break;
	// Single-token number literal: the one token at the top is the constant's value and also its
	// start and end, so the node covers exactly that token.
	case 1673:
		  { result.node = nf.createNode(ENodeType.T_Constant.getId(),ELiteralType.etNumber, valueStack[stackTop].token);result.node.setStartToken(valueStack[stackTop].token);result.node.setEndToken(valueStack[stackTop].token);}
		break;
	// Differs from 1673 only in giving the literal the string type.
	case 1674:
		  { result.node = nf.createNode(ENodeType.T_Constant.getId(),ELiteralType.etString, valueStack[stackTop].token);result.node.setStartToken(valueStack[stackTop].token);result.node.setEndToken(valueStack[stackTop].token); }
		break;
	// Differs from 1673 only in giving the literal the float type.
	case 1675:
		  { result.node = nf.createNode(ENodeType.T_Constant.getId(),ELiteralType.etFloat, valueStack[stackTop].token);result.node.setStartToken(valueStack[stackTop].token);result.node.setEndToken(valueStack[stackTop].token); }
		break;
	// Rules 1676 and 1677 forward the top entry unchanged, like 1654.
	case 1676:
		  { result.copy(valueStack[stackTop]);}
		break;
	case 1677:
		  { result.copy(valueStack[stackTop]);}
		break;
	// Sets only the token field to null and reads no stack entry. This case itself does not touch
	// node or any other field of result.
	case 1678:
		  { result.token = null;}
		break;
	// From this rule through 1892, every case forwards the top entry with copy, just as 1654 does.
	case 1679:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1680:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1681:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1682:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1683:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1684:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1685:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1686:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1687:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1688:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1689:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1690:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1691:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1692:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1693:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1694:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1695:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1696:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1697:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1698:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1699:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1700:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1701:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1702:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1703:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1704:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1705:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1706:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1707:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1708:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1709:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1710:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1711:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1712:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1713:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1714:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1715:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1716:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1717:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1718:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1719:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1720:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1721:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1722:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1723:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1724:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1725:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1726:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1727:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1728:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1729:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1730:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1731:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1732:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1733:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1734:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1735:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1736:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1737:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1738:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1739:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1740:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1741:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1742:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1743:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1744:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1745:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1746:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1747:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1748:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1749:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1750:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1751:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1752:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1753:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1754:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1755:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1756:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1757:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1758:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1759:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1760:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1761:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1762:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1763:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1764:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1765:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1766:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1767:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1768:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1769:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1770:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1771:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1772:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1773:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1774:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1775:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1776:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1777:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1778:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1779:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	// Each rule in this run has its own label rather than a shared one. Any one of them can be
	// given a different action without affecting its neighbours, as long as its operands are read
	// at the right offsets from stackTop.
	case 1780:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1781:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1782:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1783:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1784:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1785:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1786:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1787:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1788:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1789:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1790:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1791:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1792:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1793:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1794:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1795:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1796:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1797:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1798:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1799:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1800:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1801:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1802:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1803:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1804:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1805:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1806:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1807:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1808:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1809:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1810:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1811:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1812:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1813:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1814:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1815:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1816:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1817:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1818:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1819:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1820:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1821:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1822:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1823:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1824:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1825:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1826:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1827:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1828:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1829:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1830:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1831:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1832:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1833:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1834:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1835:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1836:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1837:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1838:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1839:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1840:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1841:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1842:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1843:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1844:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1845:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1846:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1847:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	// Still a pass-through. A change here that built a node instead would need its start and end
	// tokens set from the span's first and last entries, as the constant cases do.
	case 1848:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1849:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1850:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1851:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1852:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1853:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1854:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1855:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1856:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1857:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1858:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1859:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1860:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1861:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1862:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1863:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1864:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1865:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1866:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1867:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1868:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1869:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1870:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1871:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1872:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1873:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1874:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1875:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1876:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1877:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1878:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1879:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1880:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1881:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1882:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1883:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1884:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1885:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1886:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1887:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1888:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1889:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1890:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	case 1891:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	// The highest rule number this method handles. A larger rule number reaches no case and leaves
	// result unchanged.
	case 1892:
		  { result.copy(valueStack[stackTop]) ;}
		break;
	}	
	}	
}
