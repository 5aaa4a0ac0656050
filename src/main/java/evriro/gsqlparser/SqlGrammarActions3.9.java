/*
 * Runs the semantic action for each grammar rule numbered 1621 to 1860 when the parser reduces by
 * that rule. It reads symbols from the inherited value stack and writes the reduced value into the
 * inherited result entry. Indices count back from top, which holds the rule's rightmost symbol, so
 * stack[top - 4] is the first symbol of a five-symbol rule. Rules 1621 to 1625 build a T_Dummy
 * node holding a variant flag, an optional list, an optional trailing node and a start and end
 * token. Rules 1626, 1650, 1655 and 1656 wrap one token, and rule 1651 two tokens, in an object
 * name built by the nf factory. All other rules forward stack[top], and the method never changes
 * top or the stack itself.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TDummy;

/**
 * Declares no fields of its own: result, stack, top and nf are used here but declared in
 * TCustomParser or one of its ancestors, so this class only works as part of that parser.
 */
class SqlGrammarActions3 extends TCustomParser{

	// Semantic actions of the reduced grammar rules; rules without their own node
	// pass the value of their last symbol through unchanged.
    private void reduceRule3(int aRuleNo) {
        // There is no default branch, so a rule number outside 1621 to 1860 matches no case and
        // leaves result exactly as it was on entry.
        switch(aRuleNo) {
			// A three-symbol rule: a leading node at top - 2, a middle symbol that is not read,
			// and a closing token at top. int1 = 1 marks this as one of the plain forms.
			case 1621:
				// The T_Dummy id selects the kind of node, and the leading node is passed to the
				// factory. The casts to TDummy in this case rely on the factory returning that
				// class for this id.
				result.node = nf.createNode(ENodeType.T_Dummy.getId(),  stack[top - 2].node);
				((TDummy)result.node).int1 = 1;
				// The span is set only after the node exists. Its start comes from a node and its
				// end from a raw token, through two different overloads.
				result.node.setStartToken(  stack[top - 2].node );
				result.node.setEndToken(  stack[top].token );
				break;
			// A four-symbol rule. The node at top is kept as node2, but the end token comes from
			// top - 1, so the recorded span stops before that trailing node. Example: with top =
			// 10, the leading node is stack[7], the end token is stack[9] and node2 is stack[10];
			// stack[8] is not read.
			case 1622:
				result.node = nf.createNode(ENodeType.T_Dummy.getId(),  stack[top - 3].node);
				((TDummy)result.node).int1 = 1;
				((TDummy)result.node).node2 = stack[top].node;
				result.node.setStartToken(  stack[top - 3].node );
				result.node.setEndToken(  stack[top - 1].token );
				break;
			// A four-symbol rule with a list: stack[top - 1].list becomes list1, and the closing
			// token at top ends the span. stack[top - 2] is not read.
			case 1623:
				result.node = nf.createNode(ENodeType.T_Dummy.getId(),  stack[top - 3].node);
				((TDummy)result.node).int1 = 1;
				((TDummy)result.node).list1 = stack[top - 1].list;
				result.node.setStartToken(  stack[top - 3].node );
				result.node.setEndToken(  stack[top].token );
				break;
			// A five-symbol rule that stores both a list, from top - 2, and a trailing node, from
			// top. Unlike 1622, the span ends at the trailing node itself, through the node form
			// of setEndToken. stack[top - 3] and stack[top - 1] are not read.
			case 1624:
				result.node = nf.createNode(ENodeType.T_Dummy.getId(),  stack[top - 4].node);
				((TDummy)result.node).int1 = 1;
				((TDummy)result.node).list1 = stack[top - 2].list;
				((TDummy)result.node).node2 = stack[top].node;
				result.node.setStartToken(  stack[top - 4].node );
				result.node.setEndToken(  stack[top].node);
				break;
			// Same length as 1624, but this is the only case that sets int1 = 2, which is how
			// later code can tell this form from the int1 = 1 forms. The list sits at top - 1 and
			// the closing token at top ends the span; stack[top - 3] and stack[top - 2] are not
			// read.
			case 1625:
				result.node = nf.createNode(ENodeType.T_Dummy.getId(),  stack[top - 4].node);
				((TDummy)result.node).int1 = 2;
				((TDummy)result.node).list1 = stack[top - 1].list;
				result.node.setStartToken(  stack[top - 4].node );
				result.node.setEndToken(  stack[top].token );
				break;
			// A one-token rule. The token at top becomes the last argument to createObjectName and
			// both earlier arguments are null, so only one part of the name is supplied. No span
			// is set here.
			case 1626:
				result.node =  nf.createObjectName(null,null,  stack[top].token);
				break;
			// Rules 1627 to 1649 all forward stack[top]. Whatever an earlier reduction left in
			// that entry reaches the parent rule, and any symbols to the left of top are ignored.
			case 1627:
				result.copyFrom(stack[top]);
				break;
			case 1628:
				result.copyFrom(stack[top]);
				break;
			case 1629:
				result.copyFrom(stack[top]);
				break;
			case 1630:
				result.copyFrom(stack[top]);
				break;
			case 1631:
				result.copyFrom(stack[top]);
				break;
			case 1632:
				result.copyFrom(stack[top]);
				break;
			case 1633:
				result.copyFrom(stack[top]);
				break;
			case 1634:
				result.copyFrom(stack[top]);
				break;
			case 1635:
				result.copyFrom(stack[top]);
				break;
			case 1636:
				result.copyFrom(stack[top]);
				break;
			case 1637:
				result.copyFrom(stack[top]);
				break;
			case 1638:
				result.copyFrom(stack[top]);
				break;
			case 1639:
				result.copyFrom(stack[top]);
				break;
			case 1640:
				result.copyFrom(stack[top]);
				break;
			case 1641:
				result.copyFrom(stack[top]);
				break;
			case 1642:
				result.copyFrom(stack[top]);
				break;
			case 1643:
				result.copyFrom(stack[top]);
				break;
			case 1644:
				result.copyFrom(stack[top]);
				break;
			case 1645:
				result.copyFrom(stack[top]);
				break;
			case 1646:
				result.copyFrom(stack[top]);
				break;
			case 1647:
				result.copyFrom(stack[top]);
				break;
			case 1648:
				result.copyFrom(stack[top]);
				break;
			case 1649:
				result.copyFrom(stack[top]);
				break;
			// Rule 1650 breaks the run of forwarding rules and wraps its single token in an object
			// name, using the same call as rule 1626.
			case 1650:
				result.node =  nf.createObjectName(null,null,  stack[top].token);
				break;
			// A three-symbol rule. The tokens at top - 2 and top fill the second and third
			// arguments of createObjectName, the first is null, and the token between them at top
			// - 1 is not read. Example: with top = 6, the name is built from stack[4].token and
			// stack[6].token.
			case 1651:
				result.node = nf.createObjectName(null,  stack[top - 2].token,  stack[top].token);
				break;
			// Rules 1652 to 1654 forward stack[top] again, so whatever the rightmost child holds
			// becomes the value of this rule unchanged.
			case 1652:
				result.copyFrom(stack[top]);
				break;
			case 1653:
				result.copyFrom(stack[top]);
				break;
			case 1654:
				result.copyFrom(stack[top]);
				break;
			// Rules 1655 and 1656 build the same one-token object name as 1626 and 1650. Only the
			// grammar rule that reaches each case differs.
			case 1655:
				result.node =  nf.createObjectName(null,null,  stack[top].token);
				break;
			case 1656:
				result.node =  nf.createObjectName(null,null,  stack[top].token);
				break;
			// Every rule from 1657 to the last case, 1860, forwards stack[top]. None of them
			// builds a node or sets start and end tokens, so the span the parent sees is whatever
			// the child value already carries.
			case 1657:
				result.copyFrom(stack[top]);
				break;
			case 1658:
				result.copyFrom(stack[top]);
				break;
			case 1659:
				result.copyFrom(stack[top]);
				break;
			case 1660:
				result.copyFrom(stack[top]);
				break;
			case 1661:
				result.copyFrom(stack[top]);
				break;
			case 1662:
				result.copyFrom(stack[top]);
				break;
			case 1663:
				result.copyFrom(stack[top]);
				break;
			case 1664:
				result.copyFrom(stack[top]);
				break;
			case 1665:
				result.copyFrom(stack[top]);
				break;
			case 1666:
				result.copyFrom(stack[top]);
				break;
			case 1667:
				result.copyFrom(stack[top]);
				break;
			case 1668:
				result.copyFrom(stack[top]);
				break;
			case 1669:
				result.copyFrom(stack[top]);
				break;
			case 1670:
				result.copyFrom(stack[top]);
				break;
			case 1671:
				result.copyFrom(stack[top]);
				break;
			case 1672:
				result.copyFrom(stack[top]);
				break;
			case 1673:
				result.copyFrom(stack[top]);
				break;
			case 1674:
				result.copyFrom(stack[top]);
				break;
			case 1675:
				result.copyFrom(stack[top]);
				break;
			case 1676:
				result.copyFrom(stack[top]);
				break;
			case 1677:
				result.copyFrom(stack[top]);
				break;
			case 1678:
				result.copyFrom(stack[top]);
				break;
			case 1679:
				result.copyFrom(stack[top]);
				break;
			case 1680:
				result.copyFrom(stack[top]);
				break;
			case 1681:
				result.copyFrom(stack[top]);
				break;
			case 1682:
				result.copyFrom(stack[top]);
				break;
			case 1683:
				result.copyFrom(stack[top]);
				break;
			case 1684:
				result.copyFrom(stack[top]);
				break;
			case 1685:
				result.copyFrom(stack[top]);
				break;
			case 1686:
				result.copyFrom(stack[top]);
				break;
			case 1687:
				result.copyFrom(stack[top]);
				break;
			case 1688:
				result.copyFrom(stack[top]);
				break;
			case 1689:
				result.copyFrom(stack[top]);
				break;
			case 1690:
				result.copyFrom(stack[top]);
				break;
			case 1691:
				result.copyFrom(stack[top]);
				break;
			case 1692:
				result.copyFrom(stack[top]);
				break;
			case 1693:
				result.copyFrom(stack[top]);
				break;
			case 1694:
				result.copyFrom(stack[top]);
				break;
			case 1695:
				result.copyFrom(stack[top]);
				break;
			case 1696:
				result.copyFrom(stack[top]);
				break;
			case 1697:
				result.copyFrom(stack[top]);
				break;
			case 1698:
				result.copyFrom(stack[top]);
				break;
			case 1699:
				result.copyFrom(stack[top]);
				break;
			case 1700:
				result.copyFrom(stack[top]);
				break;
			case 1701:
				result.copyFrom(stack[top]);
				break;
			case 1702:
				result.copyFrom(stack[top]);
				break;
			case 1703:
				result.copyFrom(stack[top]);
				break;
			case 1704:
				result.copyFrom(stack[top]);
				break;
			case 1705:
				result.copyFrom(stack[top]);
				break;
			case 1706:
				result.copyFrom(stack[top]);
				break;
			case 1707:
				result.copyFrom(stack[top]);
				break;
			case 1708:
				result.copyFrom(stack[top]);
				break;
			case 1709:
				result.copyFrom(stack[top]);
				break;
			case 1710:
				result.copyFrom(stack[top]);
				break;
			case 1711:
				result.copyFrom(stack[top]);
				break;
			case 1712:
				result.copyFrom(stack[top]);
				break;
			case 1713:
				result.copyFrom(stack[top]);
				break;
			case 1714:
				result.copyFrom(stack[top]);
				break;
			case 1715:
				result.copyFrom(stack[top]);
				break;
			case 1716:
				result.copyFrom(stack[top]);
				break;
			case 1717:
				result.copyFrom(stack[top]);
				break;
			case 1718:
				result.copyFrom(stack[top]);
				break;
			case 1719:
				result.copyFrom(stack[top]);
				break;
			case 1720:
				result.copyFrom(stack[top]);
				break;
			case 1721:
				result.copyFrom(stack[top]);
				break;
			case 1722:
				result.copyFrom(stack[top]);
				break;
			case 1723:
				result.copyFrom(stack[top]);
				break;
			case 1724:
				result.copyFrom(stack[top]);
				break;
			case 1725:
				result.copyFrom(stack[top]);
				break;
			case 1726:
				result.copyFrom(stack[top]);
				break;
			case 1727:
				result.copyFrom(stack[top]);
				break;
			case 1728:
				result.copyFrom(stack[top]);
				break;
			case 1729:
				result.copyFrom(stack[top]);
				break;
			case 1730:
				result.copyFrom(stack[top]);
				break;
			case 1731:
				result.copyFrom(stack[top]);
				break;
			case 1732:
				result.copyFrom(stack[top]);
				break;
			case 1733:
				result.copyFrom(stack[top]);
				break;
			case 1734:
				result.copyFrom(stack[top]);
				break;
			case 1735:
				result.copyFrom(stack[top]);
				break;
			case 1736:
				result.copyFrom(stack[top]);
				break;
			case 1737:
				result.copyFrom(stack[top]);
				break;
			case 1738:
				result.copyFrom(stack[top]);
				break;
			case 1739:
				result.copyFrom(stack[top]);
				break;
			case 1740:
				result.copyFrom(stack[top]);
				break;
			case 1741:
				result.copyFrom(stack[top]);
				break;
			case 1742:
				result.copyFrom(stack[top]);
				break;
			case 1743:
				result.copyFrom(stack[top]);
				break;
			// In this run, the length of the rule makes no difference to the action: only the
			// entry at stack[top] is read, whether the rule has one symbol or several.
			case 1744:
				result.copyFrom(stack[top]);
				break;
			case 1745:
				result.copyFrom(stack[top]);
				break;
			case 1746:
				result.copyFrom(stack[top]);
				break;
			case 1747:
				result.copyFrom(stack[top]);
				break;
			case 1748:
				result.copyFrom(stack[top]);
				break;
			case 1749:
				result.copyFrom(stack[top]);
				break;
			case 1750:
				result.copyFrom(stack[top]);
				break;
			case 1751:
				result.copyFrom(stack[top]);
				break;
			case 1752:
				result.copyFrom(stack[top]);
				break;
			case 1753:
				result.copyFrom(stack[top]);
				break;
			case 1754:
				result.copyFrom(stack[top]);
				break;
			case 1755:
				result.copyFrom(stack[top]);
				break;
			case 1756:
				result.copyFrom(stack[top]);
				break;
			case 1757:
				result.copyFrom(stack[top]);
				break;
			case 1758:
				result.copyFrom(stack[top]);
				break;
			case 1759:
				result.copyFrom(stack[top]);
				break;
			case 1760:
				result.copyFrom(stack[top]);
				break;
			case 1761:
				result.copyFrom(stack[top]);
				break;
			case 1762:
				result.copyFrom(stack[top]);
				break;
			case 1763:
				result.copyFrom(stack[top]);
				break;
			case 1764:
				result.copyFrom(stack[top]);
				break;
			case 1765:
				result.copyFrom(stack[top]);
				break;
			case 1766:
				result.copyFrom(stack[top]);
				break;
			case 1767:
				result.copyFrom(stack[top]);
				break;
			case 1768:
				result.copyFrom(stack[top]);
				break;
			case 1769:
				result.copyFrom(stack[top]);
				break;
			case 1770:
				result.copyFrom(stack[top]);
				break;
			case 1771:
				result.copyFrom(stack[top]);
				break;
			case 1772:
				result.copyFrom(stack[top]);
				break;
			case 1773:
				result.copyFrom(stack[top]);
				break;
			case 1774:
				result.copyFrom(stack[top]);
				break;
			case 1775:
				result.copyFrom(stack[top]);
				break;
			case 1776:
				result.copyFrom(stack[top]);
				break;
			case 1777:
				result.copyFrom(stack[top]);
				break;
			case 1778:
				result.copyFrom(stack[top]);
				break;
			case 1779:
				result.copyFrom(stack[top]);
				break;
			case 1780:
				result.copyFrom(stack[top]);
				break;
			case 1781:
				result.copyFrom(stack[top]);
				break;
			case 1782:
				result.copyFrom(stack[top]);
				break;
			case 1783:
				result.copyFrom(stack[top]);
				break;
			case 1784:
				result.copyFrom(stack[top]);
				break;
			case 1785:
				result.copyFrom(stack[top]);
				break;
			case 1786:
				result.copyFrom(stack[top]);
				break;
			case 1787:
				result.copyFrom(stack[top]);
				break;
			case 1788:
				result.copyFrom(stack[top]);
				break;
			case 1789:
				result.copyFrom(stack[top]);
				break;
			case 1790:
				result.copyFrom(stack[top]);
				break;
			case 1791:
				result.copyFrom(stack[top]);
				break;
			case 1792:
				result.copyFrom(stack[top]);
				break;
			case 1793:
				result.copyFrom(stack[top]);
				break;
			case 1794:
				result.copyFrom(stack[top]);
				break;
			case 1795:
				result.copyFrom(stack[top]);
				break;
			case 1796:
				result.copyFrom(stack[top]);
				break;
			case 1797:
				result.copyFrom(stack[top]);
				break;
			case 1798:
				result.copyFrom(stack[top]);
				break;
			case 1799:
				result.copyFrom(stack[top]);
				break;
			case 1800:
				result.copyFrom(stack[top]);
				break;
			case 1801:
				result.copyFrom(stack[top]);
				break;
			case 1802:
				result.copyFrom(stack[top]);
				break;
			case 1803:
				result.copyFrom(stack[top]);
				break;
			case 1804:
				result.copyFrom(stack[top]);
				break;
			case 1805:
				result.copyFrom(stack[top]);
				break;
			case 1806:
				result.copyFrom(stack[top]);
				break;
			case 1807:
				result.copyFrom(stack[top]);
				break;
			case 1808:
				result.copyFrom(stack[top]);
				break;
			case 1809:
				result.copyFrom(stack[top]);
				break;
			case 1810:
				result.copyFrom(stack[top]);
				break;
			case 1811:
				result.copyFrom(stack[top]);
				break;
			case 1812:
				result.copyFrom(stack[top]);
				break;
			case 1813:
				result.copyFrom(stack[top]);
				break;
			case 1814:
				result.copyFrom(stack[top]);
				break;
			case 1815:
				result.copyFrom(stack[top]);
				break;
			case 1816:
				result.copyFrom(stack[top]);
				break;
			case 1817:
				result.copyFrom(stack[top]);
				break;
			case 1818:
				result.copyFrom(stack[top]);
				break;
			case 1819:
				result.copyFrom(stack[top]);
				break;
			case 1820:
				result.copyFrom(stack[top]);
				break;
			case 1821:
				result.copyFrom(stack[top]);
				break;
			case 1822:
				result.copyFrom(stack[top]);
				break;
			case 1823:
				result.copyFrom(stack[top]);
				break;
			case 1824:
				result.copyFrom(stack[top]);
				break;
			case 1825:
				result.copyFrom(stack[top]);
				break;
			case 1826:
				result.copyFrom(stack[top]);
				break;
			case 1827:
				result.copyFrom(stack[top]);
				break;
			case 1828:
				result.copyFrom(stack[top]);
				break;
			case 1829:
				result.copyFrom(stack[top]);
				break;
			case 1830:
				result.copyFrom(stack[top]);
				break;
			case 1831:
				result.copyFrom(stack[top]);
				break;
			case 1832:
				result.copyFrom(stack[top]);
				break;
			case 1833:
				result.copyFrom(stack[top]);
				break;
			case 1834:
				result.copyFrom(stack[top]);
				break;
			case 1835:
				result.copyFrom(stack[top]);
				break;
			case 1836:
				result.copyFrom(stack[top]);
				break;
			case 1837:
				result.copyFrom(stack[top]);
				break;
			case 1838:
				result.copyFrom(stack[top]);
				break;
			case 1839:
				result.copyFrom(stack[top]);
				break;
			case 1840:
				result.copyFrom(stack[top]);
				break;
			case 1841:
				result.copyFrom(stack[top]);
				break;
			case 1842:
				result.copyFrom(stack[top]);
				break;
			case 1843:
				result.copyFrom(stack[top]);
				break;
			case 1844:
				result.copyFrom(stack[top]);
				break;
			case 1845:
				result.copyFrom(stack[top]);
				break;
			case 1846:
				result.copyFrom(stack[top]);
				break;
			case 1847:
				result.copyFrom(stack[top]);
				break;
			case 1848:
				result.copyFrom(stack[top]);
				break;
			case 1849:
				result.copyFrom(stack[top]);
				break;
			case 1850:
				result.copyFrom(stack[top]);
				break;
			case 1851:
				result.copyFrom(stack[top]);
				break;
			case 1852:
				result.copyFrom(stack[top]);
				break;
			case 1853:
				result.copyFrom(stack[top]);
				break;
			case 1854:
				result.copyFrom(stack[top]);
				break;
			case 1855:
				result.copyFrom(stack[top]);
				break;
			case 1856:
				result.copyFrom(stack[top]);
				break;
			case 1857:
				result.copyFrom(stack[top]);
				break;
			case 1858:
				result.copyFrom(stack[top]);
				break;
			case 1859:
				result.copyFrom(stack[top]);
				break;
			// This is the last case, and the highest rule number handled here. The cases above
			// cover 1621 to 1860 with no gaps.
			case 1860:
				result.copyFrom(stack[top]);
				break;
        }
    }

}
