// Example host: plays the platform's part. It loads example.sql, calls each of the five services as
// the platform calls them, and prints what each returned or called back and the rows it changed.
package example;

import java.util.HashMap;
import java.util.Map;
import java.util.StringJoiner;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.db.DB;
import kd.bos.entity.api.ApiResult;
import kd.tdc.oatr.mservice.CommUserQuitService;
import kd.tdc.oatr.mservice.CommUserTransferService;
import kd.tdc.oatr.mservice.OATRUpdateNameService;
import kd.tdc.oatr.mservice.OATRUpdateNumberService;
import kd.tdc.oatr.mservice.ReviewPositionService;
import kd.tdc.tdcs.mservice.api.IReceiveMsgService;

public class HostExample {

    public static void main(String[] args) {
        DB.update("RUNSCRIPT FROM 'classpath:example.sql'");
        consume("quit of record 1001", new CommUserQuitService(), 1001L, 1L);
        consume("transfer of record 1002", new CommUserTransferService(), 1002L, 2L);
        consume("quit of record 1003 without chgcategoryId", new CommUserQuitService(), 1003L, null);
        printRows("SELECT fid, fpersonid, fabnormalinfo, fabnormaltype FROM t_oatr_reviewobject ORDER BY fid");
        print("name change 1003", new OATRUpdateNameService().handleMessage(1003L));
        print("number change 1004", new OATRUpdateNumberService().handleMessage(1004L));
        printRows("SELECT fid, fpersonid, fname, fnumber FROM t_oatr_reservetalent ORDER BY fid");
        Map<String, Map<Long, Object>> personDimensionData = Map.of(
                "performance", Map.of(1L, 30, 2L, 80, 3L, "95.5"),
                "potential", Map.of(1L, 60, 2L, 20, 3L, 50));
        print("grid positions of activity 100", new ReviewPositionService().getReviewGridPosition(personDimensionData, 100L));
    }

    private static void consume(String title, IReceiveMsgService service, long recordId, Long chgCategoryId) {
        HashMap<String, Object> msgContent = new HashMap<>();
        msgContent.put("recordId", recordId);
        if (chgCategoryId != null) {
            msgContent.put("chgcategoryId", chgCategoryId);
        }
        DynamicObject coordinationMsg = new DynamicObject();
        coordinationMsg.set("msgcontent", SerializationUtils.serializeToBase64(msgContent));
        service.consumeMsg(coordinationMsg, new HashMap<>());
        System.out.println(title + ": " + coordinationMsg.get("status") + " " + coordinationMsg.get("message"));
    }

    private static void print(String title, ApiResult result) {
        System.out.println(title + ": success=" + result.getSuccess() + " data=" + result.getData() + " message=" + result.getMessage());
    }

    private static void printRows(String sql) {
        System.out.println(sql);
        DB.query(sql, new Object[0], rs -> {
            while (rs.next()) {
                StringJoiner row = new StringJoiner(" | ", "  ", "");
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    row.add(String.valueOf(rs.getObject(i)));
                }
                System.out.println(row);
            }
            return null;
        });
    }
}
