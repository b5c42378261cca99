/*
 * Page of chat-card contents, each an int id and a text, with hasNext telling whether another page
 * exists; hasNext reads false when absent from the input.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

import java.util.List;

public class SmallGroupTopicData extends BaseResponse {

    private boolean hasNext;
    private List<DataBean> data;

    public boolean isHasNext() {
        return hasNext;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int chatCardContentId;
        private String chatContent;

        public int getChatCardContentId() {
            return chatCardContentId;
        }

        public String getChatContent() {
            return chatContent;
        }
    }
}
