/*
 * Response with two lists, top and latest, that both reuse HomePageDynamicData.DataBean, so any
 * field added there appears in both lists here. Either list is null when absent from the input.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

import java.util.List;

public class NewCircleSquareData extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<HomePageDynamicData.DataBean> topSquareInfoList;
        private List<HomePageDynamicData.DataBean> lastestSquareInfoList;

        public List<HomePageDynamicData.DataBean> getTopSquareInfoList() {
            return topSquareInfoList;
        }

        public List<HomePageDynamicData.DataBean> getLastestSquareInfoList() {
            return lastestSquareInfoList;
        }
    }
}
