/*
 * Holds a response that extends BaseResponse with one DataBean of three values: an int duration, a
 * boolean ownerQuit and an int member count, all behind plain accessors.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

public class ExitPartyData extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int duration;
        private boolean ownerQuit;
        private int partyMember;

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        /**
         * The boolean getter uses the is prefix rather than get; ownerQuit reads false until set.
         */
        public boolean isOwnerQuit() {
            return ownerQuit;
        }

        public void setOwnerQuit(boolean ownerQuit) {
            this.ownerQuit = ownerQuit;
        }

        public int getPartyMember() {
            return partyMember;
        }

        public void setPartyMember(int partyMember) {
            this.partyMember = partyMember;
        }
    }
}
