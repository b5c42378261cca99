/**
 * Stand-in for the Hyphenate IM SDK (not served in a build that runs here). Groups are made on the
 * app's server; this process's IM learns a group when a user first opens its conversation, and that
 * user becomes a member. The blocking calls answer at once.
 */
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EMGroupManager {
    private final Map<String, EMGroup> groups = new ConcurrentHashMap<>();

    void register(String groupId) {
        groups.putIfAbsent(groupId, new EMGroup(groupId));
    }

    /** The group, if the signed-in user is a member; null otherwise. */
    public EMGroup getGroup(String groupId) {
        EMGroup group = groupId == null ? null : groups.get(groupId);
        String user = EMClient.getInstance().getCurrentUser();
        return group != null && EMClient.getInstance().chatManager().isMember(groupId, user) ? group : null;
    }

    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        if (EMClient.getInstance().getCurrentUser() == null) {
            throw new HyphenateException(201, "user is not logged in");
        }
        EMGroup group = groupId == null ? null : groups.get(groupId);
        if (group == null) {
            throw new HyphenateException(600, "group " + groupId + " does not exist");
        }
        return group;
    }

    public void changeGroupName(String groupId, String changedGroupName) throws HyphenateException {
        getGroupFromServer(groupId).setGroupName(changedGroupName);
    }

    public void changeGroupDescription(String groupId, String description) throws HyphenateException {
        getGroupFromServer(groupId).setDescription(description);
    }
}
