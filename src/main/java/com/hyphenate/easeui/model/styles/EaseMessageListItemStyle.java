/*
 * Built only through Builder: the private constructor copies the builder's four values, and each
 * Builder setter returns the builder for chaining. After building, only showUserNick can change,
 * through setShowUserNick, and it is the only value with a getter. EaseMessageAdapter reads it to
 * decide whether others' rows show nicknames.
 */
package com.hyphenate.easeui.model.styles;

import android.graphics.drawable.Drawable;

/**
 * How the rows of the message list look: avatars and nicknames shown or not, and the bubble
 * backgrounds of one's own and the other side's messages.
 */
public class EaseMessageListItemStyle {

    private boolean showAvatar;
    private boolean showUserNick;
    private Drawable myBubbleBg;
    private Drawable otherBubbleBg;

    private EaseMessageListItemStyle(Builder builder) {
        showAvatar = builder.showAvatar;
        showUserNick = builder.showUserNick;
        myBubbleBg = builder.myBubbleBg;
        otherBubbleBg = builder.otherBubbleBg;
    }

    public boolean isShowUserNick() {
        return showUserNick;
    }

    public void setShowUserNick(boolean showUserNick) {
        this.showUserNick = showUserNick;
    }

    public static final class Builder {
        private boolean showAvatar;
        private boolean showUserNick;
        private Drawable myBubbleBg;
        private Drawable otherBubbleBg;

        public Builder showAvatar(boolean showAvatar) {
            this.showAvatar = showAvatar;
            return this;
        }

        public Builder showUserNick(boolean showUserNick) {
            this.showUserNick = showUserNick;
            return this;
        }

        public Builder myBubbleBg(Drawable myBubbleBg) {
            this.myBubbleBg = myBubbleBg;
            return this;
        }

        public Builder otherBuddleBg(Drawable otherBubbleBg) {
            this.otherBubbleBg = otherBubbleBg;
            return this;
        }

        /**
         * Each call copies the builder's values into a new style, so later builder changes leave
         * built styles as they are; Drawables are shared by reference.
         */
        public EaseMessageListItemStyle build() {
            return new EaseMessageListItemStyle(this);
        }
    }
}
