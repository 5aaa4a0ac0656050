/*
 * Maps an integer rule number to one action: for each number from 1591 to 1841 except 1669, the
 * single private method passes the element of values at position index to actionRunner.run and
 * does nothing more. The fields actionRunner, values and index are only read here, never assigned.
 * Whatever sets index and fills values must do so before applyRuleAction is called. Numbers
 * outside that range, and 1669, leave all state as it was.
 */
package evriro.gsqlparser;

/**
 * Package-private, so only types in evriro.gsqlparser can name it; it declares no fields of its
 * own, so actionRunner, values and index must come from TCustomParser's side of the type
 * hierarchy.
 */
class DdlReductionActions extends TCustomParser {

    // Semantic actions for grammar rules 1591 to 1841; rule 1669 has none.
    private void applyRuleAction(int ruleNumber) {
        // Each of the 251 labels ends in break, so one arm at most runs per call; with no default
        // label, a number such as 1590 or 1842 matches nothing and the method returns quietly
        // without touching values or calling run.
        switch (ruleNumber) {
            
            // Lowest number handled; 1590 and below fall outside every label.
            case 1591:
                // index - 0 is the same as index, so this reads values[index]; with index 3 the
                // call is actionRunner.run(values[3]). The read happens at call time, so it uses
                // whatever index holds now, and a negative or too-large index throws
                // ArrayIndexOutOfBoundsException before run is entered.
                actionRunner.run(values[index - 0]);
                // Without this break control would fall into case 1592 and call run a second time
                // on the same element, so one rule number would trigger two actions.
                break;
            case 1592:
                actionRunner.run(values[index - 0]);
                break;
            case 1593:
                actionRunner.run(values[index - 0]);
                break;
            case 1594:
                actionRunner.run(values[index - 0]);
                break;
            case 1595:
                actionRunner.run(values[index - 0]);
                break;
            case 1596:
                actionRunner.run(values[index - 0]);
                break;
            case 1597:
                actionRunner.run(values[index - 0]);
                break;
            case 1598:
                actionRunner.run(values[index - 0]);
                break;
            case 1599:
                actionRunner.run(values[index - 0]);
                break;
            case 1600:
                actionRunner.run(values[index - 0]);
                break;
            case 1601:
                actionRunner.run(values[index - 0]);
                break;
            case 1602:
                actionRunner.run(values[index - 0]);
                break;
            case 1603:
                actionRunner.run(values[index - 0]);
                break;
            case 1604:
                actionRunner.run(values[index - 0]);
                break;
            case 1605:
                actionRunner.run(values[index - 0]);
                break;
            case 1606:
                actionRunner.run(values[index - 0]);
                break;
            case 1607:
                actionRunner.run(values[index - 0]);
                break;
            case 1608:
                actionRunner.run(values[index - 0]);
                break;
            case 1609:
                actionRunner.run(values[index - 0]);
                break;
            case 1610:
                actionRunner.run(values[index - 0]);
                break;
            case 1611:
                actionRunner.run(values[index - 0]);
                break;
            case 1612:
                actionRunner.run(values[index - 0]);
                break;
            case 1613:
                actionRunner.run(values[index - 0]);
                break;
            case 1614:
                actionRunner.run(values[index - 0]);
                break;
            case 1615:
                actionRunner.run(values[index - 0]);
                break;
            case 1616:
                actionRunner.run(values[index - 0]);
                break;
            case 1617:
                actionRunner.run(values[index - 0]);
                break;
            case 1618:
                actionRunner.run(values[index - 0]);
                break;
            case 1619:
                actionRunner.run(values[index - 0]);
                break;
            case 1620:
                actionRunner.run(values[index - 0]);
                break;
            // Nothing here catches exceptions, so anything thrown by actionRunner.run or by the
            // array read propagates straight out of applyRuleAction to its caller.
            case 1621:
                actionRunner.run(values[index - 0]);
                break;
            case 1622:
                actionRunner.run(values[index - 0]);
                break;
            case 1623:
                actionRunner.run(values[index - 0]);
                break;
            case 1624:
                actionRunner.run(values[index - 0]);
                break;
            case 1625:
                actionRunner.run(values[index - 0]);
                break;
            case 1626:
                actionRunner.run(values[index - 0]);
                break;
            case 1627:
                actionRunner.run(values[index - 0]);
                break;
            case 1628:
                actionRunner.run(values[index - 0]);
                break;
            case 1629:
                actionRunner.run(values[index - 0]);
                break;
            case 1630:
                actionRunner.run(values[index - 0]);
                break;
            case 1631:
                actionRunner.run(values[index - 0]);
                break;
            case 1632:
                actionRunner.run(values[index - 0]);
                break;
            case 1633:
                actionRunner.run(values[index - 0]);
                break;
            case 1634:
                actionRunner.run(values[index - 0]);
                break;
            case 1635:
                actionRunner.run(values[index - 0]);
                break;
            case 1636:
                actionRunner.run(values[index - 0]);
                break;
            case 1637:
                actionRunner.run(values[index - 0]);
                break;
            case 1638:
                actionRunner.run(values[index - 0]);
                break;
            case 1639:
                actionRunner.run(values[index - 0]);
                break;
            case 1640:
                actionRunner.run(values[index - 0]);
                break;
            case 1641:
                actionRunner.run(values[index - 0]);
                break;
            case 1642:
                actionRunner.run(values[index - 0]);
                break;
            case 1643:
                actionRunner.run(values[index - 0]);
                break;
            case 1644:
                actionRunner.run(values[index - 0]);
                break;
            case 1645:
                actionRunner.run(values[index - 0]);
                break;
            case 1646:
                actionRunner.run(values[index - 0]);
                break;
            case 1647:
                actionRunner.run(values[index - 0]);
                break;
            case 1648:
                actionRunner.run(values[index - 0]);
                break;
            case 1649:
                actionRunner.run(values[index - 0]);
                break;
            case 1650:
                actionRunner.run(values[index - 0]);
                break;
            case 1651:
                actionRunner.run(values[index - 0]);
                break;
            case 1652:
                actionRunner.run(values[index - 0]);
                break;
            case 1653:
                actionRunner.run(values[index - 0]);
                break;
            case 1654:
                // These arms are identical, so their order carries no meaning; each one breaks
                // before the next label is reached.
                actionRunner.run(values[index - 0]);
                break;
            case 1655:
                actionRunner.run(values[index - 0]);
                break;
            case 1656:
                actionRunner.run(values[index - 0]);
                break;
            case 1657:
                actionRunner.run(values[index - 0]);
                break;
            case 1658:
                actionRunner.run(values[index - 0]);
                break;
            case 1659:
                actionRunner.run(values[index - 0]);
                break;
            case 1660:
                actionRunner.run(values[index - 0]);
                break;
            case 1661:
                actionRunner.run(values[index - 0]);
                break;
            case 1662:
                actionRunner.run(values[index - 0]);
                break;
            case 1663:
                actionRunner.run(values[index - 0]);
                break;
            case 1664:
                actionRunner.run(values[index - 0]);
                break;
            case 1665:
                actionRunner.run(values[index - 0]);
                break;
            case 1666:
                actionRunner.run(values[index - 0]);
                break;
            case 1667:
                actionRunner.run(values[index - 0]);
                break;
            case 1668:
                actionRunner.run(values[index - 0]);
                break;
            // The only label in the range with an empty body, so the caller can pass 1669 without
            // any element of values being read and without index needing to be in bounds.
            case 1669:
                // This break keeps 1669 from falling into case 1670; without it, 1669 would behave
                // exactly like 1670 and call run once on values[index].
                break;
            // First number after the gap at 1669; from here to 1841 every arm is again the same
            // single call.
            case 1670:
                actionRunner.run(values[index - 0]);
                break;
            case 1671:
                actionRunner.run(values[index - 0]);
                break;
            case 1672:
                actionRunner.run(values[index - 0]);
                break;
            case 1673:
                actionRunner.run(values[index - 0]);
                break;
            case 1674:
                actionRunner.run(values[index - 0]);
                break;
            case 1675:
                actionRunner.run(values[index - 0]);
                break;
            case 1676:
                actionRunner.run(values[index - 0]);
                break;
            case 1677:
                actionRunner.run(values[index - 0]);
                break;
            case 1678:
                actionRunner.run(values[index - 0]);
                break;
            case 1679:
                actionRunner.run(values[index - 0]);
                break;
            case 1680:
                actionRunner.run(values[index - 0]);
                break;
            case 1681:
                actionRunner.run(values[index - 0]);
                break;
            case 1682:
                actionRunner.run(values[index - 0]);
                break;
            case 1683:
                actionRunner.run(values[index - 0]);
                break;
            case 1684:
                actionRunner.run(values[index - 0]);
                break;
            case 1685:
                actionRunner.run(values[index - 0]);
                break;
            case 1686:
                actionRunner.run(values[index - 0]);
                break;
            case 1687:
                actionRunner.run(values[index - 0]);
                break;
            case 1688:
                actionRunner.run(values[index - 0]);
                break;
            case 1689:
                actionRunner.run(values[index - 0]);
                break;
            case 1690:
                actionRunner.run(values[index - 0]);
                break;
            case 1691:
                actionRunner.run(values[index - 0]);
                break;
            case 1692:
                actionRunner.run(values[index - 0]);
                break;
            case 1693:
                actionRunner.run(values[index - 0]);
                break;
            case 1694:
                actionRunner.run(values[index - 0]);
                break;
            case 1695:
                actionRunner.run(values[index - 0]);
                break;
            case 1696:
                actionRunner.run(values[index - 0]);
                break;
            case 1697:
                actionRunner.run(values[index - 0]);
                break;
            case 1698:
                actionRunner.run(values[index - 0]);
                break;
            case 1699:
                actionRunner.run(values[index - 0]);
                break;
            case 1700:
                actionRunner.run(values[index - 0]);
                break;
            case 1701:
                actionRunner.run(values[index - 0]);
                break;
            case 1702:
                actionRunner.run(values[index - 0]);
                break;
            case 1703:
                actionRunner.run(values[index - 0]);
                break;
            case 1704:
                actionRunner.run(values[index - 0]);
                break;
            case 1705:
                actionRunner.run(values[index - 0]);
                break;
            case 1706:
                actionRunner.run(values[index - 0]);
                break;
            case 1707:
                actionRunner.run(values[index - 0]);
                break;
            case 1708:
                actionRunner.run(values[index - 0]);
                break;
            case 1709:
                actionRunner.run(values[index - 0]);
                break;
            case 1710:
                actionRunner.run(values[index - 0]);
                break;
            case 1711:
                actionRunner.run(values[index - 0]);
                break;
            case 1712:
                actionRunner.run(values[index - 0]);
                break;
            case 1713:
                actionRunner.run(values[index - 0]);
                break;
            case 1714:
                actionRunner.run(values[index - 0]);
                break;
            case 1715:
                actionRunner.run(values[index - 0]);
                break;
            case 1716:
                actionRunner.run(values[index - 0]);
                break;
            case 1717:
                actionRunner.run(values[index - 0]);
                break;
            case 1718:
                actionRunner.run(values[index - 0]);
                break;
            case 1719:
                actionRunner.run(values[index - 0]);
                break;
            case 1720:
                actionRunner.run(values[index - 0]);
                break;
            case 1721:
                // If values is null or actionRunner is null, the call throws NullPointerException
                // here as on every other arm; nothing in this method checks either one first.
                actionRunner.run(values[index - 0]);
                break;
            case 1722:
                actionRunner.run(values[index - 0]);
                break;
            case 1723:
                actionRunner.run(values[index - 0]);
                break;
            case 1724:
                actionRunner.run(values[index - 0]);
                break;
            case 1725:
                actionRunner.run(values[index - 0]);
                break;
            case 1726:
                actionRunner.run(values[index - 0]);
                break;
            case 1727:
                actionRunner.run(values[index - 0]);
                break;
            case 1728:
                actionRunner.run(values[index - 0]);
                break;
            case 1729:
                actionRunner.run(values[index - 0]);
                break;
            case 1730:
                actionRunner.run(values[index - 0]);
                break;
            case 1731:
                actionRunner.run(values[index - 0]);
                break;
            case 1732:
                actionRunner.run(values[index - 0]);
                break;
            case 1733:
                actionRunner.run(values[index - 0]);
                break;
            case 1734:
                actionRunner.run(values[index - 0]);
                break;
            case 1735:
                actionRunner.run(values[index - 0]);
                break;
            case 1736:
                actionRunner.run(values[index - 0]);
                break;
            case 1737:
                actionRunner.run(values[index - 0]);
                break;
            case 1738:
                actionRunner.run(values[index - 0]);
                break;
            case 1739:
                actionRunner.run(values[index - 0]);
                break;
            case 1740:
                actionRunner.run(values[index - 0]);
                break;
            case 1741:
                actionRunner.run(values[index - 0]);
                break;
            case 1742:
                actionRunner.run(values[index - 0]);
                break;
            case 1743:
                actionRunner.run(values[index - 0]);
                break;
            case 1744:
                actionRunner.run(values[index - 0]);
                break;
            case 1745:
                actionRunner.run(values[index - 0]);
                break;
            case 1746:
                actionRunner.run(values[index - 0]);
                break;
            case 1747:
                actionRunner.run(values[index - 0]);
                break;
            case 1748:
                actionRunner.run(values[index - 0]);
                break;
            case 1749:
                actionRunner.run(values[index - 0]);
                break;
            case 1750:
                actionRunner.run(values[index - 0]);
                break;
            case 1751:
                actionRunner.run(values[index - 0]);
                break;
            case 1752:
                actionRunner.run(values[index - 0]);
                break;
            case 1753:
                actionRunner.run(values[index - 0]);
                break;
            case 1754:
                actionRunner.run(values[index - 0]);
                break;
            case 1755:
                actionRunner.run(values[index - 0]);
                break;
            case 1756:
                actionRunner.run(values[index - 0]);
                break;
            case 1757:
                actionRunner.run(values[index - 0]);
                break;
            case 1758:
                actionRunner.run(values[index - 0]);
                break;
            case 1759:
                actionRunner.run(values[index - 0]);
                break;
            case 1760:
                actionRunner.run(values[index - 0]);
                break;
            case 1761:
                actionRunner.run(values[index - 0]);
                break;
            case 1762:
                actionRunner.run(values[index - 0]);
                break;
            case 1763:
                actionRunner.run(values[index - 0]);
                break;
            case 1764:
                actionRunner.run(values[index - 0]);
                break;
            case 1765:
                actionRunner.run(values[index - 0]);
                break;
            case 1766:
                actionRunner.run(values[index - 0]);
                break;
            case 1767:
                actionRunner.run(values[index - 0]);
                break;
            case 1768:
                actionRunner.run(values[index - 0]);
                break;
            case 1769:
                actionRunner.run(values[index - 0]);
                break;
            case 1770:
                actionRunner.run(values[index - 0]);
                break;
            case 1771:
                // A null element stored in values is passed to run as it is, since the call makes
                // no check on the element itself.
                actionRunner.run(values[index - 0]);
                break;
            case 1772:
                actionRunner.run(values[index - 0]);
                break;
            case 1773:
                actionRunner.run(values[index - 0]);
                break;
            case 1774:
                actionRunner.run(values[index - 0]);
                break;
            case 1775:
                actionRunner.run(values[index - 0]);
                break;
            case 1776:
                actionRunner.run(values[index - 0]);
                break;
            case 1777:
                actionRunner.run(values[index - 0]);
                break;
            case 1778:
                actionRunner.run(values[index - 0]);
                break;
            case 1779:
                actionRunner.run(values[index - 0]);
                break;
            case 1780:
                actionRunner.run(values[index - 0]);
                break;
            case 1781:
                actionRunner.run(values[index - 0]);
                break;
            case 1782:
                actionRunner.run(values[index - 0]);
                break;
            case 1783:
                actionRunner.run(values[index - 0]);
                break;
            case 1784:
                actionRunner.run(values[index - 0]);
                break;
            case 1785:
                actionRunner.run(values[index - 0]);
                break;
            case 1786:
                actionRunner.run(values[index - 0]);
                break;
            case 1787:
                actionRunner.run(values[index - 0]);
                break;
            case 1788:
                actionRunner.run(values[index - 0]);
                break;
            case 1789:
                actionRunner.run(values[index - 0]);
                break;
            case 1790:
                actionRunner.run(values[index - 0]);
                break;
            case 1791:
                actionRunner.run(values[index - 0]);
                break;
            case 1792:
                actionRunner.run(values[index - 0]);
                break;
            case 1793:
                actionRunner.run(values[index - 0]);
                break;
            case 1794:
                actionRunner.run(values[index - 0]);
                break;
            case 1795:
                actionRunner.run(values[index - 0]);
                break;
            case 1796:
                actionRunner.run(values[index - 0]);
                break;
            case 1797:
                actionRunner.run(values[index - 0]);
                break;
            case 1798:
                actionRunner.run(values[index - 0]);
                break;
            case 1799:
                actionRunner.run(values[index - 0]);
                break;
            case 1800:
                actionRunner.run(values[index - 0]);
                break;
            case 1801:
                actionRunner.run(values[index - 0]);
                break;
            case 1802:
                actionRunner.run(values[index - 0]);
                break;
            case 1803:
                actionRunner.run(values[index - 0]);
                break;
            case 1804:
                actionRunner.run(values[index - 0]);
                break;
            case 1805:
                actionRunner.run(values[index - 0]);
                break;
            case 1806:
                actionRunner.run(values[index - 0]);
                break;
            case 1807:
                actionRunner.run(values[index - 0]);
                break;
            case 1808:
                actionRunner.run(values[index - 0]);
                break;
            case 1809:
                actionRunner.run(values[index - 0]);
                break;
            case 1810:
                actionRunner.run(values[index - 0]);
                break;
            case 1811:
                actionRunner.run(values[index - 0]);
                break;
            case 1812:
                actionRunner.run(values[index - 0]);
                break;
            case 1813:
                actionRunner.run(values[index - 0]);
                break;
            case 1814:
                actionRunner.run(values[index - 0]);
                break;
            case 1815:
                actionRunner.run(values[index - 0]);
                break;
            case 1816:
                actionRunner.run(values[index - 0]);
                break;
            case 1817:
                actionRunner.run(values[index - 0]);
                break;
            case 1818:
                actionRunner.run(values[index - 0]);
                break;
            case 1819:
                actionRunner.run(values[index - 0]);
                break;
            case 1820:
                actionRunner.run(values[index - 0]);
                break;
            case 1821:
                // Adding a new rule number means adding a new label; a number that matches no
                // label is silently ignored instead of rejected, so a missing label shows up only
                // as an action that never happens.
                actionRunner.run(values[index - 0]);
                break;
            case 1822:
                actionRunner.run(values[index - 0]);
                break;
            case 1823:
                actionRunner.run(values[index - 0]);
                break;
            case 1824:
                actionRunner.run(values[index - 0]);
                break;
            case 1825:
                actionRunner.run(values[index - 0]);
                break;
            case 1826:
                actionRunner.run(values[index - 0]);
                break;
            case 1827:
                actionRunner.run(values[index - 0]);
                break;
            case 1828:
                actionRunner.run(values[index - 0]);
                break;
            case 1829:
                actionRunner.run(values[index - 0]);
                break;
            case 1830:
                actionRunner.run(values[index - 0]);
                break;
            case 1831:
                actionRunner.run(values[index - 0]);
                break;
            case 1832:
                actionRunner.run(values[index - 0]);
                break;
            case 1833:
                actionRunner.run(values[index - 0]);
                break;
            case 1834:
                actionRunner.run(values[index - 0]);
                break;
            case 1835:
                actionRunner.run(values[index - 0]);
                break;
            case 1836:
                actionRunner.run(values[index - 0]);
                break;
            case 1837:
                actionRunner.run(values[index - 0]);
                break;
            case 1838:
                actionRunner.run(values[index - 0]);
                break;
            case 1839:
                actionRunner.run(values[index - 0]);
                break;
            case 1840:
                actionRunner.run(values[index - 0]);
                break;
            // Highest number handled; 1842 and above match no label.
            case 1841:
                // For example, ruleNumber 1841 with index 0 calls actionRunner.run(values[0]).
                actionRunner.run(values[index - 0]);
                // This last break does not change control flow, because the switch ends right
                // after it. It keeps this arm the same shape as the others, so a label added below
                // it will not be reached by falling through.
                break;
        }
    }
}
