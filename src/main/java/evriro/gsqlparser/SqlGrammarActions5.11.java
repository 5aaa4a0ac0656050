/*
 * Turns parser reductions numbered 1600 through 1847 into a value for the reduced symbol, using
 * parse state inherited from TCustomParser: the value stack valueStack, its top index stackTop,
 * the result holder yyval and the node factory nf. A caller passes one reduction number to
 * runAction, which reads stack entries at or below stackTop and writes only into yyval; it never
 * changes stackTop and never writes to valueStack. Reductions 1602, 1603, 1607 and 1608 build an
 * object-name node from stack tokens through nf.createObjectName. Every other listed number hands
 * the top entry to yyval through assign, and a number outside the listed labels changes nothing.
 */
package evriro.gsqlparser;

/**
 * The class is package-private, so only code in evriro.gsqlparser can name it. The fields yyval,
 * valueStack, stackTop and nf are not declared here, so by Java's rules they come from
 * TCustomParser or a class above it. Each must hold a usable value before runAction runs: every
 * case dereferences valueStack and yyval, and the name-building cases also call through nf.
 */
class SqlGrammarActions5
        extends TCustomParser {


    // Semantic actions for reductions 1600 to 1847; most of them pass the value of the
    // topmost stack entry on to the reduced symbol.
    private void runAction(int action) {


        // The switch has no default branch, so an action number without a label here (for example
        // 1599 or 1848) runs no code and returns with yyval exactly as it was. Dispatch is by
        // exact int match, so the order of the labels below has no effect on which body runs.
        switch (action) {
            // Case 1600 reads only the entry at index stackTop. For example, with stackTop equal
            // to 7 the value handed to yyval is valueStack[7]. Entries below 7 are neither read
            // nor cleared, and the method never lowers stackTop, so any popping of the stack has
            // to happen outside this method.
            case 1600:

                yyval.assign( valueStack[stackTop] );

                // Each break ends the case. Java switch cases fall through without it, so if this
                // break were dropped, 1600 would also run the body of 1601, and if the break after
                // 1601 were dropped, that case would run on into 1602 and replace yyval.node with
                // a freshly built name.
                break;

            // Case 1601 uses the same pass-through as 1600, so whatever yyval.assign carries over
            // from the top entry becomes the value of the reduced symbol.
            case 1601:


                yyval.assign( valueStack[stackTop] );

                break;

            case 1602:


                // This builds a one-part name: only the third argument is filled, with the token
                // of the top stack entry, and the first two arguments are passed as null. Only
                // yyval.node is written here, so any other field of yyval keeps what it held
                // before this call.
                yyval.node = nf.createObjectName( null, null, valueStack[stackTop].token);

                break;

            case 1603:


                // This reads three stack positions but uses only the outer two. For example, with
                // stackTop equal to 10, the token of entry 8 goes in as the second argument and
                // the token of entry 10 as the third, while entry 9 is not read. The left-to-right
                // stack order becomes the argument order. The index stackTop-2 needs stackTop to
                // be at least 2; a smaller value gives a negative index and an
                // ArrayIndexOutOfBoundsException. As in 1602, the first argument is null and only
                // yyval.node is set.
                yyval.node = nf.createObjectName( null, valueStack[stackTop-2].token, valueStack[stackTop].token );

                break;

            // Cases 1604 to 1606 go back to the plain pass-through, so the reduced symbol carries
            // the top entry as it was. Nothing here reads a token or calls nf.
            case 1604:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1605:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1606:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1607:

                // Case 1607 makes the same call as 1602: a null first and second argument and the
                // top entry's token as the third. It therefore builds a one-part name even though
                // its reduction number is different.
                yyval.node = nf.createObjectName(null , null, valueStack[stackTop].token);

                break;

            case 1608:

                // Case 1608 repeats the 1607 call. If the shape of the name built for 1602, 1607
                // or 1608 changes, the other two are separate copies of the call and need their
                // own edits.
                yyval.node = nf.createObjectName(null , null, valueStack[stackTop].token);

                break;

            case 1609:

                // From here through 1847, every label has the same one-line body. None of them
                // reads below the top entry, calls nf or touches a token, so each of these
                // reductions is decided only by what is already at valueStack[stackTop].
                yyval.assign( valueStack[stackTop] );

                break;

            case 1610:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1611:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1612:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1613:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1614:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1615:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1616:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1617:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1618:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1619:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1620:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1621:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1622:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1623:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1624:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1625:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1626:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1627:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1628:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1629:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1630:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1631:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1632:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1633:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1634:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1635:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1636:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1637:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1638:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1639:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1640:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1641:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1642:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1643:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1644:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1645:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1646:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1647:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1648:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1649:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1650:

                // Reduction 1650 works the same way as the rest of this run. For example, with
                // stackTop equal to 5, yyval receives entry 5 through assign, and entry 4 and
                // below play no part in the result.
                yyval.assign( valueStack[stackTop] );

                break;

            case 1651:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1652:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1653:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1654:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1655:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1656:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1657:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1658:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1659:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1660:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1661:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1662:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1663:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1664:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1665:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1666:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1667:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1668:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1669:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1670:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1671:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1672:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1673:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1674:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1675:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1676:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1677:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1678:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1679:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1680:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1681:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1682:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1683:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1684:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1685:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1686:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1687:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1688:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1689:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1690:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1691:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1692:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1693:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1694:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1695:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1696:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1697:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1698:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1699:

                yyval.assign( valueStack[stackTop] );

                break;

            // Even though the bodies in this stretch are identical, each reduction number keeps
            // its own label. Deleting a label would not fail to compile; instead, that number
            // would silently drop to the missing-default path, and yyval would keep its previous
            // contents.
            case 1700:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1701:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1702:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1703:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1704:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1705:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1706:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1707:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1708:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1709:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1710:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1711:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1712:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1713:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1714:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1715:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1716:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1717:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1718:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1719:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1720:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1721:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1722:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1723:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1724:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1725:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1726:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1727:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1728:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1729:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1730:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1731:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1732:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1733:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1734:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1735:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1736:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1737:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1738:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1739:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1740:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1741:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1742:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1743:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1744:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1745:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1746:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1747:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1748:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1749:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1750:

                // Like the other pass-through cases, this one sets yyval through assign rather
                // than setting yyval.node directly. Whatever fields assign transfers from the
                // stack entry are therefore the ones the reduced symbol gets, not just the node.
                yyval.assign( valueStack[stackTop] );

                break;

            case 1751:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1752:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1753:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1754:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1755:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1756:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1757:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1758:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1759:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1760:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1761:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1762:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1763:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1764:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1765:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1766:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1767:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1768:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1769:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1770:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1771:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1772:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1773:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1774:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1775:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1776:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1777:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1778:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1779:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1780:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1781:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1782:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1783:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1784:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1785:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1786:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1787:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1788:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1789:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1790:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1791:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1792:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1793:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1794:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1795:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1796:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1797:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1798:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1799:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1800:

                // Cases 1800 onward repeat the pass-through. Because nothing between 1609 and 1847
                // depends on stackTop being above zero, these cases read a valid index whenever
                // valueStack holds at least one entry at stackTop.
                yyval.assign( valueStack[stackTop] );

                break;

            case 1801:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1802:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1803:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1804:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1805:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1806:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1807:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1808:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1809:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1810:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1811:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1812:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1813:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1814:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1815:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1816:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1817:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1818:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1819:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1820:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1821:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1822:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1823:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1824:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1825:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1826:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1827:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1828:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1829:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1830:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1831:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1832:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1833:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1834:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1835:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1836:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1837:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1838:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1839:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1840:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1841:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1842:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1843:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1844:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1845:

                yyval.assign( valueStack[stackTop] );

                break;

            case 1846:

                yyval.assign( valueStack[stackTop] );

                break;

            // 1847 is the highest label handled here. Any reduction number above it reaches no
            // case in this switch and leaves yyval unchanged, so those reductions must be handled
            // by code outside this method.
            case 1847:

                yyval.assign( valueStack[stackTop] );

                break;
        }
    }


}
