/*
 * Builds the value of each grammar rule's left-hand side when the parser reduces one of the rules
 * handled here, and stores it in actionRunner. Each case reads its inputs from the frames stack,
 * counting down from the entry at index top, and does one of four things. It passes a single entry
 * up unchanged, builds a typed constant or object-name node through the node factory nf, starts or
 * extends an object-name list, or retags a token. The frames, top, actionRunner and nf fields are
 * shared with the rest of the parser, so this method must run only after the stack holds every
 * entry the reduced rule needs, and before the parser pops those entries and pushes actionRunner's
 * result.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TObjectNameList;

class DdlActionDispatcher extends TCustomParser {
	private static int[] ruleTable;

	// Semantic actions run when the parser reduces grammar rules 1220 to 1452.
	private void reduceRule3(int rule) {
		// frames[top] is the newest stack entry, and frames[top -1] and frames[top -2] are the
		// ones below it. A rule number with no case here matches nothing, so the method returns
		// without touching actionRunner.
		switch(rule) {
			// Starts an object-name list holding exactly one name, made from the single token at
			// top, so every list begins with one element and is never empty.
			case 1220:
				
						actionRunner.listNode =  (TObjectNameList)nf.createNode(ENodeType.T_ObjectNameList.getId(),
								nf.createObjectNameWithPart(frames[top  ].token));
					
				return;

			// Extends an existing list: the list built by an earlier 1220 or 1221 reduction sits
			// at top -2, and the new name's token at top. The entry at top -1 is not read. For
			// three names, one 1220 reduction gives [a], then two 1221 reductions turn that same
			// object into [a, b] and then [a, b, c].
			case 1221:
				
						((TObjectNameList)frames[top -2].listNode).addObjectName(nf.createObjectNameWithPart(frames[top  ].token));
						// The result is the same list object that was just appended to, not a new
						// one, which is what lets the names gather across repeated reductions;
						// building a fresh list here would keep only the latest name.
						actionRunner.listNode =  frames[top -2].listNode;
					
				return;

			// Rules 1222 to 1224 reduce exactly one entry, and the entry at top is passed up as
			// the result with no node of their own.
			case 1222:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1223:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1224:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			// A one-token string constant: start and end are the same token, so the node's span
			// covers that literal alone.
			case 1225:
				actionRunner.node =  nf.createConstant(frames[top  ].token, ENodeType.T_Constant_String);
						actionRunner.node.setStartToken( frames[top  ].token) ;
						actionRunner.node.setEndToken( frames[top  ].token) ;
				return;

			// An interval constant takes its value token from top -2 but ends its span at top, so
			// with stack entries X, Y, Z the node is built from X and ranges over X through Z. If
			// the rule's length changes, both indexes must move together.
			case 1226:
				actionRunner.node = nf.createConstant( frames[top -2].token, ENodeType.T_Constant_Interval);
				actionRunner.node.setStartToken( frames[top -2].token) ;
				actionRunner.node.setEndToken( frames[top  ].token) ;
				return;

			// Timestamp constant whose value token is one below the top; the span still closes on
			// the top entry, so it covers two entries.
			case 1227:
				actionRunner.node =  nf.createConstant(frames[top -1].token, ENodeType.T_Constant_Timestamp);
						actionRunner.node.setStartToken( frames[top -1].token) ;
						actionRunner.node.setEndToken( frames[top  ].token) ;
				return;

			// Rules 1228 to 1231 build a generic constant node tagged with a datetime literal type
			// from the token at top, while the span starts one entry lower. The entry below the
			// literal is thus part of the node's range even though its token is not the value.
			case 1228:
				actionRunner.node =  nf.createNode(ENodeType.T_Constant.getId(),ELiteralType.datetime_date,  frames[top  ].token);
						actionRunner.node.setStartToken( frames[top -1].token) ;
						actionRunner.node.setEndToken( frames[top  ].token) ;
				return;

			case 1229:
				actionRunner.node =  nf.createNode(ENodeType.T_Constant.getId(),ELiteralType.datetime_time,  frames[top  ].token);
						actionRunner.node.setStartToken( frames[top -1].token) ;
						actionRunner.node.setEndToken( frames[top  ].token) ;
				return;

			case 1230:
				actionRunner.node =  nf.createNode(ENodeType.T_Constant.getId(),ELiteralType.datetime_timestamp,  frames[top  ].token);
						actionRunner.node.setStartToken( frames[top -1].token) ;
						actionRunner.node.setEndToken( frames[top  ].token) ;
				return;

			// Rules 1230 and 1231 produce identical nodes with the datetime_timestamp type, so a
			// parse tree cannot tell which of the two rules matched.
			case 1231:
				actionRunner.node =  nf.createNode(ENodeType.T_Constant.getId(),ELiteralType.datetime_timestamp,  frames[top  ].token);
						actionRunner.node.setStartToken( frames[top -1].token) ;
						actionRunner.node.setEndToken( frames[top  ].token) ;
				return;

			// Integer constant from a single token, with start and end on that token as for the
			// other one-token literals.
			case 1232:
				actionRunner.node =  nf.createConstant(frames[top  ].token, ENodeType.T_Constant_Integer);
						actionRunner.node.setStartToken( frames[top  ].token);
						actionRunner.node.setEndToken( frames[top  ].token);
				return;

			case 1233:
				actionRunner.node =  nf.createConstant(frames[top  ].token, ENodeType.T_Constant_String);
						actionRunner.node.setStartToken( frames[top  ].token);
						actionRunner.node.setEndToken( frames[top  ].token);
				return;

			// Rules 1234 and 1235 take the string value from the top token, but start the span one
			// entry lower. With entries P and S, the constant's text is S while its range is P
			// through S.
			case 1234:
				actionRunner.node =  nf.createConstant(frames[top  ].token, ENodeType.T_Constant_String);
						actionRunner.node.setStartToken( frames[top -1].token) ;
						actionRunner.node.setEndToken( frames[top  ].token) ;
				return;

			case 1235:
				actionRunner.node =  nf.createConstant(frames[top  ].token, ENodeType.T_Constant_String);
						actionRunner.node.setStartToken( frames[top -1].token) ;
						actionRunner.node.setEndToken( frames[top  ].token) ;
				return;

			// Float constant from a single token; like the integer and string cases, it spans only
			// that token.
			case 1236:
				actionRunner.node =  nf.createConstant(frames[top  ].token, ENodeType.T_Constant_Float);
						actionRunner.node.setStartToken( frames[top  ].token);
						actionRunner.node.setEndToken( frames[top  ].token);
				return;

			case 1237:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			// Rules 1238 to 1244 each turn the top token into an object name whose first two
			// arguments are null, so only that token supplies the name. Unlike the constant cases,
			// no start or end token is set here.
			case 1238:
				actionRunner.node =  nf.createObjectName(null,null, frames[top  ].token);
				return;

			case 1239:
				actionRunner.node =  nf.createObjectName(null,null, frames[top  ].token);
				return;

			case 1240:
				actionRunner.node =  nf.createObjectName(null,null, frames[top  ].token);
				return;

			case 1241:
				actionRunner.node =  nf.createObjectName(null,null, frames[top  ].token);
				return;

			case 1242:
				actionRunner.node =  nf.createObjectName(null,null, frames[top  ].token);
				return;

			case 1243:
				actionRunner.node =  nf.createObjectName(null,null, frames[top  ].token);
				return;

			case 1244:
				actionRunner.node =  nf.createObjectName(null,null, frames[top  ].token);
				return;

			// From here to rule 1452, every case except 1271 passes the top entry up as the result
			// through copyFrom, so each of these rules reduces exactly one stack entry.
			case 1245:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1246:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1247:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1248:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1249:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1250:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1251:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1252:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1253:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1254:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1255:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1256:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1257:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1258:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1259:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1260:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1261:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1262:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1263:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1264:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1265:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1266:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1267:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1268:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1269:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1270:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1271:
				// retag the token as a DECODE keyword before passing it up
				frames[top].token.tokentype = ETokenType.ttdecode;
					// Only the token field is assigned, unlike the copyFrom cases. The retag above
					// changes the token object itself, so any other holder of the same token sees
					// the ttdecode type, and the retag must happen before the token is handed up.
					actionRunner.token =  frames[top].token;
				return;

			// Pass-through resumes here and continues to the end of the switch. Only frames[top]
			// is read, so if one of these rules gains symbols, the index must point at the entry
			// whose value should reach the parent.
			case 1272:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1273:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1274:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1275:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1276:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1277:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1278:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1279:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1280:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1281:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1282:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1283:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1284:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1285:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1286:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1287:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1288:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1289:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1290:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1291:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1292:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1293:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1294:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1295:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1296:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1297:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1298:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1299:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			// Each case ends in return, so no case falls through into the next; a new case written
			// without a return or break would also run the action of the case below it.
			case 1300:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1301:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1302:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1303:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1304:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1305:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1306:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1307:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1308:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1309:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1310:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1311:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1312:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1313:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1314:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1315:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1316:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1317:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1318:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1319:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1320:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1321:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1322:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1323:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1324:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1325:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1326:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1327:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1328:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1329:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1330:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1331:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1332:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1333:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1334:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1335:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1336:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1337:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1338:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1339:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1340:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1341:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1342:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1343:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1344:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1345:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1346:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1347:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1348:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1349:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			// These pass-through rules add no node of their own. Whatever the single entry already
			// carries becomes the left-hand side's value, so the node built at a deeper rule is
			// what the caller finally receives.
			case 1350:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1351:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1352:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1353:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1354:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1355:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1356:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1357:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1358:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1359:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1360:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1361:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1362:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1363:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1364:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1365:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1366:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1367:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1368:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1369:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1370:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1371:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1372:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1373:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1374:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1375:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1376:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1377:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1378:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1379:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1380:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1381:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1382:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1383:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1384:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1385:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1386:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1387:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1388:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1389:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1390:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1391:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1392:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1393:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1394:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1395:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1396:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1397:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1398:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1399:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			// The rule number alone picks the action, so renumbering the grammar without moving
			// these case labels would attach the wrong action to a rule, for example a
			// pass-through where a constant node should be built.
			case 1400:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1401:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1402:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1403:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1404:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1405:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1406:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1407:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1408:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1409:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1410:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1411:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1412:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1413:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1414:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1415:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1416:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1417:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1418:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1419:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1420:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1421:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1422:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1423:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1424:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			// Here, as in every copyFrom case, the top entry is read after the earlier actions
			// have filled it in, so it must already hold its value when this reduction runs.
			case 1425:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1426:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1427:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1428:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1429:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1430:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1431:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1432:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1433:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1434:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1435:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1436:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1437:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1438:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1439:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1440:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1441:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1442:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1443:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1444:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1445:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1446:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1447:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1448:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1449:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1450:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			case 1451:
				actionRunner.copyFrom( frames[top  ]); 
				return;

			// Last rule handled by this method; numbers above 1452 match no case and leave
			// actionRunner unchanged.
			case 1452:
				actionRunner.copyFrom( frames[top  ]); 
				// break ends the switch, and since no statement follows it, the effect is the same
				// as the return used by the other cases.
				break;

		}
	}
}
