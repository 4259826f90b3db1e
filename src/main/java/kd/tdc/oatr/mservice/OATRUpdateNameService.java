/*
 * Handles a person-name change message. The interface's default handleMessage resolves the change
 * record, and on success the new name is written to reserve talent entries for the new person id.
 */
package kd.tdc.oatr.mservice;

import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.api.ApiResult;
import kd.tdc.oatr.bussiness.ServiceFactory;
import kd.tdc.oatr.bussiness.application.ReviewActivityApplicationService;
import kd.tdc.oatr.mservice.api.IOATRUpdateNameService;

/**
 * 盘点人员姓名修改_数据消息消费接口
 */

public class OATRUpdateNameService implements IOATRUpdateNameService {

    private final ReviewActivityApplicationService reviewActivityApplicationService;

    public OATRUpdateNameService() {
        super();
        this.reviewActivityApplicationService = ServiceFactory.getService(ReviewActivityApplicationService.class);
    }

    @Override
    public ApiResult handleMessage(long recordId) {
        // A null or failed result from the default method is returned as is, with no update.
        ApiResult apiResult = IOATRUpdateNameService.super.handleMessage(recordId);
        if (apiResult != null && apiResult.getSuccess()) {
            // The data map must carry afterPersonId and afterName. A missing key throws a
            // NullPointerException from toString to the caller.
            Map chgPersonNameInfo = (Map) apiResult.getData();
            Long afterPersonId = Long.valueOf(chgPersonNameInfo.get("afterPersonId").toString());
            String afterName = chgPersonNameInfo.get("afterName").toString();
            reviewActivityApplicationService.updateReserveTalentNameByPersonId(afterName, afterPersonId);
            // The success result is replaced, so the data from the default method is not passed
            // back.
            apiResult = ApiResult.success(ResManager.loadKDString("处理成功。", "OATRUpdateNameService_0", "tdc-oatr-mservice"));
        }
        return apiResult;
    }
}
