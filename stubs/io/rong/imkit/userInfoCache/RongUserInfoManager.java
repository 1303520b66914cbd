/* Stand-in for the IM kit (not served): the cache of user, group and group-member info. A miss asks the
   app's provider once per id (the app answers later through RongIM.refresh...Cache); a provider answer
   is kept when the app asked for caching. Each change is posted on the kit's event bus (as UserInfo,
   Group or GroupUserInfo) so open lists redraw. */
package io.rong.imkit.userInfoCache;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

public class RongUserInfoManager {
    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();
    private final Map<String, UserInfo> users = new HashMap<>();
    private final Map<String, Group> groups = new HashMap<>();
    private final Map<String, GroupUserInfo> groupUsers = new HashMap<>();
    private final Set<String> asked = new HashSet<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RongIM.UserInfoProvider userInfoProvider;
    private RongIM.GroupInfoProvider groupInfoProvider;
    private RongIM.GroupUserInfoProvider groupUserInfoProvider;
    private boolean cacheUserInfo;
    private boolean cacheGroupInfo;
    private boolean cacheGroupUserInfo;

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    /** Forgets every cached entry and question (the kit starting in a new process). */
    public synchronized void clear() {
        users.clear();
        groups.clear();
        groupUsers.clear();
        asked.clear();
    }

    public void setUserInfoProvider(RongIM.UserInfoProvider provider, boolean cache) {
        userInfoProvider = provider;
        cacheUserInfo = cache;
    }

    public void setGroupInfoProvider(RongIM.GroupInfoProvider provider, boolean cache) {
        groupInfoProvider = provider;
        cacheGroupInfo = cache;
    }

    public void setGroupUserInfoProvider(RongIM.GroupUserInfoProvider provider, boolean cache) {
        groupUserInfoProvider = provider;
        cacheGroupUserInfo = cache;
    }

    public UserInfo getUserInfo(String userId) {
        if (userId == null) return null;
        synchronized (this) {
            if (users.containsKey(userId)) return users.get(userId);
            if (userInfoProvider == null || !asked.add("u/" + userId)) return null;
        }
        UserInfo info = userInfoProvider.getUserInfo(userId);
        if (info != null && cacheUserInfo) {
            synchronized (this) {
                users.put(userId, info);
            }
        }
        return info;
    }

    public Group getGroupInfo(String groupId) {
        if (groupId == null) return null;
        synchronized (this) {
            if (groups.containsKey(groupId)) return groups.get(groupId);
            if (groupInfoProvider == null || !asked.add("g/" + groupId)) return null;
        }
        Group group = groupInfoProvider.getGroupInfo(groupId);
        if (group != null && cacheGroupInfo) {
            synchronized (this) {
                groups.put(groupId, group);
            }
        }
        return group;
    }

    public GroupUserInfo getGroupUserInfo(String groupId, String userId) {
        String key = groupId + "/" + userId;
        synchronized (this) {
            if (groupUsers.containsKey(key)) return groupUsers.get(key);
            if (groupUserInfoProvider == null || !asked.add("m/" + key)) return null;
        }
        GroupUserInfo info = groupUserInfoProvider.getGroupUserInfo(groupId, userId);
        if (info != null && cacheGroupUserInfo) {
            synchronized (this) {
                groupUsers.put(key, info);
            }
        }
        return info;
    }

    public void setUserInfo(UserInfo info) {
        synchronized (this) {
            users.put(info.getUserId(), info);
        }
        postChange(info);
    }

    public void setGroupInfo(Group group) {
        synchronized (this) {
            groups.put(group.getId(), group);
        }
        postChange(group);
    }

    public void setGroupUserInfo(GroupUserInfo info) {
        synchronized (this) {
            groupUsers.put(info.getGroupId() + "/" + info.getUserId(), info);
        }
        postChange(info);
    }

    private void postChange(final Object info) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(info);
            }
        });
    }
}
