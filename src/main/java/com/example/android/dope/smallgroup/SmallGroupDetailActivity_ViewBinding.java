/*
 * Binds each view field of SmallGroupDetailActivity to its layout view by id and clears those
 * fields again on unbind. The constructor searches the given root view for each id with
 * Utils.findRequiredViewAsType, which throws if the view is absent or of another type; the quoted
 * field name only labels that error. The binding and the activity share the target's fields: the
 * constructor writes every field, and unbind nulls that same set, then drops its own reference.
 * Create it once with the activity and its content view, and call unbind once after that.
 */
package com.example.android.dope.smallgroup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class SmallGroupDetailActivity_ViewBinding<T extends SmallGroupDetailActivity> implements Unbinder {
  /**
   * Holds the activity whose fields are bound; a null value marks the binding as already cleared,
   * which unbind relies on to reject a second call.
   */
  protected T target;

  /**
   * Must run on the UI thread; source is the view tree that holds every id below, so it must
   * already contain the inflated layout.
   */
  @UiThread
  public SmallGroupDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails fast, so the first id missing from the layout stops the constructor, and
    // later fields stay unset.
    target.allBackground = Utils.findRequiredViewAsType(source, R.id.all_background, "field 'allBackground'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The class argument both checks and casts the found view, so the layout must declare a
    // RecyclerView under this id or the lookup throws.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", TextView.class);
    target.chatGroupNameBackgroundMore = Utils.findRequiredViewAsType(source, R.id.chat_group_name_background_more, "field 'chatGroupNameBackgroundMore'", ImageView.class);
    target.chatGroupName = Utils.findRequiredViewAsType(source, R.id.chat_group_name, "field 'chatGroupName'", TextView.class);
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", TextView.class);
    target.chatGroupNameLayout = Utils.findRequiredViewAsType(source, R.id.chat_group_name_layout, "field 'chatGroupNameLayout'", RelativeLayout.class);
    target.switchButText = Utils.findRequiredViewAsType(source, R.id.switchBut_text, "field 'switchButText'", TextView.class);
    target.switchBut = Utils.findRequiredViewAsType(source, R.id.switchBut, "field 'switchBut'", Switch.class);
    target.line5 = Utils.findRequiredViewAsType(source, R.id.line5, "field 'line5'", TextView.class);
    target.switchButLayout = Utils.findRequiredViewAsType(source, R.id.switch_but_layout, "field 'switchButLayout'", RelativeLayout.class);
    target.chatGroupOwnerName = Utils.findRequiredViewAsType(source, R.id.chat_group_owner_name, "field 'chatGroupOwnerName'", TextView.class);
    target.line8 = Utils.findRequiredViewAsType(source, R.id.line8, "field 'line8'", TextView.class);
    target.chatGroupOwnerNameLayout = Utils.findRequiredViewAsType(source, R.id.chat_group_owner_name_layout, "field 'chatGroupOwnerNameLayout'", RelativeLayout.class);
    target.backgroundMore = Utils.findRequiredViewAsType(source, R.id.background_more, "field 'backgroundMore'", ImageView.class);
    target.chatGroupBackgroundText = Utils.findRequiredViewAsType(source, R.id.chat_group_background_text, "field 'chatGroupBackgroundText'", TextView.class);
    target.line9 = Utils.findRequiredViewAsType(source, R.id.line9, "field 'line9'", TextView.class);
    // The layout must use RoundedImageView here; a plain ImageView under this id fails the type
    // check.
    target.chatGroupBackground = Utils.findRequiredViewAsType(source, R.id.chat_group_background, "field 'chatGroupBackground'", RoundedImageView.class);
    target.chatGroupBackgroundRelayout = Utils.findRequiredViewAsType(source, R.id.chat_group_background_relayout, "field 'chatGroupBackgroundRelayout'", RelativeLayout.class);
    target.chatGroupTypeName = Utils.findRequiredViewAsType(source, R.id.chat_group_type_name, "field 'chatGroupTypeName'", TextView.class);
    target.line10 = Utils.findRequiredViewAsType(source, R.id.line10, "field 'line10'", TextView.class);
    target.chatGroupTypeNameLayout = Utils.findRequiredViewAsType(source, R.id.chat_group_type_name_layout, "field 'chatGroupTypeNameLayout'", RelativeLayout.class);
    target.chatGroupDissolution = Utils.findRequiredViewAsType(source, R.id.chat_group_dissolution, "field 'chatGroupDissolution'", TextView.class);
    target.chatGroupDissolutionLayout = Utils.findRequiredViewAsType(source, R.id.chat_group_dissolution_layout, "field 'chatGroupDissolutionLayout'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.removeMemberMore = Utils.findRequiredViewAsType(source, R.id.remove_member_more, "field 'removeMemberMore'", ImageView.class);
    target.chatGroupRemoveMemberText = Utils.findRequiredViewAsType(source, R.id.chat_group_remove_member_text, "field 'chatGroupRemoveMemberText'", TextView.class);
    target.line11 = Utils.findRequiredViewAsType(source, R.id.line11, "field 'line11'", TextView.class);
    // Fields are bound in the order they appear, and unbind below clears the same set, so a field
    // added here needs a matching null assignment there.
    target.chatGroupRemoveMemberRelayout = Utils.findRequiredViewAsType(source, R.id.chat_group_remove_member_relayout, "field 'chatGroupRemoveMemberRelayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local once so the null check and all assignments use the same
    // reference.
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views after unbind.
    target.allBackground = null;
    target.back = null;
    target.title = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.line1 = null;
    target.chatGroupNameBackgroundMore = null;
    target.chatGroupName = null;
    target.line2 = null;
    target.chatGroupNameLayout = null;
    target.switchButText = null;
    target.switchBut = null;
    target.line5 = null;
    target.switchButLayout = null;
    target.chatGroupOwnerName = null;
    target.line8 = null;
    target.chatGroupOwnerNameLayout = null;
    target.backgroundMore = null;
    target.chatGroupBackgroundText = null;
    target.line9 = null;
    target.chatGroupBackground = null;
    target.chatGroupBackgroundRelayout = null;
    target.chatGroupTypeName = null;
    target.line10 = null;
    target.chatGroupTypeNameLayout = null;
    target.chatGroupDissolution = null;
    target.chatGroupDissolutionLayout = null;
    target.scrollView = null;
    target.removeMemberMore = null;
    target.chatGroupRemoveMemberText = null;
    target.line11 = null;
    target.chatGroupRemoveMemberRelayout = null;

    // Clearing target last both releases the activity and arms the check above for any later call.
    this.target = null;
  }
}
