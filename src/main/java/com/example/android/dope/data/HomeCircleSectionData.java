/*
 * Adapts CircleListData.DataBean to SectionEntity, so a sectioned list holds either header rows
 * built from a title string or item rows wrapping one bean.
 */
package com.example.android.dope.data;

import com.chad.library.adapter.base.entity.SectionEntity;

public class HomeCircleSectionData extends SectionEntity<CircleListData.DataBean>{

    public HomeCircleSectionData(boolean isHeader, String header) {
        super(isHeader,header);
    }

    public HomeCircleSectionData(CircleListData.DataBean dataBean) {
        super(dataBean);
    }
}
