/*
 * Maps every rule code from 1453 to 1702 inclusive onto one action: the element of the inherited
 * nodes array at index top is handed to the inherited actionRunner through its handle method. The
 * class has no state of its own that the shown code reads; nodes, top and actionRunner all come
 * from TCustomParser. Whatever fills nodes and sets top must have run before dispatchRule is
 * called, because the method reads both at the moment of the call and changes neither. Codes
 * outside that range match no label and cause no call at all.
 */
package evriro.gsqlparser;

/**
 * The file has no imports, so nodes, top and actionRunner, which are not declared here, can only
 * resolve as members inherited from TCustomParser or one of its supertypes; renaming them there
 * breaks every case below.
 */
class DdlActionDispatcher extends TCustomParser {
    private static int[] ruleTable;

    // Every rule in this range passes the entry at the top of the stack to the action runner.
    private void dispatchRule(int rcode) {
        // The method returns void, so its only result is whatever handle does. With no default
        // label, an rcode below 1453 or above 1702 matches nothing and the method returns without
        // a call, exception or log; for example rcode 1452 or 1703 leaves actionRunner untouched.
        switch (rcode) {
            // Lowest code handled. Which entry is passed depends entirely on the value of top when
            // dispatchRule is entered, since no case moves it.
            case 1453:
                // nodes[top] is evaluated before handle runs. If top is negative or not less than
                // nodes.length, Java throws ArrayIndexOutOfBoundsException here and handle is
                // never reached. If actionRunner is null, the call throws NullPointerException. A
                // null element is passed on as is, because nothing here checks it.
                actionRunner.handle(nodes[top]);
                // The break stops fall-through. Without it, rule 1453 would also run the body of
                // case 1454 and call handle a second time on the same entry, and that would repeat
                // down to the next break.
                break;
            case 1454:
                actionRunner.handle(nodes[top]);
                break;
            case 1455:
                actionRunner.handle(nodes[top]);
                break;
            case 1456:
                actionRunner.handle(nodes[top]);
                break;
            case 1457:
                actionRunner.handle(nodes[top]);
                break;
            case 1458:
                actionRunner.handle(nodes[top]);
                break;
            case 1459:
                actionRunner.handle(nodes[top]);
                break;
            case 1460:
                actionRunner.handle(nodes[top]);
                break;
            case 1461:
                actionRunner.handle(nodes[top]);
                break;
            case 1462:
                actionRunner.handle(nodes[top]);
                break;
            case 1463:
                actionRunner.handle(nodes[top]);
                break;
            case 1464:
                actionRunner.handle(nodes[top]);
                break;
            case 1465:
                actionRunner.handle(nodes[top]);
                break;
            case 1466:
                actionRunner.handle(nodes[top]);
                break;
            case 1467:
                actionRunner.handle(nodes[top]);
                break;
            case 1468:
                actionRunner.handle(nodes[top]);
                break;
            case 1469:
                actionRunner.handle(nodes[top]);
                break;
            case 1470:
                actionRunner.handle(nodes[top]);
                break;
            case 1471:
                actionRunner.handle(nodes[top]);
                break;
            case 1472:
                actionRunner.handle(nodes[top]);
                break;
            case 1473:
                actionRunner.handle(nodes[top]);
                break;
            case 1474:
                actionRunner.handle(nodes[top]);
                break;
            case 1475:
                actionRunner.handle(nodes[top]);
                break;
            case 1476:
                actionRunner.handle(nodes[top]);
                break;
            case 1477:
                actionRunner.handle(nodes[top]);
                break;
            case 1478:
                actionRunner.handle(nodes[top]);
                break;
            case 1479:
                actionRunner.handle(nodes[top]);
                break;
            case 1480:
                actionRunner.handle(nodes[top]);
                break;
            case 1481:
                actionRunner.handle(nodes[top]);
                break;
            case 1482:
                actionRunner.handle(nodes[top]);
                break;
            case 1483:
                actionRunner.handle(nodes[top]);
                break;
            case 1484:
                actionRunner.handle(nodes[top]);
                break;
            case 1485:
                actionRunner.handle(nodes[top]);
                break;
            case 1486:
                actionRunner.handle(nodes[top]);
                break;
            case 1487:
                actionRunner.handle(nodes[top]);
                break;
            case 1488:
                actionRunner.handle(nodes[top]);
                break;
            case 1489:
                actionRunner.handle(nodes[top]);
                break;
            case 1490:
                actionRunner.handle(nodes[top]);
                break;
            case 1491:
                actionRunner.handle(nodes[top]);
                break;
            case 1492:
                actionRunner.handle(nodes[top]);
                break;
            case 1493:
                actionRunner.handle(nodes[top]);
                break;
            case 1494:
                actionRunner.handle(nodes[top]);
                break;
            case 1495:
                actionRunner.handle(nodes[top]);
                break;
            case 1496:
                actionRunner.handle(nodes[top]);
                break;
            case 1497:
                actionRunner.handle(nodes[top]);
                break;
            case 1498:
                actionRunner.handle(nodes[top]);
                break;
            case 1499:
                actionRunner.handle(nodes[top]);
                break;
            // Example: rcode 1500 selects this label, calls handle exactly once with nodes[top],
            // then breaks out, leaving top and nodes as they were.
            case 1500:
                actionRunner.handle(nodes[top]);
                break;
            case 1501:
                actionRunner.handle(nodes[top]);
                break;
            case 1502:
                actionRunner.handle(nodes[top]);
                break;
            case 1503:
                actionRunner.handle(nodes[top]);
                break;
            case 1504:
                actionRunner.handle(nodes[top]);
                break;
            case 1505:
                actionRunner.handle(nodes[top]);
                break;
            case 1506:
                actionRunner.handle(nodes[top]);
                break;
            case 1507:
                actionRunner.handle(nodes[top]);
                break;
            case 1508:
                actionRunner.handle(nodes[top]);
                break;
            case 1509:
                actionRunner.handle(nodes[top]);
                break;
            case 1510:
                actionRunner.handle(nodes[top]);
                break;
            case 1511:
                actionRunner.handle(nodes[top]);
                break;
            case 1512:
                actionRunner.handle(nodes[top]);
                break;
            case 1513:
                actionRunner.handle(nodes[top]);
                break;
            case 1514:
                actionRunner.handle(nodes[top]);
                break;
            case 1515:
                actionRunner.handle(nodes[top]);
                break;
            case 1516:
                actionRunner.handle(nodes[top]);
                break;
            case 1517:
                actionRunner.handle(nodes[top]);
                break;
            case 1518:
                actionRunner.handle(nodes[top]);
                break;
            case 1519:
                actionRunner.handle(nodes[top]);
                break;
            case 1520:
                actionRunner.handle(nodes[top]);
                break;
            case 1521:
                actionRunner.handle(nodes[top]);
                break;
            case 1522:
                actionRunner.handle(nodes[top]);
                break;
            case 1523:
                actionRunner.handle(nodes[top]);
                break;
            case 1524:
                actionRunner.handle(nodes[top]);
                break;
            case 1525:
                actionRunner.handle(nodes[top]);
                break;
            case 1526:
                actionRunner.handle(nodes[top]);
                break;
            case 1527:
                actionRunner.handle(nodes[top]);
                break;
            case 1528:
                actionRunner.handle(nodes[top]);
                break;
            case 1529:
                actionRunner.handle(nodes[top]);
                break;
            case 1530:
                actionRunner.handle(nodes[top]);
                break;
            case 1531:
                actionRunner.handle(nodes[top]);
                break;
            case 1532:
                actionRunner.handle(nodes[top]);
                break;
            case 1533:
                actionRunner.handle(nodes[top]);
                break;
            case 1534:
                actionRunner.handle(nodes[top]);
                break;
            case 1535:
                actionRunner.handle(nodes[top]);
                break;
            case 1536:
                actionRunner.handle(nodes[top]);
                break;
            case 1537:
                actionRunner.handle(nodes[top]);
                break;
            case 1538:
                actionRunner.handle(nodes[top]);
                break;
            case 1539:
                actionRunner.handle(nodes[top]);
                break;
            case 1540:
                actionRunner.handle(nodes[top]);
                break;
            case 1541:
                actionRunner.handle(nodes[top]);
                break;
            case 1542:
                actionRunner.handle(nodes[top]);
                break;
            case 1543:
                actionRunner.handle(nodes[top]);
                break;
            case 1544:
                actionRunner.handle(nodes[top]);
                break;
            case 1545:
                actionRunner.handle(nodes[top]);
                break;
            case 1546:
                actionRunner.handle(nodes[top]);
                break;
            case 1547:
                actionRunner.handle(nodes[top]);
                break;
            case 1548:
                actionRunner.handle(nodes[top]);
                break;
            case 1549:
                actionRunner.handle(nodes[top]);
                break;
            // The labels run one after another with no gaps, so each of the 250 integers from 1453
            // to 1702 reaches this same call. A code missing from the sequence would silently do
            // nothing instead.
            case 1550:
                actionRunner.handle(nodes[top]);
                break;
            case 1551:
                actionRunner.handle(nodes[top]);
                break;
            case 1552:
                actionRunner.handle(nodes[top]);
                break;
            case 1553:
                actionRunner.handle(nodes[top]);
                break;
            case 1554:
                actionRunner.handle(nodes[top]);
                break;
            case 1555:
                actionRunner.handle(nodes[top]);
                break;
            case 1556:
                actionRunner.handle(nodes[top]);
                break;
            case 1557:
                actionRunner.handle(nodes[top]);
                break;
            case 1558:
                actionRunner.handle(nodes[top]);
                break;
            case 1559:
                actionRunner.handle(nodes[top]);
                break;
            case 1560:
                actionRunner.handle(nodes[top]);
                break;
            case 1561:
                actionRunner.handle(nodes[top]);
                break;
            case 1562:
                actionRunner.handle(nodes[top]);
                break;
            case 1563:
                actionRunner.handle(nodes[top]);
                break;
            case 1564:
                actionRunner.handle(nodes[top]);
                break;
            case 1565:
                actionRunner.handle(nodes[top]);
                break;
            case 1566:
                actionRunner.handle(nodes[top]);
                break;
            case 1567:
                actionRunner.handle(nodes[top]);
                break;
            case 1568:
                actionRunner.handle(nodes[top]);
                break;
            case 1569:
                actionRunner.handle(nodes[top]);
                break;
            case 1570:
                actionRunner.handle(nodes[top]);
                break;
            case 1571:
                actionRunner.handle(nodes[top]);
                break;
            case 1572:
                actionRunner.handle(nodes[top]);
                break;
            case 1573:
                actionRunner.handle(nodes[top]);
                break;
            case 1574:
                actionRunner.handle(nodes[top]);
                break;
            case 1575:
                actionRunner.handle(nodes[top]);
                break;
            case 1576:
                actionRunner.handle(nodes[top]);
                break;
            case 1577:
                actionRunner.handle(nodes[top]);
                break;
            case 1578:
                actionRunner.handle(nodes[top]);
                break;
            case 1579:
                actionRunner.handle(nodes[top]);
                break;
            case 1580:
                actionRunner.handle(nodes[top]);
                break;
            case 1581:
                actionRunner.handle(nodes[top]);
                break;
            case 1582:
                actionRunner.handle(nodes[top]);
                break;
            // To give one code its own action, only its case body needs changing. Its neighbours
            // stay unaffected as long as the changed body still ends in break.
            case 1583:
                actionRunner.handle(nodes[top]);
                break;
            case 1584:
                actionRunner.handle(nodes[top]);
                break;
            case 1585:
                actionRunner.handle(nodes[top]);
                break;
            case 1586:
                actionRunner.handle(nodes[top]);
                break;
            case 1587:
                actionRunner.handle(nodes[top]);
                break;
            case 1588:
                actionRunner.handle(nodes[top]);
                break;
            case 1589:
                actionRunner.handle(nodes[top]);
                break;
            case 1590:
                actionRunner.handle(nodes[top]);
                break;
            case 1591:
                actionRunner.handle(nodes[top]);
                break;
            case 1592:
                actionRunner.handle(nodes[top]);
                break;
            case 1593:
                actionRunner.handle(nodes[top]);
                break;
            case 1594:
                actionRunner.handle(nodes[top]);
                break;
            case 1595:
                actionRunner.handle(nodes[top]);
                break;
            case 1596:
                actionRunner.handle(nodes[top]);
                break;
            case 1597:
                actionRunner.handle(nodes[top]);
                break;
            case 1598:
                actionRunner.handle(nodes[top]);
                break;
            case 1599:
                actionRunner.handle(nodes[top]);
                break;
            case 1600:
                actionRunner.handle(nodes[top]);
                break;
            case 1601:
                actionRunner.handle(nodes[top]);
                break;
            case 1602:
                actionRunner.handle(nodes[top]);
                break;
            case 1603:
                actionRunner.handle(nodes[top]);
                break;
            case 1604:
                actionRunner.handle(nodes[top]);
                break;
            case 1605:
                actionRunner.handle(nodes[top]);
                break;
            case 1606:
                actionRunner.handle(nodes[top]);
                break;
            case 1607:
                actionRunner.handle(nodes[top]);
                break;
            case 1608:
                actionRunner.handle(nodes[top]);
                break;
            case 1609:
                actionRunner.handle(nodes[top]);
                break;
            case 1610:
                actionRunner.handle(nodes[top]);
                break;
            case 1611:
                actionRunner.handle(nodes[top]);
                break;
            case 1612:
                actionRunner.handle(nodes[top]);
                break;
            case 1613:
                actionRunner.handle(nodes[top]);
                break;
            case 1614:
                actionRunner.handle(nodes[top]);
                break;
            case 1615:
                actionRunner.handle(nodes[top]);
                break;
            case 1616:
                actionRunner.handle(nodes[top]);
                break;
            case 1617:
                actionRunner.handle(nodes[top]);
                break;
            case 1618:
                actionRunner.handle(nodes[top]);
                break;
            case 1619:
                actionRunner.handle(nodes[top]);
                break;
            case 1620:
                actionRunner.handle(nodes[top]);
                break;
            case 1621:
                actionRunner.handle(nodes[top]);
                break;
            case 1622:
                actionRunner.handle(nodes[top]);
                break;
            case 1623:
                actionRunner.handle(nodes[top]);
                break;
            case 1624:
                actionRunner.handle(nodes[top]);
                break;
            case 1625:
                actionRunner.handle(nodes[top]);
                break;
            case 1626:
                actionRunner.handle(nodes[top]);
                break;
            case 1627:
                actionRunner.handle(nodes[top]);
                break;
            case 1628:
                actionRunner.handle(nodes[top]);
                break;
            case 1629:
                actionRunner.handle(nodes[top]);
                break;
            case 1630:
                actionRunner.handle(nodes[top]);
                break;
            case 1631:
                actionRunner.handle(nodes[top]);
                break;
            case 1632:
                actionRunner.handle(nodes[top]);
                break;
            // Java rejects duplicate case labels at compile time, so adding a second case for a
            // code already listed, such as another 1633, fails to build rather than shadowing this
            // one.
            case 1633:
                actionRunner.handle(nodes[top]);
                break;
            case 1634:
                actionRunner.handle(nodes[top]);
                break;
            case 1635:
                actionRunner.handle(nodes[top]);
                break;
            case 1636:
                actionRunner.handle(nodes[top]);
                break;
            case 1637:
                actionRunner.handle(nodes[top]);
                break;
            case 1638:
                actionRunner.handle(nodes[top]);
                break;
            case 1639:
                actionRunner.handle(nodes[top]);
                break;
            case 1640:
                actionRunner.handle(nodes[top]);
                break;
            case 1641:
                actionRunner.handle(nodes[top]);
                break;
            case 1642:
                actionRunner.handle(nodes[top]);
                break;
            case 1643:
                actionRunner.handle(nodes[top]);
                break;
            case 1644:
                actionRunner.handle(nodes[top]);
                break;
            case 1645:
                actionRunner.handle(nodes[top]);
                break;
            case 1646:
                actionRunner.handle(nodes[top]);
                break;
            case 1647:
                actionRunner.handle(nodes[top]);
                break;
            case 1648:
                actionRunner.handle(nodes[top]);
                break;
            case 1649:
                actionRunner.handle(nodes[top]);
                break;
            case 1650:
                actionRunner.handle(nodes[top]);
                break;
            case 1651:
                actionRunner.handle(nodes[top]);
                break;
            case 1652:
                actionRunner.handle(nodes[top]);
                break;
            case 1653:
                actionRunner.handle(nodes[top]);
                break;
            case 1654:
                actionRunner.handle(nodes[top]);
                break;
            case 1655:
                actionRunner.handle(nodes[top]);
                break;
            case 1656:
                actionRunner.handle(nodes[top]);
                break;
            case 1657:
                actionRunner.handle(nodes[top]);
                break;
            case 1658:
                actionRunner.handle(nodes[top]);
                break;
            case 1659:
                actionRunner.handle(nodes[top]);
                break;
            case 1660:
                actionRunner.handle(nodes[top]);
                break;
            case 1661:
                actionRunner.handle(nodes[top]);
                break;
            case 1662:
                actionRunner.handle(nodes[top]);
                break;
            case 1663:
                actionRunner.handle(nodes[top]);
                break;
            case 1664:
                actionRunner.handle(nodes[top]);
                break;
            case 1665:
                actionRunner.handle(nodes[top]);
                break;
            case 1666:
                actionRunner.handle(nodes[top]);
                break;
            case 1667:
                actionRunner.handle(nodes[top]);
                break;
            case 1668:
                actionRunner.handle(nodes[top]);
                break;
            case 1669:
                actionRunner.handle(nodes[top]);
                break;
            case 1670:
                actionRunner.handle(nodes[top]);
                break;
            case 1671:
                actionRunner.handle(nodes[top]);
                break;
            case 1672:
                actionRunner.handle(nodes[top]);
                break;
            case 1673:
                actionRunner.handle(nodes[top]);
                break;
            case 1674:
                actionRunner.handle(nodes[top]);
                break;
            case 1675:
                actionRunner.handle(nodes[top]);
                break;
            case 1676:
                actionRunner.handle(nodes[top]);
                break;
            case 1677:
                actionRunner.handle(nodes[top]);
                break;
            case 1678:
                actionRunner.handle(nodes[top]);
                break;
            case 1679:
                actionRunner.handle(nodes[top]);
                break;
            case 1680:
                actionRunner.handle(nodes[top]);
                break;
            case 1681:
                actionRunner.handle(nodes[top]);
                break;
            case 1682:
                actionRunner.handle(nodes[top]);
                break;
            case 1683:
                actionRunner.handle(nodes[top]);
                break;
            case 1684:
                actionRunner.handle(nodes[top]);
                break;
            case 1685:
                actionRunner.handle(nodes[top]);
                break;
            case 1686:
                actionRunner.handle(nodes[top]);
                break;
            case 1687:
                actionRunner.handle(nodes[top]);
                break;
            case 1688:
                actionRunner.handle(nodes[top]);
                break;
            case 1689:
                actionRunner.handle(nodes[top]);
                break;
            case 1690:
                actionRunner.handle(nodes[top]);
                break;
            case 1691:
                actionRunner.handle(nodes[top]);
                break;
            case 1692:
                actionRunner.handle(nodes[top]);
                break;
            case 1693:
                actionRunner.handle(nodes[top]);
                break;
            case 1694:
                actionRunner.handle(nodes[top]);
                break;
            case 1695:
                actionRunner.handle(nodes[top]);
                break;
            case 1696:
                actionRunner.handle(nodes[top]);
                break;
            case 1697:
                actionRunner.handle(nodes[top]);
                break;
            case 1698:
                actionRunner.handle(nodes[top]);
                break;
            case 1699:
                actionRunner.handle(nodes[top]);
                break;
            case 1700:
                actionRunner.handle(nodes[top]);
                break;
            case 1701:
                actionRunner.handle(nodes[top]);
                break;
            // Highest code handled. Extending the range means appending labels after this one;
            // codes from 1703 upward stay ignored until then.
            case 1702:
                actionRunner.handle(nodes[top]);
                // No label follows, so this break has no effect today. If a case 1703 were
                // appended below, this break keeps rule 1702 from running into that case's body
                // and calling handle twice.
                break;
        }
    }
}
