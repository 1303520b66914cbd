/*
 * Holds the News list of one response page; the list is null until set.
 */
package webapp.xinlianpu.com.xinlianpu.home.model;

import java.util.List;

/**
 * A page of news.
 */
public class NewsResultBean {

    private List<News> newsList;

    public List<News> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<News> newsList) {
        this.newsList = newsList;
    }
}
