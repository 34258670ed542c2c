/*
 * Shows nationalities in letter sections by handing LetterIndexAdapter each entry's name and
 * pinyin.
 */
package com.evronia.sport.adapter;

import android.content.Context;

import com.evronia.sport.model.NationalityInfo;

/**
 * Nationalities sorted by pinyin, in letter sections (see LetterIndexAdapter).
 */
public class NationalityAdapter extends LetterIndexAdapter<NationalityInfo> {

    public NationalityAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getName(NationalityInfo item) {
        return item.getName();
    }

    @Override
    protected String getPinyin(NationalityInfo item) {
        // The pinyin's first letter picks the section, and '#' is used when it is not A to Z.
        return item.getPinyin();
    }
}
