/*
 * Shows cities in letter sections by filling in the name and pinyin that LetterIndexAdapter sorts
 * and groups on.
 */
package com.evronia.sport.adapter;

import android.content.Context;

import com.evronia.sport.model.CityInfo;

/**
 * Cities sorted by pinyin, in letter sections (see LetterIndexAdapter).
 */
public class CityAdapter extends LetterIndexAdapter<CityInfo> {

    public CityAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getName(CityInfo item) {
        return item.getName();
    }

    @Override
    protected String getPinyin(CityInfo item) {
        // A null or non-letter pinyin puts the city under '#'.
        return item.getPinyin();
    }
}
