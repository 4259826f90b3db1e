/*
 * Turns a personnel change record into the payload a name update needs: it loads the record by id
 * and returns its person id and name under afterPersonId and afterName. If no record comes back,
 * it returns a failure carrying a localized message.
 */
package kd.tdc.oatr.mservice.api;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.api.ApiResult;
import kd.bos.orm.util.CollectionUtils;
import kd.tdc.tdcs.bussiness.ServiceFactory;
import kd.tdc.tdcs.bussiness.application.external.ExternalService;

/**
 * 盘点人员姓名修改_数据消息消费接口
 */
public interface IOATRUpdateNameService {

    default ApiResult handleMessage(long recordId) {
        Map<String, Object> chgRecord = ServiceFactory.getServiceNoNeedRegister(ExternalService.class).getChgRecordById(recordId);
        if (CollectionUtils.isEmpty(chgRecord)) {
            return ApiResult.fail(ResManager.loadKDString("人事事务变动记录不存在。", "IOATRUpdateNameService_0", "tdc-oatr-mservice"));
        }
        Map<String, Object> chgPersonNameInfo = new HashMap<>();
        chgPersonNameInfo.put("afterPersonId", chgRecord.get("personId"));
        chgPersonNameInfo.put("afterName", chgRecord.get("name"));
        return ApiResult.success(chgPersonNameInfo);
    }
}
