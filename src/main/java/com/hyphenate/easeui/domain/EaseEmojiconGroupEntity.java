/*
 * Mutable holder of one emoji group: the emoji list, an int icon, a name and a type, each set
 * through a setter. Only the list can be read back.
 */
package com.hyphenate.easeui.domain;

import java.util.List;

/**
 * A named group of emojis with its tab icon.
 */
public class EaseEmojiconGroupEntity {

    private List<EaseEmojicon> emojiconList;
    private int icon;
    private String name;
    private EaseEmojicon.Type type;

    public List<EaseEmojicon> getEmojiconList() {
        return emojiconList;
    }

    public void setEmojiconList(List<EaseEmojicon> emojiconList) {
        this.emojiconList = emojiconList;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(EaseEmojicon.Type type) {
        this.type = type;
    }
}
