/*
 * Handles an employee-number change message. The default handleMessage of IUpdateNumberService
 * resolves the change record, and on success the reserve talent entries of the old person id get
 * the new number.
 */
package kd.tdc.oatr.mservice;

import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.api.ApiResult;
import kd.tdc.oatr.bussiness.ServiceFactory;
import kd.tdc.oatr.bussiness.application.ReviewActivityApplicationService;
import kd.tdc.tdcs.mservice.api.IUpdateNumberService;

/**
 * 盘点人员工号修改_数据消息消费接口
 */
public class OATRUpdateNumberService implements IUpdateNumberService {

    private final ReviewActivityApplicationService reviewActivityApplicationService;

    public OATRUpdateNumberService() {
        super();
        this.reviewActivityApplicationService = ServiceFactory.getService(ReviewActivityApplicationService.class);
    }

    @Override
    public ApiResult handleMessage(long recordId) {
        // Failed or null results pass straight back without touching reserve talent data.
        ApiResult apiResult = IUpdateNumberService.super.handleMessage(recordId);
        if (apiResult != null && apiResult.getSuccess()) {
            Map chgPersonNumberInfo = (Map) apiResult.getData();
            // The update is keyed by oldPersonId; each key read below must be present, or toString
            // throws.
            Long oldPersonId = Long.valueOf(chgPersonNumberInfo.get("oldPersonId").toString());
            String oldNumber = chgPersonNumberInfo.get("oldNumber").toString();
            String newNumber = chgPersonNumberInfo.get("newNumber").toString();
            reviewActivityApplicationService.updateReserveTalentNumberByPersonId(newNumber, oldPersonId);
            // The returned success result replaces the one from the default method and carries
            // only a message.
            return ApiResult.success(ResManager.loadKDString("处理成功。", "OATRUpdateNumberService_0", "tdc-oatr-mservice"));
        }
        return apiResult;
    }
}
