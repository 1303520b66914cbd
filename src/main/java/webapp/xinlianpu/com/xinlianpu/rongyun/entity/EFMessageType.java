/*
 * Holds the type names of the custom messages as string constants. Each value has to match the tag
 * its message class declares. FileNotifyMessage is tagged with the value of EF_MESSAGE_FILESYS and
 * InfoMessage with the value of EF_MESSAGE_INFO, so a constant and its tag must stay identical.
 */
package webapp.xinlianpu.com.xinlianpu.rongyun.entity;

public class EFMessageType {
    public static final String EF_MESSAGE_MATER = "GINMasterMessage";   //发送@ 信息
    public static final String EF_MESSAGE_VOTE = "GINVoteMessage";    //发送投票信息
    public static final String EF_MESSAGE_CONTACTS = "GINNewFriendMessage"; //申请添加好友
    public static final String EF_MESSAGE_LIMITE = "GINLimiteMessage";    //发送限制头像
    public static final String EF_MESSAGE_TEAM_APPLY = "GINJoinTeamSystemMessage";    //发送加入团队申请信息
    public static final String EF_MESSAGE_MATRIX = "GINSendMatrixTaskToOthers";    //矩阵：发送任务给指定的执行人
    public static final String EF_MESSAGE_APPROVER = "GINProjectApproveMessage";    //发送审批信息
    public static final String EF_MESSAGE_INFO = "GINInfomationMessage";    //发送信息
    public static final String EF_MESSAGE_PUBLISHTASK = "GINMatrixNewTaskMessage";    //矩阵：发布任务
    public static final String EF_MESSAGE_FILESYS = "GINFileManageDynamicsSystemMessage";    //文件动态通知
    /**
     * This value starts in lower case and lacks the "GIN" prefix the other names share, so compare
     * it exactly as written.
     */
    public static final String EF_MESSAGE_NOTIFICATION = "projectTaskDynamicsSystemMessage";    //项目任务动态通知
    public static final String EF_MESSAGE_TASK_TRANSTER = "GINMoveTaskToOthersMessage";    //任务流转
    /**
     * 点击请求，企业在相应城市图钉出现，企业退出
     */
    public static final String EF_MESSAGE_ENTERPRISE_WEBONLY = "GINSendChangeEnterpriseMessage";

}
