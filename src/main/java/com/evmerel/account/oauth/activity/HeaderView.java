/*
 * A RelativeLayout title bar with left and right buttons, a title and a second title, whose child
 * views are found by resource name through ResourceHelper. The children are resolved only in
 * onFinishInflate, so the header must be inflated from a layout that contains them. Until then the
 * fields stay null. Most setters first make their view visible and then change it, and a button
 * background and its text replace each other. The visibility setters do no null check, so every
 * setter that calls them needs that child to exist.
 */
package com.evmerel.account.oauth.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.account.oauth.util.ResourceHelper;

/**
 * @filename   : HeaderView.java
 * @function   : 通用标题栏，包括 背景、左边按钮 中间标题 右边按钮
 */

public class HeaderView extends RelativeLayout {

    /**
     * Captured at construction for the setters that take a string resource id.
     */
    private Resources resources = getResources();
    private ResourceHelper resourceHelper;

    private View rootView;

    private Button leftButtonView;
    private TextView titleView;

    private TextView secondTitleView;
    private Button rightButtonView;

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        // Passes -1 as the default style attribute.
        this(context, attrs, -1);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The helper is created here, before inflation finishes, because initViews needs it.
        resourceHelper = new ResourceHelper(context);
    }

    private int getResourceId(String name) {
        return resourceHelper.getId(name);
    }

    public void initViews() {

        // A child whose id is missing from the inflated layout leaves its field null.
        leftButtonView = (Button) findViewById(getResourceId("left_button"));
        rightButtonView = (Button) findViewById(getResourceId("right_button"));
        titleView = (TextView) findViewById(getResourceId("middle_title"));
        secondTitleView = (TextView) findViewById(getResourceId("small_title"));

        // The header itself is the click target used by setTitleClickToListViewSelection0.
        rootView = this;

    }

    public Button getLeftButton() {
        return leftButtonView;
    }

    public Button getRightButton() {
        return rightButtonView;
    }

    public TextView getSecondTitle() {
        return secondTitleView;
    }

    public TextView getTitle() {
        return titleView;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The child views exist only after inflation, so the lookup cannot run in the constructor.
        initViews();
    }

    public void setLeftButtonBackground(int resid) {
        setLeftButtonVisibility(View.VISIBLE);
        if (leftButtonView != null) {
            // Clearing the text lets the background image stand alone.
            leftButtonView.setText(null);
            leftButtonView.setBackgroundResource(resid);
        }
    }

    public void setLeftButtonBackground(Drawable drawable) {
        setLeftButtonVisibility(View.VISIBLE);
        if (leftButtonView != null) {
            leftButtonView.setText(null);
            // Below JELLY_BEAN the drawable is not applied; only the text is cleared.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                leftButtonView.setBackground(drawable);
            }
        }
    }

    public void setLeftButtonClickListener(OnClickListener clickListener) {
        setLeftButtonVisibility(View.VISIBLE);
        // A null listener leaves the existing one in place.
        if (clickListener != null) {
            leftButtonView.setOnClickListener(clickListener);
        }
    }

    public void setLeftButtonEnable(boolean isEnable) {
        if (leftButtonView != null) {
            leftButtonView.setEnabled(isEnable);
        }
    }

    public void setLeftButtonText(int resid) {
        setLeftButtonText(resources.getString(resid));
    }

    public void setLeftButtonText(String text) {
        setLeftButtonVisibility(View.VISIBLE);
        if (leftButtonView != null) {
            // Passing null picks the Drawable overload, since an int cannot be null. On JELLY_BEAN
            // and later this removes the background so the text is shown.
            setLeftButtonBackground(null);
            leftButtonView.setText(text);
        }
    }

    public void setLeftButtonTextColor(int color) {
        if (leftButtonView != null) {
            leftButtonView.setTextColor(color);
        }
    }

    public void setLeftButtonVisibility(int visibility) {
        // Needs left_button to exist, even when called from setters that null-check afterwards.
        leftButtonView.setVisibility(visibility);
    }

    //设置标题栏的监听事件
    public void setOnTitleClickListener(OnClickListener onTitleClickListener) {
        setTitleVisibility(View.VISIBLE);
        if (onTitleClickListener != null) {
            titleView.setOnClickListener(onTitleClickListener);
        }
    }

    public void setRightButtonBackground(int resid) {
        setRightButtonVisibility(View.VISIBLE);
        if (rightButtonView != null) {
            rightButtonView.setText(null);
            rightButtonView.setBackgroundResource(resid);
        }
    }

    public void setRightButtonBackground(Drawable drawable) {
        setRightButtonVisibility(View.VISIBLE);
        if (rightButtonView != null) {
            rightButtonView.setText(null);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                rightButtonView.setBackground(drawable);
            }
        }
    }

    public void setRightButtonClickListener(OnClickListener clickListener) {
        setRightButtonVisibility(View.VISIBLE);
        if (clickListener != null) {
            rightButtonView.setOnClickListener(clickListener);
        }
    }

    public void setRightButtonEnable(boolean isEnable) {
        if (rightButtonView != null) {
            rightButtonView.setEnabled(isEnable);
        }
    }

    public void setRightButtonText(int resid) {
        setRightButtonText(resources.getString(resid));
    }

    public void setRightButtonText(String text) {
        setRightButtonVisibility(View.VISIBLE);
        if (rightButtonView != null) {
            // Like the left side, the background is removed so the text can be read.
            setRightButtonBackground(null);
            rightButtonView.setText(text);
        }
    }

    public void setRightButtonTextColor(int color) {
        // Unlike setLeftButtonTextColor, this also makes the button visible.
        setRightButtonVisibility(View.VISIBLE);
        if (rightButtonView != null) {
            rightButtonView.setTextColor(color);
        }
    }

    public void setRightButtonVisibility(int visibility) {
        rightButtonView.setVisibility(visibility);
    }

    public void setSecondTitle(int resid) {
        setSecondTitleVisibility(View.VISIBLE);
        if (secondTitleView != null) {
            // The int overload treats the value as a string resource id.
            secondTitleView.setText(resid);
        }
    }

    public void setSecondTitle(CharSequence text) {
        setSecondTitleVisibility(View.VISIBLE);
        if (secondTitleView != null) {
            secondTitleView.setText(text);
        }
    }

    public void setSecondTitleColor(int color) {
        if (secondTitleView != null) {
            secondTitleView.setTextColor(color);
        }
    }

    public void setSecondTitleVisibility(int visibility) {
        secondTitleView.setVisibility(visibility);
    }

    public void setTitle(int resid) {
        setTitleVisibility(View.VISIBLE);
        if (titleView != null) {
            titleView.setText(resid);
        }
    }

    public void setTitle(CharSequence text) {
        setTitleVisibility(View.VISIBLE);
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    /**
     * Kept as a field so the click listener reads the list given by the latest call.
     */
    private ListView listView;

    /**
     * 点击标题栏自动回到ListView的0位置
     *
     * @param listView 需要回到0位置的LisView
     */
    public void setTitleClickToListViewSelection0(ListView listView) {
        // A null list is ignored. rootView is set only in initViews, so this must run after
        // inflation.
        if (listView != null) {
            this.listView = listView;
            rootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looked up at click time, so a later call redirects clicks to the new list.
                    HeaderView.this.listView.setSelection(0);
                }
            });
        }
    }

    public void setTitleColor(int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    public void setTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
    }

}
