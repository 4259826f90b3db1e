package kd.tdc.oatr.mservice;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.db.DB;
import kd.tdc.tdcs.common.constants.coordination.CoordTaskStatusEnum;
import kd.tdc.tdcs.mservice.api.IReceiveMsgService;

class CommUserMsgServiceTest {

    @BeforeAll
    static void insertRows() {
        DB.update("INSERT INTO t_hrpi_chgrecord (fid, fpersonid) VALUES (31, 310), (32, 0), (33, 320), (34, 340)");
        DB.update("INSERT INTO t_oatr_reviewobject (fid, fpersonid) VALUES (311, 310), (312, 310), (313, 330), (321, 320), (341, 340)");
    }

    @Test
    void quitMarksEveryReviewObjectOfThePersonOnly() {
        assertEquals(CoordTaskStatusEnum.SUCCESS, consume(new CommUserQuitService(), 31, 1L));
        assertEquals(List.of("311 已离职 quit", "312 已离职 quit", "313 null null"), reviewObjects(311, 313));
    }

    @Test
    void transferMarksTheTransferReason() {
        assertEquals(CoordTaskStatusEnum.SUCCESS, consume(new CommUserTransferService(), 33, 2L));
        assertEquals(List.of("321 已调动 transfer"), reviewObjects(321, 321));
    }

    @Test
    void messageWithoutChgCategoryMarksNothing() {
        assertEquals(CoordTaskStatusEnum.SUCCESS, consume(new CommUserQuitService(), 34, null));
        assertEquals(List.of("341 null null"), reviewObjects(341, 341));
    }

    @Test
    void recordWithoutPersonEndsFalse() {
        assertEquals(CoordTaskStatusEnum.FALSE, consume(new CommUserQuitService(), 39, 1L));
        assertEquals(CoordTaskStatusEnum.FALSE, consume(new CommUserTransferService(), 32, 2L));
    }

    private static Object consume(IReceiveMsgService service, long recordId, Long chgCategoryId) {
        HashMap<String, Object> msgContent = new HashMap<>();
        msgContent.put("recordId", recordId);
        msgContent.put("chgcategoryId", chgCategoryId);
        DynamicObject coordinationMsg = new DynamicObject();
        coordinationMsg.set("msgcontent", SerializationUtils.serializeToBase64(msgContent));
        service.consumeMsg(coordinationMsg, new HashMap<>());
        return coordinationMsg.get("status");
    }

    private static List<String> reviewObjects(long fromId, long toId) {
        return DB.query("SELECT fid, fabnormalinfo, fabnormaltype FROM t_oatr_reviewobject WHERE fid BETWEEN ? AND ? ORDER BY fid",
                new Object[]{fromId, toId}, rs -> {
                    List<String> rows = new ArrayList<>();
                    while (rs.next()) {
                        rows.add(rs.getLong(1) + " " + rs.getString(2) + " " + rs.getString(3));
                    }
                    return rows;
                });
    }
}
