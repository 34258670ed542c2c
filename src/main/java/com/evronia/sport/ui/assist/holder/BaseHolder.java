/*
 * Base for view holders: the constructor builds the view through createView and tags it with the
 * holder, and setData stores the data before calling bindData.
 */
package com.evronia.sport.ui.assist.holder;

import android.content.Context;
import android.view.View;

public abstract class BaseHolder<T> {
    protected Context context;
    protected View contentView;
    protected T data;

    public BaseHolder(Context context) {
        this.context = context;
        // Runs inside this constructor, before subclass field initializers, so a subclass field
        // that has an initializer is reset after createView returns.
        contentView = createView();
        contentView.setTag(this);
    }

    public View getContentView() {
        return contentView;
    }

    public void setData(T data) {
        this.data = data;
        bindData(this.data);
    }

    /**
     * 创建视图并设置View
     */
    protected abstract View createView();

    /**
     * 绑定数据
     */
    protected abstract void bindData(T data);
}
