/*
 * Fills 42 view fields of an EditDataActivity from its layout: text views, RoundedImageViews for
 * userHead and eight userBackPic slots, ten Guidelines, a ConstraintLayout and a LinearLayout. The
 * constructor looks each one up by id in the given source view, and unbind sets them all back to
 * null and then drops the activity. Unbind therefore works only once per instance.
 */
package com.example.android.dope.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.android.dope.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class EditDataActivity_ViewBinding<T extends EditDataActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; its being null is what marks this binding as cleared.
   */
  protected T target;

  /**
   * Must run with source already holding the inflated layout; all 42 lookups are required, so one
   * id missing from the layout or bound to a different view class throws IllegalStateException and
   * leaves the activity only partly filled.
   */
  @UiThread
  public EditDataActivity_ViewBinding(T target, View source) {
    this.target = target;

    // back is bound as an ImageView, and the toolbar is looked up separately as the
    // support-library Toolbar class imported above.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The head image and the eight picture slots are typed as RoundedImageView, so the layout must
    // declare that class, or a subclass of it, for those ids rather than a plain ImageView.
    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", RoundedImageView.class);
    target.userNameText = Utils.findRequiredViewAsType(source, R.id.user_name_text, "field 'userNameText'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userBirthdayText = Utils.findRequiredViewAsType(source, R.id.user_birthday_text, "field 'userBirthdayText'", TextView.class);
    target.userBirthday = Utils.findRequiredViewAsType(source, R.id.user_birthday, "field 'userBirthday'", TextView.class);
    target.userGenderText = Utils.findRequiredViewAsType(source, R.id.user_gender_text, "field 'userGenderText'", TextView.class);
    target.userGender = Utils.findRequiredViewAsType(source, R.id.user_gender, "field 'userGender'", TextView.class);
    target.userCityText = Utils.findRequiredViewAsType(source, R.id.user_city_text, "field 'userCityText'", TextView.class);
    target.userCity = Utils.findRequiredViewAsType(source, R.id.user_city, "field 'userCity'", TextView.class);
    target.ivIsShowCity = Utils.findRequiredViewAsType(source, R.id.iv_is_show_city, "field 'ivIsShowCity'", ImageView.class);
    target.complete = Utils.findRequiredViewAsType(source, R.id.complete, "field 'complete'", TextView.class);
    target.completeDegree = Utils.findRequiredViewAsType(source, R.id.complete_degree, "field 'completeDegree'", TextView.class);
    // Eight separate fields numbered 1 to 8, each with its own id; no collection of them is built
    // here.
    target.userBackPic1 = Utils.findRequiredViewAsType(source, R.id.user_back_pic1, "field 'userBackPic1'", RoundedImageView.class);
    target.userBackPic2 = Utils.findRequiredViewAsType(source, R.id.user_back_pic2, "field 'userBackPic2'", RoundedImageView.class);
    target.userBackPic3 = Utils.findRequiredViewAsType(source, R.id.user_back_pic3, "field 'userBackPic3'", RoundedImageView.class);
    target.userBackPic4 = Utils.findRequiredViewAsType(source, R.id.user_back_pic4, "field 'userBackPic4'", RoundedImageView.class);
    target.userBackPic5 = Utils.findRequiredViewAsType(source, R.id.user_back_pic5, "field 'userBackPic5'", RoundedImageView.class);
    target.userBackPic6 = Utils.findRequiredViewAsType(source, R.id.user_back_pic6, "field 'userBackPic6'", RoundedImageView.class);
    target.userBackPic7 = Utils.findRequiredViewAsType(source, R.id.user_back_pic7, "field 'userBackPic7'", RoundedImageView.class);
    target.userBackPic8 = Utils.findRequiredViewAsType(source, R.id.user_back_pic8, "field 'userBackPic8'", RoundedImageView.class);
    // Ten Guideline fields follow; their names skip 7 and 8, and every named id must still exist
    // in the layout even though a Guideline draws nothing.
    target.guideline = Utils.findRequiredViewAsType(source, R.id.guideline, "field 'guideline'", Guideline.class);
    target.guideline2 = Utils.findRequiredViewAsType(source, R.id.guideline2, "field 'guideline2'", Guideline.class);
    target.guideline3 = Utils.findRequiredViewAsType(source, R.id.guideline3, "field 'guideline3'", Guideline.class);
    target.guideline4 = Utils.findRequiredViewAsType(source, R.id.guideline4, "field 'guideline4'", Guideline.class);
    target.guideline5 = Utils.findRequiredViewAsType(source, R.id.guideline5, "field 'guideline5'", Guideline.class);
    target.guideline6 = Utils.findRequiredViewAsType(source, R.id.guideline6, "field 'guideline6'", Guideline.class);
    target.guideline9 = Utils.findRequiredViewAsType(source, R.id.guideline9, "field 'guideline9'", Guideline.class);
    target.guideline10 = Utils.findRequiredViewAsType(source, R.id.guideline10, "field 'guideline10'", Guideline.class);
    target.guideline11 = Utils.findRequiredViewAsType(source, R.id.guideline11, "field 'guideline11'", Guideline.class);
    target.guideline12 = Utils.findRequiredViewAsType(source, R.id.guideline12, "field 'guideline12'", Guideline.class);
    target.picRelayout = Utils.findRequiredViewAsType(source, R.id.pic_relayout, "field 'picRelayout'", ConstraintLayout.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.userInterestText = Utils.findRequiredViewAsType(source, R.id.user_interest_text, "field 'userInterestText'", TextView.class);
    target.userInterest = Utils.findRequiredViewAsType(source, R.id.user_interest, "field 'userInterest'", TextView.class);
    target.userIntroductionText = Utils.findRequiredViewAsType(source, R.id.user_introduction_text, "field 'userIntroductionText'", TextView.class);
    target.userIntroduction = Utils.findRequiredViewAsType(source, R.id.user_introduction, "field 'userIntroduction'", TextView.class);
    target.userPurposeText = Utils.findRequiredViewAsType(source, R.id.user_purpose_text, "field 'userPurposeText'", TextView.class);
    target.userPurpose = Utils.findRequiredViewAsType(source, R.id.user_purpose, "field 'userPurpose'", TextView.class);
    target.clickText = Utils.findRequiredViewAsType(source, R.id.click_text, "field 'clickText'", TextView.class);
    // The last required lookup; once it returns, every bound field of the activity is set.
    target.layoutDownPic = Utils.findRequiredViewAsType(source, R.id.layout_down_pic, "field 'layoutDownPic'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throwing here makes a second call fail loudly instead of repeating the clears.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the same 42 fields the constructor set, in the same order, so adding a binding means
    // adding a line in both places.
    target.back = null;
    target.toolbar = null;
    target.userHead = null;
    target.userNameText = null;
    target.userName = null;
    target.userBirthdayText = null;
    target.userBirthday = null;
    target.userGenderText = null;
    target.userGender = null;
    target.userCityText = null;
    target.userCity = null;
    target.ivIsShowCity = null;
    target.complete = null;
    target.completeDegree = null;
    target.userBackPic1 = null;
    target.userBackPic2 = null;
    target.userBackPic3 = null;
    target.userBackPic4 = null;
    target.userBackPic5 = null;
    target.userBackPic6 = null;
    target.userBackPic7 = null;
    target.userBackPic8 = null;
    // Guidelines are cleared like any other view, so none of the bound references outlive this
    // call.
    target.guideline = null;
    target.guideline2 = null;
    target.guideline3 = null;
    target.guideline4 = null;
    target.guideline5 = null;
    target.guideline6 = null;
    target.guideline9 = null;
    target.guideline10 = null;
    target.guideline11 = null;
    target.guideline12 = null;
    target.picRelayout = null;
    target.text = null;
    target.userInterestText = null;
    target.userInterest = null;
    target.userIntroductionText = null;
    target.userIntroduction = null;
    target.userPurposeText = null;
    target.userPurpose = null;
    target.clickText = null;
    target.layoutDownPic = null;

    // Done last, after all fields are cleared, so a second unbind finds it null and throws at the
    // check above.
    this.target = null;
  }
}
