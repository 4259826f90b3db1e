/*
 * Consumes a personnel-change coordination message and, when the change record leads to a person,
 * marks that person's talent review objects as abnormal with the "quit" tag. consumeMsg decodes
 * the message content, takes a distributed lock named after the record id, and asks
 * ExternalService which person the change record belongs to. It then calls ReviewObjectService to
 * set the abnormal info. Once the try block is entered, the finally block sends coordinationMap
 * back through TDCConsumerServiceHelper.callBackResult and then unlocks.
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
import kd.tdc.oatr.mservice.api.IReceiveUserLeaveMsgService;
import kd.tdc.tdcs.bussiness.ServiceFactory;
import kd.tdc.tdcs.bussiness.application.external.ExternalService;
import kd.tdc.tdcs.bussiness.servicehelper.TDCConsumerServiceHelper;
import kd.tdc.tdcs.common.constants.coordination.CoordTaskStatusEnum;

/**
 * @Description 人事事务变动(离职)消息消费：标记人才盘点对象异常
 * @className CommUserQuitService
 **/
public class CommUserQuitService extends AbstractBillWebApiPlugin implements IReceiveUserLeaveMsgService {

    private static final Log LOG = LogFactory.getLog(CommUserQuitService.class);

    /**
     * Tag handed to setReviewObjectAbnormalInfo so the review object records the kind of
     * abnormality.
     */
    private static final String QUIT = "quit";

    /**
     * Both collaborators are resolved once per instance, from two different ServiceFactory
     * classes.
     */
    private final ExternalService externalService;
    private final ReviewObjectService reviewObjectService;

    public CommUserQuitService() {
        super();
        this.externalService = ServiceFactory.getServiceNoNeedRegister(ExternalService.class);
        this.reviewObjectService = kd.tdc.oatr.bussiness.ServiceFactory.getService(ReviewObjectService.class);
    }

    @Override
    public void consumeMsg(DynamicObject coordinationMsg, Map<String, Object> coordinationMap) {

        // msgcontent holds a Base64-serialized map; only its recordId and chgcategoryId entries
        // are read below.
        Map<String, Object> msgContent = SerializationUtils.deSerializeFromBase64(coordinationMsg.getString("msgcontent"));
        LOG.info("CommUserQuitService-msgContent:{}", msgContent);
        // String.valueOf accepts a Number or a String value. If recordId is absent, "null" reaches
        // parseLong and throws before the try, so no result is sent back.
        long recordId = Long.parseLong(String.valueOf(msgContent.get("recordId")));
        // MessageFormat groups digits, so recordId 1234567 gives the lock name
        // "CommUserQuitService_1,234,567". Messages for the same record therefore serialize on one
        // lock.
        DLock lock = DLock.create(MessageFormat.format("CommUserQuitService_{0}", recordId));
        try {

            // If tryLock returns false, no branch runs and coordinationMap is sent back exactly as
            // it was passed in.
            if (lock.tryLock(60000)) {
                Object chgCategoryIdOb = msgContent.get("chgcategoryId");
                // Only the presence of chgcategoryId is checked, not its value. A missing one ends
                // as SUCCESS, so the message counts as handled rather than failed.
                if (chgCategoryIdOb == null) {
                    LOG.info("chgCategoryId is not in QUIT_SET");
                    buildResultMap(coordinationMap, CoordTaskStatusEnum.SUCCESS, ResManager.loadKDString("变动类型不是离职", "CommUserQuitService_1", "tdc-oatr-mservice"));
                    return;
                }
                Map<String, Object> chgRecordIdMap = externalService.getPerIdByChgRecordId(recordId);
                // The || short-circuits on a null or empty map. A missing "success" key makes the
                // boolean unboxing throw, which the catch turns into FALSE.
                if (CollectionUtils.isEmpty(chgRecordIdMap) || !(boolean) chgRecordIdMap.get("success")) {
                    LOG.info("getPerIdByChgRecordId fail, errorMsg: {}", chgRecordIdMap == null ? null : chgRecordIdMap.get("errorMsg"));
                    buildResultMap(coordinationMap, CoordTaskStatusEnum.FALSE, ResManager.loadKDString("查询人事事务变动记录信息失败", "CommUserQuitService_2", "tdc-oatr-mservice"));
                    return;
                }
                Long quitPersonId = null;
                // The response nests "data" twice: the outer map's data holds a list of rows, each
                // keyed by entity name.
                Map<String, Object> data = (Map<String, Object>) chgRecordIdMap.get("data");
                LOG.info(" CommUserQuitService#getPerIdByChgRecordId, result: {}", data);
                List<Map<String, Map<String, Object>>> perIdList = (List<Map<String, Map<String, Object>>>) data.get("data");
                if (!CollectionUtils.isEmpty(perIdList)) {
                    // Only the first row is used; any later rows are ignored.
                    Map<String, Map<String, Object>> perIdMap = perIdList.get(0);
                    Map<String, Object> personMap = perIdMap.get("hrpi_person");
                    // boid must be a Long that is neither null nor 0. Any other type fails the
                    // cast and ends in the catch branch.
                    if (!CollectionUtils.isEmpty(personMap) && personMap.get("boid") != null && (long) personMap.get("boid") != 0) {
                        quitPersonId = (long) personMap.get("boid");
                    }
                }
                if (quitPersonId != null) {
                    LocaleString abnormalInfo = ResManager.getLocaleString("已离职", "CommUserQuitService_6", "tdc-oatr-mservice");
                    reviewObjectService.setReviewObjectAbnormalInfo(quitPersonId, abnormalInfo, QUIT);
                    buildResultMap(coordinationMap, CoordTaskStatusEnum.SUCCESS, ResManager.loadKDString("人才盘点对象标记异常成功。", "CommUserQuitService_4", "tdc-oatr-mservice"));
                } else {
                    LOG.info("get personId from chgRecord fail");
                    buildResultMap(coordinationMap, CoordTaskStatusEnum.FALSE, ResManager.loadKDString("从人事事务变动记录中获取自然人信息失败", "CommUserQuitService_3", "tdc-oatr-mservice"));
                    return;
                }
            }
        } catch (Exception exp) {
            // Catches failures from any step inside the try, including the casts above, and
            // reports FALSE.
            buildResultMap(coordinationMap, CoordTaskStatusEnum.FALSE, ResManager.loadKDString("人才盘点对象标记异常失败。", "CommUserQuitService_5", "tdc-oatr-mservice"));
            LOG.error("CommUserQuitServicer###consumeMsg### Exception", exp);
        } finally {
            LOG.info("CommUserQuitService###updateDismissRelationalConfig###coordinationMap:{}", coordinationMap);
            // Also runs after the early returns, so each of those outcomes is still called back.
            TDCConsumerServiceHelper.callBackResult(coordinationMsg, coordinationMap);
            lock.unlock();
        }
        // Reached only when the try falls through: success, exception, or lock not obtained. The
        // early returns skip it.
        LOG.info("CommUserQuitService-consumer-msg-finished:msgNumber={}", coordinationMsg.get("number"));
    }
}
