// Stand-in for the tdcs module's number change consumer: loads the change record.
package kd.tdc.tdcs.mservice.api;

import java.util.HashMap;
import java.util.Map;

import kd.bos.entity.api.ApiResult;
import kd.tdc.tdcs.bussiness.ServiceFactory;
import kd.tdc.tdcs.bussiness.application.external.ExternalService;

public interface IUpdateNumberService {

    default ApiResult handleMessage(long recordId) {
        Map<String, Object> chgRecord = ServiceFactory.getServiceNoNeedRegister(ExternalService.class).getChgRecordById(recordId);
        if (chgRecord.isEmpty()) {
            return ApiResult.fail("change record " + recordId + " not found");
        }
        Map<String, Object> numberInfo = new HashMap<>();
        numberInfo.put("oldPersonId", chgRecord.get("personId"));
        numberInfo.put("oldNumber", chgRecord.get("oldNumber"));
        numberInfo.put("newNumber", chgRecord.get("number"));
        return ApiResult.success(numberInfo);
    }
}
