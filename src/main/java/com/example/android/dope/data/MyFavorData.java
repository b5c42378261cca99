/*
 * Response holding a list of entries that each carry only a square-info id. Both levels implement
 * Serializable, so the whole object can go through Java serialization; without it on DataBean,
 * serializing a filled list would fail.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class MyFavorData extends BaseResponse implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private int squareInfoId;

        public int getSquareInfoId() {
            return squareInfoId;
        }
    }
}
