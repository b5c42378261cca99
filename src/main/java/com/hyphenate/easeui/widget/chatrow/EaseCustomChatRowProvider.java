package com.hyphenate.easeui.widget.chatrow;

/**
 * Supplier of custom message rows, handed to the message list and its adapter.
 */
public interface EaseCustomChatRowProvider {
}
