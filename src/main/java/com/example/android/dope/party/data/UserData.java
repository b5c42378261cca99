package com.example.android.dope.party.data;

/**
 * A party member's profile as carried in channel events and owner actions; PartyActivity reads its
 * id and head URL.
 */
public class UserData {

    private int userId;
    private String name;
    private String headUrl;
    private int age;
    private int gender;
    private String city;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    /**
     * Age, gender and city have no getters and leave this object only through Gson, as
     * PartyActivity.userJson serializes every field.
     */
    public void setAge(int age) {
        this.age = age;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
