/*
 * Builds syntax-tree values for the Oracle-style DDL rules of a stack-based parser: segment,
 * physical and storage attributes, create table, column definitions, constraint lists, create
 * index, order-by items and materialized view logs. Each reduce call reads the values of the
 * rule's right-hand side from the frames array and writes the result into runner through its node,
 * list or token field. frames[top] is the rightmost symbol and frames[top - k] is k symbols to its
 * left. Nodes come from the nf factory and get start and end tokens, so each one's source span
 * covers the symbols it was built from. Lists grow by left recursion: one rule creates a list from
 * its first item, and a partner rule appends to the list already on the stack and passes that same
 * object upward. The sizeClause field is scratch space that several storage rules reassign before
 * wrapping it.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.nodes.ENodeType;
import evriro.gsqlparser.nodes.TColumnDefinition;
import evriro.gsqlparser.nodes.TColumnDefinitionList;
import evriro.gsqlparser.nodes.TConstraint;
import evriro.gsqlparser.nodes.TConstraintList;
import evriro.gsqlparser.nodes.TCreateIndexSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TDummyList;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TOrderByItem;
import evriro.gsqlparser.nodes.TOrderByItemList;
import evriro.gsqlparser.nodes.TPTNodeList;
import evriro.gsqlparser.nodes.TTableElement;
import evriro.gsqlparser.nodes.TTableElementList;
import evriro.gsqlparser.nodes.oracle.EBufferPoolType;
import evriro.gsqlparser.nodes.oracle.EFlashCacheType;
import evriro.gsqlparser.nodes.oracle.EOracleLoggingType;
import evriro.gsqlparser.nodes.oracle.EPhysicalAttributesType;
import evriro.gsqlparser.nodes.oracle.ESegmentAttributesItem;
import evriro.gsqlparser.nodes.oracle.EStorageType;
import evriro.gsqlparser.nodes.oracle.TPhysicalAttributesItem;
import evriro.gsqlparser.nodes.oracle.TSegmentAttributesItem;
import evriro.gsqlparser.nodes.oracle.TStorageItem;

/**
 * Uses members it inherits from TCustomParser: the frames stack and its top index, the runner
 * result frame, the nf node factory, the sizeClause field, and the helpers readStatement, endToken
 * and updateParseState.
 */
class GrammarActions extends TCustomParser {
    // Semantic actions for grammar rules 506 to 639: builds the reduced value from the value stack frames.
    private void reduceRule(int ruleNumber) {
        // A rule with n right-hand symbols finds them at frames[top - n + 1] through frames[top].
        // For example, case 506 has twelve symbols, so its first token is at frames[top - 11]. A
        // rule number with no case here leaves runner as it was.
        switch (ruleNumber) {
            // Creates a dummy node that covers all twelve symbols. Only the leftmost token goes to
            // the factory; the span runs from that token to the token on top.
            case 506:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top - 11].token);
                runner.node.setStartToken(frames[top - 11].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 507:
                // No frame is read here. The new dummy node is handed to readStatement, which
                // fills it.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                readStatement(runner.node);
                break;
            case 508:
                // Starts a dummy list with its first item. Case 509 later appends to this same
                // object, so the list is built left to right as items reduce.
                runner.list = (TDummyList) nf.createNode(ENodeType.T_DummyList.getId(), (TDummy) frames[top].node);
                break;
            case 509:
                ((TDummyList) frames[top - 2].list).addDummyItem((TDummy) frames[top].node);
                runner.list = frames[top - 2].list;
                break;
            case 510:
                // Three-symbol dummy: the leftmost token both creates the node and starts the
                // span. The end comes from the top node's own end token, so the span reaches the
                // last token inside that node.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top - 2].token);
                runner.node.setStartToken(frames[top - 2].token);
                runner.node.setEndToken(frames[top].node.getEndToken());
                break;
            case 511:
                // Wraps one child node, which also supplies both ends of the span, so the wrapper
                // covers exactly the child's tokens.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top].node);
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 512:
                // Cases 512 through 516 are pass-through alternatives. copyFrame hands the only
                // child's frame to runner, so a rule that just names another symbol adds no node
                // of its own.
                runner.copyFrame(frames[top]);
                break;
            case 513:
                runner.copyFrame(frames[top]);
                break;
            case 514:
                runner.copyFrame(frames[top]);
                break;
            case 515:
                runner.copyFrame(frames[top]);
                break;
            case 516:
                runner.copyFrame(frames[top]);
                break;
            case 517:
                // Wraps the whole segment attribute list that cases 518 and 519 build. The list
                // node gives both ends of the span.
                runner.node = nf.createNode(ENodeType.T_SegmentAttributesClause.getId(), frames[top].node);
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 518:
                // Starts a generic TPTNodeList of segment attribute items. Unlike the typed lists
                // further down, it travels in the node field rather than the list field.
                runner.node = nf.createPTNodeList((TSegmentAttributesItem) frames[top].node);
                break;
            case 519:
                ((TPTNodeList) frames[top - 1].node).addNode((TSegmentAttributesItem) frames[top].node);
                runner.node = frames[top - 1].node;
                break;
            case 520:
                // Cases 520 through 523 tag each segment attribute item with an
                // ESegmentAttributesItem kind. The kind records which alternative matched, and the
                // child node holds the value.
                runner.node = nf.createNode(ENodeType.T_SegmentAttributesItem.getId(), ESegmentAttributesItem.saPhysicalAttributes,
                        frames[top].node);
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 521:
                runner.node = nf.createNode(ENodeType.T_SegmentAttributesItem.getId(), ESegmentAttributesItem.saTablespace,
                        frames[top].node);
                // The span starts at the token before the value, so it includes the token that
                // introduces the tablespace value. Only the value node is stored as the child.
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            case 522:
                runner.node = nf.createNode(ENodeType.T_SegmentAttributesItem.getId(), ESegmentAttributesItem.saLogging,
                        frames[top].node);
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 523:
                runner.node = nf.createNode(ENodeType.T_SegmentAttributesItem.getId(), ESegmentAttributesItem.saKeyTableCompression,
                        frames[top].node);
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 524:
                // The logging variants in cases 524 through 526 carry no child. The
                // EOracleLoggingType value records which alternative matched, and its single token
                // is both ends of the span.
                runner.node = nf.createNode(ENodeType.T_OracleLoggingClause.getId(), EOracleLoggingType.oltLogging);
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 525:
                runner.node = nf.createNode(ENodeType.T_OracleLoggingClause.getId(), EOracleLoggingType.oltNoLogging);
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 526:
                runner.node = nf.createNode(ENodeType.T_OracleLoggingClause.getId(), EOracleLoggingType.oltFilesystemLikeLogging);
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 527:
                // Wraps the physical attribute list built by cases 528 and 529. In this pair the
                // append rule comes before the rule that starts the list.
                runner.node = nf.createNode(ENodeType.T_PhysicalAttributesClause.getId(), frames[top].node);
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 528:
                ((TPTNodeList) frames[top - 1].node).addNode((TPhysicalAttributesItem) frames[top].node);
                runner.node = frames[top - 1].node;
                break;
            case 529:
                runner.node = nf.createPTNodeList((TPhysicalAttributesItem) frames[top].node);
                break;
            case 530:
                // Cases 530 through 533 are two-symbol numeric attributes. The value node at
                // frames[top] is the child, and the leading token at frames[top - 1] only marks
                // where the span starts.
                runner.node = nf.createNode(ENodeType.T_PhysicalAttributesItem.getId(), EPhysicalAttributesType.paPctfree,
                        frames[top].node);
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            case 531:
                runner.node = nf.createNode(ENodeType.T_PhysicalAttributesItem.getId(), EPhysicalAttributesType.paPctused,
                        frames[top].node);
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            case 532:
                runner.node = nf.createNode(ENodeType.T_PhysicalAttributesItem.getId(), EPhysicalAttributesType.paInitrans,
                        frames[top].node);
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            case 533:
                runner.node = nf.createNode(ENodeType.T_PhysicalAttributesItem.getId(), EPhysicalAttributesType.paMaxtrans,
                        frames[top].node);
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            case 534:
                runner.node = nf.createNode(ENodeType.T_PhysicalAttributesItem.getId(), EPhysicalAttributesType.paStorage,
                        frames[top].node);
                // Wraps a whole storage clause node, so that node gives both ends of the item's
                // span.
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 535:
                // A storage clause has four symbols. The item list is one below the closing token
                // on top, and the span starts at the token three slots down.
                runner.node = nf.createNode(ENodeType.T_StorageClause.getId(), frames[top - 1].node);
                runner.node.setStartToken(frames[top - 3].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 536:
                // Starts the storage item list. Case 537 appends to it with no separator slot.
                runner.node = nf.createPTNodeList((TStorageItem) frames[top].node);
                break;
            case 537:
                ((TPTNodeList) frames[top - 1].node).addNode((TStorageItem) frames[top].node);
                runner.node = frames[top - 1].node;
                break;
            case 538:
                // The size value is first wrapped in a size clause, which then becomes the child
                // of the storage item. sizeClause is reassigned by every size rule, so it holds
                // only the clause of the latest one.
                sizeClause = nf.createNode(ENodeType.T_SizeClause.getId(), frames[top].node);
                sizeClause.setStartToken(frames[top].node);
                sizeClause.setEndToken(frames[top].node);
                runner.node = nf.createNode(ENodeType.T_StorageItem.getId(), EStorageType.stInitial, sizeClause);
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            case 539:
                // For a value followed by one more token, the value node at frames[top - 1] and
                // the token at frames[top] both go into the size clause. The storage item spans
                // all three symbols starting at frames[top - 2].
                sizeClause = nf.createNode(ENodeType.T_SizeClause.getId(), frames[top - 1].node, frames[top].token);
                sizeClause.setStartToken(frames[top - 1].node);
                sizeClause.setEndToken(frames[top].token);
                runner.node = nf.createNode(ENodeType.T_StorageItem.getId(), EStorageType.stInitial, sizeClause);
                runner.node.setStartToken(frames[top - 2].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 540:
                sizeClause = nf.createNode(ENodeType.T_SizeClause.getId(), frames[top].node);
                sizeClause.setStartToken(frames[top].node);
                sizeClause.setEndToken(frames[top].node);
                // Same shape as case 538, but tagged as a next-extent item.
                runner.node = nf.createNode(ENodeType.T_StorageItem.getId(), EStorageType.stNext, sizeClause);
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            case 541:
                // Same shape as case 539, with the next-extent kind: the size clause spans value
                // and token, and the item adds the leading token.
                sizeClause = nf.createNode(ENodeType.T_SizeClause.getId(), frames[top - 1].node, frames[top].token);
                sizeClause.setStartToken(frames[top - 1].node);
                sizeClause.setEndToken(frames[top].token);
                runner.node = nf.createNode(ENodeType.T_StorageItem.getId(), EStorageType.stNext, sizeClause);
                runner.node.setStartToken(frames[top - 2].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 542:
                // Extent counts are plain value nodes with no size clause around them.
                runner.node = nf.createNode(ENodeType.T_StorageItem.getId(), EStorageType.stMinExtents, frames[top].node);
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            case 543:
                runner.node = nf.createNode(ENodeType.T_StorageItem.getId(), EStorageType.stMaxExtents, frames[top].node);
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            case 544:
                // This alternative stores the top token itself as the value instead of a node.
                runner.node = nf.createNode(ENodeType.T_StorageItem.getId(), EStorageType.stMaxExtents, frames[top].token);
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 545:
                sizeClause = nf.createNode(ENodeType.T_SizeClause.getId(), frames[top].node);
                sizeClause.setStartToken(frames[top].node);
                sizeClause.setEndToken(frames[top].node);
                // Maxsize with a value node wraps it in a size clause, just like the initial and
                // next items.
                runner.node = nf.createNode(ENodeType.T_StorageItem.getId(), EStorageType.stMaxsize, sizeClause);
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            case 546:
                sizeClause = nf.createNode(ENodeType.T_SizeClause.getId(), frames[top - 1].node, frames[top].token);
                sizeClause.setStartToken(frames[top - 1].node);
                sizeClause.setEndToken(frames[top].token);
                runner.node = nf.createNode(ENodeType.T_StorageItem.getId(), EStorageType.stMaxsize, sizeClause);
                runner.node.setStartToken(frames[top - 2].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 547:
                // Token-valued maxsize, like case 544: a two-token item with no size clause.
                runner.node = nf.createNode(ENodeType.T_StorageItem.getId(), EStorageType.stMaxsize, frames[top].token);
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 548:
                // Cases 548 and 549 store the value node directly, with no size clause.
                runner.node = nf.createNode(ENodeType.T_StorageItem.getId(), EStorageType.stPctIncrease, frames[top].node);
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            case 549:
                runner.node = nf.createNode(ENodeType.T_StorageItem.getId(), EStorageType.stFreelists, frames[top].node);
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            case 550:
                // A three-symbol rule: the leading part has two tokens, so the span starts at
                // frames[top - 2].
                runner.node = nf.createNode(ENodeType.T_StorageItem.getId(), EStorageType.stFreelistGroups, frames[top].node);
                runner.node.setStartToken(frames[top - 2].token);
                runner.node.setEndToken(frames[top].node);
                break;
            case 551:
                // Optimal written with no value: one token, no child.
                runner.node = nf.createNode(ENodeType.T_StorageItem.getId(), EStorageType.stOptimal);
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 552:
                // Token-valued optimal: the token after the leading one is the child.
                runner.node = nf.createNode(ENodeType.T_StorageItem.getId(), EStorageType.stOptimal, frames[top].token);
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 553:
                sizeClause = nf.createNode(ENodeType.T_SizeClause.getId(), frames[top].node);
                sizeClause.setStartToken(frames[top].node);
                sizeClause.setEndToken(frames[top].node);
                runner.node = nf.createNode(ENodeType.T_StorageItem.getId(), EStorageType.stOptimal, frames[top].node);
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            case 554:
                sizeClause = nf.createNode(ENodeType.T_SizeClause.getId(), frames[top - 1].node, frames[top].token);
                sizeClause.setStartToken(frames[top - 1].node);
                sizeClause.setEndToken(frames[top].token);
                // Optimal with a value and trailing token gets a size clause, built the same way
                // as in cases 539 and 541.
                runner.node = nf.createNode(ENodeType.T_StorageItem.getId(), EStorageType.stOptimal, sizeClause);
                runner.node.setStartToken(frames[top - 2].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 555:
                // The buffer pool options in cases 555 through 557 pass a fixed EBufferPoolType as
                // the second argument and no child node. The span covers both tokens.
                runner.node = nf.createNode(ENodeType.T_StorageItem.getId(), EStorageType.stBufferPool, EBufferPoolType.bpKeep);
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 556:
                runner.node = nf.createNode(ENodeType.T_StorageItem.getId(), EStorageType.stBufferPool,
                        EBufferPoolType.bpRecycle);
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 557:
                runner.node = nf.createNode(ENodeType.T_StorageItem.getId(), EStorageType.stBufferPool,
                        EBufferPoolType.bpDefault);
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 558:
                // Single-token encrypt item with no child.
                runner.node = nf.createNode(ENodeType.T_StorageItem.getId(), EStorageType.stEncrypt);
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 559:
                // Flash cache items pass an EFlashCacheType to pick the variant. Cases 562 through
                // 564 build the same values for other rule alternatives.
                runner.node = nf.createNode(ENodeType.T_StorageItem.getId(), EStorageType.stFlashCache, EFlashCacheType.fcKeep);
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 560:
                runner.node = nf.createNode(ENodeType.T_StorageItem.getId(), EStorageType.stFlashCache, EFlashCacheType.fcNone);
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 561:
                runner.node = nf.createNode(ENodeType.T_StorageItem.getId(), EStorageType.stFlashCache, EFlashCacheType.fcDefault);
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 562:
                runner.node = nf.createNode(ENodeType.T_StorageItem.getId(), EStorageType.stFlashCache, EFlashCacheType.fcKeep);
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 563:
                runner.node = nf.createNode(ENodeType.T_StorageItem.getId(), EStorageType.stFlashCache, EFlashCacheType.fcNone);
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 564:
                runner.node = nf.createNode(ENodeType.T_StorageItem.getId(), EStorageType.stFlashCache, EFlashCacheType.fcDefault);
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 565:
                // A create table rule has six symbols. Its child is the node three from the top,
                // and the span runs from frames[top - 5] to the node on top.
                runner.node = nf.createNode(ENodeType.T_CreateTableSqlNode.getId(), frames[top - 2].node);
                runner.node.setStartToken(frames[top - 5].token);
                runner.node.setEndToken(frames[top].node);
                break;
            case 566:
                // Here the end comes from endToken() rather than from a frame, so the span ends
                // where that helper points, not at a symbol of this rule.
                runner.node = nf.createNode(ENodeType.T_CreateTableSqlNode.getId(), frames[top - 3].node);
                runner.node.setStartToken(frames[top - 6].token);
                runner.node.setEndToken(endToken());
                break;
            case 567:
                // Temporary-table markers are bare dummy nodes whose tableKind field records the
                // variant. One-token forms use frames[top] for both ends; two-token forms start at
                // frames[top - 1].
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                ((TDummy) runner.node).tableKind = ETableKind.etkTemporary;
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 568:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                ((TDummy) runner.node).tableKind = ETableKind.etkTemp;
                runner.node.setStartToken(frames[top].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 569:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                ((TDummy) runner.node).tableKind = ETableKind.etkLocalTemporary;
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 570:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                ((TDummy) runner.node).tableKind = ETableKind.etkLocalTemp;
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 571:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                ((TDummy) runner.node).tableKind = ETableKind.etkGlobalTemporary;
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 572:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId());
                ((TDummy) runner.node).tableKind = ETableKind.etkGlobalTemp;
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 573:
                // Empty alternative: the optional part yields a null node.
                runner.node = null;
                break;
            case 574:
                ((TTableElementList) frames[top - 2].list).addTableElement((TTableElement) frames[top].node);
                runner.list = frames[top - 2].list;
                break;
            case 575:
                // Starts the table element list that case 574 extends.
                runner.list = (TTableElementList) nf.createNode(ENodeType.T_TableElementList.getId(), (TTableElement) frames[top].node);
                break;
            case 576:
                ((TColumnDefinitionList) frames[top - 2].list).addColumn((TColumnDefinition) frames[top].node);
                runner.list = frames[top - 2].list;
                break;
            case 577:
                runner.list = (TColumnDefinitionList) nf.createNode(ENodeType.T_ColumnDefinitionList.getId(),
                        (TColumnDefinition) frames[top].node);
                break;
            case 578:
                ((TColumnDefinitionList) frames[top - 2].list).addColumn((TColumnDefinition) frames[top].node);
                runner.list = frames[top - 2].list;
                break;
            case 579:
                runner.list = (TColumnDefinitionList) nf.createNode(ENodeType.T_ColumnDefinitionList.getId(),
                        (TColumnDefinition) frames[top].node);
                break;
            case 580:
                // Column definition built from its first part alone. The null arguments stand
                // where cases 591 to 594 pass their other parts. The null flag is set
                // unconditionally, unlike the later cases, which test an optional token.
                runner.node = nf.createNode(ENodeType.T_ColumnDefinition.getId(), frames[top - 2].node, null, null);
                ((TColumnDefinition) runner.node).setNull(true);
                runner.node.setStartToken(frames[top - 2].node);
                runner.node.setEndToken(frames[top].token);
                break;
            case 581:
                runner.copyFrame(frames[top]);
                break;
            case 582:
                ((TConstraintList) frames[top - 2].list).addConstraint((TConstraint) frames[top].node);
                runner.list = frames[top - 2].list;
                break;
            case 583:
                runner.list = (TConstraintList) nf.createNode(ENodeType.T_ConstraintList.getId(), (TConstraint) frames[top].node);
                break;
            case 584:
                // Cases 584 through 586 wrap column definitions, constraints or other elements the
                // same way: the child gives both ends of the table element's span.
                runner.node = nf.createNode(ENodeType.T_TableElement.getId(), frames[top].node);
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 585:
                runner.node = nf.createNode(ENodeType.T_TableElement.getId(), frames[top].node);
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 586:
                runner.node = nf.createNode(ENodeType.T_TableElement.getId(), frames[top].node);
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 587:
                // Supplemental logging records only its span, seven symbols from frames[top - 6].
                // No child is attached. Case 588 has eight symbols and starts at frames[top - 7].
                runner.node = nf.createNode(ENodeType.T_SupplementalLogging.getId());
                runner.node.setStartToken(frames[top - 6].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 588:
                runner.node = nf.createNode(ENodeType.T_SupplementalLogging.getId());
                runner.node.setStartToken(frames[top - 7].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 589:
                runner.node = nf.createNode(ENodeType.T_SupplementalLogging.getId());
                runner.node.setStartToken(frames[top - 6].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 590:
                // Only calls updateParseState(false). runner is not assigned in this case.
                updateParseState(false);
                break;
            case 591:
                // Full column definition over five symbols: two nodes, a default expression, an
                // optional token and a constraint list. The null flag is true only when the
                // optional token's frame holds a token. The optional-token rules, such as 600 and
                // 601, leave either a token or null there.
                runner.node = nf.createNode(ENodeType.T_ColumnDefinition.getId(), frames[top - 4].node, frames[top - 3].node,
                        frames[top].list);
                ((TColumnDefinition) runner.node).setNull(frames[top - 1].token != null);
                ((TColumnDefinition) runner.node).setDefaultExpression((TExpression) frames[top - 2].node);
                runner.node.setStartToken(frames[top - 4].node);
                runner.node.setEndToken(frames[top].list);
                break;
            case 592:
                // Same as case 591 but without the constraint list, so every later frame shifts
                // down one slot. The two setEndToken calls run in order, and the frames[top] token
                // is applied last.
                runner.node = nf.createNode(ENodeType.T_ColumnDefinition.getId(), frames[top - 3].node, frames[top - 2].node,
                        null);
                ((TColumnDefinition) runner.node).setNull(frames[top].token != null);
                ((TColumnDefinition) runner.node).setDefaultExpression((TExpression) frames[top - 1].node);
                runner.node.setStartToken(frames[top - 3].node);
                runner.node.setEndToken(frames[top - 2].node);
                runner.node.setEndToken(frames[top].token);
                break;
            case 593:
                // Drops the second node, passing null in its place. Case 594 also drops the
                // constraint list, so its null test reads frames[top].
                runner.node = nf.createNode(ENodeType.T_ColumnDefinition.getId(), frames[top - 3].node, null, frames[top].list);
                ((TColumnDefinition) runner.node).setNull(frames[top - 1].token != null);
                ((TColumnDefinition) runner.node).setDefaultExpression((TExpression) frames[top - 2].node);
                runner.node.setStartToken(frames[top - 3].node);
                runner.node.setEndToken(frames[top].list);
                break;
            case 594:
                runner.node = nf.createNode(ENodeType.T_ColumnDefinition.getId(), frames[top - 3].node, null, null);
                ((TColumnDefinition) runner.node).setNull(frames[top].token != null);
                ((TColumnDefinition) runner.node).setDefaultExpression((TExpression) frames[top - 1].node);
                runner.node.setStartToken(frames[top - 3].node);
                runner.node.setEndToken(frames[top].token);
                break;
            case 595:
                // Makes no new node. It takes the column definition one slot down and sets its
                // null flag from whether the top frame has a token.
                runner.node = frames[top - 1].node;
                ((TColumnDefinition) runner.node).setNull(frames[top].token != null);
                break;
            case 596:
                // Keeps the node just below the top symbol and drops the symbol on top.
                runner.node = frames[top - 1].node;
                break;
            case 597:
                runner.copyFrame(frames[top]);
                break;
            case 598:
                // Absent default part: a null node, which cases 591 to 594 pass straight to
                // setDefaultExpression.
                runner.node = null;
                break;
            case 599:
                runner.copyFrame(frames[top]);
                break;
            case 600:
                // Sets only runner's token field; the column rules test that field against null.
                runner.token = frames[top].token;
                break;
            case 601:
                // Absent optional token: null makes the column rules' presence test yield false.
                runner.token = null;
                break;
            case 602:
                // Copies the middle of three symbols, so the symbols around it leave no trace in
                // the result.
                runner.copyFrame(frames[top - 1]);
                break;
            case 603:
                runner.node = null;
                break;
            case 604:
                // Nine-symbol column form: the two leftmost nodes are the column parts, and the
                // remaining symbols only extend the span, ending at the top token.
                runner.node = nf.createNode(ENodeType.T_ColumnDefinition.getId(), frames[top - 8].node, frames[top - 7].node, null);
                runner.node.setStartToken(frames[top - 8].node);
                runner.node.setEndToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 605:
                // Passes the top node through unchanged; case 606 is its empty alternative.
                runner.node = frames[top].node;
                break;
            case 606:
                runner.node = null;
                break;
            case 607:
                runner.copyFrame(frames[top]);
                break;
            case 608:
                // Empty action: runner keeps whatever value it held before this reduction.
                break;
            case 609:
                // Builds an object name from the top token alone, with null for the first two
                // arguments.
                runner.node = nf.createObjectName(null, null, frames[top].token);
                break;
            case 610:
                ((TConstraintList) frames[top - 1].list).addConstraint((TConstraint) frames[top].node);
                runner.list = frames[top - 1].list;
                break;
            case 611:
                runner.list = (TConstraintList) nf.createNode(ENodeType.T_ConstraintList.getId(), (TConstraint) frames[top].node);
                break;
            case 612:
                ((TConstraintList) frames[top - 1].list).addConstraint((TConstraint) frames[top].node);
                runner.list = frames[top - 1].list;
                break;
            case 613:
                runner.list = (TConstraintList) nf.createNode(ENodeType.T_ConstraintList.getId(), (TConstraint) frames[top].node);
                break;
            case 614:
                // Create index over ten symbols: the index type token at frames[top - 8], the
                // index name at frames[top - 6], the table name at frames[top - 4] and the column
                // list at frames[top - 2]. The span starts at frames[top - 9].
                runner.node = nf.createNode(ENodeType.T_CreateIndexSqlNode.getId(), frames[top - 6].node);
                ((TCreateIndexSqlNode) runner.node).setIndexTypeViaToken(frames[top - 8].token);
                ((TCreateIndexSqlNode) runner.node).setTableName((TObjectName) frames[top - 4].node);
                ((TCreateIndexSqlNode) runner.node).setColumnNameList((TOrderByItemList) frames[top - 2].list);
                runner.node.setStartToken(frames[top - 9].token);
                runner.node.setEndToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            case 615:
                runner.copyFrame(frames[top]);
                break;
            case 616:
                // Absent optional part: null node.
                runner.node = null;
                break;
            case 617:
                runner.copyFrame(frames[top]);
                break;
            case 618:
                runner.copyFrame(frames[top]);
                break;
            case 619:
                // Absent optional token: a null token field.
                runner.token = null;
                break;
            case 620:
                runner.copyFrame(frames[top]);
                break;
            case 621:
                ((TOrderByItemList) frames[top - 2].list).addOrderByItem((TOrderByItem) frames[top].node);
                runner.list = frames[top - 2].list;
                break;
            case 622:
                // Starts the order-by item list that case 621 extends, used by create index above
                // as its column list.
                runner.list = (TOrderByItemList) nf.createNode(ENodeType.T_OrderByItemList.getId(), (TOrderByItem) frames[top].node);
                break;
            case 623:
                // Order-by item without a sort token: the expression gives both ends of the span.
                runner.node = nf.createNode(ENodeType.T_OrderByItem.getId(), frames[top].node);
                runner.node.setStartToken(frames[top].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 624:
                // Sets the sort direction from the top token through setSortTypeByToken. Case 625
                // repeats this action for another token alternative.
                runner.node = nf.createNode(ENodeType.T_OrderByItem.getId(), frames[top - 1].node);
                ((TOrderByItem) runner.node).setSortTypeByToken(frames[top].token);
                runner.node.setStartToken(frames[top - 1].node);
                runner.node.setEndToken(frames[top].token);
                break;
            case 625:
                runner.node = nf.createNode(ENodeType.T_OrderByItem.getId(), frames[top - 1].node);
                ((TOrderByItem) runner.node).setSortTypeByToken(frames[top].token);
                runner.node.setStartToken(frames[top - 1].node);
                runner.node.setEndToken(frames[top].token);
                break;
            case 626:
                // A nine-symbol materialized view log with only the node at frames[top - 3] as
                // child. The end-token calls run from that node through the list and the next node
                // to the top node, with the top node last.
                runner.node = nf.createNode(ENodeType.T_CreateMaterializedViewLogSqlNode.getId(), frames[top - 3].node);
                runner.node.setStartToken(frames[top - 8].token);
                runner.node.setEndToken(frames[top - 3].node);
                runner.node.setEndToken(frames[top - 2].list);
                runner.node.setEndToken(frames[top - 1].node);
                runner.node.setEndToken(frames[top].node);
                break;
            case 627:
                // A thirteen-symbol form that also passes the list at frames[top - 2] to the
                // factory.
                runner.node = nf.createNode(ENodeType.T_CreateMaterializedViewLogSqlNode.getId(), frames[top - 7].node,
                        frames[top - 2].list);
                runner.node.setStartToken(frames[top - 12].token);
                runner.node.setEndToken(frames[top - 7].node);
                runner.node.setEndToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            case 628:
                // An eleven-symbol form whose child is the node at frames[top - 5], with end
                // tokens applied from frames[top - 2] up to the top node.
                runner.node = nf.createNode(ENodeType.T_CreateMaterializedViewLogSqlNode.getId(), frames[top - 5].node);
                runner.node.setStartToken(frames[top - 10].token);
                runner.node.setEndToken(frames[top - 2].token);
                runner.node.setEndToken(frames[top - 1].list);
                runner.node.setEndToken(frames[top].node);
                break;
            case 629:
                // A fourteen-symbol form with the list at frames[top - 2]. The span starts at
                // frames[top - 13].
                runner.node = nf.createNode(ENodeType.T_CreateMaterializedViewLogSqlNode.getId(), frames[top - 8].node,
                        frames[top - 2].list);
                runner.node.setStartToken(frames[top - 13].token);
                runner.node.setEndToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].node);
                break;
            case 630:
                // Pass-through of the top frame; case 631 is its empty alternative.
                runner.copyFrame(frames[top]);
                break;
            case 631:
                runner.node = null;
                break;
            case 632:
                // Cases 632 and 633 build the same three-symbol dummy from their leftmost token to
                // the top token.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top - 2].token);
                runner.node.setStartToken(frames[top - 2].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 633:
                runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top - 2].token);
                runner.node.setStartToken(frames[top - 2].token);
                runner.node.setEndToken(frames[top].token);
                break;
            case 634:
                // The end token comes from the list on top, so the span reaches that list's last
                // item.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top - 1].token);
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].list);
                break;
            case 635:
                // The end comes from the top node rather than a token.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top - 2].token);
                runner.node.setStartToken(frames[top - 2].token);
                runner.node.setEndToken(frames[top].node);
                break;
            case 636:
                runner.node = null;
                break;
            case 637:
                // Starts a dummy list. Case 638 appends to it with no separator slot.
                runner.list = (TDummyList) nf.createNode(ENodeType.T_DummyList.getId(), (TDummy) frames[top].node);
                break;
            case 638:
                ((TDummyList) frames[top - 1].list).addDummyItem((TDummy) frames[top].node);
                runner.list = frames[top - 1].list;
                break;
            case 639:
                // Two-symbol dummy: the leading token creates the node and starts the span, and
                // the top node ends it.
                runner.node = nf.createNode(ENodeType.T_Dummy.getId(), frames[top - 1].token);
                runner.node.setStartToken(frames[top - 1].token);
                runner.node.setEndToken(frames[top].node);
                break;
        }
    }

}
