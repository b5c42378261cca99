/*
 * Connects a ReleaseActivity's view fields to the views in its layout and later disconnects them.
 * The constructor looks up each view by resource id in the given root view and casts it to the
 * field's type. It keeps the activity in `target` so that `unbind` can set the same fields back to
 * null. The constructor must run first, and `unbind` may run only once, because it clears
 * `target`.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ReleaseActivity_ViewBinding<T extends ReleaseActivity> implements Unbinder {
  /**
   * Holds the activity whose fields were filled in. It is non-null from construction until
   * `unbind`, and null afterwards, which is how a second `unbind` is detected.
   */
  protected T target;

  /**
   * Must run on the UI thread. `source` is the root view that contains every id below, and the
   * fields are assigned in the order they appear.
   */
  @UiThread
  public ReleaseActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Butter Knife's `findRequiredViewAsType` fails at once if the id is missing or the view has a
    // different type. The quoted field name appears in that error, so a broken layout is reported
    // by field name, not as a later null pointer.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.release = Utils.findRequiredViewAsType(source, R.id.release, "field 'release'", TextView.class);
    target.toolbar5 = Utils.findRequiredViewAsType(source, R.id.toolbar5, "field 'toolbar5'", Toolbar.class);
    target.editDesc = Utils.findRequiredViewAsType(source, R.id.edit_desc, "field 'editDesc'", EditText.class);
    // The view is typed as the CircleImageView widget class, so the layout element with this id
    // must be that widget or a subclass of it.
    target.voiceUserHeader = Utils.findRequiredViewAsType(source, R.id.voice_user_header, "field 'voiceUserHeader'", CircleImageView.class);
    target.timeLong = Utils.findRequiredViewAsType(source, R.id.time_long, "field 'timeLong'", TextView.class);
    target.voiceRelativeLayout = Utils.findRequiredViewAsType(source, R.id.voice_relative_layout, "field 'voiceRelativeLayout'", RelativeLayout.class);
    target.voiceDelete = Utils.findRequiredViewAsType(source, R.id.voice_delete, "field 'voiceDelete'", ImageView.class);
    target.voiceLayout = Utils.findRequiredViewAsType(source, R.id.voice_layout, "field 'voiceLayout'", RelativeLayout.class);
    target.videoImage = Utils.findRequiredViewAsType(source, R.id.video_image, "field 'videoImage'", ImageView.class);
    target.deleteVideo = Utils.findRequiredViewAsType(source, R.id.delete_video, "field 'deleteVideo'", ImageView.class);
    target.videoPlay = Utils.findRequiredViewAsType(source, R.id.video_play, "field 'videoPlay'", RelativeLayout.class);
    // This is one of two RecyclerView fields in the activity. Their ids, `recycle_view` and
    // `topic_recycle_view`, differ, so each list keeps its own view.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.connectionTitle = Utils.findRequiredViewAsType(source, R.id.connection_title, "field 'connectionTitle'", TextView.class);
    target.connectionDelete = Utils.findRequiredViewAsType(source, R.id.connection_delete, "field 'connectionDelete'", ImageView.class);
    target.connectionRelayout = Utils.findRequiredViewAsType(source, R.id.connection_relayout, "field 'connectionRelayout'", RelativeLayout.class);
    target.relayout = Utils.findRequiredViewAsType(source, R.id.relayout, "field 'relayout'", RelativeLayout.class);
    target.choseCircle = Utils.findRequiredViewAsType(source, R.id.chose_circle, "field 'choseCircle'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", RelativeLayout.class);
    target.chosePicture = Utils.findRequiredViewAsType(source, R.id.chose_picture, "field 'chosePicture'", TextView.class);
    target.choseVideo = Utils.findRequiredViewAsType(source, R.id.chose_video, "field 'choseVideo'", TextView.class);
    target.choseVoice = Utils.findRequiredViewAsType(source, R.id.chose_voice, "field 'choseVoice'", TextView.class);
    target.choseConnection = Utils.findRequiredViewAsType(source, R.id.chose_connection, "field 'choseConnection'", TextView.class);
    // Here the id resource is `linearLayout` in camel case, unlike the snake_case ids around it.
    // It must match the layout's id exactly.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.rlCircle = Utils.findRequiredViewAsType(source, R.id.rl_circle, "field 'rlCircle'", RelativeLayout.class);
    target.topicText = Utils.findRequiredViewAsType(source, R.id.topic_text, "field 'topicText'", TextView.class);
    target.tvCircleName = Utils.findRequiredViewAsType(source, R.id.tv_circle_name, "field 'tvCircleName'", TextView.class);
    target.tvCircleMember = Utils.findRequiredViewAsType(source, R.id.tv_circle_member, "field 'tvCircleMember'", TextView.class);
    target.tvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvTopic'", TextView.class);
    target.topicRecycleView = Utils.findRequiredViewAsType(source, R.id.topic_recycle_view, "field 'topicRecycleView'", RecyclerView.class);
    // This is the last lookup. If it fails, the fields above it have already been assigned and
    // `target` is already set.
    target.ivCircleCover = Utils.findRequiredViewAsType(source, R.id.iv_circle_cover, "field 'ivCircleCover'", ImageView.class);
  }

  /**
   * Subclasses that override this method must call the super method. It drops the activity's
   * references to its views so that they are no longer reachable through the activity after
   * teardown.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local so that it can be checked and cleared once. A call made after
    // bindings are cleared throws instead of silently doing nothing.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled in the same order the constructor set them. Code in the activity that
    // runs after unbind will see null in these fields.
    target.progressBar = null;
    target.back = null;
    target.title = null;
    target.release = null;
    target.toolbar5 = null;
    target.editDesc = null;
    target.voiceUserHeader = null;
    target.timeLong = null;
    target.voiceRelativeLayout = null;
    target.voiceDelete = null;
    target.voiceLayout = null;
    target.videoImage = null;
    target.deleteVideo = null;
    target.videoPlay = null;
    target.recycleView = null;
    target.image = null;
    target.connectionTitle = null;
    target.connectionDelete = null;
    target.connectionRelayout = null;
    target.relayout = null;
    target.choseCircle = null;
    target.city = null;
    target.frame = null;
    target.chosePicture = null;
    target.choseVideo = null;
    target.choseVoice = null;
    target.choseConnection = null;
    target.linearLayout = null;
    target.rlCircle = null;
    target.topicText = null;
    target.tvCircleName = null;
    target.tvCircleMember = null;
    target.tvTopic = null;
    target.topicRecycleView = null;
    // This is the last view field cleared. The list here must stay in step with the constructor,
    // or a view reference would outlive the binding.
    target.ivCircleCover = null;

    // Clearing `target` makes any later `unbind` call throw IllegalStateException.
    this.target = null;
  }
}
