/*
 * Gathers user and circle display values in one mutable holder that is filled through setters. It
 * does not extend BaseResponse, and apart from a list of strings it nests no other types. The
 * class has no logic.
 */
package com.example.android.dope.data;

import java.util.ArrayList;

public class ShareData {
    private String avaterurl;
    private String ageAndSex;
    /**
     * Declared as the concrete ArrayList type, so the setter rejects other List implementations at
     * compile time. The list is stored and returned without copying.
     */
    private ArrayList<String> circleList;
    /**
     * An int code whose values are not defined in this class; it reads 0 until set.
     */
    private int type;
    /**
     * A String here, while the circle beans in the other files store circleId as an int, so moving
     * values between them needs a conversion.
     */
    private String circleId;
    private String circleCover;
    private String nickname;
    private String circleRank;
    private String circlename;
    private String circledesc;
    private String dopeid;
    /**
     * Because the field is named isMy and its accessors are isMy and setMy, the JavaBean property
     * name is my. It is false until set.
     */
    private boolean isMy;


    public boolean isMy() {
        return isMy;
    }

    public void setMy(boolean my) {
        isMy = my;
    }

    public String getDopeid() {
        return dopeid;
    }

    public void setDopeid(String dopeid) {
        this.dopeid = dopeid;
    }

    public String getAvaterurl() {
        return avaterurl;
    }

    public void setAvaterurl(String avaterurl) {
        this.avaterurl = avaterurl;
    }

    public String getAgeAndSex() {
        return ageAndSex;
    }

    public void setAgeAndSex(String ageAndSex) {
        this.ageAndSex = ageAndSex;
    }

    public ArrayList<String> getCircleList() {
        return circleList;
    }

    public void setCircleList(ArrayList<String> circleList) {
        this.circleList = circleList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getCircleCover() {
        return circleCover;
    }

    public void setCircleCover(String circleCover) {
        this.circleCover = circleCover;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCircleRank() {
        return circleRank;
    }

    public void setCircleRank(String circleRank) {
        this.circleRank = circleRank;
    }

    public String getCirclename() {
        return circlename;
    }

    public void setCirclename(String circlename) {
        this.circlename = circlename;
    }

    public String getCircledesc() {
        return circledesc;
    }

    public void setCircledesc(String circledesc) {
        this.circledesc = circledesc;
    }
}
