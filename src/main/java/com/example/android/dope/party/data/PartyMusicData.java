/*
 * Mutable bean for a party music item: its own id, a class id, name, author, cover, a URL and a
 * musicState int, filled through setters. Every field starts at the Java default, 0 for ints and
 * null for strings, until set.
 */
package com.example.android.dope.party.data;

public class PartyMusicData {

    /**
     * Two separate ints with no link checked here; each stays 0 until its setter is called.
     */
    private int musicId;
    private int musicClassId;
    private String musicName;
    private String musicAuthor;
    private String musicCover;
    private String musicUrl;
    /**
     * Stored as given; no range is checked or enforced by this class.
     */
    private int musicState;

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    public int getMusicClassId() {
        return musicClassId;
    }

    public void setMusicClassId(int musicClassId) {
        this.musicClassId = musicClassId;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getMusicAuthor() {
        return musicAuthor;
    }

    public void setMusicAuthor(String musicAuthor) {
        this.musicAuthor = musicAuthor;
    }

    public String getMusicCover() {
        return musicCover;
    }

    public void setMusicCover(String musicCover) {
        this.musicCover = musicCover;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public int getMusicState() {
        return musicState;
    }

    public void setMusicState(int musicState) {
        this.musicState = musicState;
    }
}
