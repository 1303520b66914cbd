/* Stand-in for the online text translation service (not rebuilt): getTransResult answers with the
 * source text unchanged, in the service's reply format, so the chat's "translate" shows the text
 * as it is. */
package webapp.xinlianpu.com.xinlianpu.rongyun.translate;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Text translation: the reply is JSON {"from", "to", "trans_result": [{"src", "dst"}]}.
 */
public class TransApi {

    /**
     * Created lazily by getInstance; the class holds no other state.
     */
    private static TransApi instance;

    /**
     * Synchronized, so two first calls at once still create only one instance.
     */
    public static synchronized TransApi getInstance() {
        if (instance == null) {
            instance = new TransApi();
        }
        return instance;
    }

    /**
     * Copies from and to into the reply and puts query into both src and dst of a single segment.
     * For example, ("hi", "auto", "en") gives from "auto", to "en" and one segment whose src and
     * dst are both "hi".
     */
    public String getTransResult(String query, String from, String to) {
        JSONObject segment = new JSONObject();
        segment.put("src", query);
        segment.put("dst", query);
        JSONArray transResult = new JSONArray();
        transResult.add(segment);
        JSONObject reply = new JSONObject();
        reply.put("from", from);
        reply.put("to", to);
        reply.put("trans_result", transResult);
        return reply.toJSONString();
    }
}
