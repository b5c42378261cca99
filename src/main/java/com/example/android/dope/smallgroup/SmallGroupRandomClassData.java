/*
 * Response whose payload is a single string rather than a list.
 */
package com.example.android.dope.smallgroup;

import com.example.baselibrary.data.BaseResponse;

public class SmallGroupRandomClassData extends BaseResponse {

    private String data;

    public String getData() {
        return data;
    }
}
