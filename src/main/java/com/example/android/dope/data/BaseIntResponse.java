/*
 * Same shape as BaseIntData: one int in data, 0 when unset.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

public class BaseIntResponse extends BaseResponse {

    private int data;

    public int getData() {
        return data;
    }
}
