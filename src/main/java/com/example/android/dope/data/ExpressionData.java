/*
 * Carries a response whose single payload object holds a code string and a share text.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class ExpressionData extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Gson reads the JSON key "code" into codeX, so the Java field and getter names differ
         * from the wire name. Renaming the field keeps the mapping, but changing the annotation
         * string changes which key is read.
         */
        @SerializedName("code")
        private String codeX;
        private String shareText;

        public String getCodeX() {
            return codeX;
        }

        public String getShareText() {
            return shareText;
        }
    }
}
