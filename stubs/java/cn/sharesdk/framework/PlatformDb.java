// Stand-in for ShareSDK (cn.sharesdk.framework.PlatformDb): what a platform stored about the signed-in user.
package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    private final Map<String, String> data = new HashMap<String, String>();

    synchronized void put(String key, String value) {
        data.put(key, value);
    }

    synchronized void clear() {
        data.clear();
    }

    /**
     * The stored values as a JSON object, e.g. {"userID":..,"nickname":..}.
     */
    public synchronized String exportData() {
        return new JSONObject(data).toString();
    }
}
