/*
 * Contract for finding each person's grid position in every talent map of a review activity.
 */
package kd.tdc.oatr.mservice.api;

import java.util.Map;

import kd.hr.hbp.common.mservice.HRMServiceResult;

/**
 * 盘点人员九宫格位置查询接口
 */
public interface IReviewPositionService {

    HRMServiceResult getReviewGridPosition(Map<String, Map<Long, Object>> personDimensionData, Long activityId);
}
