/*
 * Custom header for the BGA refresh layout. The header view is inflated once on the first
 * getRefreshHeaderView call. handleScale rotates the arrow while pulling, and the state hooks swap
 * between the arrow and the animated spinner. The status text follows each state even when it is
 * hidden.
 */
package com.tellevel.live.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellevel.live.R;

import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

/**
 * 下拉刷新头：箭头随下拉转动，刷新时显示菊花；上拉加载更多用库自带的尾部
 */
public class DefineBAGRefreshView extends BGARefreshViewHolder {

    private boolean isShowStatusText;
    private TextView mHeaderStatusTv;
    private ImageView mHeaderArrowIv;
    private ImageView mHeaderChrysanthemumIv;
    private AnimationDrawable mHeaderChrysanthemumAd;

    /**
     * @param isLoadingMoreEnabled 是否可以上拉加载更多
     * @param isShowStatusText     刷新头是否显示状态文字
     */
    public DefineBAGRefreshView(Context context, boolean isLoadingMoreEnabled, boolean isShowStatusText) {
        super(context, isLoadingMoreEnabled);
        this.isShowStatusText = isShowStatusText;
    }

    @Override
    public View getRefreshHeaderView() {
        // Inflated once and cached in the holder's field; the other views are found only here, so
        // every other method relies on this having run.
        if (mRefreshHeaderView == null) {
            mRefreshHeaderView = View.inflate(mContext, R.layout.view_refresh_header_normal, null);
            mHeaderStatusTv = (TextView) mRefreshHeaderView.findViewById(R.id.tv_normal_refresh_header_status);
            mHeaderArrowIv = (ImageView) mRefreshHeaderView.findViewById(R.id.iv_normal_refresh_header_arrow);
            mHeaderChrysanthemumIv = (ImageView) mRefreshHeaderView.findViewById(R.id.iv_normal_refresh_header_chrysanthemum);
            // The spinner image in the layout must carry an AnimationDrawable, or this cast
            // throws.
            mHeaderChrysanthemumAd = (AnimationDrawable) mHeaderChrysanthemumIv.getDrawable();
            // When the text is hidden, later setText calls still run but aren't seen.
            mHeaderStatusTv.setVisibility(isShowStatusText ? View.VISIBLE : View.GONE);
            mHeaderStatusTv.setText("下拉刷新");
        }
        return mRefreshHeaderView;
    }

    @Override
    public void handleScale(float scale, int moveYDistance) {
        // Rotation grows with the pull and stops at 180 degrees once scale reaches 1; for example,
        // scale 0.5 gives 90.
        mHeaderArrowIv.setRotation(180 * Math.min(scale, 1f));
    }

    @Override
    public void changeToIdle() {
    }

    @Override
    public void changeToPullDown() {
        mHeaderStatusTv.setText("下拉刷新");
        showArrow();
    }

    @Override
    public void changeToReleaseRefresh() {
        mHeaderStatusTv.setText("释放刷新");
        showArrow();
    }

    @Override
    public void changeToRefreshing() {
        mHeaderStatusTv.setText("加载中...");
        mHeaderArrowIv.setVisibility(View.INVISIBLE);
        mHeaderChrysanthemumIv.setVisibility(View.VISIBLE);
        mHeaderChrysanthemumAd.start();
    }

    @Override
    public void onEndRefreshing() {
        mHeaderStatusTv.setText("下拉刷新");
        // Rotation is reset so the next pull starts from the arrow's unrotated state.
        mHeaderArrowIv.setRotation(0);
        showArrow();
    }

    /**
     * Stops the spinner animation before hiding it, then shows the arrow in its place.
     */
    private void showArrow() {
        mHeaderChrysanthemumAd.stop();
        mHeaderChrysanthemumIv.setVisibility(View.INVISIBLE);
        mHeaderArrowIv.setVisibility(View.VISIBLE);
    }
}
