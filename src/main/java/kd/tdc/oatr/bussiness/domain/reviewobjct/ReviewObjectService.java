/*
 * Stores an abnormal text, taken from the LocaleString's getLocaleValue, and an abnormal type on
 * every review-object row of the given person.
 */
package kd.tdc.oatr.bussiness.domain.reviewobjct;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.db.DB;

/**
 * 盘点对象领域服务
 */
public class ReviewObjectService {

    public void setReviewObjectAbnormalInfo(Long personId, LocaleString abnormalInfo, String abnormalType) {
        DB.update("UPDATE t_oatr_reviewobject SET fabnormalinfo = ?, fabnormaltype = ? WHERE fpersonid = ?",
                abnormalInfo.getLocaleValue(), abnormalType, personId);
    }
}
