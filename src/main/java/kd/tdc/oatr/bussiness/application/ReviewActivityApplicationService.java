/*
 * Writes a new name or work number onto every reserve-talent row of a person, one UPDATE per call;
 * a person with no rows changes nothing.
 */
package kd.tdc.oatr.bussiness.application;

import kd.bos.db.DB;

/**
 * 盘点活动应用服务：储备人才的姓名与工号同步
 */
public class ReviewActivityApplicationService {

    public void updateReserveTalentNameByPersonId(String name, Long personId) {
        DB.update("UPDATE t_oatr_reservetalent SET fname = ? WHERE fpersonid = ?", name, personId);
    }

    public void updateReserveTalentNumberByPersonId(String number, Long personId) {
        DB.update("UPDATE t_oatr_reservetalent SET fnumber = ? WHERE fpersonid = ?", number, personId);
    }
}
