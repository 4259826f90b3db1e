// Stand-in for the tdcs module's coordination message consumer.
package kd.tdc.tdcs.mservice.api;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.tdc.tdcs.common.constants.coordination.CoordTaskStatusEnum;

public interface IReceiveMsgService {

    void consumeMsg(DynamicObject coordinationMsg, Map<String, Object> coordinationMap);

    default void buildResultMap(Map<String, Object> coordinationMap, CoordTaskStatusEnum status, String message) {
        coordinationMap.put("status", status);
        coordinationMap.put("message", message);
    }
}
