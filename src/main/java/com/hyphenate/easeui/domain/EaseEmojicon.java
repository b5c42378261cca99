package com.hyphenate.easeui.domain;

/**
 * One emoji of the chat's expression panel; the user's saved emojis are big expressions shown
 * from their image URL.
 */
public class EaseEmojicon {

    private String bigIconPath;
    private Type type;

    public EaseEmojicon(String bigIconPath, Type type) {
        this.bigIconPath = bigIconPath;
        this.type = type;
    }

    public enum Type {
        BIG_EXPRESSION
    }
}
