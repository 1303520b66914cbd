/*
 * Wraps a page of comments as a list of CommentItem. Each item holds its id, text, remark,
 * creation time and an optional reply object with the reply text and the reply's own time. The
 * list is null until set, and a comment without a reply has a null reply object, so readers check
 * both before use.
 */
package webapp.xinlianpu.com.xinlianpu.operate.entity;

import java.util.List;

/**
 * One page of comments on an activity.
 */
public class CommentData {

    private List<CommentItem> list;

    public List<CommentItem> getList() {
        return list;
    }

    public void setList(List<CommentItem> list) {
        this.list = list;
    }

    /**
     * A comment with the organiser's reply, if any.
     */
    public static class CommentItem {

        /**
         * The id is a String, so compare ids with equals, not ==.
         */
        private String id;
        private String remark;
        private String commentsContent;
        /**
         * Creation time of the comment itself, in epoch ms; the reply's time is held separately in
         * the nested bean.
         */
        private long createTime;
        private TbCourseActivityCommentReplyBean tbCourseActivityCommentReply;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCommentsContent() {
            return commentsContent;
        }

        public void setCommentsContent(String commentsContent) {
            this.commentsContent = commentsContent;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public TbCourseActivityCommentReplyBean getTbCourseActivityCommentReply() {
            return tbCourseActivityCommentReply;
        }

        public void setTbCourseActivityCommentReply(TbCourseActivityCommentReplyBean tbCourseActivityCommentReply) {
            this.tbCourseActivityCommentReply = tbCourseActivityCommentReply;
        }

        public static class TbCourseActivityCommentReplyBean {

            private String replyContent;
            /**
             * Time of the reply, separate from the comment's createTime; both read 0 when never
             * set.
             */
            private long createTime;

            public String getReplyContent() {
                return replyContent;
            }

            public void setReplyContent(String replyContent) {
                this.replyContent = replyContent;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }
        }
    }
}
