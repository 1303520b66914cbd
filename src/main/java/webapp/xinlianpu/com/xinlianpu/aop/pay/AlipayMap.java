/*
 * Stand-in for the Alipay SDK's payment result (Alipay is a billing service and is not served
 * here): holds the result map the SDK's pay call returns. See AlipayThread.
 */
package webapp.xinlianpu.com.xinlianpu.aop.pay;

import java.util.Map;

/**
 * Result of one Alipay payment: resultStatus ("9000" = paid), result (the signed result text)
 * and memo (the message to show).
 */
public class AlipayMap {

    /**
     * Compared as text; AlipayThread always puts "6001" here.
     */
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * Copies only the three known keys. A missing key leaves that field null, and any other keys
     * are dropped. rawResult must not be null.
     */
    public AlipayMap(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * Returns the field filled from the "result" key.
     */
    public String getAlipayResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
