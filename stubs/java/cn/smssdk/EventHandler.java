// Stand-in for the MobSMS SDK (cn.smssdk.EventHandler): hears the results of the SMS code service.
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
