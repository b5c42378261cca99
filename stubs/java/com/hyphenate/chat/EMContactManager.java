/**
 * Stand-in for the Hyphenate IM SDK (not served in a build that runs here): each user's blacklist.
 * A user gets no messages from the users on their blacklist; with both = true the blocked user gets
 * none from them either.
 */
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class EMContactManager {
    private final Map<String, Map<String, Boolean>> blackLists = new HashMap<>();

    public synchronized void addUserToBlackList(String username, boolean both) throws HyphenateException {
        blackListOf(signedInUser()).put(username, both);
    }

    public synchronized void removeUserFromBlackList(String username) throws HyphenateException {
        blackListOf(signedInUser()).remove(username);
    }

    /** Whether owner blacklisted other (only entries made with both = true when bothOnly). */
    synchronized boolean isBlocked(String owner, String other, boolean bothOnly) {
        Boolean both = blackListOf(owner).get(other);
        return both != null && (both || !bothOnly);
    }

    private static String signedInUser() throws HyphenateException {
        String user = EMClient.getInstance().getCurrentUser();
        if (user == null) {
            throw new HyphenateException(201, "user is not logged in");
        }
        return user;
    }

    private Map<String, Boolean> blackListOf(String user) {
        Map<String, Boolean> list = blackLists.get(user);
        if (list == null) {
            list = new HashMap<>();
            blackLists.put(user, list);
        }
        return list;
    }
}
