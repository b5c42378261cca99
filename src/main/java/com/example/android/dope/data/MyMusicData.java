/*
 * Response holding a list of named items, each with a cover and a type kept as a free-form string
 * rather than a number or enum, so any check on the type compares strings.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

import java.util.List;

public class MyMusicData extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String cover;
        private String type;

        public String getName() {
            return name;
        }

        public String getCover() {
            return cover;
        }

        public String getType() {
            return type;
        }
    }
}
