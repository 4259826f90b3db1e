/*
 * Tests grid placement. Activity 500 has map M1 (perf by pot, split at perf 50) and map M2 (perf
 * by ability, one cell); M3 belongs to activity 501.
 */
package kd.tdc.oatr.mservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import kd.bos.db.DB;
import kd.hr.hbp.common.mservice.HRMServiceResult;

class ReviewPositionServiceTest {

    @BeforeAll
    static void insertRows() {
        DB.update("INSERT INTO t_oatr_talentmap VALUES (51, 500, 'M1', 'perf', 'pot'), (52, 500, 'M2', 'perf', 'ability'),"
                + " (53, 501, 'M3', 'perf', 'pot')");
        DB.update("INSERT INTO t_oatr_talentmapgrid VALUES (511, 51, 'low', 0, 50, 0, 100), (512, 51, 'high', 50, 100, 0, 100),"
                + " (521, 52, 'all', 0, 100, 0, 100), (531, 53, 'other', 0, 100, 0, 100)");
    }

    @Test
    void placesPersonsInTheGridsOfEveryMapOfTheActivity() {
        // Person 1 at perf 0 is low because the minimum is inclusive. Person 2's "50" is high
        // because low's maximum is exclusive, and 49.99 is low. Person 4 at 100 fits no M1 cell.
        // Only persons 1 and 2 have ability, so only they appear in M2.
        Map<String, Map<Long, Object>> personDimensionData = Map.of(
                "perf", Map.of(1L, 0, 2L, "50", 3L, 49.99, 4L, 100),
                "pot", Map.of(1L, 5, 2L, 99, 3L, 0, 4L, 5),
                "ability", Map.of(1L, 1, 2L, 2));
        HRMServiceResult result = new ReviewPositionService().getReviewGridPosition(personDimensionData, 500L);
        assertEquals(Map.of("M1", Map.of(1L, "low", 2L, "high", 3L, "low"), "M2", Map.of(1L, "all", 2L, "all")), result.getData());
        // Activity 509 has no maps, so the data is an empty map.
        assertEquals(Map.of(), new ReviewPositionService().getReviewGridPosition(personDimensionData, 509L).getData());
    }

    @Test
    void valueThatIsNotANumberFails() {
        Map<String, Map<Long, Object>> personDimensionData = Map.of("perf", Map.of(1L, "high"), "pot", Map.of(1L, 5));
        // The value "high" cannot be parsed as a number, and the result must report failure.
        assertFalse(new ReviewPositionService().getReviewGridPosition(personDimensionData, 500L).getSuccess());
    }
}
