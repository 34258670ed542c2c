/*
 * Shows the shared test layout and writes a fixed label into its one text view during initView;
 * loadData is empty, so nothing else is loaded or changed later.
 */
package com.evronia.sport.ui.assist.fragment;

import android.view.View;
import android.widget.TextView;

import com.evronia.sport.R;
import com.evronia.sport.ui.base.BaseFragment;

public class ChartModeFragment extends BaseFragment {
    public ChartModeFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_test;
    }

    @Override
    public void initView(View contentView) {
        TextView tv_content = (TextView) contentView.findViewById(R.id.tv_content);
        tv_content.setText("图表模式");
    }

    @Override
    public void loadData() {

    }
}
