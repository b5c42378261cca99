/*
 * Response whose data is a list of picture entries, each wrapping a single url; the list is null
 * when absent from the input.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

import java.util.List;

public class UserPicData extends BaseResponse {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String picUrl;

        public String getPicUrl() {
            return picUrl;
        }
    }
}
