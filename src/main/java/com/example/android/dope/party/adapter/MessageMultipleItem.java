/*
 * Pairs a payload of any type with an integer item type so that BaseMultiItemQuickAdapter can
 * choose a layout for each row; TEXT and JOIN_EXIT are the two types MessageAdapter registers
 * layouts for.
 */
package com.example.android.dope.party.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MessageMultipleItem<T> implements MultiItemEntity {

  public static final int TEXT = 1;
  public static final int JOIN_EXIT = 2;
  private int itemType;
  private T t;

  public void setItemType(int itemType) {
    this.itemType = itemType;
  }

  public T getT() {
    return t;
  }

  public void setT(T t) {
    this.t = t;
  }

  public MessageMultipleItem(int itemType, T t) {
    this.itemType = itemType;
    this.t = t;
  }

  /**
   * This constructor leaves t null until setT is called.
   */
  public MessageMultipleItem(int itemType) {
    this.itemType = itemType;
  }

  @Override public int getItemType() {
    return itemType;
  }
}
