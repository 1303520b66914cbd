/*
 * Callbacks for recognised speech text and for clear-button presses.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.recognizer;

public interface IRecognizedResult {

    /**
     * 语音识别的结果
     */
    void onResult(String result);

    /**
     * 清除按钮点击
     */
    public void onClearClick();

}
