/*
 * Places review persons in talent-map grid cells. One query joins every map of the activity with
 * its cells, and for each cell row every person whose x and y dimension values both fall in the
 * cell's ranges gets the cell's position under the map's number. Lower bounds are inclusive and
 * upper bounds exclusive, so a value on a shared edge lands in the upper cell. A dimension absent
 * from the input counts as an empty map and places nobody.
 */
package kd.tdc.oatr.bussiness.application;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import kd.bos.db.DB;

/**
 * 人才地图配置应用服务：按维度值计算盘点人员所在的宫格
 */
public class ReviewTalentMapConfigApplicationService {

    /**
     * @param personDimensionData 维度 -> (人员id -> 维度值)
     * @return 人才地图编码 -> (人员id -> 宫格位置)
     */
    public Map<String, Map<Long, String>> getTalentMapGridPosition(Map<String, Map<Long, Object>> personDimensionData, Long activityId) {
        String sql = "SELECT m.fnumber, m.fxdimension, m.fydimension, g.fposition, g.fxmin, g.fxmax, g.fymin, g.fymax"
                + " FROM t_oatr_talentmap m JOIN t_oatr_talentmapgrid g ON g.fmapid = m.fid WHERE m.factivityid = ?";
        return DB.query(sql, new Object[]{activityId}, rs -> {
            Map<String, Map<Long, String>> talentMapPosition = new HashMap<>();
            while (rs.next()) {
                // Each map number that has at least one cell gets an entry before any person is
                // tested, so it may stay empty; an activity with no maps yields an empty result.
                Map<Long, String> gridPosition = talentMapPosition.computeIfAbsent(rs.getString("fnumber"), number -> new HashMap<>());
                Map<Long, Object> xValues = personDimensionData.getOrDefault(rs.getString("fxdimension"), Collections.emptyMap());
                Map<Long, Object> yValues = personDimensionData.getOrDefault(rs.getString("fydimension"), Collections.emptyMap());
                for (Map.Entry<Long, Object> xValue : xValues.entrySet()) {
                    Object yValue = yValues.get(xValue.getKey());
                    if (xValue.getValue() != null && yValue != null
                            && inRange(xValue.getValue(), rs.getBigDecimal("fxmin"), rs.getBigDecimal("fxmax"))
                            && inRange(yValue, rs.getBigDecimal("fymin"), rs.getBigDecimal("fymax"))) {
                        // Where cells of one map overlap, a later row overwrites the position
                        // already stored for that person.
                        gridPosition.put(xValue.getKey(), rs.getString("fposition"));
                    }
                }
            }
            return talentMapPosition;
        });
    }

    private static boolean inRange(Object value, BigDecimal min, BigDecimal max) {
        // Going through String.valueOf lets numbers and numeric strings compare alike (50 and
        // "50"); a non-numeric value throws NumberFormatException.
        BigDecimal number = new BigDecimal(String.valueOf(value));
        return number.compareTo(min) >= 0 && number.compareTo(max) < 0;
    }
}
