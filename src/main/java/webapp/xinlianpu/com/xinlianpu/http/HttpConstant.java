/*
 * Server status codes and app-local page addresses; the page addresses point into the app's assets
 * folder.
 */
package webapp.xinlianpu.com.xinlianpu.http;

public interface HttpConstant {

    //服务器返回数据状态字
    int STATUS_SUCCESS = 0;
    int STATUS_COOKIE_OUTDATE = -11;



    String URL_TASK_TREE = "file:///android_asset/tree.html";

    /**
     * Bundled page loaded from the assets; its URL ends in "#/", so a route string such as the
     * short paths below can be added to it.
     */
    String URLVUEBASE = "file:///android_asset/index.html#/";
    String URLLOGIN = "login";
    String URLDEDAODAN = "dedaodan";
    String URLRELEASE = "jing/release";
    String URLTASKDETAIL = "jing/taskDetail";
    String URLNOTICELIST = "jing/noticeList";
    String URLCOMPANYCENTER = "jing/companyCenter";
    String URLBANK = "jing/bank";
    String URLSUPPLYCHAIN = "jing/supplychain";
    String ASSIGNEDACCOUNT = "jing/supplychain/assignedAccount";
    String URLCREATE = "jing/supplychain/createTask";
    String URLCOLLECTION = "jing/collection";
    String URLDELEGATION = "jing/delegation";

    String URLCHOU = "chou";
    String URLME = "me";
    String URLMEETING = "communicateMatrix";
    String URLINVITE = "jing/yaoqing";

}
