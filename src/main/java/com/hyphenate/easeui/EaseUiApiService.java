/*
 * Holds three base address prefixes as constants, one each for image, music and video media.
 */
package com.hyphenate.easeui;

public class EaseUiApiService {
    public static final String QINIUIMAGEURL="http://pic.media-host.example/";
    public static final String QINIUVOICEURL="http://music.media-host.example/";  //MUSIC
    public static final String QINIUVIDEOURL="http://video.media-host.example/";
}
