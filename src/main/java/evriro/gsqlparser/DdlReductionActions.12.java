/*
 * Holds one block of reduction actions for a table-driven parser: applyReduction2 takes a rule
 * number and writes the value for that rule into reducedValue, reading the rule's right-hand
 * symbols from valueStack relative to stackTop. The stack, its top index and the result slot are
 * not declared here, so they come from the TCustomParser side of the class, and the stack must
 * already hold the finished right-hand side when the method is called. The method returns nothing,
 * so its only result is what it leaves in reducedValue. Most rules in the block pass the top entry
 * upward unchanged. A few wrap the top token with createObjectName. One assembles a TDummy node
 * from three stack entries.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TDummy;

// Semantic actions for a range of grammar rules.
class DdlReductionActions extends TCustomParser {

	/**
	 * Dispatches on the rule number alone and never assigns to valueStack or stackTop, so any
	 * popping of consumed entries and pushing of reducedValue has to happen around this call.
	 * Being private, it can only be reached from code inside this class. Its 247 cases cover 1344
	 * through 1590 with no gaps, and there is no default branch. A number outside that range, such
	 * as 1591, falls through the switch without writing anything, so reducedValue keeps whatever
	 * it held before the call.
	 */
	private void applyReduction2(int ruleId)
    {
      // Case order carries no meaning in a Java switch, so the label for 1344 placed after 1590 is
      // still chosen for ruleId 1344. Every case ends in break, so exactly one action runs for a
      // matching number.
      switch (ruleId)
        {
			case 1345:
			{
				// The result node comes from createObjectName, given null for both leading
				// arguments and the top entry's token. Only the token field of that entry is read,
				// and its node is ignored. No field of reducedValue other than node is assigned
				// here, so the rest keep what they held before the call.
				reducedValue.node = nf.createObjectName(null,null,valueStack[stackTop].token);
			}
				break;
			case 1346:
			{
				// Rules 1346 to 1350 hand the top entry upward whole: copyFrom is called on
				// reducedValue with valueStack[stackTop]. The rule's value is therefore that of
				// its last right-hand symbol, and nothing below the top is consulted.
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				// Removing this break would let 1346 fall into the 1347 statement. Here that
				// repeats the same copy, but the same slip before 1351 would replace the copied
				// entry with a new object name.
				break;
			case 1347:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1348:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1349:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1350:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1351:
			{
				// 1351 and 1352 repeat the 1345 action exactly, wrapping the top token instead of
				// copying the entry. Together with 1345, these are the only three cases that build
				// an object name.
				reducedValue.node = nf.createObjectName(null,null,valueStack[stackTop].token);
			}
				break;
			case 1352:
			{
				reducedValue.node = nf.createObjectName(null,null,valueStack[stackTop].token);
			}
				break;
			case 1353:
			{
				// From 1353 through 1590, all 238 cases run this same copy of the top entry. For
				// example, ruleId 1400 lands in this run and reducedValue ends up taking its
				// content from valueStack[stackTop], just as it does for 1346.
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1354:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1355:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1356:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1357:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1358:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1359:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1360:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1361:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1362:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1363:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1364:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1365:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1366:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1367:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1368:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1369:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1370:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1371:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1372:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1373:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1374:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1375:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1376:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1377:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1378:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1379:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1380:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1381:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1382:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1383:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1384:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1385:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1386:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1387:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1388:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1389:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1390:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1391:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1392:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1393:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1394:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1395:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1396:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1397:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1398:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1399:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1400:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1401:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1402:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1403:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1404:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1405:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1406:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1407:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1408:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1409:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1410:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1411:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1412:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1413:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1414:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1415:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1416:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1417:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1418:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1419:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1420:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1421:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1422:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1423:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1424:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1425:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1426:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1427:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1428:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1429:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1430:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1431:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1432:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1433:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1434:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1435:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1436:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1437:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1438:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1439:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1440:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1441:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1442:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1443:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1444:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1445:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1446:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1447:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1448:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1449:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1450:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1451:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1452:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1453:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1454:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1455:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1456:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1457:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1458:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1459:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1460:
			{
				// Each of these cases carries its own copy of the statement. A change to how
				// pass-through rules behave therefore has to be made in every one of them, and any
				// case that is missed keeps the old copy.
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1461:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1462:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1463:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1464:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1465:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1466:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1467:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1468:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1469:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1470:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1471:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1472:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1473:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1474:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1475:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1476:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1477:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1478:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1479:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1480:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1481:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1482:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1483:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1484:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1485:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1486:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1487:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1488:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1489:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1490:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1491:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1492:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1493:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1494:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1495:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1496:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1497:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1498:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1499:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1500:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1501:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1502:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1503:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1504:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1505:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1506:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1507:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1508:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1509:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1510:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1511:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1512:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1513:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1514:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1515:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1516:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1517:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1518:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1519:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1520:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1521:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1522:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1523:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1524:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1525:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1526:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1527:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1528:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1529:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1530:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1531:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1532:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1533:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1534:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1535:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1536:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1537:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1538:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1539:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1540:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1541:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1542:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1543:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1544:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1545:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1546:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1547:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1548:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1549:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1550:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1551:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1552:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1553:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1554:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1555:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1556:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1557:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1558:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1559:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1560:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1561:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1562:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1563:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1564:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1565:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1566:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1567:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1568:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1569:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1570:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1571:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1572:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1573:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1574:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1575:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1576:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1577:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1578:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1579:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1580:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1581:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1582:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1583:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1584:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1585:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1586:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1587:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1588:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1589:
			{
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			case 1590:
			{
				// 1590 is the highest rule number this method answers. A rule numbered above it
				// matches no case here and leaves reducedValue as it was, so it needs its own case
				// before it produces a value through this method.
				reducedValue.copyFrom(valueStack[stackTop]);
			}
				break;
			// Rule 1344 is the only action here that reads more than the top entry: it uses the
			// node four below the top, the list one below and the token on top. With stackTop at 7
			// it reads entries 3, 6 and 7, while entries 4 and 5 are not read at all. stackTop
			// must be at least 4, or stackTop-4 turns negative and the array access throws.
			case 1344:
			{
				// createNode receives the id of ENodeType.T_Dummy together with the node from
				// stackTop-4. The next two lines cast the result to TDummy, which succeeds only if
				// createNode returns a TDummy for that id; otherwise a ClassCastException ends the
				// action before int1 is set. int1 is fixed at 2, and list1 takes the list field of
				// the entry one below the top, whose node field is not used.
				reducedValue.node = nf.createNode(ENodeType.T_Dummy.getId(), valueStack[stackTop-4].node);
				((TDummy)reducedValue.node).int1 = 2;
				((TDummy)reducedValue.node).list1 = valueStack[stackTop-1].list;
				// The start is set only after int1 and list1 are filled. It takes the same node
				// from stackTop-4 that was passed to createNode, so both calls see one entry even
				// if the stack layout of this rule changes.
				reducedValue.node.setStartToken(valueStack[stackTop-4].node);
				// The end is taken from the token field of the top entry, not its node, in the
				// same way the object-name cases read only the token from that slot.
				reducedValue.node.setEndToken(valueStack[stackTop].token);
			}
				break;
        }
    }
}
