/*
 * Pushed message whose type code, sender, room, time and content fields are all strings. The code
 * field is meant to hold one of the JGMessagType values, which cover chat messages, friend, group,
 * user info, task and vote events. Only setCode returns the object, so the code can be set inline
 * while a message is being built.
 */
package webapp.xinlianpu.com.xinlianpu.conversation.entity;

public class JGMessage {

    /**
     * Holds a JGMessagType value. Some codes reuse values from WebMessage.MsgCode, for example
     * "10000" is a normal chat here but an authority change there, so each code must be read
     * against its own class.
     */
    private String code;
    private String alias;
    private String groupTag;
    private String portraitUrl;
    private String chatRoomId;
    private String employeeName;
    private String senderId;
    private String sendTime;
    private String msgContent;
    private String sendName;

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns this, so new JGMessage().setCode(JGMessagType.TYPE_ADD_FRIEND) gives the object with
     * its code set in one expression.
     */
    public JGMessage setCode(String code) {
        this.code = code;
        return this;
    }

    public String getGroupTag() {
        return groupTag;
    }

    public void setGroupTag(String groupTag) {
        this.groupTag = groupTag;
    }

    private String message;
    private String messageId;
    private String msgType;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }


    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    /**
     * Kept as a string here, while ChatRoom and WebMessage keep isMc as an int.
     */
    private String isMc;

    public String getIsMc() {
        return isMc;
    }

    public void setIsMc(String isMc) {
        this.isMc = isMc;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }
    /**
     * The leading digit sorts the codes into blocks: 1 for chat messages, 2 for friend events, 3
     * for group membership, 4 for user info, 5 for task events, 6 for votes. The values are
     * strings, so a match needs the exact text; "050004" would not equal TYPE_TASK_ACCEPTANCE.
     */
    public class JGMessagType {
        public final static String TYPE_NORMAL_CHAT = "10000";                                        // 单聊/群聊消息

        public final static String TYPE_ADD_FRIEND = "20001";                                         // 增加好友

        public final static String TYPE_DELETE_FRIEND = "20002";                                      // 删除好友

        public final static String TYPE_MODIFY_GROUPNAME = "20003";                                   // 修改群名

        public final static String TYPE_NEWFRIEND_APPLY_PASS = "20004";                               // 对方通过你的添加好友请求

        public final static String TYPE_USERINFO_UPDATE = "40001";                                    // 用户信息更新

        public final static String TYPE_ADD_GROUPMEM = "30001";

        public final static String TYPE_DELETE_GROUPMEM = "30002";                                    // 有用户被踢

        public final static String TYPE_CLEAR_FRIEND_MSG = "30003";

        public final static String TYPE_NEW_TASK = "50001";

        public final static String TYPE_TASK_OPERATOR_ADD = "50002";                                  // 成功添加执行人

        public final static String TYPE_TASK_SUPERVISOR_ADD = "50003";                                // 成功添加监管人

        public final static String TYPE_TASK_TERMINATED = "50005";                                    // 任务终止

        /**
         * Declared after 50005 but holds 50004; declaration order carries no meaning, only the
         * values do.
         */
        public final static String TYPE_TASK_ACCEPTANCE = "50004";


        public final static String TYPE_TASK_ADD_RECORD = "50006";

        public final static String TYPE_TASK_ADD_MEETING = "50007";

        /**
         * The task removal codes jump to 50012 and 50013, so 50008 to 50011 have no constant in
         * this class.
         */
        public final static String TYPE_TASK_OPERATOR_REMOVE = "50012";

        public final static String TYPE_TASK_SUPERVISOR_REMOVE = "50013";



        public final static String TYPE_VOTE = "60001";

    }
}
