/*
 * Shows two expandable sections of chat groups, the ones the user created and the ones they
 * joined, fetched once from the server each time the view is created. onCreateView binds the
 * views, initView creates the empty lists and the adapter and installs a child click listener, and
 * initData requests the data, fills both lists and only then attaches the adapter. The adapter and
 * the click listener read the same two list fields, with group position 0 meaning created groups
 * and position 1 meaning joined groups. Tapping a row first fetches that group's detail, and the
 * chat screen opens only if the detail has data and the fragment is still added.
 */
package com.example.android.dope.fragment;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.android.dope.R;
import com.example.android.dope.data.MyGroupData;
import com.example.android.dope.smallgroup.SmallChatGroupActivity;
import com.example.android.dope.utils.DopeOkHttpUtils;
import com.example.android.dope.utils.ImageLoader;
import com.example.baselibrary.okhttp.OkHttpUtils;
import com.example.baselibrary.okhttp.callback.StringCallback;
import com.google.gson.Gson;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.data.SmallChatGroupData;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MessageMyGroupFragment extends Fragment {
    /**
     * Set by the generated binding in onCreateView and set back to null by unbind in
     * onDestroyView, which is why the network callback checks it before use.
     */
    @BindView(R.id.expandable_view)
    ExpandableListView expandableView;
    @BindView(R.id.no_new_text)
    TextView noNewText;
    @BindView(R.id.no_net_work)
    RelativeLayout noNetWork;
    /**
     * Overwritten with the parsed response when the list request succeeds.
     */
    private MyGroupData mMyGroupData;
    /**
     * Rows of group position 0; the adapter and the click listener both index into it by child
     * position, so it must hold exactly the rows the view shows.
     */
    private List<MyGroupData.DataBean.CreateChatGroupListBean> mCreateChatGroupListBeans;
    /**
     * Rows of group position 1, indexed the same way as the created list.
     */
    private List<MyGroupData.DataBean.JoinChatGroupListBean> mJoinChatGroupListBeans;

    /**
     * Assigned in onCreateView and used in onDestroyView to clear the bound view fields.
     */
    Unbinder unbinder;
    private MyGroupAdapter mMyGroupAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View inflate = inflater.inflate(R.layout.fragment_my_group, container, false);
        // Binding must come first because initView calls methods on expandableView.
        unbinder = ButterKnife.bind(this, inflate);
        // initView must run before initData, since the response callback adds to the lists and
        // attaches the adapter that initView creates.
        initView();
        initData();
        return inflate;
    }

    private void initView() {
        mMyGroupData = new MyGroupData();
        mCreateChatGroupListBeans = new ArrayList<>();
        mJoinChatGroupListBeans = new ArrayList<>();
        mMyGroupAdapter = new MyGroupAdapter();
        expandableView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // 友盟统计
                MobclickAgent.onEvent(getActivity(),"message_friend_group_chat");
                // Position 0 is the created section and 1 the joined section, matching how the
                // adapter lays out its two groups.
                if (groupPosition == 0) {
                    // The numeric group id is sent as text, while the name and number are passed
                    // on to become extras of the chat screen.
                    getGroupInfo(String.valueOf(mCreateChatGroupListBeans.get(childPosition).getChatGroupId()),
                            mCreateChatGroupListBeans.get(childPosition).getChatGroupName(),
                            mCreateChatGroupListBeans.get(childPosition).getChatGroupNo());
                } else if (groupPosition == 1) {
                    getGroupInfo(String.valueOf(mJoinChatGroupListBeans.get(childPosition).getChatGroupId()),
                            mJoinChatGroupListBeans.get(childPosition).getChatGroupName(),
                            mJoinChatGroupListBeans.get(childPosition).getChatGroupNo());
                }
                // Returning true marks the click as handled.
                return true;
            }
        });
    }

    private void initData() {
        com.example.baselibrary.okhttp.OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(getActivity()))
                .url("https://api.social-service.example/social/social-rest/myself-chatGroup-list")
                .build()
                .execute(new StringCallback() {
                    // A failed request leaves the lists empty and the adapter unattached, and
                    // nothing is retried.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("myGroupResponse", "onResponse: " + response);
                        // An empty body changes nothing.
                        if (!TextUtils.isEmpty(response)) {
                            mMyGroupData = new Gson().fromJson(response, MyGroupData.class);
                            // Code 0 with a data object counts as success; any other result shows
                            // the noNetWork layout.
                            if (mMyGroupData.getCode() == 0 && mMyGroupData.getData() != null) {
                                // Each list is appended to rather than replaced; since initView
                                // creates both lists empty and this request runs once per view,
                                // they end up holding just this response's groups.
                                if (mMyGroupData.getData().getCreateChatGroupList().size() > 0) {
                                    mCreateChatGroupListBeans.addAll(mMyGroupData.getData().getCreateChatGroupList());
                                }
                                if (mMyGroupData.getData().getJoinChatGroupList().size() > 0) {
                                    mJoinChatGroupListBeans.addAll(mMyGroupData.getData().getJoinChatGroupList());
                                }
                                // The adapter is attached only after the lists are filled. It
                                // keeps no DataSetObserver, so the view does not see later changes
                                // to the lists on its own. The bound views are null once
                                // onDestroyView has unbound them, and that can happen before this
                                // callback arrives.
                                if (expandableView != null) {
                                    expandableView.setAdapter(mMyGroupAdapter);
                                }
                                if(noNetWork != null){
                                    // The error layout is hidden once data has arrived.
                                    noNetWork.setVisibility(View.GONE);
                                }
                            }else {
                                if(noNetWork != null){
                                    noNetWork.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * The extras for the chat screen come from the tapped row, and the detail response is used
     * only to check that it carries data before the screen opens.
     */
    private void getGroupInfo(final String groupId, final String groupName, final String groupNo) {
        Map<String, String> map = new HashMap<>();
        // The group id is the only query parameter.
        map.put("chatGroupId", groupId);
        com.example.baselibrary.okhttp.OkHttpUtils.get().headers(DopeOkHttpUtils.setHeaders(getActivity()))
                .params(map)
                .url("https://api.social-service.example/social/social-rest/chatgroup-detail")
                .build()
                .execute(new StringCallback() {
                    // A failed detail request opens nothing.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!TextUtils.isEmpty(response)) {
                            SmallChatGroupData smallChatGroupData = new Gson().fromJson(response, SmallChatGroupData.class);
                            // A fragment the user has left can start nothing.
                            if (smallChatGroupData.getData() != null && isAdded()) {
                                // The chat screen receives the group id as groupId, the name as
                                // userName, the group chat type, and the group number as userId.
                                Intent intent = new Intent(getActivity(), SmallChatGroupActivity.class);
                                intent.putExtra("groupId", groupId);
                                intent.putExtra("userName", groupName);
                                intent.putExtra("chatType", EaseConstant.CHATTYPE_GROUP);
                                intent.putExtra("userId", groupNo);
                                startActivity(intent);
                            }

                        }
                    }
                });
    }


    /**
     * A two-section adapter that reads the fragment's list fields directly. It keeps no observers,
     * so the view picks up list contents only when it asks again for counts and rows.
     */
    class MyGroupAdapter implements ExpandableListAdapter {

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {

        }

        @Override
        public int getGroupCount() {
            // Both sections are shown even when their lists are empty.
            return 2;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Position 0 maps to created groups; every other position falls through to the joined
            // list.
            if (groupPosition == 0) {
                return mCreateChatGroupListBeans.size();
            }
            return mJoinChatGroupListBeans.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Rows are read from the lists by position, so no group or child object is handed out.
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Every group and child id is 0 and hasStableIds is false, so the view cannot tell
            // rows apart by id.
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A new header view is inflated on every call, and the passed convertView is replaced.
            convertView = View.inflate(getActivity(), R.layout.item_my_group_group_view, null);
            TextView groupName = (TextView) convertView.findViewById(R.id.group_name);
            ImageView imageArrow = (ImageView) convertView.findViewById(R.id.image);
            TextView count = (TextView) convertView.findViewById(R.id.count);
            // The arrow shows down while the section is expanded and right while it is collapsed.
            if (isExpanded) {
                imageArrow.setImageResource(R.mipmap.my_group_down_arrow);
            } else {
                imageArrow.setImageResource(R.mipmap.my_group_right_arrow);
            }
            if (groupPosition == 0) {
                groupName.setText("我创建的");
                // The count is the list size, turned into text by concatenation with an empty
                // string, so three created groups show 3.
                count.setText("" + mCreateChatGroupListBeans.size());
            } else {
                groupName.setText("我加入的");
                count.setText("" + mJoinChatGroupListBeans.size());
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call, as with the headers.
            convertView = View.inflate(getActivity(), R.layout.item_my_group_child_view, null);
            ImageView userHead = (ImageView) convertView.findViewById(R.id.user_head);
            TextView groupName = (TextView) convertView.findViewById(R.id.group_name);
            TextView memberCount = (TextView) convertView.findViewById(R.id.member_count);
            if (groupPosition == 0) {
                // The item's cover path is appended to the fixed image host to form the address
                // that is loaded into the avatar view.
                ImageLoader.loadAvater(getActivity(), "http://pic.social-service.example/" + mCreateChatGroupListBeans.get(childPosition).getChatGroupCover(), userHead);
                groupName.setText(mCreateChatGroupListBeans.get(childPosition).getChatGroupName());
                // Members show as current/total, so 5 current of 20 total reads 5/20.
                memberCount.setText(mCreateChatGroupListBeans.get(childPosition).getCurrentMember() + "/"
                        + mCreateChatGroupListBeans.get(childPosition).getMemberTotal());
            } else {
                ImageLoader.loadAvater(getActivity(), "http://pic.social-service.example/" + mJoinChatGroupListBeans.get(childPosition).getChatGroupCover(), userHead);
                groupName.setText(mJoinChatGroupListBeans.get(childPosition).getChatGroupName());
                memberCount.setText(mJoinChatGroupListBeans.get(childPosition).getCurrentMember() + "/"
                        + mJoinChatGroupListBeans.get(childPosition).getMemberTotal());
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Every row is selectable, so the child click listener fires for any tap.
            return true;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEmpty() {
            // Reported as not empty even when both lists are empty.
            return false;
        }

        @Override
        public void onGroupExpanded(int groupPosition) {

        }

        @Override
        public void onGroupCollapsed(int groupPosition) {

        }

        @Override
        public long getCombinedChildId(long groupId, long childId) {
            // Combined ids are 0 as well, like the group and child ids above.
            return 0;
        }

        @Override
        public long getCombinedGroupId(long groupId) {
            return 0;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, which is what the null checks in the list callback
        // guard against.
        unbinder.unbind();
    }


}
