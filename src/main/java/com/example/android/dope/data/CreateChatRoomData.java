/*
 * Adds no fields or methods to BaseResponse, so only the inherited members apply.
 */
package com.example.android.dope.data;

import com.example.baselibrary.data.BaseResponse;

public class CreateChatRoomData extends BaseResponse {
}
