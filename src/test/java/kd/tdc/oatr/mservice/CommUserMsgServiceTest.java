/*
 * Tests the quit and transfer message consumers against change records and review objects in the
 * database. Each message carries a Base64-serialized map of recordId and chgcategoryId on a
 * DynamicObject and goes to consumeMsg. The outcome is then read from the message's status and
 * message fields, and the review rows as "id info type" strings. Rows are inserted once for the
 * whole class, so each test uses its own record and person ids.
 */
package kd.tdc.oatr.mservice;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.db.DB;
import kd.tdc.tdcs.bussiness.application.external.ExternalService;
import kd.tdc.tdcs.common.constants.coordination.CoordTaskStatusEnum;
import kd.tdc.tdcs.mservice.api.IReceiveMsgService;

class CommUserMsgServiceTest {

    @BeforeAll
    static void insertRows() {
        // Record 32 has person 0 and record 39 does not exist; both must end in FALSE. Person 330
        // has no change record, so review object 313 must stay unmarked.
        DB.update("INSERT INTO t_hrpi_chgrecord (fid, fpersonid) VALUES (31, 310), (32, 0), (33, 320), (34, 340)");
        DB.update("INSERT INTO t_oatr_reviewobject (fid, fpersonid) VALUES (311, 310), (312, 310), (313, 330), (321, 320), (341, 340)");
    }

    @Test
    void quitMarksEveryReviewObjectOfThePersonOnly() {
        assertEquals(CoordTaskStatusEnum.SUCCESS, consume(new CommUserQuitService(), 31, 1L));
        // Row 313 belongs to person 330, so its null info and type show that only person 310's
        // rows were marked.
        assertEquals(List.of("311 已离职 quit", "312 已离职 quit", "313 null null"), reviewObjects(311, 313));
    }

    @Test
    void transferMarksTheTransferReason() {
        assertEquals(CoordTaskStatusEnum.SUCCESS, consume(new CommUserTransferService(), 33, 2L));
        assertEquals(List.of("321 已调动 transfer"), reviewObjects(321, 321));
    }

    @Test
    void messageWithoutChgCategoryMarksNothing() {
        // Record 34 exists and has review object 341, so the unmarked row comes only from the
        // missing category.
        assertEquals(CoordTaskStatusEnum.SUCCESS, consume(new CommUserQuitService(), 34, null));
        assertEquals(List.of("341 null null"), reviewObjects(341, 341));
    }

    @Test
    void recordWithoutPersonEndsFalse() {
        assertEquals(CoordTaskStatusEnum.FALSE, consume(new CommUserQuitService(), 39, 1L));
        assertEquals(CoordTaskStatusEnum.FALSE, consume(new CommUserTransferService(), 32, 2L));
    }

    @Test
    void lookupReturningNothingEndsAsLookupFailure() throws ReflectiveOperationException {
        for (IReceiveMsgService service : List.of(new CommUserQuitService(), new CommUserTransferService())) {
            // Swapping the consumer's externalService field makes getPerIdByChgRecordId return
            // null without touching the database.
            Field field = service.getClass().getDeclaredField("externalService");
            field.setAccessible(true);
            field.set(service, new ExternalService() {
                @Override
                public Map<String, Object> getPerIdByChgRecordId(long recordId) {
                    return null;
                }
            });
            DynamicObject coordinationMsg = new DynamicObject();
            coordinationMsg.set("msgcontent", SerializationUtils.serializeToBase64(new HashMap<>(Map.of("recordId", 31L, "chgcategoryId", 1L))));
            service.consumeMsg(coordinationMsg, new HashMap<>());
            assertEquals("查询人事事务变动记录信息失败", coordinationMsg.get("message"));
        }
    }

    /**
     * The chgcategoryId key is always put, holding null when no category is given; the result is
     * the status the consumer reported back onto the message.
     */
    private static Object consume(IReceiveMsgService service, long recordId, Long chgCategoryId) {
        HashMap<String, Object> msgContent = new HashMap<>();
        msgContent.put("recordId", recordId);
        msgContent.put("chgcategoryId", chgCategoryId);
        DynamicObject coordinationMsg = new DynamicObject();
        coordinationMsg.set("msgcontent", SerializationUtils.serializeToBase64(msgContent));
        service.consumeMsg(coordinationMsg, new HashMap<>());
        return coordinationMsg.get("status");
    }

    /**
     * Rows with fid in the inclusive range, ordered by fid, each as "fid info type", with null
     * shown as "null".
     */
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
