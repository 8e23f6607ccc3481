package com.lantavo.complexview;

public final class R {
	private R() {}

	public static final class string{
		public static final int app_name = 0x7f100043;

		private string() {}
	}
	public static final class attr {
		public static final int amplitude = 0x7f04002f; // 振幅
		public static final int animate = 0x7f040030;
		public static final int animationDuration = 0x7f040031;
		public static final int bottomLeftRadius = 0x7f04006b;
		public static final int bottomRightRadius = 0x7f04006d;
		public static final int clickAfterAnimation = 0x7f0400b4;
		public static final int clickTransferable = 0x7f0400b5;
		public static final int color = 0x7f0400c2;
		public static final int frequency = 0x7f04013c; // 频率
		public static final int fromXScale = 0x7f04013d;
		public static final int fromYScale = 0x7f04013e;
		public static final int gradientAngle = 0x7f040143;
		public static final int gradientCenterColor = 0x7f040144;
		public static final int gradientEndColor = 0x7f040145;
		public static final int gradientStartColor = 0x7f040146;
		public static final int gradientType = 0x7f040147;
		public static final int interpolate = 0x7f040187; // 插值器
		public static final int onclickColor = 0x7f04024b;
		public static final int pX = 0x7f04024e;
		public static final int pY = 0x7f04024f;
		public static final int radius = 0x7f040286;
		public static final int selfClickable = 0x7f0402b4;
		public static final int shadow = 0x7f0402b5;
		public static final int shadowAlpha = 0x7f0402b6;
		public static final int shadowColor = 0x7f0402b7;
		public static final int shadowPosition = 0x7f0402b8;
		public static final int shadowSpread = 0x7f0402b9;
		public static final int shape = 0x7f0402ba;
		public static final int toXScale = 0x7f040385;
		public static final int toYScale = 0x7f040386;
		public static final int topLeftRadius = 0x7f040391;
		public static final int topRightRadius = 0x7f040392;

		private attr() {}
	}
	
	public static final class styleable {
		public static final int[] ComplexView = {
			R.attr.amplitude, R.attr.animate, R.attr.animationDuration, R.attr.bottomLeftRadius, 
			R.attr.bottomRightRadius, R.attr.clickAfterAnimation,
			R.attr.clickTransferable, R.attr.color,
			R.attr.frequency, R.attr.fromXScale,
			R.attr.fromYScale, R.attr.gradientAngle,
			R.attr.gradientCenterColor, R.attr.gradientEndColor, R.attr.gradientStartColor,
			R.attr.gradientType, R.attr.interpolate, R.attr.onclickColor,
			R.attr.pX, R.attr.pY, R.attr.radius,
			R.attr.selfClickable, R.attr.shadow, R.attr.shadowAlpha,
			R.attr.shadowColor, R.attr.shadowPosition, R.attr.shadowSpread,
			R.attr.shape, R.attr.toXScale, R.attr.toYScale,
			R.attr.topLeftRadius, R.attr.topRightRadius
		};
		public static final int ComplexView_amplitude = 0;
		public static final int ComplexView_animate = 1;
		public static final int ComplexView_animationDuration = 2;
		public static final int ComplexView_bottomLeftRadius = 3;
		public static final int ComplexView_bottomRightRadius = 4;
		public static final int ComplexView_clickAfterAnimation = 5;
		public static final int ComplexView_clickTransferable = 6;
		public static final int ComplexView_color = 7;
		public static final int ComplexView_frequency = 8;
		public static final int ComplexView_fromXScale = 9;
		public static final int ComplexView_fromYScale = 10;
		public static final int ComplexView_gradientAngle = 11;
		public static final int ComplexView_gradientCenterColor = 12;
		public static final int ComplexView_gradientEndColor = 13;
		public static final int ComplexView_gradientStartColor = 14;
		public static final int ComplexView_gradientType = 15;
		public static final int ComplexView_interpolate = 16;
		public static final int ComplexView_onclickColor = 17;
		public static final int ComplexView_pX = 18;
		public static final int ComplexView_pY = 19;
		public static final int ComplexView_radius = 20;
		public static final int ComplexView_selfClickable = 21;
		public static final int ComplexView_shadow = 22;
		public static final int ComplexView_shadowAlpha = 23;
		public static final int ComplexView_shadowColor = 24;
		public static final int ComplexView_shadowPosition = 25;
		public static final int ComplexView_shadowSpread = 26;
		public static final int ComplexView_shape = 27;
		public static final int ComplexView_toXScale = 28;
		public static final int ComplexView_toYScale = 29;
		public static final int ComplexView_topLeftRadius = 30;
		public static final int ComplexView_topRightRadius = 31;

		private styleable() {}
	}
}
