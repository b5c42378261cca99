/*
 * One page of circles that reuses the circle item type from HomeAllCircleData, with a hasNext flag
 * beside the list for paging.
 */
package com.example.android.dope.circle.data;

import com.example.android.dope.data.HomeAllCircleData;
import com.example.baselibrary.data.BaseResponse;

import java.util.List;

public class MoreAllCircleData extends BaseResponse {

    private boolean hasNext;
    private List<HomeAllCircleData.DataBean.CircleListBean> data;

    public boolean isHasNext() {
        return hasNext;
    }

    public List<HomeAllCircleData.DataBean.CircleListBean> getData() {
        return data;
    }
}
