/*
 * Response carrying one track: id, name, author, cover and a musicUrl string.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

public class ChatRoomMusicRandomData extends BaseResponse {

    /**
     * A single object, not a list, and null until filled, so check it before reading musicUrl.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int partyMusicId;
        private String musicName;
        private String author;
        private String cover;
        /**
         * Stored as text only; nothing here validates it as a URL.
         */
        private String musicUrl;

        public int getPartyMusicId() {
            return partyMusicId;
        }

        public String getMusicName() {
            return musicName;
        }

        public String getAuthor() {
            return author;
        }

        public String getCover() {
            return cover;
        }

        public String getMusicUrl() {
            return musicUrl;
        }
    }
}
