/*
 * Response type holding a list of card classes, each an integer id paired with a display name,
 * with every field read through getters only.
 */
package com.example.android.dope.smallgroup;

import com.example.baselibrary.data.BaseResponse;

import java.util.List;

/**
 * Classes of the chat-topic cards: data[{chatCardClassId, className}].
 */
public class ChatCardClassData extends BaseResponse {

    /**
     * Defaults to null until assigned, and getData hands back the field itself rather than a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int chatCardClassId;
        private String className;

        public int getChatCardClassId() {
            return chatCardClassId;
        }

        public String getClassName() {
            return className;
        }
    }
}
