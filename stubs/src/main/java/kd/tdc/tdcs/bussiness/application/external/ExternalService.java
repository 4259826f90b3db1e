// Stand-in for the tdcs module's gateway to HR: reads change records from t_hrpi_chgrecord.
package kd.tdc.tdcs.bussiness.application.external;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.db.DB;

public class ExternalService {

    public Map<String, Object> getPerIdByChgRecordId(long recordId) {
        List<Map<String, Map<String, Object>>> persons = DB.query("SELECT fpersonid FROM t_hrpi_chgrecord WHERE fid = ?",
                new Object[]{recordId}, rs -> {
                    List<Map<String, Map<String, Object>>> list = new ArrayList<>();
                    while (rs.next()) {
                        list.add(Map.of("hrpi_person", Map.of("boid", rs.getLong("fpersonid"))));
                    }
                    return list;
                });
        return Map.of("success", true, "data", Map.of("data", persons));
    }

    public Map<String, Object> getChgRecordById(long recordId) {
        return DB.query("SELECT fpersonid, fname, foldnumber, fnumber FROM t_hrpi_chgrecord WHERE fid = ?",
                new Object[]{recordId}, rs -> {
                    Map<String, Object> chgRecord = new HashMap<>();
                    if (rs.next()) {
                        chgRecord.put("personId", rs.getLong("fpersonid"));
                        chgRecord.put("name", rs.getString("fname"));
                        chgRecord.put("oldNumber", rs.getString("foldnumber"));
                        chgRecord.put("number", rs.getString("fnumber"));
                    }
                    return chgRecord;
                });
    }
}
