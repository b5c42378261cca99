/*
 * The user's saved emojis. EaseChatFragment.setEmoji shows a copy of the list in the emoji grid,
 * and a tap there sends the entry's emojiUrl.
 */
package com.hyphenate.easeui.data;

import java.util.List;

public class UserEmojiData extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String emojiId;
        private String emojiUrl;
        /**
         * The only settable field, for marking emojis in place.
         */
        private boolean select;

        public String getEmojiId() {
            return emojiId;
        }

        public String getEmojiUrl() {
            return emojiUrl;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
