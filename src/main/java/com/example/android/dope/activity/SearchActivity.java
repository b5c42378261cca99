/*
 * Runs a search screen with three result fragments in a swipeable pager under tabs and a single
 * text field. Typing shows or hides a clear button, and the keyboard's search action hides the
 * keyboard and passes the same keyword to all three fragments. When the activity is recreated,
 * fragments already held by the fragment manager are reused, so both the pager and the search
 * calls reach the instances that are actually attached.
 */
package com.example.android.dope.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.android.dope.R;
import com.example.android.dope.base.BaseActivity;
import com.example.android.dope.fragment.SearchCircleFragment;
import com.example.android.dope.fragment.SearchGroupFragment;
import com.example.android.dope.fragment.SearchPeopleFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.search_image)
    ImageView searchImage;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.fork)
    ImageView fork;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    /**
     * The text submitted most recently from the keyboard's search action.
     */
    private String keyword;

    private SearchPeopleFragment mSearchPeopleFragment;
    private SearchCircleFragment searchCircleFragment;
    private SearchGroupFragment mSearchGroupFragment;
    /**
     * Tab labels, matched to the fragments list by index.
     */
    private String[] titleArray = new String[3];
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Each fallback instance is built before the lookup, so a new fragment is always
        // constructed even when it ends up discarded.
        mSearchPeopleFragment = findRestored(SearchPeopleFragment.class, new SearchPeopleFragment());
        searchCircleFragment = findRestored(SearchCircleFragment.class, new SearchCircleFragment());
        mSearchGroupFragment = findRestored(SearchGroupFragment.class, new SearchGroupFragment());
        fragments.add(mSearchPeopleFragment);
        fragments.add(searchCircleFragment);
        fragments.add(mSearchGroupFragment);
        titleArray[0] = "用户";
        titleArray[1] = "圈子";
        titleArray[2] = "聊天室";
        // Titles and fragments are paired by position, so the order of titleArray must match the
        // order of the fragments list.
        slidingTabLayout.setViewPager(pager, titleArray, this, fragments);
        // A limit equal to the page count keeps every page alive rather than letting off-screen
        // ones be torn down, so the fragments stay in place while the user switches tabs.
        pager.setOffscreenPageLimit(fragments.size());
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the field holds text.
                if (!TextUtils.isEmpty(String.valueOf(search.getText()))) {
                    fork.setVisibility(View.VISIBLE);
                } else {
                    fork.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        changeEditText();
        fork.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }
    /**
     * Returns the first fragment of the given type that the fragment manager already holds, which
     * happens after recreation, or the fallback when there is none.
     */
    private <T extends Fragment> T findRestored(Class<T> type, T fallback) {
        List<Fragment> restored = getSupportFragmentManager().getFragments();
        // The list can be null when no fragments were ever added, so that case falls through to
        // the fallback.
        if (restored != null) {
            for (Fragment f : restored) {
                if (type.isInstance(f)) {
                    return type.cast(f);
                }
            }
        }
        return fallback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fork:
                // Clearing the text triggers the watcher, which then hides this button.
                search.setText("");
                break;
            case R.id.cancel:
                finish();
                break;
        }
    }

    /**
     * 在软键盘上点击进行搜索请求
     */
    private void changeEditText() {
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; returning false for other actions leaves them
                // to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) v
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);
                    }
                    //搜索请求
                    keyword = search.getText().toString();
                    searchCircleFragment.search(keyword);
                    mSearchPeopleFragment.search(keyword);
                    mSearchGroupFragment.search(keyword);
                    // Returning true consumes the action.
                    return true;
                }else {
                    return false;
                }
            }
        });
    }
}
