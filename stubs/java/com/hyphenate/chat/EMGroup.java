/** Stand-in for the Hyphenate IM SDK (not served in a build that runs here): an IM group. */
package com.hyphenate.chat;

public class EMGroup {
    private final String groupId;
    private volatile String groupName;
    private volatile String description = "";

    EMGroup(String groupId) {
        this.groupId = groupId;
        this.groupName = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    /** The group id until a name is set with changeGroupName. */
    public String getGroupName() {
        return groupName;
    }

    void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    void setDescription(String description) {
        this.description = description;
    }
}
