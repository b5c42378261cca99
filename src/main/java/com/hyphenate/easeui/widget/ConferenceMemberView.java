/*
 * Builds one seat tile in code from a full-size video surface, a centered 56dp circular avatar and
 * an 18dp mic-off icon in the bottom end corner, stacked in that child order. What shows depends
 * on three flags: the surface shows while a desktop is shared or video is on, and the avatar shows
 * otherwise. setTalking adds a ring that dispatchDraw paints over the children. The constructor
 * ends in userExit, so a new seat starts half-faded until setAvaterName raises the avatar to full
 * opacity, while setUserData only chooses which image the avatar loads.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.data.MeetVoiceMicUserData;
import com.hyphenate.media.EMCallSurfaceView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * One seat of a voice meeting: the video surface of its stream, the seated user's avatar (faded
 * until the user's stream is in), a ring while the user talks and a muted-mic mark.
 */
public class ConferenceMemberView extends FrameLayout {

    /**
     * Prefix put before avatar values that are not already http URLs; see setUserData.
     */
    private static final String AVATAR_HOST = "http://avatar-host.example/";

    private final EMCallSurfaceView surfaceView;
    private final CircleImageView avatarView;
    private final ImageView micOffView;
    /**
     * Ring paint; its style, width and color are set once in the constructor.
     */
    private final Paint talkingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Kept so setAvaterName can reload the avatar from the last entry given.
     */
    private MeetVoiceMicUserData userData;
    private String streamId;
    /**
     * Starts true, like the state userExit sets; only updateSurface reads it, together with
     * desktop.
     */
    private boolean videoOff = true;
    private boolean desktop;
    private boolean talking;

    public ConferenceMemberView(Context context) {
        this(context, null);
    }

    public ConferenceMemberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout sets the skip-draw flag by default, and clearing it lets this view draw
        // itself.
        setWillNotDraw(false);
        // Sizes below are dp times this factor: at density 2.0 the avatar is 112px, the mic icon
        // 36px and the ring stroke 6px.
        float density = context.getResources().getDisplayMetrics().density;

        surfaceView = new EMCallSurfaceView(context);
        // Added first, so the avatar and mic icon lie above it in drawing order; it stays hidden
        // until updateSurface shows video.
        surfaceView.setVisibility(GONE);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        avatarView = new CircleImageView(context);
        int avatarSize = (int) (56 * density);
        addView(avatarView, new LayoutParams(avatarSize, avatarSize, Gravity.CENTER));

        micOffView = new ImageView(context);
        micOffView.setImageResource(R.drawable.close_mike);
        micOffView.setVisibility(GONE);
        int micSize = (int) (18 * density);
        addView(micOffView, new LayoutParams(micSize, micSize, Gravity.BOTTOM | Gravity.END));

        talkingPaint.setStyle(Paint.Style.STROKE);
        talkingPaint.setStrokeWidth(3 * density);
        talkingPaint.setColor(0xFF25E6FF);
        // Puts flags and views into the waiting state, so a fresh seat shows the faded avatar, no
        // video and no mic mark.
        userExit();
    }

    /** The user seated here, or an entry without user for an empty seat. */
    void setUserData(MeetVoiceMicUserData userData) {
        this.userData = userData;
        // A missing entry and an entry without a user both get the placeholder image.
        if (userData == null || userData.getMeetVoiceUserData() == null) {
            avatarView.setImageResource(R.drawable.voice_chat_no_body);
        } else {
            String avatar = userData.getMeetVoiceUserData().getAvatar();
            // A value starting with "http" is loaded as given; any other value is appended to
            // AVATAR_HOST, so a relative path becomes a URL on that host.
            Glide.with(getContext()).load(avatar != null && avatar.startsWith("http") ? avatar : AVATAR_HOST + avatar)
                    .into(avatarView);
        }
    }

    /** Shows the seated user as present in the meeting. */
    public void setAvaterName() {
        // Reloads the avatar from the stored entry, then undoes the 0.5 alpha that userExit set.
        setUserData(userData);
        avatarView.setAlpha(1f);
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getStreamId() {
        return streamId;
    }

    public EMCallSurfaceView getSurfaceView() {
        return surfaceView;
    }

    public void setAudioOff(boolean audioOff) {
        // Independent of the video flags; only userExit hides it again.
        micOffView.setVisibility(audioOff ? VISIBLE : GONE);
    }

    public void setVideoOff(boolean videoOff) {
        this.videoOff = videoOff;
        updateSurface();
    }

    /** A shared desktop is always shown as video. */
    public void setDesktop(boolean desktop) {
        this.desktop = desktop;
        updateSurface();
    }

    public void setTalking(boolean talking) {
        // Invalidates only on a real change, so repeated reports of the same state cause no
        // redraw.
        if (this.talking != talking) {
            this.talking = talking;
            invalidate();
        }
    }

    /** The user left: back to a waiting seat. */
    public void userExit() {
        // Resets every flag before updateSurface so the avatar comes back and the surface hides.
        videoOff = true;
        desktop = false;
        talking = false;
        updateSurface();
        micOffView.setVisibility(GONE);
        avatarView.setAlpha(0.5f);
        // The redraw clears any ring left from the talking state.
        invalidate();
    }

    private void updateSurface() {
        // Desktop wins over videoOff: with desktop true and videoOff true the surface still shows.
        boolean showVideo = desktop || !videoOff;
        surfaceView.setVisibility(showVideo ? VISIBLE : GONE);
        // Surface and avatar always get opposite visibilities, so the avatar, and with it the
        // ring, is hidden whenever video shows.
        avatarView.setVisibility(showVideo ? GONE : VISIBLE);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the ring lies on top of them.
        super.dispatchDraw(canvas);
        if (talking && avatarView.getVisibility() == View.VISIBLE) {
            float cx = avatarView.getLeft() + avatarView.getWidth() / 2f;
            float cy = avatarView.getTop() + avatarView.getHeight() / 2f;
            // Radius is half the avatar width plus the stroke width: a 112px avatar with a 6px
            // stroke gives radius 62px, so the stroke covers 59 to 65px from the centre, just
            // outside the avatar's 56px edge.
            canvas.drawCircle(cx, cy, avatarView.getWidth() / 2f + talkingPaint.getStrokeWidth(), talkingPaint);
        }
    }
}
