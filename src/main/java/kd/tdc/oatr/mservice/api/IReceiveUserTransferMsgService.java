package kd.tdc.oatr.mservice.api;

import kd.tdc.tdcs.mservice.api.IReceiveMsgService;

/**
 * 人事事务变动(调动)消息消费接口
 */
public interface IReceiveUserTransferMsgService extends IReceiveMsgService {
}
