// Stand-in for the tdcs module's consumer helper: reports the result back on the message.
package kd.tdc.tdcs.bussiness.servicehelper;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

public final class TDCConsumerServiceHelper {

    private TDCConsumerServiceHelper() {
    }

    public static void callBackResult(DynamicObject coordinationMsg, Map<String, Object> coordinationMap) {
        coordinationMsg.set("status", coordinationMap.get("status"));
        coordinationMsg.set("message", coordinationMap.get("message"));
    }
}
