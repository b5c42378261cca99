/*
 * Builds a big-expression emoji group from emoji URLs: setEmoji stores the source data, and each
 * getData call rebuilds the group from it and caches the result in DATA. The same group entity is
 * reused and returned on every call, so earlier holders see the latest contents.
 */
package com.hyphenate.easeui.data;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;

import java.util.ArrayList;
import java.util.List;

public  class EmojiconExampleGroupData {
    private EaseEmojiconGroupEntity emojiconGroupEntity=new EaseEmojiconGroupEntity();
    private EaseEmojiconGroupEntity DATA;
    private EaseEmojicon[] mDatas;
    private List<EaseEmojicon> emojiconList;
    private UserEmojiData mUserEmojiData;

    private EaseEmojiconGroupEntity createData() {
        // With no source set, getData returns null.
        if (mUserEmojiData==null){
            return null;
        }else{
            mDatas=new EaseEmojicon[mUserEmojiData.getData().size()];
            emojiconList=new ArrayList<>();
            for (int i=0;i<mUserEmojiData.getData().size();i++){
                mDatas[i]=new EaseEmojicon(mUserEmojiData.getData().get(i).getEmojiUrl(), EaseEmojicon.Type.BIG_EXPRESSION);
                emojiconGroupEntity.setName("动画表情");
                emojiconList.add(i,mDatas[i]);
            }
            // The old list is cleared and replaced; icon and type are set only on the first build,
            // when the entity has no list yet. Three source entries give three emoji in source
            // order.
            if (emojiconGroupEntity.getEmojiconList()!=null){
                emojiconGroupEntity.getEmojiconList().clear();
                emojiconGroupEntity.setEmojiconList(emojiconList);
            }else{
                emojiconGroupEntity.setEmojiconList(emojiconList);
                emojiconGroupEntity.setIcon(R.drawable.emoji_icon2);
                emojiconGroupEntity.setType(EaseEmojicon.Type.BIG_EXPRESSION);
            }
            return emojiconGroupEntity;
        }



    }

    public EaseEmojiconGroupEntity getData(){
        DATA = createData();
        return DATA;
    }

    public void setEmoji(UserEmojiData userEmoji){
        mUserEmojiData=userEmoji;
    }

}
