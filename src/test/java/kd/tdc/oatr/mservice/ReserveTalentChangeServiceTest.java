/*
 * Tests the name and number change consumers: each handleMessage call reads a change record, and
 * the reserve-talent rows are then read back as "id name number" strings. The tests expect the
 * success data "处理成功。" and changes limited to the rows of the record's person.
 */
package kd.tdc.oatr.mservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.bos.db.DB;
import kd.bos.entity.api.ApiResult;

class ReserveTalentChangeServiceTest {

    @BeforeAll
    static void insertRows() {
        // Record 41 carries a new name for person 410; record 42 moves person 420 from number N420
        // to N421.
        DB.update("INSERT INTO t_hrpi_chgrecord VALUES (41, 410, '李新', NULL, NULL), (42, 420, NULL, 'N420', 'N421')");
        // Person 410 has two rows and person 430 one, so the name test shows that both of 410's
        // rows change and 430's row does not.
        DB.update("INSERT INTO t_oatr_reservetalent VALUES (411, 410, '李旧', 'N410'), (412, 410, '李旧', 'N410'),"
                + " (413, 430, '李旧', 'N430'), (421, 420, '张三', 'N420')");
    }

    @Test
    void nameChangeRenamesEveryRowOfThePersonOnly() {
        ApiResult result = new OATRUpdateNameService().handleMessage(41);
        assertTrue(result.getSuccess());
        assertEquals("处理成功。", result.getData());
        assertEquals(List.of("411 李新 N410", "412 李新 N410", "413 李旧 N430"), reserveTalents(411, 413));
    }

    @Test
    void numberChangeRenumbersTheRowsOfThePerson() {
        assertTrue(new OATRUpdateNumberService().handleMessage(42).getSuccess());
        assertEquals(List.of("421 张三 N421"), reserveTalents(421, 421));
    }

    @Test
    void unknownRecordFailsAndChangesNothing() {
        // Comparing the whole table before and after shows that a failed lookup of the unknown
        // record 49 writes nothing.
        List<String> before = reserveTalents(0, Long.MAX_VALUE);
        assertFalse(new OATRUpdateNameService().handleMessage(49).getSuccess());
        assertFalse(new OATRUpdateNumberService().handleMessage(49).getSuccess());
        assertEquals(before, reserveTalents(0, Long.MAX_VALUE));
    }

    /**
     * Rows with fid in the inclusive range, ordered by fid, as "id name number".
     */
    private static List<String> reserveTalents(long fromId, long toId) {
        return DB.query("SELECT fid, fname, fnumber FROM t_oatr_reservetalent WHERE fid BETWEEN ? AND ? ORDER BY fid",
                new Object[]{fromId, toId}, rs -> {
                    List<String> rows = new ArrayList<>();
                    while (rs.next()) {
                        rows.add(rs.getLong(1) + " " + rs.getString(2) + " " + rs.getString(3));
                    }
                    return rows;
                });
    }
}
