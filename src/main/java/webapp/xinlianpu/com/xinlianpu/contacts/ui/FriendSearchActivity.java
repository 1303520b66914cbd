/*
 * Lets the user look up another user by a typed key and open that user's profile. Submitting a
 * query in the SearchView calls searchFriend, which sends the logged-in user id and the key to the
 * server. The response either fills the single result row with an avatar and name, or shows the
 * no-result text. Tapping the row opens FriendInfoActivity for the found user, with sending
 * allowed and no resource id.
 */
package webapp.xinlianpu.com.xinlianpu.contacts.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseActivity;
import webapp.xinlianpu.com.xinlianpu.entity.friend.FriendBean;
import webapp.xinlianpu.com.xinlianpu.entity.friend.ResultSearchFriend;
import webapp.xinlianpu.com.xinlianpu.http.HttpClient;
import webapp.xinlianpu.com.xinlianpu.http.MyObjSubscriber;
import webapp.xinlianpu.com.xinlianpu.http.entity.ResultObjBean;
import webapp.xinlianpu.com.xinlianpu.utils.ImageLoadUitls;
import webapp.xinlianpu.com.xinlianpu.utils.SPUtils;
import webapp.xinlianpu.com.xinlianpu.utils.UIUtils;
import webapp.xinlianpu.com.xinlianpu.utils.Utils;
import webapp.xinlianpu.com.xinlianpu.widget.EaseImageView;

public class FriendSearchActivity extends BaseActivity {
    private SearchView mSearchView;
    private TextView mTvNoResult;
    private LinearLayout rl_result;
    private EaseImageView imgAvatar;
    private TextView tvName;
    /**
     * Holds the latest search result. It is null before any search and after a search with no
     * match, and then a tap on the result row does nothing.
     */
    private FriendBean friendBean;
    private int isFriend;

    public static void startActivity(Context context)
    {
        Intent intent = new Intent(context, FriendSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friend_search;
    }

    @Override
    protected void setClickListener() {

    }

    @Override
    protected void setupToolbar()
    {

    }

    @Override
    protected void initViews()
    {
        super.initViews();
        UIUtils.StatusBarLightMode(this);
        mTvNoResult = findViewById(R.id.tv_no_result);
        rl_result = findViewById(R.id.rl_result);
        mSearchView = findViewById(R.id.searchView);
        Utils.initSearchView(mSearchView);
        imgAvatar = findViewById(R.id.imgAvatar);
        tvName = findViewById(R.id.tvName);
        initSearch();
        rl_result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(friendBean!=null){
                   FriendInfoActivity.startActivity(FriendSearchActivity.this,friendBean.getUserId(),true,null);
               }
            }
        });
    }

    private void initSearch(){
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                searchFriend(query);
                // Returning false leaves the SearchView free to perform its default submit action
                // after the search has started.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone starts no request; only submitting does.
                return false;
            }
        });
    }

    private void searchFriend(String key) {
        // The logged-in user's id from preferences is sent with every search.
        String userId = SPUtils.share().getString("userId");
        HttpClient.Builder.getZgServer().searchFriend(userId,key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObjSubscriber<ResultSearchFriend>() {

                    @Override
                    public void handleSuccess(ResultObjBean<ResultSearchFriend> result) {

                        // Each response replaces the previous result, so the row always reflects
                        // the last completed search.
                        friendBean = result.getResult().getFriendInfo();

                        isFriend = result.getResult().getIsFriend();
                        if(friendBean!=null){
                            rl_result.setVisibility(View.VISIBLE);
                            mTvNoResult.setVisibility(View.GONE);
                            // The view's tag remembers the portrait URL last requested. If a new
                            // result has a different URL, the default image is shown first so the
                            // old face does not linger while the new one loads. For example, a tag
                            // of URL A followed by a result with URL B shows the default image and
                            // then B. On the first search the tag is null, so no placeholder is
                            // set.
                            String localImg = (String) imgAvatar.getTag(R.id.imageloader_uri);
                            String netImg = friendBean.getPortraitUrl();
                            if (localImg != null && !TextUtils.equals(netImg, localImg)) {
                                imgAvatar.setImageResource(R.drawable.img_default);
                            }
                            //记录当前头像地址，地址变化时先显示默认图
                            imgAvatar.setTag(R.id.imageloader_uri, netImg);
                            ImageLoadUitls.loadHeaderImage(imgAvatar,netImg);
                            tvName.setText(friendBean.getName());
                        }else{
                            // With no match the row is hidden, but the old tag stays on the avatar
                            // view for the next comparison.
                            rl_result.setVisibility(View.GONE);
                            mTvNoResult.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void handleFail(String msg) {
                       // Failures get the base subscriber's default handling, and the result row
                       // is left as it was.
                       super.handleFail(msg);
                    }
                });
    }
}
