/**
 * Stand-in for the Hyphenate IM SDK (not served in a build that runs here): multi-party
 * conferences inside this process. Joining a conference id makes it if nobody is in it yet (the
 * app's server hands out the ids) and makes the user a member with the Talker role; the password
 * must match the one it was made with. A listener belongs to the user signed in when it was added.
 * What a member does (joining, publishing, turning voice or video on and off, leaving) is told to
 * the listeners of the other members; a member who joins is told of the streams already there.
 * Results and events come on the IM worker thread. No audio or video runs in this process: there is
 * no camera to switch and no surface to draw on, and a member counts as speaking while their
 * voice is on, which the members who watch the speakers are told whenever it changes.
 */
package com.hyphenate.chat;

import android.text.TextUtils;
import android.view.SurfaceView;

import com.hyphenate.EMConferenceListener;
import com.hyphenate.EMValueCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class EMConferenceManager {
    public enum EMConferenceRole {
        Talker, Admin
    }

    private static class Conference {
        final String password;
        final Map<String, EMConferenceMember> members = new LinkedHashMap<>();
        final Map<String, EMConferenceStream> streams = new LinkedHashMap<>();

        Conference(String password) {
            this.password = password;
        }
    }

    private final Map<String, Conference> conferences = new HashMap<>();
    /** The conference id each user is in. */
    private final Map<String, String> joined = new ConcurrentHashMap<>();
    /** Each listener with the user it belongs to. */
    private final Map<EMConferenceListener, String> listeners = new LinkedHashMap<>();
    private final AtomicLong sequence = new AtomicLong();
    /** The users who watch who speaks. */
    private final Set<String> monitoring = new HashSet<>();

    public synchronized void addConferenceListener(EMConferenceListener listener) {
        String user = EMClient.getInstance().getCurrentUser();
        listeners.put(listener, user == null ? "" : user);
    }

    public synchronized void removeConferenceListener(EMConferenceListener listener) {
        listeners.remove(listener);
    }

    public void joinConference(final String confId, final String password,
                               final EMValueCallBack<EMConference> callback) {
        EMClient.runAsync(() -> {
            String user = EMClient.getInstance().getCurrentUser();
            if (user == null) {
                callback.onError(201, "user is not logged in");
                return;
            }
            if (TextUtils.isEmpty(confId)) {
                callback.onError(1, "no conference id");
                return;
            }
            exit(user);
            EMConferenceMember member;
            List<EMConferenceStream> existing = new ArrayList<>();
            List<EMConferenceListener> own;
            List<EMConferenceListener> others;
            synchronized (this) {
                Conference conference = conferences.get(confId);
                if (conference == null) {
                    conference = new Conference(password);
                    conferences.put(confId, conference);
                } else if (!TextUtils.equals(conference.password, password)) {
                    callback.onError(1, "wrong conference password");
                    return;
                }
                member = new EMConferenceMember(user, confId + "_" + user, "");
                conference.members.put(user, member);
                joined.put(user, confId);
                existing.addAll(conference.streams.values());
                own = listenersOf(conference, user, true);
                others = listenersOf(conference, user, false);
            }
            callback.onSuccess(new EMConference(confId, EMConferenceRole.Talker));
            for (EMConferenceListener listener : own) {
                for (EMConferenceStream stream : existing) {
                    listener.onStreamAdded(stream);
                }
            }
            for (EMConferenceListener listener : others) {
                listener.onMemberJoined(member);
            }
        });
    }

    public void exitConference(final EMValueCallBack<String> callback) {
        EMClient.runAsync(() -> {
            String confId = exit(EMClient.getInstance().getCurrentUser());
            if (confId == null) {
                callback.onError(1, "not in a conference");
            } else {
                callback.onSuccess(confId);
            }
        });
    }

    /** Takes user out of their conference, telling the other members; returns its id or null. */
    private String exit(String user) {
        String confId;
        EMConferenceMember member;
        List<EMConferenceStream> removed = new ArrayList<>();
        List<EMConferenceListener> others;
        synchronized (this) {
            confId = joined.remove(user);
            Conference conference = confId == null ? null : conferences.get(confId);
            if (conference == null) {
                return null;
            }
            for (EMConferenceStream stream : new ArrayList<>(conference.streams.values())) {
                if (user.equals(stream.getUsername())) {
                    conference.streams.remove(stream.getStreamId());
                    removed.add(stream);
                }
            }
            member = conference.members.remove(user);
            if (conference.members.isEmpty()) {
                conferences.remove(confId);
            }
            others = listenersOf(conference, user, false);
        }
        for (EMConferenceListener listener : others) {
            for (EMConferenceStream stream : removed) {
                listener.onStreamRemoved(stream);
            }
            listener.onMemberExited(member);
        }
        reportSpeakers(confId);
        return confId;
    }

    public void publish(final EMStreamParam param, final EMValueCallBack<String> callback) {
        EMClient.runAsync(() -> {
            String user = EMClient.getInstance().getCurrentUser();
            EMConferenceStream stream = new EMConferenceStream();
            List<EMConferenceListener> others;
            synchronized (this) {
                Conference conference = conferenceOf(user);
                if (conference == null) {
                    callback.onError(1, "not in a conference");
                    return;
                }
                stream.setStreamId(joined.get(user) + "_stream_" + sequence.incrementAndGet());
                stream.setUsername(user);
                stream.setStreamType(param.getStreamType());
                stream.setAudioOff(param.isAudioOff());
                stream.setVideoOff(param.isVideoOff());
                conference.streams.put(stream.getStreamId(), stream);
                others = listenersOf(conference, user, false);
            }
            callback.onSuccess(stream.getStreamId());
            for (EMConferenceListener listener : others) {
                listener.onStreamAdded(stream);
            }
            reportSpeakers(joined.get(user));
        });
    }

    public void subscribe(final EMConferenceStream stream, SurfaceView surfaceView,
                          final EMValueCallBack<String> callback) {
        EMClient.runAsync(() -> {
            boolean found;
            synchronized (this) {
                Conference conference = conferenceOf(EMClient.getInstance().getCurrentUser());
                found = conference != null && conference.streams.containsKey(stream.getStreamId());
            }
            if (found) {
                callback.onSuccess(stream.getStreamId());
            } else {
                callback.onError(1, "no such stream in the conference");
            }
        });
    }

    public void grantRole(final String confId, final EMConferenceMember member, final EMConferenceRole role,
                          final EMValueCallBack<String> callback) {
        EMClient.runAsync(() -> {
            List<EMConferenceListener> targets = new ArrayList<>();
            synchronized (this) {
                Conference conference = conferences.get(confId);
                if (conference == null || !conference.members.containsKey(member.memberName)) {
                    callback.onError(1, "no such member in the conference");
                    return;
                }
                for (Map.Entry<EMConferenceListener, String> entry : listeners.entrySet()) {
                    if (entry.getValue().equals(member.memberName)) {
                        targets.add(entry.getKey());
                    }
                }
            }
            callback.onSuccess(member.memberName);
            for (EMConferenceListener listener : targets) {
                listener.onRoleChanged(role);
            }
        });
    }

    public void openVoiceTransfer() {
        updateOwnStreams(false, null);
    }

    public void closeVoiceTransfer() {
        updateOwnStreams(true, null);
    }

    public void openVideoTransfer() {
        updateOwnStreams(null, false);
    }

    public void closeVideoTransfer() {
        updateOwnStreams(null, true);
    }

    private void updateOwnStreams(final Boolean audioOff, final Boolean videoOff) {
        final String user = EMClient.getInstance().getCurrentUser();
        EMClient.runAsync(() -> {
            List<EMConferenceStream> changed = new ArrayList<>();
            List<EMConferenceListener> others;
            synchronized (this) {
                Conference conference = conferenceOf(user);
                if (conference == null) {
                    return;
                }
                for (EMConferenceStream stream : conference.streams.values()) {
                    if (user.equals(stream.getUsername())) {
                        if (audioOff != null) {
                            stream.setAudioOff(audioOff);
                        }
                        if (videoOff != null) {
                            stream.setVideoOff(videoOff);
                        }
                        changed.add(stream);
                    }
                }
                others = listenersOf(conference, user, false);
            }
            for (EMConferenceListener listener : others) {
                for (EMConferenceStream stream : changed) {
                    listener.onStreamUpdate(stream);
                }
            }
            reportSpeakers(joined.get(user));
        });
    }

    /** No camera runs in this process. */
    public void switchCamera() {
    }

    /** No local video is drawn in this process. */
    public void setLocalSurfaceView(SurfaceView surfaceView) {
    }

    /** Tells the current user who speaks now and whenever that changes (not every interval ms). */
    public void startMonitorSpeaker(int interval) {
        final String user = EMClient.getInstance().getCurrentUser();
        EMClient.runAsync(() -> {
            String confId;
            synchronized (this) {
                monitoring.add(user);
                confId = joined.get(user);
            }
            reportSpeakers(confId);
        });
    }

    public synchronized void stopMonitorSpeaker() {
        monitoring.remove(EMClient.getInstance().getCurrentUser());
    }

    /** Tells the members of a conference who watch the speakers which streams have their voice on. */
    private void reportSpeakers(String confId) {
        List<String> speakers = new ArrayList<>();
        List<EMConferenceListener> watchers = new ArrayList<>();
        synchronized (this) {
            Conference conference = confId == null ? null : conferences.get(confId);
            if (conference == null) {
                return;
            }
            for (EMConferenceStream stream : conference.streams.values()) {
                if (!stream.isAudioOff()) {
                    speakers.add(stream.getStreamId());
                }
            }
            for (Map.Entry<EMConferenceListener, String> entry : listeners.entrySet()) {
                if (monitoring.contains(entry.getValue()) && conference.members.containsKey(entry.getValue())) {
                    watchers.add(entry.getKey());
                }
            }
        }
        for (EMConferenceListener listener : watchers) {
            listener.onSpeakers(speakers);
        }
    }

    private Conference conferenceOf(String user) {
        String confId = user == null ? null : joined.get(user);
        return confId == null ? null : conferences.get(confId);
    }

    /** The listeners of user (own) or of the conference's other members. */
    private List<EMConferenceListener> listenersOf(Conference conference, String user, boolean own) {
        List<EMConferenceListener> result = new ArrayList<>();
        for (Map.Entry<EMConferenceListener, String> entry : listeners.entrySet()) {
            String owner = entry.getValue();
            if (own ? owner.equals(user) : !owner.equals(user) && conference.members.containsKey(owner)) {
                result.add(entry.getKey());
            }
        }
        return result;
    }
}
