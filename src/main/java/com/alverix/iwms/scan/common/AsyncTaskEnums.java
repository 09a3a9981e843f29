/*
 * Defines a fixed catalog of asynchronous server operations, with one enum constant per operation.
 * Each constant is built once, at class initialisation, from three strings given to the private
 * constructor: a service path, a callback name and a wait message. The three getters return those
 * strings unchanged. The constants have no behaviour and share no mutable state; a caller picks a
 * constant and reads its strings. Paths and callback names are not unique keys, because many
 * constants repeat another's path, callback or even the whole triple, and several hold empty
 * strings, so only the constant itself identifies an operation.
 */
package com.alverix.iwms.scan.common;

/**
 * Declaration order sets each constant's ordinal() and the order that values() returns, so
 * inserting a constant mid-list shifts the ordinal of every constant after it; names stay stable
 * across such edits, positions do not.
 */
public enum AsyncTaskEnums {
    //入库受货
    RK_SH_TD("rf/instorageLoadProduct","queryOrderInfoCallBack", "查询单号中，请稍等"),
    RK_SH_TJKW("rf/handheldTerminalQueryRecommendLocation","queryTjkwCallBack", "查询推荐库位中，请稍等"),
    RK_SH_TJKW_DETAIL("rf/queryRecommendLocationDetail","queryTjkwDetailCallBack", "查询推荐库位详情中，请稍等"),
    RK_SH_TJKW_CHANGE_REASON("/rf/queryChangeReason","queryTjkwChangeReasonCallBack", "变更原因查询中，请稍等"),
    RK_SH_QUERY_MQ("rf/queryByAny","queryMqInfoCallBack", "查询面签中，请稍等"),
    RK_SH_QUERY_TRACK_1("rf/querySameTrackNo","queryTrayInfoCallBack", "查询托盘信息中，请稍等"),
    /**
     * Both the callback name and the wait message are empty strings, not null. Its path is the
     * same rf/putwayLoadInfo that RK_SJ_QUERY_TRAY_INFO and RK_SJ_QUERY_TRAY_PRODUCTCODE_INFO use
     * with callbacks of their own.
     */
    RK_SH_QUERY_TRACK_2("rf/putwayLoadInfo","", ""),
    RK_SH_SCAN("rf/instorageUploadSn","confirmSmInfoCallBack", "提交条码中，请稍等"),
    /**
     * Shares confirmSmInfoCallBack with RK_SH_SCAN above but posts to a different path, so only
     * the path and the message tell the two scan kinds apart.
     */
    RK_SH_SCAN_PARENT_CODE("rf/pureWaterInScan" , "confirmSmInfoCallBack" , "提交母码条码中，请稍等"),
    RK_SH_BIND_MQ("rf/rksignBind","confirmMqInfoCallBack", "提交绑定面签中，请稍等"),
    RK_SH_FINISH("rf/instorageDelivery","confirmRkWcInfoCallBack", "正在上传入库完成信息，请稍等"),
    RK_SH_DEL_SCAN("rf/rkDeleteSn","delSmInfoCallBack", "删除条码中，请稍等"),
    /**
     * rf/orderPost is also held by CK_JH_POST and ZY_SH_POST; each constant stores its own string,
     * so editing this path leaves theirs unchanged.
     */
    RK_SH_POST("rf/orderPost","confirmRkJzInfoCallBack", "单据记账中，请稍等"),
    RK_SH_UPLOAD_PHOTOS("rf/saveSnDamageFiles","uploadPhotosCallBack", "单据记账中，请稍等"),
    RK_SH_HZ_LIST("rf/instorageLoadhz","queryInStorageHzInfoCallBack", "查询汇总中，请稍等"),
    RK_SH_MX_LIST("rf/instorageLoadDetail","queryInStorageDetailInfoCallBack", "查询明细中，请稍等"),
    /**
     * querySnInfoCallBack is also named by CK_HH_SN_QUERY and ZY_SH_BARCODE_RECORD, so renaming
     * that callback means updating every constant that carries this text.
     */
    RK_SH_BARCODE_RECORD("rf/getDwPickListSnhisByBarcode","querySnInfoCallBack", "查询条码中，请稍等"),
    /**
     * Has the same path as RK_SJ_QUERY_TRAY_LIST and ZY_SH_BATCH_SJ_LIST but a different callback,
     * so a lookup keyed on the path alone would match more than one constant.
     */
    RK_SH_BATCH_SJ_LIST("rf/instorageLoadDetailwsj","queryBatchSjListCallBack", "查询托盘中，请稍等"),

    RK_SJ_QUERY_SHELF("rf/queryShelfArea","queryShelfAreaInfoCallBack", "获取上架区中，请稍等"),
    /**
     * This constant and RK_SJ_QUERY_TRAY_PRODUCTCODE_INFO on the next line hold the same path and
     * the same message, and differ only in the callback name.
     */
    RK_SJ_QUERY_TRAY_INFO("rf/putwayLoadInfo","queryTrackInfoCallBack", "查询托盘信息中，请稍等"),
    RK_SJ_QUERY_TRAY_PRODUCTCODE_INFO("rf/putwayLoadInfo","queryTrackProductCodeInfoCallBack", "查询托盘信息中，请稍等"),
    RK_SJ_QUERY_TRAY_SHELF_AREA("rf/changeShelfArea","queryChangeShelfAreaCallBack", "查询托盘信息中，请稍等"),
    RK_SJ_QUERY_TRAY_LIST("rf/instorageLoadDetailwsj","queryTrayListWsjInfoCallBack", "查询托盘列表中，请稍等"),
    RK_SJ_QUERY_NULL_LOC("rf/queryNullLocCode","queryNullLocCodeInfoCallBack", "查询空库位中，请稍等"),
    RK_SJ_CONFIRM_TRAY("rf/instoragePutway","confirmTrayInfoCallBack", "确认中，请稍等"),

    RK_CX_TD("rf/queryCxOrderLoadMat","queryCxCallBack", "查询单号中，请稍等"),
    RK_CX_CONFIRM("rf/updateOrderCx","confirmCxCallBack", "正在冲销，请稍等"),

    //条码审核
    RK_SN_Validate_CONFIRM("rf/instorageUploadSnValidate", "confirmSnValidateCallBack", "查询条码中，请稍等"),
    //逆向到仓
    RK_NXDC_QUERY("rf/handoverReverseQuery", "handoverReverseQueryCallBack", "逆向到仓查询中,请稍等"),

    //未到入库原因添加
    RK_WRKYY_INSERT("rf/handoverReasonInsert", "insertHandoverReasonCallBack", "未入库原因添加中,请稍等"),

    //满载量查询
    RK_QUERY_LOAD_CAPACITY("rf/queryLoadCapacity", "queryLoadCapacityCallBack", "查询满载量中,请稍等"),
    RK_QUERY_COLLABORATOR("rf/queryCollaborator", "queryCollaboratorCallBack", "查询中，请稍等"),
    RK_SH_QUERY_CCH("rf/instorageCchList" , "queryInstorageCchListCallBack" , "查询中，请稍等"),

    //质检
    ZJ_HH_TT("rf/listByOldSn","listByOldSnCallBack","查询中，请稍等"),
    ZJ_HH_TT_COMMIT("rf/commitQualityTestingHh","commitQualityTestingHhCallBack","查询中，请稍等"),
    ZJ_CK_TT("rf/listBySn","queryInfoBySnCallBack","查询中，请稍等"),
    ZJ_CK_TT_COMMIT("rf/commitQualityTestingCk","commitQualityTestingCkCallback","查询中，请稍等"),
    /**
     * ZJ_HH_SN carries queryInfoBySnCallback with a lower-case b, while ZJ_CK_TT carries
     * queryInfoBySnCallBack. The two strings are unequal under equals(), so a match on one never
     * finds the other.
     */
    ZJ_HH_SN("rf/querySnBySn","queryInfoBySnCallback","查询中，请稍等"),

    /**
     * Unlike the rf/ entries around it, this path uses the xdorwdc/ prefix that appears again in
     * the XD_CK_ and WDC_ constants further down.
     */
    ORDER_QUERY("xdorwdc/scanOrderNoQuery" , "scanOrderNoQueryCallback" , "查询中，请稍等"),

    //出库拣货
    CK_JH_TD("rf/outStorageLoadProduct","queryInfoCallBack", "查询单号中，请稍等"),
    CK_JH_HB("rf/pickNoCombination","pickNoCombCallBack", "合并单号中，请稍等"),
    /**
     * confirmScanCallBack is shared by six constants, CK_JH_SCAN, CK_JH_SCAN_PARENT_CODE,
     * CK_KSCK_SCAN, CK_JJ_SCAN, ZC_RK_SCAN and ZC_CK_SCAN, and each of them has a different path.
     */
    CK_JH_SCAN("rf/outstorageUploadSn","confirmScanCallBack", "扫描上传中，请稍等"),
    CK_JH_SCAN_PARENT_CODE("rf/pureWaterOutScan" , "confirmScanCallBack" , "扫描母码上传中，请稍等"),
    /**
     * rf/queryInterceptOrders is also the path of CK_JJ_LJ_QUERY, which names queryLjCallBack
     * instead of queryLjInfoCallBack.
     */
    CK_JH_LJ("rf/queryInterceptOrders","queryLjInfoCallBack", "拦截查询中，请稍等"),
    CK_JH_QUERY_DETAIL("rf/outstorageGetPickDetail","queryDetailInfoCallBack", "查询拣货明细中，请稍等"),
    CK_JH_CONFIRM("rf/outstorageDelivery","confirmWcCallBack", "拣货完成中，请稍等"),
    CK_JH_POST("rf/orderPost","confirmJzCallBack", "出库记账中，请稍等"),

    CK_JH_QUERY_RW_LIST("rf/queryTaskInfoNew","queryRwListCallBack", "任务查询中，请稍等"),
    CK_JH_QUERY_RW_DETAIL_LIST("rf/outstorageGetPickDetailGroupByOrder", "queryRwDetailListCallBack", "任务明细查询中，请稍等"),
    /**
     * delScanCallBack is also named by CK_KSCK_DEL_SN and ZC_RK_DEL_SCAN, and each of the three
     * has its own delete path.
     */
    CK_JH_DEL_SN("rf/ckDeleteSn", "delScanCallBack", "删除条码中，请稍等"),
    CK_JH_QUERY_PRO("rf/outstorageGetPickTask","queryProInfoCallBack", "根据物料查询任务信息中，请稍等"),
    CK_JH_EX("rf/odsPickExceptionParam","queryExceptionCallBack", "拣货异常信息处理中，请稍等"),
    CK_JH_QUERY_TEMPLOC("rf/queryTempLoc","queryTempLocCallBack", "查询放置位中,请稍等"),

    //出库换货
    CK_HH_SN_QUERY("rf/replaceProductSn", "querySnInfoCallBack", "查询条码中，请稍等"),
    /**
     * confirmInfoCallBack is also the callback of CK_TH_CONFIRM, and both constants use the same
     * wait message, so only the path differs between them.
     */
    CK_HH_CONFIRM("rf/replaceSnAffirm", "confirmInfoCallBack", "处理中，请稍等"),

    //出库拒收
    CK_TH_TD_QUERY("rf/interceptLoadProduct","queryOrderInfoCallBack", "查询中，请稍等"),
    CK_TH_CONFIRM("rf/interceptDeleteSn","confirmInfoCallBack", "处理中，请稍等"),

    //快速出库
    CK_KSCK_TD("rf/outStorageLoadProductForKSCK","queryInfoCallBack", "查询单号信息中，请稍等"),
    CK_KSCK_SCAN("rf/outstorageScanForKSCK","confirmScanCallBack", "扫描上传中，请稍等"),
    CK_KSCK_DEL_SN("rf/ckDeleteSnForKSCK","delScanCallBack", "删除条码中，请稍等"),
    CK_KSCK_POST("rf/orderPostForKSCK","confirmKsJzCallBack", "记账中，请稍等"),

    /**
     * queryInfoCallBack is named here and by CK_JH_TD, CK_KSCK_TD, CK_HL_TD, ZC_RK_TD and
     * ZC_CK_TD, six constants with six different paths.
     */
    CK_JJ_TD("rf/handOverLoadProduct","queryInfoCallBack", "查询单号信息中，请稍等"),
    CK_JJ_SN_QUERY("rf/handOverChooseProduct", "queryBySnCallBack", "校验SN信息中，请稍等"),
    CK_JJ_SCAN("rf/handOverUploadSn","confirmScanCallBack", "扫描上传中，请稍等"),
    CK_JJ_LJ_QUERY("rf/queryInterceptOrders","queryLjCallBack", "查询拦截信息中，请稍等"),

    //收货换标
    CK_TZTM_QUERY("rf/getCkHis", "querySn", "校验SN信息中，请稍等"),
    /**
     * Callback names are plain strings with no fixed suffix: querySn and replaceSnRtn sit beside
     * names ending in CallBack. Any code that matches them must use the exact text.
     */
    CK_TZTM_HC("rf/changeSn", "replaceSnRtn", "替换SN中，请稍等"),

    //出库装箱
    CK_ZX_TD("rf/packLoadProduct", "queryInfoByTdCallBack", "查询单号信息中，请稍等"),
    /**
     * CK_ZX_BOX_NUM and CK_ZX_BOX_LIST share rf/queryBoxNum and differ only in callback and
     * message.
     */
    CK_ZX_BOX_NUM("rf/queryBoxNum", "queryCodeInfoCallBack", "查询箱号信息中，请稍等"),
    CK_ZX_BOX_LIST("rf/queryBoxNum", "queryListInfoCallBack", "查询装箱列表信息中，请稍等"),
    CK_ZX_BOX_DETAIL("rf/queryDetailByCon", "queryDetailInfoCallBack", "查询装箱明细信息中，请稍等"),
    CK_ZX_CONFIRM_LJ("rf/packTurnProduct", "confirmLjCallBack", "拦截退扫中，请稍等"),
    /**
     * CK_ZX_SCAN and CK_ZX_DEL on the next line both hold rf/packUploadSn. The path cannot tell
     * scanning from undoing a scan; only the constant, its callback and its message can.
     */
    CK_ZX_SCAN("rf/packUploadSn", "scanCallBack", "扫描中，请稍等"),
    CK_ZX_DEL("rf/packUploadSn", "delCallBack", "退扫中，请稍等"),
    CK_ZX_FINISH("rf/packConfirm", "finishCallBack", "装箱确认中，请稍等"),


    //出库汇流
    CK_HL_TD("rf/odsPickConfluenceTd", "queryInfoCallBack", "查询单号中，请稍等"),
    /**
     * CK_HL_FINISH and CK_HL_CHECK_LOCCODE share the same generic wait message, so the message
     * alone does not show which of them is pending.
     */
    CK_HL_FINISH("rf/odsPickConfluenceFinish", "pickConfluenceFinishCallBack", "处理中，请稍等"),
    CK_HL_CHECK_LOCCODE("rf/odsPickConfluenceCheckLocCode", "pickConfluenceCheckLocCodeCallBack", "处理中，请稍等"),

    //出库铅封
    CK_LEAD_SEALING("rf/doLeadSealing", "leadSealingCallBack", "铅封中，请稍等"),

    CK_MQBD_QUERY_DETAIL("rf/outstorageGetMqBdDetail", "queryMqBdDetailInfoCallBack", "查询面签绑定明细中，请稍等"),

    //整车入库
    ZC_RK_TD("rf/orderTempInLoadProduct", "queryInfoCallBack", "查询单号中，请稍等"),
    ZC_RK_SCAN("rf/orderTempInUploadSn", "confirmScanCallBack", "提交条码中，请稍等"),
    ZC_RK_DEL_SCAN("rf/orderTempInDeleteSn", "delScanCallBack", "删除条码中，请稍等"),
    ZC_RK_CONFIRM("rf/orderTempInComplete", "confirmWcCallBack", "确认完成中，请稍等"),

    //整车出库
    ZC_CK_TD("rf/orderTempOutLoadProduct", "queryInfoCallBack", "查询单号中，请稍等"),
    ZC_CK_SCAN("rf/orderTempOutUploadSn", "confirmScanCallBack", "提交条码中，请稍等"),

    //盘点
    PD_PT_LIST("rf/inventoryQueryPddNo", "queryDataByAllCallBack", "查询单据信息中，请稍等"),
    PD_PT_PDDNO("rf/inventoryLoadProduct", "queryDataByPddNoCallBack", "查询单号信息中，请稍等"),
    PD_PT_LOC("rf/inventoryGetProductList", "queryDataByLocCallBack", "查询库位下物料信息中，请稍等"),
    PD_PT_PRODUCT("rf/inventoryGetProductInfo", "queryDataByProductCallBack", "查询物料状态信息中，请稍等"),
    PD_PT_PRO_STATUS("rf/inventoryProductStatusRule", "queryDataByProStatusCallBack", "查询物料管理方式中，请稍等"),
    PD_PT_SCAN("rf/inventoryUploadSn", "queryDataByScanCallBack", "扫描上传中，请稍等"),
    PD_PT_LOC_FINISH("rf/inventoryComplete", "queryDataByLocFinishCallBack", "确认库位完成中，请稍等"),
    PD_PT_ALL_FINISH("rf/inventoryCompleteAll", "queryDataByAllFinishCallBack", "确认整单完成中，请稍等"),
    PD_PT_DEL("rf/inventoryDelete", "queryDataByDelCallBack", "正在删除数据中，请稍等"),

    /**
     * PD_SJ_PRODUCT, PD_SJ_PRO_STATUS, PD_SJ_SCAN and PD_SJ_DEL repeat the path, callback and
     * message of their PD_PT_ counterparts, so the getters cannot tell each pair apart.
     * PD_SJ_FINISH shares rf/inventoryComplete with PD_PT_LOC_FINISH but names
     * queryDataByFinishCallBack.
     */
    PD_SJ_PRODUCT("rf/inventoryGetProductInfo", "queryDataByProductCallBack", "查询物料状态信息中，请稍等"),
    PD_SJ_PRO_STATUS("rf/inventoryProductStatusRule", "queryDataByProStatusCallBack", "查询物料管理方式中，请稍等"),
    PD_SJ_SCAN("rf/inventoryUploadSn", "queryDataByScanCallBack", "扫描上传中，请稍等"),
    PD_SJ_FINISH("rf/inventoryComplete", "queryDataByFinishCallBack", "确认盘点完成中，请稍等"),
    PD_SJ_DEL("rf/inventoryDelete", "queryDataByDelCallBack", "正在删除数据中，请稍等"),

    //制冷入库
    ZY_SH_TD("rf/instorageLoadProduct","queryOrderInfoCallBack", "查询单号中，请稍等"),
    /**
     * The ZY_ and ZK_ constants from ZY_SH_TD down to ZY_SH_BATCH_SJ_LIST repeat the triples of
     * the matching RK_SH_ constants. For example, ZY_SH_TD and RK_SH_TD both return
     * rf/instorageLoadProduct, queryOrderInfoCallBack and the same message.
     */
    ZK_SH_QUERY_TRACK_1("rf/querySameTrackNo","queryTrayInfoCallBack", "查询托盘信息中，请稍等"),
    /**
     * Like RK_SH_QUERY_TRACK_2, this constant holds empty strings for both its callback and its
     * message.
     */
    ZK_SH_QUERY_TRACK_2("rf/putwayLoadInfo","", ""),
    ZK_SH_QUERY_MQ("rf/queryByAny","queryMqInfoCallBack", "查询面签中，请稍等"),
    ZY_SH_SCAN("rf/instorageUploadSn","confirmSmInfoCallBack", "提交条码中，请稍等"),
    ZK_SH_BIND_MQ("rf/rksignBind","confirmMqInfoCallBack", "提交绑定面签中，请稍等"),
    ZK_SH_FINISH("rf/instorageDelivery","confirmRkWcInfoCallBack", "正在上传入库完成信息，请稍等"),
    ZY_SH_DEL_SCAN("rf/rkDeleteSn","delSmInfoCallBack", "删除条码中，请稍等"),
    ZY_SH_POST("rf/orderPost","confirmRkJzInfoCallBack", "单据记账中，请稍等"),
    ZY_SH_HZ_LIST("rf/instorageLoadhz","queryInStorageHzInfoCallBack", "查询汇总中，请稍等"),
    ZY_SH_MX_LIST("rf/instorageLoadDetail","queryInStorageDetailInfoCallBack", "查询明细中，请稍等"),
    ZY_SH_BARCODE_RECORD("rf/getDwPickListSnhisByBarcode","querySnInfoCallBack", "查询条码中，请稍等"),
    ZY_SH_BATCH_SJ_LIST("rf/instorageLoadDetailwsj","queryBatchSjListCallBack", "查询托盘中，请稍等"),
    /**
     * Its serviceUrl is an empty string while its callback and message are set. MAIN_QUERY_REGION
     * and LANS_MAIN_TD also hold an empty path.
     */
    RESETTING_TRACK_NO("","resettingTrackNoCallBack", "切换托盘中,请稍等"),

    /**
     * Each ZY_SJ_ constant repeats the path, callback and message of the RK_SJ_ constant with the
     * same suffix; ZY_SJ_CONFIRM_TRAY and RK_SJ_CONFIRM_TRAY are one such pair.
     */
    ZY_SJ_QUERY_SHELF("rf/queryShelfArea","queryShelfAreaInfoCallBack", "获取上架区中，请稍等"),
    ZY_SJ_QUERY_TRAY_INFO("rf/putwayLoadInfo","queryTrackInfoCallBack", "查询托盘信息中，请稍等"),
    ZY_SJ_QUERY_TRAY_LIST("rf/instorageLoadDetailwsj","queryTrayListWsjInfoCallBack", "查询托盘列表中，请稍等"),
    ZY_SJ_QUERY_NULL_LOC("rf/queryNullLocCode","queryNullLocCodeInfoCallBack", "查询空库位中，请稍等"),
    ZY_SJ_CONFIRM_TRAY("rf/instoragePutway","confirmTrayInfoCallBack", "确认中，请稍等"),

    //库内变更
    KN_BG_TD("rf/queryStorageChangeLoad", "queryDataByTdCallBack" ,"查询中，请稍等"),
    /**
     * rf/transferLoadProductBeggar is also the path of KN_PTYK_QUERY_SN, which names
     * queryInfoBySnCallBack instead.
     */
    KN_BG_QUERY_SN("rf/transferLoadProductBeggar", "queryDataBySnCallBack" ,"根据条码查询中，请稍等"),
    /**
     * KN_BG_SCAN and KN_BG_ALL_SCAN post to different paths but carry the same callback and the
     * same message.
     */
    KN_BG_SCAN("rf/updateStorageChangeUpLoad", "queryDataByScanCallBack" ,"扫描中，请稍等"),
    KN_BG_ALL_SCAN("rf/autoScanStorageChange", "queryDataByScanCallBack" ,"扫描中，请稍等"),
    KN_BG_DEL_SCAN("rf/storageChangeDelete", "queryDataByDelCallBack" ,"删除条码中，请稍等"),
    KN_BG_POST("rf/storageChangePost", "queryDataByPostCallBack" ,"记账中，请稍等"),
    /**
     * KN_BG_KC_LIST and KN_RWYK_KC_LIST hold identical triples. CX_KCCX_KC_LIST uses the same
     * rf/queryStorage path with queryStockCallBack.
     */
    KN_BG_KC_LIST("rf/queryStorage", "queryDataByStockCallBack" ,"库存查询中，请稍等"),
    KN_BG_LOC_LIST("rf/queryMatLoc", "queryDataByLocCallBack" ,"根据物料查询移出库位中，请稍等"),
    /**
     * Its callback is an empty string, while CX_RWCX_KCBG_QUERY_LIST and CX_RWCX_BH_QUERY_LIST use
     * the same rf/querySelect path with queryListCallBack.
     */
    KN_BG_CX("rf/querySelect", "" ,"单据列表查询中，请稍等"),
    KN_BG_YJBG("rf/autoScanProductGroupCodeList", "yjbgCallBack" ,"一键变更中，请稍等"),

    //库内移库
    KN_RWYK_RW_LIST("rf/moveStorageGuideTask","queryDataByListCallBack", "任务列表查询中，请稍等"),
    KN_RWYK_TD("rf/moveStorageGuideTd","queryDataByTdCallBack", "任务查询中，请稍等"),
    KN_RWYK_LOC("rf/moveStorageGuideInLoc","queryDataByGuideInLocCallBack", "推荐库位查询中，请稍等"),
    KN_RWYK_LOC_LIST("rf/queryMoveStorageGuideInLoc","queryLocDataByListCallBack", "推荐库位查询中，请稍等"),
    KN_RWYK_SCAN("rf/moveStorageGuideScan","queryDataByScanCallBack", "扫描中，请稍等"),
    KN_RWYK_FINISH("rf/moveStorageGuideFinish","queryDataByFinishCallBack", "完成中，请稍等"),
    KN_RWYK_KC_LIST("rf/queryStorage","queryDataByStockCallBack", "库存查询中，请稍等"),

    KN_PTYK_QUERY_LOC("rf/moveStorageLoadProduct","queryInfoByLocCallBack", "库位信息查询中，请稍等"),
    KN_PTYK_QUERY_SN("rf/transferLoadProductBeggar","queryInfoBySnCallBack", "条码信息查询中，请稍等"),
    KN_PTYK_MOVE_FINISH("rf/storageTransferSnBeggar","moveFinishCallBack", "移库中，请稍等"),
    //库内移库报废移库
    KN_ZLBH_LIST("rf/querySelectForBh","queryDataByListCallBack", "任务列表查询中，请稍等"),
    //库内移库货架整理包含移库、报废
    KN_HJZLBH_LIST("rf/queryDataForBh","queryDataByListCallBack", "数据查询中，请稍等"),
    /**
     * queryDataByListCallBack is named by eight KN_ constants with eight different paths, from
     * KN_RWYK_RW_LIST through KN_JDBH_LIST, so the callback text alone does not reveal which list
     * was requested.
     */
    KN_HJZLBH_TASK("rf/queryMoveGuideTask","queryDataByListCallBack", "数据查询中，请稍等"),
    //修改门店
    KN_MD_AREA("rf/queryMdArea","queryDataByListCallBack", "数据查询中，请稍等"),
    //修改移库
    KN_UPDATE_YK("rf/updateyk","queryDataByListCallBack", "数据查询中，请稍等"),
    //占用空库位查询，零拣库位查询
    KN_NULLKW_QUERY("rf/queryKongStorageLocByChangeList","queryDataByListCallBack", "数据查询中，请稍等"),
    //零散拣货移库
    KN_ZLBH_TD("rf/queryStorageMoveLoad","queryDataByTdCallBack", "任务查询中，请稍等"),
    //零散拣货零件查询
    KN_ZPLQ_TD("rf/zeroPickingLocationQueryTask","queryDataByTdCallBack", "零拣库位查询中，请稍等"),

    /**
     * queryDataByScanCallBack is also named by KN_BG_SCAN, KN_BG_ALL_SCAN, KN_RWYK_SCAN,
     * KN_JDBH_SCAN, PD_PT_SCAN and PD_SJ_SCAN, each with its own path.
     */
    KN_ZLBH_SCAN("rf/updateStorageUpLoad","queryDataByScanCallBack", "扫描中，请稍等"),

    //拒单补货
    KN_JDBH_TD("rf/odsOrderIdentifyTd","queryDataByTdCallBack", "任务查询中，请稍等"),
    KN_JDBH_LIST("rf/odsOrderIdentifyList","queryDataByListCallBack", "任务查询中，请稍等"),
    KN_JDBH_SCAN("rf/odsOrderIdentifyScan","queryDataByScanCallBack", "扫描中，请稍等"),


    //库存信息
    CX_KCCX_KC_LIST("rf/queryStorage","queryStockCallBack", "查询中，请稍等"),
    CX_KCCX_SN_LIST("rf/queryStorageSn","queryStockSnCallBack", "查询条码列表中，请稍等"),

    //拣货任务处理
    CX_RWCX_PTCK_QUERY_LIST("rf/queryTaskInfoNew","queryListCallBack", "单据查询中，请稍等"),
    /**
     * CX_RWCX_PTCK_QUERY_LIST and this constant reuse the paths of CK_JH_QUERY_RW_LIST and
     * CK_JH_QUERY_RW_DETAIL_LIST but name queryListCallBack and queryDetailListCallBack. The same
     * path is therefore paired with a different callback depending on which constant is chosen.
     */
    CX_RWCX_PTCK_QUERY_DETAIL("rf/outstorageGetPickDetailGroupByOrder","queryDetailListCallBack", "单据明细查询中，请稍等"),
    CX_RWCX_KCBG_QUERY_LIST("rf/querySelect","queryListCallBack", "单据查询中，请稍等"),
    /**
     * Identical to CX_RWCX_KCBG_QUERY_LIST above in path, callback and message; the two differ
     * only as enum constants.
     */
    CX_RWCX_BH_QUERY_LIST("rf/querySelect","queryListCallBack", "单据查询中，请稍等"),
    /**
     * Reuses the rf/moveStorageGuideTask path of KN_RWYK_RW_LIST, paired here with
     * queryListCallBack.
     */
    CX_RWCX_YK_QUERY_LIST("rf/moveStorageGuideTask","queryListCallBack", "单据查询中，请稍等"),



    //作业管理-装卸货
    ZX_ZHWC_TD("rf/cargoHandling","queryOrderInfoCallBack", "查询单号中，请稍等"),
    /**
     * ZX_ZHWC_TD and ZX_XHWC_TD hold identical triples, so any distinction between them has to
     * come from the constant itself, not from its getters.
     */
    ZX_XHWC_TD("rf/cargoHandling","queryOrderInfoCallBack", "查询单号中，请稍等"),

    //落实扫码
    LS_MAIN_TD("rf/landingScanningTd","querylandingScanningTdCallBack", "查询单号中，请稍等"),
    LS_MAIN_SCAN("rf/outStorageLsScan","confirmLSSmInfoCallBack", "提交条码中，请稍等"),
    LS_MAIN_SCAN_DEL("rf/outStorageLsScanDel","delLSSmInfoCallBack", "删除条码中，请稍等"),
    LS_MAIN_SCAN_DELIVERY("rf/landingScanningDelivery"
            ,"deliveryLSSmInfoCallBack", "扫描完成中，请稍等"),

    //零担分拣
    LD_MAIN_TD("rf/ltlTd","queryLtlTdCallBack", "查询单号中，请稍等"),
    LD_MAIN_MX("rf/queryLtlInstorageLoadDetail","ltlDetailCallBack", "查询明细中，请稍等"),
    LD_MAIN_SCAN("rf/odsLtlScan","confirmLtlScanCallBack", "提交条码中，请稍等"),
    LD_MAIN_SCAN_DEL("rf/odsLtlScanDel","odsLtlScanDelCallBack", "删除条码中，请稍等"),
    LD_MAIN_SCAN_DELIVERY("rf/odsLtlScanDelivery","odsLtlScanDeliveryCallBack", "扫描完成中，请稍等"),

    //运单签收
    IN_SIGN_TD("rf/getPickUpGoodsInfo", "queryInSignTdCallBack", "查询单号中，请稍等"),
    IN_SIGN_TD1("rf/queryContract", "queryContractCallBack", "查询中，请稍等"),
    IN_SIGN_INFO("rf/getOrder3Info", "queryInSignOrder3CallBack", "查询单号中，请稍等"),
    IN_SIGN_CONFIRM("rf/savePickUpGoodsInfo", "queryInSignConfirmCallBack", "正在保存，请稍等"),

    //落三轮车
    LANS_MAIN_TD("","","查询单号中，请稍等"),

    //派工
    PG_QUERY_STAFF("rf/getMdStaffAssignList", "queryStaffCallBack", "协作人获取中，请稍等"),
    PG_CONFIRM_DISPATCH("rf/saveOdsStaffAssign", "confirmDispatchCallBack", "处理中，请稍等"),


    //登录
    LOGIN_IN("rf/rfLogin", "", "用户登录中"),
    /**
     * LOGIN_IN_UPDATE and LOGIN_VERSION hold empty callback and message strings, and LOGIN_IN and
     * LOGIN_IN_SIGN hold an empty callback, so getCallBackJs() returns an empty string for all
     * four.
     */
    LOGIN_IN_UPDATE("rf/rfLoginUpdate", "", ""),
    LOGIN_IN_SIGN("rf/rfLoginSign", "", "用户登录中"),
    LOGIN_VERSION("rf/androidVersion", "", ""),

    //首页
    MAIN_QUERY_REGION("", "queryRegionCallBack", "区域获取中，请稍等"),
    /**
     * Shares queryStaffCallBack and its wait message with PG_QUERY_STAFF but uses rf/queryMdStaff
     * rather than rf/getMdStaffAssignList.
     */
    MAIN_QUERY_STAFF("rf/queryMdStaff", "queryStaffCallBack", "协作人获取中，请稍等"),

    //拍照上传地址（完整URL）
    CAMERA("https://app.upload.example/liip/rest/secondary/meta/uploadFileForCommon", "openCameraCallBack", "正在上传照片中"),

    //上传照片
    UPLOAD_PHOTO("rf/updloadSnDamageFile", "uploadPhotoCallBack", "上传照片中,请稍等"),
    //上传节点信息
    TO_OMS_NODE("rf/sendNode", "", "上传节点信息"),

    //查询月台
    QUERY_DOCK("rf/queryDock", "queryDockCallBack", "查询月台中，请稍等"),
    //叫号
    CALL_NUM("rf/callNum", "callNumCallBack", "叫号中，请稍等"),
    //结束卸货
    OVER_UNLOAD("rf/overUnload", "overUnloadCallBack", "结束卸货中,请稍等"),
    //分配月台
    DISTRIBUTE_DOCK("rf/distributeDock", "distributeDockCallBack", "分配月台中，请稍等"),
    //查询月台车辆排队中
    QUERY_DOCK_CAR_DATA("rf/queryDockCarData", "queryDockCarDataCallBack", "查询月台车辆排队中，请稍等"),
    //拒收采集
    REJECT_COLLECT_SUNMIT("rf/rejectCollectSubmit", "rejectCollectSubmitCallBack", "拒收采集数据提交中，请稍等"),
    //查询车牌
    QUERY_CARNOS("rf/queryCarNos", "queryCarNos", "查询车牌号"),


    /**************出库交接-新**************/
    CK_JJ_HANDOVER_QUERY("rf/handOverApplyQuery" , "handOverApplyQueryCallBack" , "出库交接任务查询中"),
    /**
     * Shares rf/handOverApplyQuery with CK_JJ_HANDOVER_QUERY above; the two constants differ in
     * callback and message.
     */
    CK_JJ_HANDOVER_SCAN("rf/handOverApplyQuery" , "handoverScanQueryCallback" , "交接任务明细查询中"),
    CK_JJ_HANDOVERAPPLY_DERTAIL("rf/handoverApplyQueryDetail" , "QueryDetailCallback" , "交接任务详情查询中"),
    CK_JJ_HANDOVER_ENTRY_CHANGE("rf/handoverEntryChange" , "handoverEntryChangeCallBack" , "换货SN更新中"),
    /**
     * queryChangeListCallBack is also named by XD_HANDOVER_ENTRY_DMAGE_QUERY,
     * XD_HANDOVER_ENTRY_LACK_QUERY and XD_JJ_HANDOVER_ENTRY_CHANGE_QUERY, and the XD damage and
     * change queries even share one path.
     */
    CK_JJ_HANDOVER_ENTRY_CHANGE_QUERY("rf/queryAbnormalOrdersDataPage" , "queryChangeListCallBack" , "列表查询中"),
    CK_LL_HANDOVER_ENTRY_LACK_QUERY("rf/queryStockOutOrdersList" , "queryStockOutOrdersCallback" , "缺货、装不下甩货列表查询"),
    CK_LL_HANDOVER_ENTRY_LACK_CONFIRM("rf/doStockOutAndUnholdConfirm" , "doStockOutAndUnholdCallback" , "缺货、装不下甩货确认"),
    COMMON_UPLOAD_FILES("rf/uploadFiles" , "uploadFilesCallBack" , "文件上传中，请稍后"),
    CK_JJ_ABNORMAL_DAMAGE_CONFIRM("rf/handoverConfirmDamage" , "handoverConfirmDamageCallback" , "破箱甩货状态更新中"),
    /**
     * Has the same wait message as CK_JJ_ABNORMAL_DAMAGE_CONFIRM, though its path and callback
     * differ.
     */
    CK_JH_DAMAGE("rf/outstorageDamage" , "outstorageDamageCallBack" , "破箱甩货状态更新中"),
    CK_JH_LACK("rf/outStorageLack" , "outStorageLackCallBack" , "执行缺货操作中"),
    CK_THQR_QUERY("rf/queryNotConfirmOrders" , "handoverDeliverConfirmCallback" , "提货确认列表查询中"),
    CK_THQR_UPDATE("rf/updateNotConfirmOrders" , "handoverDeliverUpdateCallback" , "提货确认更新中"),
    /**
     * CK_YCQR_QUERY and CK_YCQR_UPDATE name the same handoverErrorConfirmCallback for two
     * different paths, so the callback name alone does not say whether the query or the update was
     * issued.
     */
    CK_YCQR_QUERY("rf/queryErrorConfirmOrders" , "handoverErrorConfirmCallback" , "异常确认列表查询中"),
    CK_YCZP_QUERY("rf/queryErrorPhoto" , "handoverErrorPhotoCallback" , "异常照片查询中"),
    CK_YCQR_UPDATE("rf/updateErrorConfirm" , "handoverErrorConfirmCallback" , "异常确认更新中"),


    CK_JJ_TD_NEW("rf/handoverSubmit" , "querySubmitInfoCallBack" , "查询单号信息中，请稍等"),
    CK_JJ_SCAN_NEW("rf/handoverScan" , "handoverScanCommitCallBack" , "扫描上传中，请稍等"),
    //交接书完成
    CK_HANDOVER_COMPLETE("rf/handoverComplete" , "handoverCompleteCallBack" , "正在交接..."),
    CK_JH_QUERY_NEWEST_TEMPLOC("rf/queryTempLocByOrderNoNew" , "queryTempLocByOrderNoCallBack" , "查询放置位中"),
    //一键交接确认
    CK_JJ_ONCE_CONFIRM("rf/onceConfirm" , "onceConfirmCallback" , "一键交接确认中,请稍后..."),
    //查询物料破箱信息
    CJ_JH_CHECK_DAMAGE("rf/checkDamage" , "checkDamageCallback" , "查询物料破箱信息中，请稍后..."),
    CK_JJ_RWCZ("rf/btnReset" , "btnRwczCallback" , "任务重置中"),


    /**************出库交接-新**************/

    //签到
    SCAN_SIGN("rf/savePktHdrDock", "", "正在签到"),
    /**
     * Every constant from SCAN_SIGN through QUERY_OPERATION_CONTENT has an empty callback string,
     * while its path and message are set.
     */
    HOME_DATA("rf/unfinishedTaskQuery" , "" , "查询中，请稍等"),
    HOME_UNFINISHED_WORK("rf/queryUnfinishedWork" , "" , "未完成任务查询中，请稍等"),
    QUERY_TASK_DATA("rf/queryDataAnalysis" , "" , "查询中，请稍等"),
    QUERY_NOT_DELIVERY_TASK("rf/queryNotDeliveryTask" , "" , "查询中，请稍等"),
    QUERY_NOT_DELIVERY_TASK_DETAIL("rf/queryNotDeliveryTaskDetail" , "" , "查询中，请稍等"),
    QUERY_NOT_IN_STORAGE_TASK("rf/queryNotInStorage" , "" , "查询中，请稍等"),
    QUERY_NOT_IN_STORAGE_TASK_DETAIL("rf/queryNotInStorageDetail" , "" , "查询中，请稍等"),
    QUERY_TODO_REMINDER("rf/toDoReminder" , "" , "查询中，请稍等"),
    QUERY_TODO_REMINDER_DETAIL("rf/toDoReminderDetail" , "" , "查询中，请稍等"),
    QUERY_DATA_DISPLAY("rf/queryDataDisplay" , "" , "查询中，请稍等"),
    QUERY_OPERATION_CONTENT("rf/queryAccountOperationContent" , "" , "查询中，请稍等"),

    /**************出库交接-小电**************/
    //检验是否是小电
    XD_CHECK_ORDER("xd/handover/checkXdOrder" , "checkXdOrderCallback" , "检验是否XD单"),
    /**
     * CK_JJ_TD_XD and CK_JJ_SCAN_XD reuse the callbacks and messages of CK_JJ_TD_NEW and
     * CK_JJ_SCAN_NEW, and change only the path, to the xd/handover/ prefix.
     */
    CK_JJ_TD_XD("xd/handover/handoverSubmit" , "querySubmitInfoCallBack" , "查询单号信息中，请稍等"),
    CK_JJ_SCAN_XD("xd/handover/handoverScan" , "handoverScanCommitCallBack" , "扫描上传中，请稍等"),
    //交接书完成
    XD_HANDOVER_COMPLETE("xd/handover/handoverComplete" , "handoverCompleteCallBack" , "正在交接..."),
    //一键交接完成
    XD_HANDOVER_COMPLETE_ALL("xd/handover/carHandoverComplete" ,"carHandoverCompleteCallBack" , "正在交接..."),
    //破箱缺货查询
    XD_HANDOVER_ENTRY_DMAGE_QUERY("xd/handover/queryAbnormalOrdersDataPage" , "queryChangeListCallBack" , "列表查询中"),
    XD_HANDOVER_ENTRY_LACK_QUERY("xd/handover/queryXdStockOutOrdersList" , "queryChangeListCallBack" , "列表查询中"),
    /**
     * Shares its callback and message with CK_LL_HANDOVER_ENTRY_LACK_CONFIRM but uses a path under
     * xd/handover/.
     */
    XD_HANDOVER_ENTRY_LACK("xd/handover/doXdStockOutAndUnholdConfirm" , "doStockOutAndUnholdCallback" , "缺货、装不下甩货确认"),
    //货损甩货
    XD_HANDOVER_ENTRY_DMAGE("xd/handover/hsHandoverConfirmDamage" , "handoverConfirmDamageCallback" , "货损甩货状态更新中"),

    //换货更新
    XD_JJ_HANDOVER_ENTRY_CHANGE_QUERY("xd/handover/queryAbnormalOrdersDataPage" , "queryChangeListCallBack" , "列表查询中"),
    /**
     * Carries the same callback and message as CK_JJ_HANDOVER_ENTRY_CHANGE, with the path moved
     * under xd/handover/.
     */
    XD_JJ_HANDOVER_ENTRY_CHANGE("xd/handover/handoverEntryChange" , "handoverEntryChangeCallBack" , "换货SN更新中"),
    //破箱甩货状态更新
    XD_JJ_ABNORMAL_DAMAGE_CONFIRM("xd/handover/handoverConfirmDamage" , "handoverConfirmDamageCallback" , "破箱甩货状态更新中"),
    //出库交接任务查询
    XD_JJ_HANDOVER_QUERY("xd/handover/queryXdApplyList" , "handOverApplyQueryCallBack" , "出库交接任务查询中"),
    //交接任务明细查询
    XD_JJ_HANDOVER_SCAN("xd/handover/queryXdApplyDetailList" , "handoverScanQueryCallback" , "交接任务明细查询中"),
    //提单
    XD_CK_TD("xdorwdc/outStorageLoadProduct" , "" , "提单中，请稍等"),
    //扫描
    XD_CK_SCAN("xdorwdc/outStorageScan" , "" , "扫描中，请稍等"),
    //单号查询
    XD_CK_ORDER_DETAIL("xdorwdc/queryOrderDetail" ,"" , "查询中，请稍等"),
    //批量确认查询
    XD_CK_ORDER_DETAIL_NO_SCAN("xdorwdc/queryOrderDetailNoScan" , "" , "查询中，请稍等"),
    //逆向提单
    XD_CK_TD_RESERVE("xdorwdc/reverseOutStorageLoadProduct" , "" , "提单中，请稍等"),
    //逆向扫描
    XD_CK_SCAN_RESERVE("xdorwdc/reverseOutStorageScan" , "" , "扫描中，请稍等"),
    //出库信息查询
    XD_QUERY_OUT_INFO("xdorwdc/xdQueryOutInfo" , "" , "查询中，请稍等"),
    //根据手机号查询司机
    XD_QUERY_DRIVERS_BY_PHONE("xdorwdc/queryDriverByPhone" , "" , "查询中，请稍等"),
    //查询无GZ批次信息
    WDC_NO_GZ_PC_INFO("xdorwdc/wdcNoGzPcInfo","","查询中，请稍等"),
    //查询无GZ批次详情
    WDC_NO_GZ_PC_DETAIL("xdorwdc/wdcNoGzPcDetail","","查询中，请稍等"),
    //查询交接后的批次信息
    WDC_QUERY_HANDOVER_PC_INFO("xdorwdc/queryHandoverPcInfo","","查询中，请稍等"),
    //交接
    WDC_HANDOVER_CDK("xdorwdc/handoverCdk","","交接中，请稍等"),
    //车辆交接
    WDC_HANDOVER_IWMS_TO_CDK("xdorwdc/handoverIwmsToCdk","","查询手机号，请稍等"),


    /**
     * Like the other WDC_ constants and the XD_CK_ constants, WDC_SEAL holds an empty callback
     * string.
     */
    WDC_SEAL("xdorwdc/seal","","查询中，请稍等"),

    /**
     * The RECHECK_ constants use the checkAgain/ prefix, and each of them holds an empty callback
     * string.
     */
    RECHECK_QUERY_JHD_BY_TEMP_LOC("checkAgain/queryJhdByTempLoc","","查询中， 请稍等"),
    RECHECK_QUERY_DETAIL_BY_JHD_AND_TEMP_LOC("checkAgain/queryDetailByJhdAndTempLoc","","查询中，请稍等"),
    RECHECK_SCAN_SN("checkAgain/scanSn","","扫描中，请稍等"),
    RECHECK_SCAN_FACE("checkAgain/scanFace","","扫描中，请稍等"),

    /**************小电**************/
    //入库提单
    XD_RK_TD("xd/handover/wdAndScInstorageLoadProduct","","查询中，请稍等"),
    //入库扫码
    XD_RK_SCAN("xd/handover/xdInboundScan","","扫描中，请稍等"),
    //货损上报
    XD_RK_HS_COMMIT("xd/handover/damageSave","","货损上报中，请稍等"),
    //货差上报
    XD_RK_HC_COMMIT("xd/handover/shortageSave","","货差上报中，请稍等"),
    //入库提交
    XD_RK_COMMIT("xd/handover/xdJPCpmplete","","入库提交中，请稍等"),
    //条码查询
    XD_QUERY_BARCODE("xd/queryBarCode" , "" , "查询条码中，请稍等"),
    //质检入库
    ZJ_RK_GET_LOCATION("rf/testingInQueryLocation","initLocationCallBack","查询质检库位中, 请稍等"),
    /**
     * Unlike the XD_RK_ and DIFF_COLLECT_ constants around them, the ZJ_RK_ constants name
     * callbacks.
     */
    ZJ_RK_EXTRACT_ORDER("rf/testingInExtractOrder","testingInExtractOrderCallBack","正在提单, 请稍等"),
    ZJ_RK_SCAN("rf/testingInScanSn","testingInScanSnCallBack","正在提交条码, 请稍等"),
    ZJ_RK_REVOCATION_SCAN("rf/testingInRevocationScanSn","testingInRevocationScanSnCallBack","正在执行退扫, 请稍等"),
    ZJ_RK_COMPLETE("rf/testingInComplete","testingInCompleteCallBack","正在完成质检入库, 请稍等"),
    ZJ_RK_QUERY_SPLIT_DETAIL("rf/testingInQuerySplitDetail","testingInQuerySplitDetailCallBack","正在查询明细, 请稍等"),
    //差异采集
    DIFF_COLLECT_ORDER_QUERY("rf/diffCollectOrderQuery" , "" , "查询采集单号中, 请稍等"),
    DIFF_COLLECT_SCAN_SN("rf/diffCollectScanSN" ,"" , "扫描SN中, 请稍等"),
    DIFF_COLLECT_For_LABEL("rf/diffCollectForLabel" ,"" , "查询已采数量, 请稍等"),
    DIFF_COLLECT_SCAN_SN_DEL("rf/diffCollectScanSNDel" ,"" , "退描中, 请稍等"),
    DIFF_COLLECT_FIND_PRODUCT_SN("rf/diffCollectFindProductBySn" , "" , "查询物料中, 请稍等"),
    DIFF_COLLECT_FIND_PRODUCT_SKU("rf/diffCollectFindProductBySku" , "" , "查询物料中, 请稍等"),
    DIFF_COLLECT_FIND_PRODUCT_CODE("rf/diffCollectFindProductByCode" , "" , "查询物料中, 请稍等"),
    DIFF_COLLECT_FIND_PRODUCT_STATUS("rf/diffCollectFindProductStatus" , "" , "查询物料状态中, 请稍等"),
    DIFF_COLLECT_FIND_CONFIRM("rf/diffCollectConfirm" , "" , "采集确认中, 请稍等"),
    DIFF_COLLECT_FIND_CONFIRM_DEL("rf/diffCollectConfirmDel" , "" , "采集物料退扫中, 请稍等"),
    /**
     * DIFF_COLLECT_FIND_FINISH posts to rf/diffCollectConfirm just as DIFF_COLLECT_FIND_CONFIRM
     * does, also with an empty callback, so only the message and the constant tell confirm from
     * finish.
     */
    DIFF_COLLECT_FIND_FINISH("rf/diffCollectConfirm" , "" , "采集完成中, 请稍等"),

    //小米到仓
    MI_DAMAGE_QUERY("xd/handover/scAndWdcXiaomiQuery" , "" , "信息查询中, 请稍等"),
    MI_DAMAGE_TUI("xd/handover/scAndWdcRevocationScan" , "" , "订单退扫中, 请稍等"),

    /**
     * Its path starts with handover/ rather than the rf/, xd/ or xdorwdc/ prefixes used elsewhere.
     */
    FZW_DETAIL("handover/queryTempLocDetail" , "" , "查询中，请稍等"),

    /**
     * The trailing comma after the last constant is legal before this semicolon, so a new constant
     * can be appended above it without editing the line before.
     */
    ;

    /**
     * Holds a relative path in most constants, an absolute address in one and an empty string in a
     * few, and the getter returns it as stored. The constructor assigns it once and nothing in
     * this enum reassigns it.
     */
    private String serviceUrl;
    /**
     * Holds a callback name as plain text. Many constants store an empty string here instead of
     * null.
     */
    private String callBackJs;
    /**
     * Holds the wait text. A few constants, such as RK_SH_QUERY_TRACK_2 and LOGIN_VERSION, store
     * an empty string.
     */
    private String message;

    /**
     * Each constant passes its three strings in this order. All three are String, so swapping two
     * arguments in a constant still compiles and quietly moves, say, the message into callBackJs.
     */
    private AsyncTaskEnums(String serviceUrl, String callBackJs, String message) {
        this.serviceUrl = serviceUrl;
        this.callBackJs = callBackJs;
        this.message = message;
    }

    /**
     * Returns the stored path as written, with nothing prefixed or trimmed:
     * "rf/instorageLoadProduct" for RK_SH_TD and "" for RESETTING_TRACK_NO.
     */
    public String getServiceUrl() {
        return serviceUrl;
    }

    /**
     * Returns the callback name unchanged, for example "queryOrderInfoCallBack" for RK_SH_TD, or
     * "" where a constant passes an empty string. No constant declared here passes null.
     */
    public String getCallBackJs() {
        return callBackJs;
    }

    /**
     * Returns the wait text unchanged; it can be an empty string, as for LOGIN_IN_UPDATE.
     */
    public String getMessage() {
        return message;
    }
}
