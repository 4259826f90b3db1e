/*
 * Exposes talent-map grid placement as a service. It forwards the dimension data and activity id
 * to ReviewTalentMapConfigApplicationService and wraps the result, or the exception's message, in
 * an HRMServiceResult.
 */
package kd.tdc.oatr.mservice;

import java.util.Map;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.hbp.common.mservice.HRMServiceResult;
import kd.tdc.oatr.bussiness.ServiceFactory;
import kd.tdc.oatr.bussiness.application.ReviewTalentMapConfigApplicationService;
import kd.tdc.oatr.mservice.api.IReviewPositionService;

public class ReviewPositionService implements IReviewPositionService {

    /**
     * The logger is registered under the interface class, not this class.
     */
    private static final Log LOG = LogFactory.getLog(IReviewPositionService.class);

    /**
     * Static, so it is resolved once when the class loads and shared by all instances.
     */
    private static final ReviewTalentMapConfigApplicationService configApplicationService =
            ServiceFactory.getService(ReviewTalentMapConfigApplicationService.class);



    @Override
    public HRMServiceResult getReviewGridPosition(Map<String, Map<Long, Object>> personDimensionData, Long activityId) {
        LOG.info("ReviewPositionService.getReviewGridPosition:activityId:{}",activityId);
        try {
            // The outer and inner map shapes of the input carry over to the output, with Object
            // values turned into String positions.
            Map<String, Map<Long, String>> reviewPosition = configApplicationService
                    .getTalentMapGridPosition(personDimensionData, activityId);
            return HRMServiceResult.success(reviewPosition);
        } catch (Exception exception) {
            LOG.error("ReviewPositionService.getReviewGridPosition",exception);
            // Only the message travels back, and it may be null; the stack trace goes to the log.
            return HRMServiceResult.fail(exception.getMessage());
        }
    }
}
