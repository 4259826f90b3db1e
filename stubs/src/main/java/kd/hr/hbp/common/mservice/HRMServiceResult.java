// Stand-in for the HR platform's microservice result: the same shape as ApiResult.
package kd.hr.hbp.common.mservice;

import kd.bos.entity.api.ApiResult;

public class HRMServiceResult extends ApiResult {

    private HRMServiceResult(boolean success, Object data, String message) {
        super(success, data, message);
    }

    public static HRMServiceResult success(Object data) {
        return new HRMServiceResult(true, data, null);
    }

    public static HRMServiceResult fail(String message) {
        return new HRMServiceResult(false, null, message);
    }
}
