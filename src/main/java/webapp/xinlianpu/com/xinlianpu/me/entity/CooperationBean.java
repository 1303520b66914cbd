/*
 * Holds one page of a paged listing. lists carries the entries, and totalPage tells a caller
 * loading more pages when to stop. All three members are set only through setters, so a missing
 * list reads as null and a missing page count as 0.
 */
package webapp.xinlianpu.com.xinlianpu.me.entity;

import java.util.List;

/**
 * One page of cooperation releases, the picture address prefix and the page count.
 */
public class CooperationBean {

    private List<ListsBean> lists;
    /**
     * Stored once for the whole page rather than on each entry, so it has to stay with the list
     * when entries are handed elsewhere.
     */
    private String pathUrl;
    /**
     * An int defaulting to 0, so 0 means either no pages or a missing value. With totalPage 3, a
     * caller that has loaded page 3 has reached the end.
     */
    private int totalPage;

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    public String getPathUrl() {
        return pathUrl;
    }

    public void setPathUrl(String pathUrl) {
        this.pathUrl = pathUrl;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * A cooperation release: title, publisher, company, type, views and creation time (ms).
     */
    public static class ListsBean {

        private String id;
        /**
         * A String code, compared as text.
         */
        private String type;
        private String title;
        private String realName;
        private String nameCn;
        private String portraitUrl;
        /**
         * An int view count; reads 0 when absent.
         */
        private int previewNum;
        /**
         * A long because millisecond values overflow an int: Integer.MAX_VALUE is 2,147,483,647
         * ms, only about 24.8 days, while a value near 10^12 ms fits easily in a long.
         */
        private long createTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getNameCn() {
            return nameCn;
        }

        public void setNameCn(String nameCn) {
            this.nameCn = nameCn;
        }

        public String getPortraitUrl() {
            return portraitUrl;
        }

        public void setPortraitUrl(String portraitUrl) {
            this.portraitUrl = portraitUrl;
        }

        public int getPreviewNum() {
            return previewNum;
        }

        public void setPreviewNum(int previewNum) {
            this.previewNum = previewNum;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
