package com.tellevel.live.view.anim;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 记录动画路径上的点，交给PathEvaluator逐段计算
 */
public class AnimatorPath {

    private ArrayList<PathPoint> mPoints = new ArrayList<>();

    public void moveTo(float x, float y) {
        mPoints.add(PathPoint.moveTo(x, y));
    }

    /**
     * 三次贝塞尔曲线：(x, y)为曲线起点，两个控制点，终点(endX, endY)
     */
    public void cubicTo(float x, float y, float c0X, float c0Y, float c1X, float c1Y, float endX, float endY) {
        mPoints.add(new PathPoint(x, y, c0X, c0Y, c1X, c1Y, endX, endY));
    }

    public Collection<PathPoint> getPoints() {
        return mPoints;
    }
}
