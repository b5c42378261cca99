/*
 * Response whose data is an untyped Object; callers must check its type and cast it.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

public class BaseObjData extends BaseResponse {

    private Object data;

    public Object getData() {
        return data;
    }
}
