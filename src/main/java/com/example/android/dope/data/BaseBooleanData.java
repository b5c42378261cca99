/*
 * Response wrapping a single boolean in data, false when unset.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

public class BaseBooleanData extends BaseResponse {

    private boolean data;

    public boolean isData() {
        return data;
    }
}
