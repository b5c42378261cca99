package com.hyphenate.easeui.model;

/**
 * Kind of voice conference room.
 */
public enum RoomType {
    COMMUNICATION
}
