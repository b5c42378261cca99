/*
 * Response whose data is a bare list of strings, null when absent from the input.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

import java.util.List;

public class RandomUserHeaderData extends BaseResponse {

    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
