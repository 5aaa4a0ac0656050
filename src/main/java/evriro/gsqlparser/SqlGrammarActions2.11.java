/*
 * Sends each grammar rule number to the code that handles it, choosing the handler by numeric
 * range. The entry point is dispatchRule, which tests lower bounds from highest to lowest and
 * calls the first handler whose bound the number meets. Numbers 1453 to 1753 are handled here by
 * two private switch methods. Each listed case passes the entry of values at index top to
 * ActionRunner.execute. Every lower number goes to one of eleven methods this class inherits. The
 * values array and the top index are inherited state that the code shown here reads but never
 * changes.
 */
package evriro.gsqlparser;

/**
 * Being final, this class cannot be subclassed, so its dispatchRule is the last one in the chain.
 * It declares no values, top or reduce-style methods and has no imports, so each of those names
 * must come from TCustomParser or one of its ancestors.
 */
final class SqlGrammarActions2 extends TCustomParser {
    /**
     * Being static, one array is shared by every instance of the class rather than held per
     * parser. It holds the default value null until some code assigns it.
     */
    private static int[] actionTable;

    /**
     * Handles rule numbers 1453 through 1702, which is the band dispatchRule sends here. The
     * result is only a side effect: each of the 250 listed numbers makes the same single call with
     * the entry of values at index top. Because of that, the case number decides only whether the
     * call happens, not what is passed. The method returns nothing and changes no state of its
     * own.
     */
    private void dispatchRuleActionsA(int ruleNum) {
      // The switch compares plain int constants, so each number matches at most one case. A number
      // that matches no case goes straight to the default branch.
      switch(ruleNum) {
        // The lowest case equals the lower bound dispatchRule tests before calling this method. So
        // the first number it can receive, 1453, already has a matching case.
        case 1453:
          // values[top] is read at the moment of the call, so the argument is whatever the
          // inherited state holds when this rule is dispatched. If top lies outside the bounds of
          // values, Java throws ArrayIndexOutOfBoundsException before execute runs. If values is
          // null, it throws NullPointerException.
          ActionRunner.execute(values[top]);
          // Without this break, control would fall through into case 1454 and repeat the same
          // call. Since every case below has the same body, a single missing break would run
          // execute once for each remaining case down to the default. Every case in both switches
          // ends this way, and that pattern must be kept when cases are added.
          break;
        case 1454:
          ActionRunner.execute(values[top]);
          break;
        case 1455:
          ActionRunner.execute(values[top]);
          break;
        case 1456:
          ActionRunner.execute(values[top]);
          break;
        case 1457:
          ActionRunner.execute(values[top]);
          break;
        case 1458:
          ActionRunner.execute(values[top]);
          break;
        case 1459:
          ActionRunner.execute(values[top]);
          break;
        case 1460:
          ActionRunner.execute(values[top]);
          break;
        case 1461:
          ActionRunner.execute(values[top]);
          break;
        case 1462:
          ActionRunner.execute(values[top]);
          break;
        case 1463:
          ActionRunner.execute(values[top]);
          break;
        case 1464:
          ActionRunner.execute(values[top]);
          break;
        case 1465:
          ActionRunner.execute(values[top]);
          break;
        case 1466:
          ActionRunner.execute(values[top]);
          break;
        case 1467:
          ActionRunner.execute(values[top]);
          break;
        case 1468:
          ActionRunner.execute(values[top]);
          break;
        case 1469:
          ActionRunner.execute(values[top]);
          break;
        case 1470:
          ActionRunner.execute(values[top]);
          break;
        case 1471:
          ActionRunner.execute(values[top]);
          break;
        case 1472:
          ActionRunner.execute(values[top]);
          break;
        case 1473:
          ActionRunner.execute(values[top]);
          break;
        case 1474:
          ActionRunner.execute(values[top]);
          break;
        case 1475:
          ActionRunner.execute(values[top]);
          break;
        case 1476:
          ActionRunner.execute(values[top]);
          break;
        case 1477:
          ActionRunner.execute(values[top]);
          break;
        case 1478:
          ActionRunner.execute(values[top]);
          break;
        case 1479:
          ActionRunner.execute(values[top]);
          break;
        case 1480:
          ActionRunner.execute(values[top]);
          break;
        case 1481:
          ActionRunner.execute(values[top]);
          break;
        case 1482:
          ActionRunner.execute(values[top]);
          break;
        case 1483:
          ActionRunner.execute(values[top]);
          break;
        case 1484:
          ActionRunner.execute(values[top]);
          break;
        case 1485:
          ActionRunner.execute(values[top]);
          break;
        case 1486:
          ActionRunner.execute(values[top]);
          break;
        case 1487:
          ActionRunner.execute(values[top]);
          break;
        case 1488:
          ActionRunner.execute(values[top]);
          break;
        case 1489:
          ActionRunner.execute(values[top]);
          break;
        case 1490:
          ActionRunner.execute(values[top]);
          break;
        case 1491:
          ActionRunner.execute(values[top]);
          break;
        case 1492:
          ActionRunner.execute(values[top]);
          break;
        case 1493:
          ActionRunner.execute(values[top]);
          break;
        case 1494:
          ActionRunner.execute(values[top]);
          break;
        case 1495:
          ActionRunner.execute(values[top]);
          break;
        case 1496:
          ActionRunner.execute(values[top]);
          break;
        case 1497:
          ActionRunner.execute(values[top]);
          break;
        case 1498:
          ActionRunner.execute(values[top]);
          break;
        case 1499:
          ActionRunner.execute(values[top]);
          break;
        case 1500:
          ActionRunner.execute(values[top]);
          break;
        case 1501:
          ActionRunner.execute(values[top]);
          break;
        case 1502:
          ActionRunner.execute(values[top]);
          break;
        case 1503:
          ActionRunner.execute(values[top]);
          break;
        case 1504:
          ActionRunner.execute(values[top]);
          break;
        case 1505:
          ActionRunner.execute(values[top]);
          break;
        case 1506:
          ActionRunner.execute(values[top]);
          break;
        case 1507:
          ActionRunner.execute(values[top]);
          break;
        case 1508:
          ActionRunner.execute(values[top]);
          break;
        case 1509:
          ActionRunner.execute(values[top]);
          break;
        case 1510:
          ActionRunner.execute(values[top]);
          break;
        case 1511:
          ActionRunner.execute(values[top]);
          break;
        case 1512:
          ActionRunner.execute(values[top]);
          break;
        case 1513:
          ActionRunner.execute(values[top]);
          break;
        case 1514:
          ActionRunner.execute(values[top]);
          break;
        case 1515:
          ActionRunner.execute(values[top]);
          break;
        case 1516:
          ActionRunner.execute(values[top]);
          break;
        case 1517:
          ActionRunner.execute(values[top]);
          break;
        case 1518:
          ActionRunner.execute(values[top]);
          break;
        case 1519:
          ActionRunner.execute(values[top]);
          break;
        case 1520:
          ActionRunner.execute(values[top]);
          break;
        case 1521:
          ActionRunner.execute(values[top]);
          break;
        case 1522:
          ActionRunner.execute(values[top]);
          break;
        case 1523:
          ActionRunner.execute(values[top]);
          break;
        case 1524:
          ActionRunner.execute(values[top]);
          break;
        case 1525:
          ActionRunner.execute(values[top]);
          break;
        case 1526:
          ActionRunner.execute(values[top]);
          break;
        case 1527:
          ActionRunner.execute(values[top]);
          break;
        case 1528:
          ActionRunner.execute(values[top]);
          break;
        case 1529:
          ActionRunner.execute(values[top]);
          break;
        case 1530:
          ActionRunner.execute(values[top]);
          break;
        case 1531:
          ActionRunner.execute(values[top]);
          break;
        case 1532:
          ActionRunner.execute(values[top]);
          break;
        case 1533:
          ActionRunner.execute(values[top]);
          break;
        case 1534:
          ActionRunner.execute(values[top]);
          break;
        case 1535:
          ActionRunner.execute(values[top]);
          break;
        case 1536:
          ActionRunner.execute(values[top]);
          break;
        case 1537:
          ActionRunner.execute(values[top]);
          break;
        case 1538:
          ActionRunner.execute(values[top]);
          break;
        case 1539:
          ActionRunner.execute(values[top]);
          break;
        case 1540:
          ActionRunner.execute(values[top]);
          break;
        case 1541:
          ActionRunner.execute(values[top]);
          break;
        case 1542:
          ActionRunner.execute(values[top]);
          break;
        case 1543:
          ActionRunner.execute(values[top]);
          break;
        case 1544:
          ActionRunner.execute(values[top]);
          break;
        case 1545:
          ActionRunner.execute(values[top]);
          break;
        case 1546:
          ActionRunner.execute(values[top]);
          break;
        case 1547:
          ActionRunner.execute(values[top]);
          break;
        case 1548:
          ActionRunner.execute(values[top]);
          break;
        case 1549:
          ActionRunner.execute(values[top]);
          break;
        case 1550:
          ActionRunner.execute(values[top]);
          break;
        case 1551:
          ActionRunner.execute(values[top]);
          break;
        case 1552:
          ActionRunner.execute(values[top]);
          break;
        case 1553:
          ActionRunner.execute(values[top]);
          break;
        case 1554:
          ActionRunner.execute(values[top]);
          break;
        case 1555:
          ActionRunner.execute(values[top]);
          break;
        case 1556:
          ActionRunner.execute(values[top]);
          break;
        case 1557:
          ActionRunner.execute(values[top]);
          break;
        case 1558:
          ActionRunner.execute(values[top]);
          break;
        case 1559:
          ActionRunner.execute(values[top]);
          break;
        case 1560:
          ActionRunner.execute(values[top]);
          break;
        case 1561:
          ActionRunner.execute(values[top]);
          break;
        case 1562:
          ActionRunner.execute(values[top]);
          break;
        case 1563:
          ActionRunner.execute(values[top]);
          break;
        case 1564:
          ActionRunner.execute(values[top]);
          break;
        case 1565:
          ActionRunner.execute(values[top]);
          break;
        case 1566:
          ActionRunner.execute(values[top]);
          break;
        case 1567:
          ActionRunner.execute(values[top]);
          break;
        case 1568:
          ActionRunner.execute(values[top]);
          break;
        case 1569:
          ActionRunner.execute(values[top]);
          break;
        case 1570:
          ActionRunner.execute(values[top]);
          break;
        case 1571:
          ActionRunner.execute(values[top]);
          break;
        case 1572:
          ActionRunner.execute(values[top]);
          break;
        case 1573:
          ActionRunner.execute(values[top]);
          break;
        case 1574:
          ActionRunner.execute(values[top]);
          break;
        case 1575:
          ActionRunner.execute(values[top]);
          break;
        case 1576:
          ActionRunner.execute(values[top]);
          break;
        case 1577:
          ActionRunner.execute(values[top]);
          break;
        case 1578:
          ActionRunner.execute(values[top]);
          break;
        case 1579:
          ActionRunner.execute(values[top]);
          break;
        case 1580:
          ActionRunner.execute(values[top]);
          break;
        case 1581:
          ActionRunner.execute(values[top]);
          break;
        case 1582:
          ActionRunner.execute(values[top]);
          break;
        case 1583:
          ActionRunner.execute(values[top]);
          break;
        case 1584:
          ActionRunner.execute(values[top]);
          break;
        case 1585:
          ActionRunner.execute(values[top]);
          break;
        case 1586:
          ActionRunner.execute(values[top]);
          break;
        case 1587:
          ActionRunner.execute(values[top]);
          break;
        case 1588:
          ActionRunner.execute(values[top]);
          break;
        case 1589:
          ActionRunner.execute(values[top]);
          break;
        case 1590:
          ActionRunner.execute(values[top]);
          break;
        case 1591:
          ActionRunner.execute(values[top]);
          break;
        case 1592:
          ActionRunner.execute(values[top]);
          break;
        case 1593:
          ActionRunner.execute(values[top]);
          break;
        case 1594:
          ActionRunner.execute(values[top]);
          break;
        case 1595:
          ActionRunner.execute(values[top]);
          break;
        case 1596:
          ActionRunner.execute(values[top]);
          break;
        case 1597:
          ActionRunner.execute(values[top]);
          break;
        case 1598:
          ActionRunner.execute(values[top]);
          break;
        case 1599:
          ActionRunner.execute(values[top]);
          break;
        case 1600:
          ActionRunner.execute(values[top]);
          break;
        case 1601:
          ActionRunner.execute(values[top]);
          break;
        case 1602:
          ActionRunner.execute(values[top]);
          break;
        case 1603:
          ActionRunner.execute(values[top]);
          break;
        case 1604:
          ActionRunner.execute(values[top]);
          break;
        case 1605:
          ActionRunner.execute(values[top]);
          break;
        case 1606:
          ActionRunner.execute(values[top]);
          break;
        case 1607:
          ActionRunner.execute(values[top]);
          break;
        case 1608:
          ActionRunner.execute(values[top]);
          break;
        case 1609:
          ActionRunner.execute(values[top]);
          break;
        case 1610:
          ActionRunner.execute(values[top]);
          break;
        case 1611:
          ActionRunner.execute(values[top]);
          break;
        case 1612:
          ActionRunner.execute(values[top]);
          break;
        case 1613:
          ActionRunner.execute(values[top]);
          break;
        case 1614:
          ActionRunner.execute(values[top]);
          break;
        case 1615:
          ActionRunner.execute(values[top]);
          break;
        case 1616:
          ActionRunner.execute(values[top]);
          break;
        case 1617:
          ActionRunner.execute(values[top]);
          break;
        case 1618:
          ActionRunner.execute(values[top]);
          break;
        case 1619:
          ActionRunner.execute(values[top]);
          break;
        case 1620:
          ActionRunner.execute(values[top]);
          break;
        case 1621:
          ActionRunner.execute(values[top]);
          break;
        case 1622:
          ActionRunner.execute(values[top]);
          break;
        case 1623:
          ActionRunner.execute(values[top]);
          break;
        case 1624:
          ActionRunner.execute(values[top]);
          break;
        case 1625:
          ActionRunner.execute(values[top]);
          break;
        case 1626:
          ActionRunner.execute(values[top]);
          break;
        case 1627:
          ActionRunner.execute(values[top]);
          break;
        case 1628:
          ActionRunner.execute(values[top]);
          break;
        case 1629:
          ActionRunner.execute(values[top]);
          break;
        case 1630:
          ActionRunner.execute(values[top]);
          break;
        case 1631:
          ActionRunner.execute(values[top]);
          break;
        case 1632:
          ActionRunner.execute(values[top]);
          break;
        case 1633:
          ActionRunner.execute(values[top]);
          break;
        case 1634:
          ActionRunner.execute(values[top]);
          break;
        case 1635:
          ActionRunner.execute(values[top]);
          break;
        case 1636:
          ActionRunner.execute(values[top]);
          break;
        case 1637:
          ActionRunner.execute(values[top]);
          break;
        case 1638:
          ActionRunner.execute(values[top]);
          break;
        case 1639:
          ActionRunner.execute(values[top]);
          break;
        case 1640:
          ActionRunner.execute(values[top]);
          break;
        case 1641:
          ActionRunner.execute(values[top]);
          break;
        case 1642:
          ActionRunner.execute(values[top]);
          break;
        case 1643:
          ActionRunner.execute(values[top]);
          break;
        case 1644:
          ActionRunner.execute(values[top]);
          break;
        case 1645:
          ActionRunner.execute(values[top]);
          break;
        case 1646:
          ActionRunner.execute(values[top]);
          break;
        case 1647:
          ActionRunner.execute(values[top]);
          break;
        case 1648:
          ActionRunner.execute(values[top]);
          break;
        case 1649:
          ActionRunner.execute(values[top]);
          break;
        case 1650:
          ActionRunner.execute(values[top]);
          break;
        case 1651:
          ActionRunner.execute(values[top]);
          break;
        case 1652:
          ActionRunner.execute(values[top]);
          break;
        case 1653:
          ActionRunner.execute(values[top]);
          break;
        case 1654:
          ActionRunner.execute(values[top]);
          break;
        case 1655:
          ActionRunner.execute(values[top]);
          break;
        case 1656:
          ActionRunner.execute(values[top]);
          break;
        case 1657:
          ActionRunner.execute(values[top]);
          break;
        case 1658:
          ActionRunner.execute(values[top]);
          break;
        case 1659:
          ActionRunner.execute(values[top]);
          break;
        case 1660:
          ActionRunner.execute(values[top]);
          break;
        case 1661:
          ActionRunner.execute(values[top]);
          break;
        case 1662:
          ActionRunner.execute(values[top]);
          break;
        case 1663:
          ActionRunner.execute(values[top]);
          break;
        case 1664:
          ActionRunner.execute(values[top]);
          break;
        case 1665:
          ActionRunner.execute(values[top]);
          break;
        case 1666:
          ActionRunner.execute(values[top]);
          break;
        case 1667:
          ActionRunner.execute(values[top]);
          break;
        case 1668:
          ActionRunner.execute(values[top]);
          break;
        case 1669:
          ActionRunner.execute(values[top]);
          break;
        case 1670:
          ActionRunner.execute(values[top]);
          break;
        case 1671:
          ActionRunner.execute(values[top]);
          break;
        case 1672:
          ActionRunner.execute(values[top]);
          break;
        case 1673:
          ActionRunner.execute(values[top]);
          break;
        case 1674:
          ActionRunner.execute(values[top]);
          break;
        case 1675:
          ActionRunner.execute(values[top]);
          break;
        case 1676:
          ActionRunner.execute(values[top]);
          break;
        case 1677:
          ActionRunner.execute(values[top]);
          break;
        case 1678:
          ActionRunner.execute(values[top]);
          break;
        case 1679:
          ActionRunner.execute(values[top]);
          break;
        case 1680:
          ActionRunner.execute(values[top]);
          break;
        case 1681:
          ActionRunner.execute(values[top]);
          break;
        case 1682:
          ActionRunner.execute(values[top]);
          break;
        case 1683:
          ActionRunner.execute(values[top]);
          break;
        case 1684:
          ActionRunner.execute(values[top]);
          break;
        case 1685:
          ActionRunner.execute(values[top]);
          break;
        case 1686:
          ActionRunner.execute(values[top]);
          break;
        case 1687:
          ActionRunner.execute(values[top]);
          break;
        case 1688:
          ActionRunner.execute(values[top]);
          break;
        case 1689:
          ActionRunner.execute(values[top]);
          break;
        case 1690:
          ActionRunner.execute(values[top]);
          break;
        case 1691:
          ActionRunner.execute(values[top]);
          break;
        case 1692:
          ActionRunner.execute(values[top]);
          break;
        case 1693:
          ActionRunner.execute(values[top]);
          break;
        case 1694:
          ActionRunner.execute(values[top]);
          break;
        case 1695:
          ActionRunner.execute(values[top]);
          break;
        case 1696:
          ActionRunner.execute(values[top]);
          break;
        case 1697:
          ActionRunner.execute(values[top]);
          break;
        case 1698:
          ActionRunner.execute(values[top]);
          break;
        case 1699:
          ActionRunner.execute(values[top]);
          break;
        case 1700:
          ActionRunner.execute(values[top]);
          break;
        case 1701:
          ActionRunner.execute(values[top]);
          break;
        // This last case, 1702, sits one below the 1703 bound that dispatchRule checks first. So
        // every number dispatchRule routes here, from 1453 to 1702, finds its own case with no
        // gaps.
        case 1702:
          ActionRunner.execute(values[top]);
          break;
        // The default branch is empty, so an unlisted number returns without any call or error.
        // When reached through dispatchRule this branch is never taken, because the numbers passed
        // in are limited to 1453 through 1702. A direct call with another value, such as 1400,
        // would do nothing silently.
        default:
      }
    }

    /**
     * Handles rule numbers from 1703 upward; the 51 listed cases cover 1703 through 1753. It works
     * exactly like the other switch method, passing the entry of values at index top to
     * ActionRunner.execute. dispatchRule sends every number of 1703 or more here with no upper
     * limit. So numbers above 1753 also arrive, but match no case.
     */
    private void dispatchRuleActionsB(int ruleNum) {
      // Splitting the cases across two methods keeps each switch smaller. Their ranges do not
      // overlap, so together they cover 1453 to 1753 with each number owned by exactly one method.
      switch(ruleNum) {
        // This first case matches the 1703 bound used by dispatchRule, which joins this range
        // directly to the end of the other switch method.
        case 1703:
          ActionRunner.execute(values[top]);
          break;
        case 1704:
          ActionRunner.execute(values[top]);
          break;
        case 1705:
          ActionRunner.execute(values[top]);
          break;
        case 1706:
          ActionRunner.execute(values[top]);
          break;
        case 1707:
          ActionRunner.execute(values[top]);
          break;
        case 1708:
          ActionRunner.execute(values[top]);
          break;
        case 1709:
          ActionRunner.execute(values[top]);
          break;
        case 1710:
          ActionRunner.execute(values[top]);
          break;
        case 1711:
          ActionRunner.execute(values[top]);
          break;
        case 1712:
          ActionRunner.execute(values[top]);
          break;
        case 1713:
          ActionRunner.execute(values[top]);
          break;
        case 1714:
          ActionRunner.execute(values[top]);
          break;
        case 1715:
          ActionRunner.execute(values[top]);
          break;
        case 1716:
          ActionRunner.execute(values[top]);
          break;
        case 1717:
          ActionRunner.execute(values[top]);
          break;
        case 1718:
          ActionRunner.execute(values[top]);
          break;
        case 1719:
          ActionRunner.execute(values[top]);
          break;
        case 1720:
          ActionRunner.execute(values[top]);
          break;
        case 1721:
          ActionRunner.execute(values[top]);
          break;
        case 1722:
          ActionRunner.execute(values[top]);
          break;
        case 1723:
          ActionRunner.execute(values[top]);
          break;
        case 1724:
          ActionRunner.execute(values[top]);
          break;
        case 1725:
          ActionRunner.execute(values[top]);
          break;
        case 1726:
          ActionRunner.execute(values[top]);
          break;
        case 1727:
          ActionRunner.execute(values[top]);
          break;
        case 1728:
          ActionRunner.execute(values[top]);
          break;
        case 1729:
          ActionRunner.execute(values[top]);
          break;
        case 1730:
          ActionRunner.execute(values[top]);
          break;
        case 1731:
          ActionRunner.execute(values[top]);
          break;
        case 1732:
          ActionRunner.execute(values[top]);
          break;
        case 1733:
          ActionRunner.execute(values[top]);
          break;
        case 1734:
          ActionRunner.execute(values[top]);
          break;
        case 1735:
          ActionRunner.execute(values[top]);
          break;
        case 1736:
          ActionRunner.execute(values[top]);
          break;
        case 1737:
          ActionRunner.execute(values[top]);
          break;
        case 1738:
          ActionRunner.execute(values[top]);
          break;
        case 1739:
          ActionRunner.execute(values[top]);
          break;
        case 1740:
          ActionRunner.execute(values[top]);
          break;
        case 1741:
          ActionRunner.execute(values[top]);
          break;
        case 1742:
          ActionRunner.execute(values[top]);
          break;
        case 1743:
          ActionRunner.execute(values[top]);
          break;
        case 1744:
          ActionRunner.execute(values[top]);
          break;
        case 1745:
          ActionRunner.execute(values[top]);
          break;
        case 1746:
          ActionRunner.execute(values[top]);
          break;
        case 1747:
          ActionRunner.execute(values[top]);
          break;
        case 1748:
          ActionRunner.execute(values[top]);
          break;
        case 1749:
          ActionRunner.execute(values[top]);
          break;
        case 1750:
          ActionRunner.execute(values[top]);
          break;
        case 1751:
          ActionRunner.execute(values[top]);
          break;
        case 1752:
          // 1753 is the highest rule number that triggers a call. For example, 1754 or 5000 still
          // comes here from dispatchRule but falls through to the empty default.
          ActionRunner.execute(values[top]);
          break;
        case 1753:
          ActionRunner.execute(values[top]);
          break;
        // Empty default: numbers above 1753 return with no effect and no exception. A caller
        // therefore gets no signal that a rule had no action.
        default:
      }
    }

    // Routes a rule number to the handler that covers its range.
    @Override
    final void dispatchRule(int ruleNum) {
      // Each test below checks only a lower bound; the upper bound comes from every earlier test
      // having failed. So the order from highest to lowest is required. Moving a lower test above
      // a higher one would catch numbers meant for later branches. For example, checking 1453
      // first would send 1800 to the wrong switch.
      if (ruleNum >= 1703) {
        // Covers 1703 and above, including numbers with no case in that switch. For example, 1720
        // triggers a call, while 1760 passes through and does nothing.
        dispatchRuleActionsB(ruleNum);
      } else if (ruleNum >= 1453) {
        // Reached only when the number is below 1703, so this branch covers 1453 through 1702. For
        // example, 1500 fails the first test, passes this one, and runs case 1500.
        dispatchRuleActionsA(ruleNum);
      } else if (ruleNum >= 1246) {
        // Covers 1246 through 1452. 1452 lands here because it misses 1453 by one, and 1246 is the
        // lowest number this branch accepts.
        reduce(ruleNum);
      } else if (ruleNum >= 1114) {
        // Covers 1114 through 1245. For example, 1245 fails the 1246 test above and is handled
        // here.
        reduceRule4(ruleNum);
      } else if (ruleNum >= 999) {
        // Covers 999 through 1113.
        reduceRule3(ruleNum);
      } else if (ruleNum >= 866) {
        // Covers 866 through 998. For example, 900 fails the 999 test and passes the 866 one.
        applyRule2(ruleNum);
      } else if (ruleNum >= 738) {
        // Covers 738 through 865.
        reduceRule2(ruleNum);
      } else if (ruleNum >= 612) {
        // Covers 612 through 737.
        applyRule(ruleNum);
      } else if (ruleNum >= 476) {
        // Covers 476 through 611.
        applyReduction2(ruleNum);
      } else if (ruleNum >= 317) {
        // Covers 317 through 475.
        reduceRule(ruleNum);
      } else if (ruleNum >= 166) {
        // Covers 166 through 316. For example, 200 fails every higher test until this one.
        performReduce(ruleNum);
      } else if (ruleNum > 0) {
        // Covers 1 through 165; the test is strictly greater than zero. So a rule number of 0 or
        // any negative value matches no branch, and dispatchRule returns without calling anything.
        applyReduction(ruleNum);
      }
    }
}
