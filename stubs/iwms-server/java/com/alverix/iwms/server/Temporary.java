/*
 * Part of the iWMS stand-in (IwmsServer): what the route grammar can't say for the RK and ZC screens' paths.
 * rf/callNum: calling the next truck at a dock calls only the first one waiting there.
 */
package com.alverix.iwms.server;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class Temporary {

    /** The route answers the first truck waiting at the dock; that truck (and only it) is called. */
    public static Object callNext(IwmsServer server, JSONObject req, Object answer) {
        JSONObject truck = ((JSONObject) answer).getJSONObject("result");
        List<JSONObject> waiting = server.rows("dockQueue", "dockCode", truck.get("dockCode"), "queueStatus", "0");
        if (!waiting.isEmpty()) {
            waiting.get(0).put("queueStatus", "1");
            truck.put("queueStatus", "1");
        }
        return answer;
    }
}
