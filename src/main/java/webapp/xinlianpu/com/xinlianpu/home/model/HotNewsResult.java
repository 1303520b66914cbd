/*
 * Groups the news of one tab: the tab's name, a type string and its News list, as plain data with
 * no logic.
 */
package webapp.xinlianpu.com.xinlianpu.home.model;

import java.util.List;

/**
 * A group of hot news under one page sign (a tab).
 */
public class HotNewsResult {

    private String pageSignName;
    /**
     * A string, not a number; nothing here checks its value.
     */
    private String type;
    /**
     * Null when absent; entries are News objects.
     */
    private List<News> newsList;

    public String getPageSignName() {
        return pageSignName;
    }

    public void setPageSignName(String pageSignName) {
        this.pageSignName = pageSignName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<News> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<News> newsList) {
        this.newsList = newsList;
    }
}
