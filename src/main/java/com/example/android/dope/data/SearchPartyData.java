/*
 * One search page of parties, with hasNext for paging. Each entry has a name, a class kept as a
 * string, the creator's avatar and a member count, but no party id, so an entry cannot be resolved
 * to a party by itself.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

import java.util.List;

public class SearchPartyData extends BaseResponse {

    private boolean hasNext;
    private List<DataBean> data;

    public boolean isHasNext() {
        return hasNext;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String partyName;
        private String partyClass;
        private String createUserAvatar;
        private int memberCount;

        public String getPartyName() {
            return partyName;
        }

        public String getPartyClass() {
            return partyClass;
        }

        public String getCreateUserAvatar() {
            return createUserAvatar;
        }

        public int getMemberCount() {
            return memberCount;
        }
    }
}
