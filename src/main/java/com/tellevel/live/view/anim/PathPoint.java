package com.tellevel.live.view.anim;

/**
 * 动画路径上的一个点。mOperation：0 移动到(mX, mY)，1 直线到(mX, mY)，
 * 2 以两个控制点画三次贝塞尔曲线到(mEndX, mEndY)
 */
public class PathPoint {

    public float mX, mY;
    public float mControl0X, mControl0Y;
    public float mControl1X, mControl1Y;
    public float mEndX, mEndY;
    public int mOperation;

    PathPoint(int operation, float x, float y) {
        mOperation = operation;
        mX = x;
        mY = y;
    }

    PathPoint(float x, float y, float c0X, float c0Y, float c1X, float c1Y, float endX, float endY) {
        this(2, x, y);
        mControl0X = c0X;
        mControl0Y = c0Y;
        mControl1X = c1X;
        mControl1Y = c1Y;
        mEndX = endX;
        mEndY = endY;
    }

    public static PathPoint moveTo(float x, float y) {
        return new PathPoint(0, x, y);
    }
}
