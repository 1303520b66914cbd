/*
 * Callback pair for loading banner news: a list of items on success, or an error message on
 * failure.
 */
package webapp.xinlianpu.com.xinlianpu.home.view;

import java.util.ArrayList;

import webapp.xinlianpu.com.xinlianpu.home.model.News;

public interface HomeView {
    void getBannerSuccess(ArrayList<News> data);
    void getBannerFail(String errMsg);
}
