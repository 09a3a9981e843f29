package com.github.mikephil.charting.animation;

/** Stand-in for MPAndroidChart 3.1 animation.Easing: the easing passed to PieChart.animateY (no animation is run). */
public enum Easing {
    EaseInOutQuad
}
