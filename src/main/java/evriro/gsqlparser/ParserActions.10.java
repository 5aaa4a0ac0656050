/*
 * Runs numbered parser actions by passing one entry of valueStack to actionRunner.run, with
 * dispatchToken deciding which method handles each number. dispatchToken compares the number
 * against a chain of descending lower bounds and hands it to the first method whose bound it
 * reaches. The two handlers here cover 1224 to 1473 and 1474 to 1504, and lower ranges go to
 * applyRuleAction down to applyReduction. Both handlers read valueStack at or just below stackTop,
 * so stackTop must point at a filled slot before dispatchToken runs. Numbers above 1504, and zero
 * or below, run no action.
 */
package evriro.gsqlparser;

/**
 * Overrides only dispatchToken. Its two private handlers keep no fields of their own and work
 * through valueStack, stackTop and actionRunner, so the stack must be in place before any action
 * number arrives.
 */
class ParserActions extends TCustomParser {

    /**
     * Handles every number from 1224 to 1473, each with its own case, by calling actionRunner.run
     * once with a single valueStack entry. The method returns nothing and never changes stackTop
     * itself, so any change to the stack has to come from the runner or from the code around the
     * dispatch.
     */
    private void handleTokens1224( int x ) {
        // Each case matches one number and ends in break, so a call never falls through into a
        // second run call. For example, x = 1300 reaches only case 1300, which with stackTop = 7
        // passes valueStack[7].
        switch ( x )
        {
            // This is the lowest number dispatchToken sends here, and like nearly all its
            // neighbours it passes the top slot. With stackTop = 3 it hands valueStack[3] to the
            // runner.
            case 1224: actionRunner.run(valueStack[stackTop]); break;
            case 1225: actionRunner.run(valueStack[stackTop]); break;
            case 1226: actionRunner.run(valueStack[stackTop]); break;
            case 1227: actionRunner.run(valueStack[stackTop]); break;
            case 1228: actionRunner.run(valueStack[stackTop]); break;
            case 1229: actionRunner.run(valueStack[stackTop]); break;
            case 1230: actionRunner.run(valueStack[stackTop]); break;
            case 1231: actionRunner.run(valueStack[stackTop]); break;
            case 1232: actionRunner.run(valueStack[stackTop]); break;
            case 1233: actionRunner.run(valueStack[stackTop]); break;
            case 1234: actionRunner.run(valueStack[stackTop]); break;
            case 1235: actionRunner.run(valueStack[stackTop]); break;
            case 1236: actionRunner.run(valueStack[stackTop]); break;
            case 1237: actionRunner.run(valueStack[stackTop]); break;
            case 1238: actionRunner.run(valueStack[stackTop]); break;
            case 1239: actionRunner.run(valueStack[stackTop]); break;
            case 1240: actionRunner.run(valueStack[stackTop]); break;
            case 1241: actionRunner.run(valueStack[stackTop]); break;
            case 1242: actionRunner.run(valueStack[stackTop]); break;
            // This is the one case in either handler that reads below the top: with stackTop = 5
            // it passes valueStack[4] instead of valueStack[5]. It needs stackTop of at least 1,
            // because stackTop = 0 would index -1 and Java would throw
            // ArrayIndexOutOfBoundsException. Making it match the surrounding cases would hand the
            // runner a different value for this action.
            case 1243: actionRunner.run(valueStack[stackTop-1]); break;
            // Top-of-stack reads resume here and continue through the rest of this block, so 1243
            // stays the only offset read between 1224 and 1473.
            case 1244: actionRunner.run(valueStack[stackTop]); break;
            case 1245: actionRunner.run(valueStack[stackTop]); break;
            case 1246: actionRunner.run(valueStack[stackTop]); break;
            case 1247: actionRunner.run(valueStack[stackTop]); break;
            case 1248: actionRunner.run(valueStack[stackTop]); break;
            case 1249: actionRunner.run(valueStack[stackTop]); break;
            case 1250: actionRunner.run(valueStack[stackTop]); break;
            case 1251: actionRunner.run(valueStack[stackTop]); break;
            case 1252: actionRunner.run(valueStack[stackTop]); break;
            case 1253: actionRunner.run(valueStack[stackTop]); break;
            case 1254: actionRunner.run(valueStack[stackTop]); break;
            case 1255: actionRunner.run(valueStack[stackTop]); break;
            case 1256: actionRunner.run(valueStack[stackTop]); break;
            case 1257: actionRunner.run(valueStack[stackTop]); break;
            case 1258: actionRunner.run(valueStack[stackTop]); break;
            case 1259: actionRunner.run(valueStack[stackTop]); break;
            case 1260: actionRunner.run(valueStack[stackTop]); break;
            case 1261: actionRunner.run(valueStack[stackTop]); break;
            case 1262: actionRunner.run(valueStack[stackTop]); break;
            case 1263: actionRunner.run(valueStack[stackTop]); break;
            case 1264: actionRunner.run(valueStack[stackTop]); break;
            case 1265: actionRunner.run(valueStack[stackTop]); break;
            case 1266: actionRunner.run(valueStack[stackTop]); break;
            case 1267: actionRunner.run(valueStack[stackTop]); break;
            case 1268: actionRunner.run(valueStack[stackTop]); break;
            case 1269: actionRunner.run(valueStack[stackTop]); break;
            case 1270: actionRunner.run(valueStack[stackTop]); break;
            case 1271: actionRunner.run(valueStack[stackTop]); break;
            case 1272: actionRunner.run(valueStack[stackTop]); break;
            case 1273: actionRunner.run(valueStack[stackTop]); break;
            case 1274: actionRunner.run(valueStack[stackTop]); break;
            case 1275: actionRunner.run(valueStack[stackTop]); break;
            case 1276: actionRunner.run(valueStack[stackTop]); break;
            case 1277: actionRunner.run(valueStack[stackTop]); break;
            case 1278: actionRunner.run(valueStack[stackTop]); break;
            case 1279: actionRunner.run(valueStack[stackTop]); break;
            case 1280: actionRunner.run(valueStack[stackTop]); break;
            case 1281: actionRunner.run(valueStack[stackTop]); break;
            case 1282: actionRunner.run(valueStack[stackTop]); break;
            case 1283: actionRunner.run(valueStack[stackTop]); break;
            case 1284: actionRunner.run(valueStack[stackTop]); break;
            case 1285: actionRunner.run(valueStack[stackTop]); break;
            case 1286: actionRunner.run(valueStack[stackTop]); break;
            case 1287: actionRunner.run(valueStack[stackTop]); break;
            case 1288: actionRunner.run(valueStack[stackTop]); break;
            case 1289: actionRunner.run(valueStack[stackTop]); break;
            case 1290: actionRunner.run(valueStack[stackTop]); break;
            case 1291: actionRunner.run(valueStack[stackTop]); break;
            case 1292: actionRunner.run(valueStack[stackTop]); break;
            case 1293: actionRunner.run(valueStack[stackTop]); break;
            case 1294: actionRunner.run(valueStack[stackTop]); break;
            case 1295: actionRunner.run(valueStack[stackTop]); break;
            case 1296: actionRunner.run(valueStack[stackTop]); break;
            case 1297: actionRunner.run(valueStack[stackTop]); break;
            case 1298: actionRunner.run(valueStack[stackTop]); break;
            case 1299: actionRunner.run(valueStack[stackTop]); break;
            case 1300: actionRunner.run(valueStack[stackTop]); break;
            case 1301: actionRunner.run(valueStack[stackTop]); break;
            case 1302: actionRunner.run(valueStack[stackTop]); break;
            case 1303: actionRunner.run(valueStack[stackTop]); break;
            case 1304: actionRunner.run(valueStack[stackTop]); break;
            case 1305: actionRunner.run(valueStack[stackTop]); break;
            case 1306: actionRunner.run(valueStack[stackTop]); break;
            case 1307: actionRunner.run(valueStack[stackTop]); break;
            case 1308: actionRunner.run(valueStack[stackTop]); break;
            case 1309: actionRunner.run(valueStack[stackTop]); break;
            case 1310: actionRunner.run(valueStack[stackTop]); break;
            case 1311: actionRunner.run(valueStack[stackTop]); break;
            case 1312: actionRunner.run(valueStack[stackTop]); break;
            case 1313: actionRunner.run(valueStack[stackTop]); break;
            case 1314: actionRunner.run(valueStack[stackTop]); break;
            case 1315: actionRunner.run(valueStack[stackTop]); break;
            case 1316: actionRunner.run(valueStack[stackTop]); break;
            case 1317: actionRunner.run(valueStack[stackTop]); break;
            case 1318: actionRunner.run(valueStack[stackTop]); break;
            case 1319: actionRunner.run(valueStack[stackTop]); break;
            case 1320: actionRunner.run(valueStack[stackTop]); break;
            case 1321: actionRunner.run(valueStack[stackTop]); break;
            case 1322: actionRunner.run(valueStack[stackTop]); break;
            case 1323: actionRunner.run(valueStack[stackTop]); break;
            case 1324: actionRunner.run(valueStack[stackTop]); break;
            case 1325: actionRunner.run(valueStack[stackTop]); break;
            case 1326: actionRunner.run(valueStack[stackTop]); break;
            case 1327: actionRunner.run(valueStack[stackTop]); break;
            case 1328: actionRunner.run(valueStack[stackTop]); break;
            case 1329: actionRunner.run(valueStack[stackTop]); break;
            case 1330: actionRunner.run(valueStack[stackTop]); break;
            case 1331: actionRunner.run(valueStack[stackTop]); break;
            case 1332: actionRunner.run(valueStack[stackTop]); break;
            case 1333: actionRunner.run(valueStack[stackTop]); break;
            case 1334: actionRunner.run(valueStack[stackTop]); break;
            case 1335: actionRunner.run(valueStack[stackTop]); break;
            case 1336: actionRunner.run(valueStack[stackTop]); break;
            case 1337: actionRunner.run(valueStack[stackTop]); break;
            case 1338: actionRunner.run(valueStack[stackTop]); break;
            case 1339: actionRunner.run(valueStack[stackTop]); break;
            case 1340: actionRunner.run(valueStack[stackTop]); break;
            case 1341: actionRunner.run(valueStack[stackTop]); break;
            case 1342: actionRunner.run(valueStack[stackTop]); break;
            case 1343: actionRunner.run(valueStack[stackTop]); break;
            case 1344: actionRunner.run(valueStack[stackTop]); break;
            case 1345: actionRunner.run(valueStack[stackTop]); break;
            case 1346: actionRunner.run(valueStack[stackTop]); break;
            case 1347: actionRunner.run(valueStack[stackTop]); break;
            case 1348: actionRunner.run(valueStack[stackTop]); break;
            case 1349: actionRunner.run(valueStack[stackTop]); break;
            case 1350: actionRunner.run(valueStack[stackTop]); break;
            case 1351: actionRunner.run(valueStack[stackTop]); break;
            case 1352: actionRunner.run(valueStack[stackTop]); break;
            case 1353: actionRunner.run(valueStack[stackTop]); break;
            case 1354: actionRunner.run(valueStack[stackTop]); break;
            case 1355: actionRunner.run(valueStack[stackTop]); break;
            case 1356: actionRunner.run(valueStack[stackTop]); break;
            case 1357: actionRunner.run(valueStack[stackTop]); break;
            case 1358: actionRunner.run(valueStack[stackTop]); break;
            case 1359: actionRunner.run(valueStack[stackTop]); break;
            case 1360: actionRunner.run(valueStack[stackTop]); break;
            case 1361: actionRunner.run(valueStack[stackTop]); break;
            case 1362: actionRunner.run(valueStack[stackTop]); break;
            case 1363: actionRunner.run(valueStack[stackTop]); break;
            case 1364: actionRunner.run(valueStack[stackTop]); break;
            case 1365: actionRunner.run(valueStack[stackTop]); break;
            case 1366: actionRunner.run(valueStack[stackTop]); break;
            case 1367: actionRunner.run(valueStack[stackTop]); break;
            case 1368: actionRunner.run(valueStack[stackTop]); break;
            case 1369: actionRunner.run(valueStack[stackTop]); break;
            case 1370: actionRunner.run(valueStack[stackTop]); break;
            case 1371: actionRunner.run(valueStack[stackTop]); break;
            case 1372: actionRunner.run(valueStack[stackTop]); break;
            case 1373: actionRunner.run(valueStack[stackTop]); break;
            case 1374: actionRunner.run(valueStack[stackTop]); break;
            case 1375: actionRunner.run(valueStack[stackTop]); break;
            case 1376: actionRunner.run(valueStack[stackTop]); break;
            case 1377: actionRunner.run(valueStack[stackTop]); break;
            case 1378: actionRunner.run(valueStack[stackTop]); break;
            case 1379: actionRunner.run(valueStack[stackTop]); break;
            case 1380: actionRunner.run(valueStack[stackTop]); break;
            case 1381: actionRunner.run(valueStack[stackTop]); break;
            case 1382: actionRunner.run(valueStack[stackTop]); break;
            case 1383: actionRunner.run(valueStack[stackTop]); break;
            case 1384: actionRunner.run(valueStack[stackTop]); break;
            case 1385: actionRunner.run(valueStack[stackTop]); break;
            case 1386: actionRunner.run(valueStack[stackTop]); break;
            case 1387: actionRunner.run(valueStack[stackTop]); break;
            case 1388: actionRunner.run(valueStack[stackTop]); break;
            case 1389: actionRunner.run(valueStack[stackTop]); break;
            case 1390: actionRunner.run(valueStack[stackTop]); break;
            case 1391: actionRunner.run(valueStack[stackTop]); break;
            case 1392: actionRunner.run(valueStack[stackTop]); break;
            case 1393: actionRunner.run(valueStack[stackTop]); break;
            case 1394: actionRunner.run(valueStack[stackTop]); break;
            case 1395: actionRunner.run(valueStack[stackTop]); break;
            case 1396: actionRunner.run(valueStack[stackTop]); break;
            case 1397: actionRunner.run(valueStack[stackTop]); break;
            case 1398: actionRunner.run(valueStack[stackTop]); break;
            case 1399: actionRunner.run(valueStack[stackTop]); break;
            case 1400: actionRunner.run(valueStack[stackTop]); break;
            case 1401: actionRunner.run(valueStack[stackTop]); break;
            case 1402: actionRunner.run(valueStack[stackTop]); break;
            case 1403: actionRunner.run(valueStack[stackTop]); break;
            case 1404: actionRunner.run(valueStack[stackTop]); break;
            case 1405: actionRunner.run(valueStack[stackTop]); break;
            case 1406: actionRunner.run(valueStack[stackTop]); break;
            case 1407: actionRunner.run(valueStack[stackTop]); break;
            case 1408: actionRunner.run(valueStack[stackTop]); break;
            case 1409: actionRunner.run(valueStack[stackTop]); break;
            case 1410: actionRunner.run(valueStack[stackTop]); break;
            case 1411: actionRunner.run(valueStack[stackTop]); break;
            case 1412: actionRunner.run(valueStack[stackTop]); break;
            case 1413: actionRunner.run(valueStack[stackTop]); break;
            case 1414: actionRunner.run(valueStack[stackTop]); break;
            case 1415: actionRunner.run(valueStack[stackTop]); break;
            case 1416: actionRunner.run(valueStack[stackTop]); break;
            case 1417: actionRunner.run(valueStack[stackTop]); break;
            case 1418: actionRunner.run(valueStack[stackTop]); break;
            case 1419: actionRunner.run(valueStack[stackTop]); break;
            case 1420: actionRunner.run(valueStack[stackTop]); break;
            case 1421: actionRunner.run(valueStack[stackTop]); break;
            case 1422: actionRunner.run(valueStack[stackTop]); break;
            case 1423: actionRunner.run(valueStack[stackTop]); break;
            case 1424: actionRunner.run(valueStack[stackTop]); break;
            case 1425: actionRunner.run(valueStack[stackTop]); break;
            case 1426: actionRunner.run(valueStack[stackTop]); break;
            case 1427: actionRunner.run(valueStack[stackTop]); break;
            case 1428: actionRunner.run(valueStack[stackTop]); break;
            case 1429: actionRunner.run(valueStack[stackTop]); break;
            case 1430: actionRunner.run(valueStack[stackTop]); break;
            case 1431: actionRunner.run(valueStack[stackTop]); break;
            case 1432: actionRunner.run(valueStack[stackTop]); break;
            case 1433: actionRunner.run(valueStack[stackTop]); break;
            case 1434: actionRunner.run(valueStack[stackTop]); break;
            case 1435: actionRunner.run(valueStack[stackTop]); break;
            case 1436: actionRunner.run(valueStack[stackTop]); break;
            case 1437: actionRunner.run(valueStack[stackTop]); break;
            case 1438: actionRunner.run(valueStack[stackTop]); break;
            case 1439: actionRunner.run(valueStack[stackTop]); break;
            case 1440: actionRunner.run(valueStack[stackTop]); break;
            case 1441: actionRunner.run(valueStack[stackTop]); break;
            case 1442: actionRunner.run(valueStack[stackTop]); break;
            case 1443: actionRunner.run(valueStack[stackTop]); break;
            case 1444: actionRunner.run(valueStack[stackTop]); break;
            case 1445: actionRunner.run(valueStack[stackTop]); break;
            case 1446: actionRunner.run(valueStack[stackTop]); break;
            case 1447: actionRunner.run(valueStack[stackTop]); break;
            case 1448: actionRunner.run(valueStack[stackTop]); break;
            case 1449: actionRunner.run(valueStack[stackTop]); break;
            case 1450: actionRunner.run(valueStack[stackTop]); break;
            case 1451: actionRunner.run(valueStack[stackTop]); break;
            case 1452: actionRunner.run(valueStack[stackTop]); break;
            case 1453: actionRunner.run(valueStack[stackTop]); break;
            case 1454: actionRunner.run(valueStack[stackTop]); break;
            case 1455: actionRunner.run(valueStack[stackTop]); break;
            case 1456: actionRunner.run(valueStack[stackTop]); break;
            case 1457: actionRunner.run(valueStack[stackTop]); break;
            case 1458: actionRunner.run(valueStack[stackTop]); break;
            case 1459: actionRunner.run(valueStack[stackTop]); break;
            case 1460: actionRunner.run(valueStack[stackTop]); break;
            case 1461: actionRunner.run(valueStack[stackTop]); break;
            case 1462: actionRunner.run(valueStack[stackTop]); break;
            case 1463: actionRunner.run(valueStack[stackTop]); break;
            case 1464: actionRunner.run(valueStack[stackTop]); break;
            case 1465: actionRunner.run(valueStack[stackTop]); break;
            case 1466: actionRunner.run(valueStack[stackTop]); break;
            case 1467: actionRunner.run(valueStack[stackTop]); break;
            case 1468: actionRunner.run(valueStack[stackTop]); break;
            case 1469: actionRunner.run(valueStack[stackTop]); break;
            case 1470: actionRunner.run(valueStack[stackTop]); break;
            case 1471: actionRunner.run(valueStack[stackTop]); break;
            case 1472: actionRunner.run(valueStack[stackTop]); break;
            // This is the highest number this handler serves. dispatchToken sends 1474 and above
            // to handleTokens1474, so a case added here for a larger number would never be reached
            // through dispatchToken.
            case 1473: actionRunner.run(valueStack[stackTop]); break;
            // Every number dispatchToken routes to this method has its own case. A call with any
            // other number lands here and returns without running an action or raising an error.
            default: break;
        }
    }
    
    /**
     * Handles 1474 to 1504 the same way, always passing the top entry. Because dispatchToken
     * routes every number of at least 1474 here with no upper limit, this method is also where
     * out-of-table numbers arrive.
     */
    private void handleTokens1474( int x ) {
        // One case per number, each ending in break. For example, x = 1490 with stackTop = 12
        // calls actionRunner.run(valueStack[12]) once and returns.
        switch ( x )
        {
            // This is the first number past the other handler's range. The dispatchToken test x >=
            // 1474 sends it here, not to handleTokens1224.
            case 1474: actionRunner.run(valueStack[stackTop]); break;
            case 1475: actionRunner.run(valueStack[stackTop]); break;
            case 1476: actionRunner.run(valueStack[stackTop]); break;
            case 1477: actionRunner.run(valueStack[stackTop]); break;
            case 1478: actionRunner.run(valueStack[stackTop]); break;
            case 1479: actionRunner.run(valueStack[stackTop]); break;
            case 1480: actionRunner.run(valueStack[stackTop]); break;
            case 1481: actionRunner.run(valueStack[stackTop]); break;
            case 1482: actionRunner.run(valueStack[stackTop]); break;
            case 1483: actionRunner.run(valueStack[stackTop]); break;
            case 1484: actionRunner.run(valueStack[stackTop]); break;
            case 1485: actionRunner.run(valueStack[stackTop]); break;
            case 1486: actionRunner.run(valueStack[stackTop]); break;
            case 1487: actionRunner.run(valueStack[stackTop]); break;
            case 1488: actionRunner.run(valueStack[stackTop]); break;
            case 1489: actionRunner.run(valueStack[stackTop]); break;
            case 1490: actionRunner.run(valueStack[stackTop]); break;
            case 1491: actionRunner.run(valueStack[stackTop]); break;
            case 1492: actionRunner.run(valueStack[stackTop]); break;
            case 1493: actionRunner.run(valueStack[stackTop]); break;
            case 1494: actionRunner.run(valueStack[stackTop]); break;
            case 1495: actionRunner.run(valueStack[stackTop]); break;
            case 1496: actionRunner.run(valueStack[stackTop]); break;
            case 1497: actionRunner.run(valueStack[stackTop]); break;
            case 1498: actionRunner.run(valueStack[stackTop]); break;
            case 1499: actionRunner.run(valueStack[stackTop]); break;
            case 1500: actionRunner.run(valueStack[stackTop]); break;
            case 1501: actionRunner.run(valueStack[stackTop]); break;
            case 1502: actionRunner.run(valueStack[stackTop]); break;
            case 1503: actionRunner.run(valueStack[stackTop]); break;
            // This is the highest number with an action anywhere in this class. Anything larger
            // that dispatchToken receives still arrives in this method.
            case 1504: actionRunner.run(valueStack[stackTop]); break;
            // Numbers above 1504, such as 1600, pass the first test in dispatchToken and end here.
            // No action runs, no exception is raised and valueStack is left as it was.
            default: break;
        }
    }
    
    
    // Routes the action number to the handler that covers its range.
    @Override
    final void dispatchToken( int x ) {
        // The tests go from the highest bound down, and each one returns after dispatching, so
        // each range runs from its bound up to one below the previous bound and no upper limits
        // need checking. Moving a lower test earlier, for example x > 0 first, would send every
        // positive number to applyReduction and bypass all the other handlers.
        if ( x >= 1474 ) {
            handleTokens1474(x);
            return;
        }
        // Only numbers below 1474 get this far, so this covers 1224 to 1473. For example, x = 1243
        // goes to handleTokens1224, which passes valueStack[stackTop-1] rather than the top entry.
        if ( x >= 1224 ) {
            handleTokens1224(x);
            return;
        }
        // Having failed both tests above, numbers from 984 to 1223 go to applyRuleAction. For
        // example, x = 1000 stops here and x = 983 moves on.
        if ( x >= 984 ) {
            applyRuleAction(x);
            return;
        }
        // Numbers from 853 to 983 go to performReduction. The bound is inclusive: 853 goes there
        // and 852 falls through to the next test.
        if ( x >= 853 ) {
            performReduction(x);
            return;
        }
        // Numbers from 730 to 852 go to applyRule2. For example, x = 800 stops here after failing
        // all higher bounds.
        if ( x >= 730 ) {
            applyRule2(x);
            return;
        }
        // Numbers from 608 to 729 go to reduceRule3, while 607 falls through to the next range.
        if ( x >= 608 ) {
            reduceRule3(x);
            return;
        }
        // Numbers from 504 to 607 go to reduceRule2. The bounds in this chain are not evenly
        // spaced, so each range's size comes only from the two adjacent thresholds.
        if ( x >= 504 ) {
            reduceRule2(x);
            return;
        }
        // Numbers from 387 to 503 go to reduceRule. For example, x = 400 goes there after every
        // larger bound has rejected it.
        if ( x >= 387 ) {
            reduceRule(x);
            return;
        }
        // Numbers from 262 to 386 go to runReduction, and 261 drops to the applyRule test below.
        if ( x >= 262 ) {
            runReduction(x);
            return;
        }
        // Numbers from 131 to 261 go to applyRule. At the boundary, x = 131 goes to applyRule and
        // x = 130 goes on to applyReduction.
        if ( x >= 131 ) {
            applyRule(x);
            return;
        }
        // This test uses a strict greater-than, so only 1 to 130 reach applyReduction. Zero and
        // negative numbers fail every test, and the method returns without calling any handler or
        // touching the stack.
        if ( x > 0 ) {
            applyReduction(x);
            return;
        }
    }


}
