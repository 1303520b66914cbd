package webapp.xinlianpu.com.xinlianpu.receiver;

import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 继承jpush的MessageReceiver
 */

public class JPushReceiver extends JPushMessageReceiver{
}
