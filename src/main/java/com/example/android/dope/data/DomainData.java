/*
 * Carries a response with an untyped Object payload, so callers cast it or inspect its runtime
 * type.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

public class DomainData extends BaseResponse {

    private Object data;

    public Object getData() {
        return data;
    }
}
