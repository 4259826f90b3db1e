/*
 * Handles a personnel-change coordination message for a transfer by marking the person's talent
 * review objects abnormal with the "transfer" tag. The message content is Base64-decoded, and a
 * distributed lock named after the record id guards the work. ExternalService resolves the change
 * record to a person id, and ReviewObjectService stores the abnormal info. Once the try block is
 * entered, the result in coordinationMap is always reported through callBackResult in the finally
 * block, before the lock is released.
 */
package kd.tdc.oatr.mservice;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import kd.bos.bill.AbstractBillWebApiPlugin;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dlock.DLock;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.tdc.oatr.bussiness.domain.reviewobjct.ReviewObjectService;
import kd.tdc.oatr.mservice.api.IReceiveUserTransferMsgService;
import kd.tdc.tdcs.bussiness.ServiceFactory;
import kd.tdc.tdcs.bussiness.application.external.ExternalService;
import kd.tdc.tdcs.bussiness.servicehelper.TDCConsumerServiceHelper;
import kd.tdc.tdcs.common.constants.coordination.CoordTaskStatusEnum;

/**
 * @Description 人事事务变动(调动)消息消费：标记人才盘点对象异常
 * @className CommUserTransferService
 **/
public class CommUserTransferService extends AbstractBillWebApiPlugin implements IReceiveUserTransferMsgService {

    private static final Log LOG = LogFactory.getLog(CommUserTransferService.class);

    /**
     * Type tag stored with the abnormal info on the review object.
     */
    private static final String TRANSFER = "transfer";

    private final ExternalService externalService;
    private final ReviewObjectService reviewObjectService;

    public CommUserTransferService() {
        super();
        this.externalService = ServiceFactory.getServiceNoNeedRegister(ExternalService.class);
        this.reviewObjectService = kd.tdc.oatr.bussiness.ServiceFactory.getService(ReviewObjectService.class);
    }

    @Override
    public void consumeMsg(DynamicObject coordinationMsg, Map<String, Object> coordinationMap) {

        // The decoded map must contain recordId; chgcategoryId is optional and only tested for
        // null.
        Map<String, Object> msgContent = SerializationUtils.deSerializeFromBase64(coordinationMsg.getString("msgcontent"));
        LOG.info("CommUserTransferService-msgContent:{}", msgContent);
        // A missing recordId becomes the text "null". parseLong then throws outside the try, so no
        // callback happens.
        long recordId = Long.parseLong(String.valueOf(msgContent.get("recordId")));
        // MessageFormat inserts grouping separators; for example, 98765 becomes
        // "CommUserTransferService_98,765".
        DLock lock = DLock.create(MessageFormat.format("CommUserTransferService_{0}", recordId));
        try {
            // When the lock cannot be taken, nothing is written, but the untouched map is still
            // called back.
            if (lock.tryLock(60000)) {
                Object chgCategoryIdOb = msgContent.get("chgcategoryId");
                // Without a category the message is treated as not a transfer and closed with
                // SUCCESS.
                if (chgCategoryIdOb == null) {
                    buildResultMap(coordinationMap, CoordTaskStatusEnum.SUCCESS, ResManager.loadKDString("变动类型不是调动", "CommUserTransferService_1", "tdc-oatr-mservice"));
                    return;
                }
                Map<String, Object> chgRecordIdMap = externalService.getPerIdByChgRecordId(recordId);
                // A null success value fails the unboxing cast. The exception is caught below and
                // reported as FALSE.
                if (CollectionUtils.isEmpty(chgRecordIdMap) || !(boolean) chgRecordIdMap.get("success")) {
                    LOG.info("getPerIdByChgRecordId fail, errorMsg: {}", chgRecordIdMap == null ? null : chgRecordIdMap.get("errorMsg"));
                    buildResultMap(coordinationMap, CoordTaskStatusEnum.FALSE, ResManager.loadKDString("查询人事事务变动记录信息失败", "CommUserTransferService_2", "tdc-oatr-mservice"));
                    return;
                }
                Long transferPersonId = null;
                Map<String, Object> data = (Map<String, Object>) chgRecordIdMap.get("data");
                LOG.info(" CommUserTransferService#getPerIdByChgRecordId, result: {}", data);
                // Rows are maps from entity name to field map; the person sits under
                // "hrpi_person".
                List<Map<String, Map<String, Object>>> perIdList = (List<Map<String, Map<String, Object>>>) data.get("data");
                if (!CollectionUtils.isEmpty(perIdList)) {
                    Map<String, Map<String, Object>> perIdMap = perIdList.get(0);
                    Map<String, Object> personMap = perIdMap.get("hrpi_person");
                    // A boid of 0 or null counts as no person, and so does an empty person map. A
                    // non-Long boid throws ClassCastException.
                    if (!CollectionUtils.isEmpty(personMap) && personMap.get("boid") != null && (long) personMap.get("boid") != 0) {
                        transferPersonId = (long) personMap.get("boid");
                    }
                }
                if (transferPersonId != null) {
                    LocaleString abnormalInfo = ResManager.getLocaleString("已调动", "CommUserTransferService_6","tdc-oatr-mservice");
                    // Runs only with a resolved, non-zero person id.
                    reviewObjectService.setReviewObjectAbnormalInfo(transferPersonId,abnormalInfo,TRANSFER);
                    buildResultMap(coordinationMap, CoordTaskStatusEnum.SUCCESS, ResManager.loadKDString("人才盘点对象标记异常成功。", "CommUserTransferService_4", "tdc-oatr-mservice"));
                } else {
                    LOG.info("get personId from chgRecord fail");
                    buildResultMap(coordinationMap, CoordTaskStatusEnum.FALSE, ResManager.loadKDString("从人事事务变动记录中获取自然人信息失败", "CommUserTransferService_3", "tdc-oatr-mservice"));
                    return;
                }
            }

        } catch (Exception exp) {
            // Any exception raised after the lock check ends here with FALSE.
            buildResultMap(coordinationMap, CoordTaskStatusEnum.FALSE, ResManager.loadKDString("人才盘点对象标记异常失败。", "CommUserTransferService_5","tdc-oatr-mservice"));
            LOG.error("CommUserTransferServicer###consumeMsg### Exception", exp);
        } finally {
            LOG.info("CommUserTransferService###updateDismissRelationalConfig###coordinationMap:{}", coordinationMap);
            // Runs for early returns too, so every path inside the try reports its status.
            TDCConsumerServiceHelper.callBackResult(coordinationMsg, coordinationMap);
            // unlock runs even when tryLock returned false.
            lock.unlock();
        }
        // Skipped by the early returns inside the try.
        LOG.info("CommUserTransferService-consumer-msg-finished:msgNumber={}", coordinationMsg.get("number"));
    }
}
