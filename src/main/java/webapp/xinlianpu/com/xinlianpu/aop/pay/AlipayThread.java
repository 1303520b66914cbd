/*
 * Stand-in for the Alipay SDK's payment call (Alipay is a billing service and is not served
 * here). It never takes a payment: every order answers "not paid" (resultStatus 6001, the
 * status the SDK gives when the payment was not completed), so the paid path of the pay screens
 * is never reached.
 */
package webapp.xinlianpu.com.xinlianpu.aop.pay;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import webapp.xinlianpu.com.xinlianpu.aop.eventbus.BusEvent;

/**
 * Runs the Alipay payment of a signed order off the main thread and posts the outcome as
 * BusEvent 65 with an AlipayMap, which the pay screens handle.
 */
public class AlipayThread extends Thread {

    private final Activity activity;
    private final String orderInfo;

    /**
     * Call start(), not run(), so the post happens on the new thread rather than the caller's.
     */
    public AlipayThread(Activity activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        // Builds the same key shape the pay call returns, so AlipayMap reads it like any other
        // result. orderInfo and activity are not read.
        Map<String, String> rawResult = new HashMap<>();
        rawResult.put("resultStatus", "6001");
        rawResult.put("result", "");
        rawResult.put("memo", "Payment not completed");
        // Posted from this worker thread, so subscribers that touch views must receive on the main
        // thread.
        EventBus.getDefault().post(new BusEvent(65, 0, false, null, new AlipayMap(rawResult)));
    }
}
