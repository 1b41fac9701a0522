/*
 * Defines a fixed set of named gradients, each built from a default angle and an ordered list of
 * color stops. Every constant passes 0.0 as its angle and lists stops whose positions rise from
 * 0.0 to 1.0, so getColors yields each gradient's full span in ascending order. The angle stays in
 * a private field; only the stops are exposed.
 */
package com.ixlevia.backgroundbuilder;

/**
 * Ordinals follow declaration order, so inserting a constant in the middle shifts the ordinal of
 * every constant after it, while lookups such as valueOf("g101") depend on the names staying as
 * written.
 */
public enum GradientEnum {
	/**
	 * Each stop pairs a float position between 0.0 and 1.0 with a six-digit hex color string; with
	 * three stops here, the spans run from 0.0 to 0.13 and from 0.13 to 1.0.
	 */
	g101(0.0d,
			new ColorStop(0.0f, "#292829"),
			new ColorStop(0.13f, "#330776"),
			new ColorStop(1.0f, "#fbdd97")
	),
	g102(0.0d,
			new ColorStop(0.0f, "#401ea7"),
			new ColorStop(0.2f, "#993982"),
			new ColorStop(0.54f, "#ff9b9b"),
			new ColorStop(1.0f, "#ffffff")
	),
	g103(0.0d,
			new ColorStop(0.0f, "#351693"),
			new ColorStop(0.31f, "#993982"),
			new ColorStop(0.69f, "#bfbfbf"),
			new ColorStop(1.0f, "#ffffff")
	),
	g104(0.0d,
			new ColorStop(0.0f, "#000000"),
			new ColorStop(0.11f, "#0a2d6f"),
			new ColorStop(0.21f, "#0d528d"),
			new ColorStop(0.43f, "#e69556"),
			new ColorStop(0.66f, "#ffe5a8"),
			new ColorStop(1.0f, "#ffffff")
	),
	g105(0.0d,
			new ColorStop(0.0f, "#000000"),
			new ColorStop(0.21f, "#615a0a"),
			new ColorStop(0.5f, "#93a47e"),
			new ColorStop(0.74f, "#ffe5a8"),
			new ColorStop(1.0f, "#ffffff")
	),
	g106(0.0d,
			new ColorStop(0.0f, "#000000"),
			new ColorStop(0.05f, "#134913"),
			new ColorStop(0.2f, "#940f58"),
			new ColorStop(0.41f, "#e69556"),
			new ColorStop(0.7f, "#f4e9d0"),
			new ColorStop(1.0f, "#ffffff")
	),
	g115(0.0d,
			new ColorStop(0.0f, "#620f47"),
			new ColorStop(0.65f, "#ffc607"),
			new ColorStop(0.83f, "#f0e4b6"),
			new ColorStop(1.0f, "#faf6f3")
	),
	g117(0.0d,
			new ColorStop(0.0f, "#251458"),
			new ColorStop(0.13f, "#014a7f"),
			new ColorStop(0.62f, "#fbdac0"),
			new ColorStop(1.0f, "#faf6f3")
	),
	/**
	 * The last two stops repeat the same color at 0.83 and 1.0, so the span between them starts
	 * and ends on one color; g127 and g128 end the same way.
	 */
	g121(0.0d,
			new ColorStop(0.0f, "#414143"),
			new ColorStop(0.1f, "#45322e"),
			new ColorStop(0.46f, "#c2cb6e"),
			new ColorStop(0.55f, "#ebd077"),
			new ColorStop(0.83f, "#fafcfb"),
			new ColorStop(1.0f, "#fafcfb")
	),
	g123(0.0d,
			new ColorStop(0.0f, "#6a0d17"),
			new ColorStop(0.13f, "#ef4136"),
			new ColorStop(0.76f, "#f7e464"),
			new ColorStop(1.0f, "#fafcfb")
	),
	g125(0.0d,
			new ColorStop(0.0f, "#000000"),
			new ColorStop(0.35f, "#826b0b"),
			new ColorStop(0.55f, "#ce9d97"),
			new ColorStop(0.77f, "#dddee3"),
			new ColorStop(1.0f, "#fafcfb")
	),
	g126(0.0d,
			new ColorStop(0.0f, "#000000"),
			new ColorStop(0.3f, "#ed2c1d"),
			new ColorStop(0.72f, "#f3c379"),
			new ColorStop(1.0f, "#fafcfb")
	),
	g127(0.0d,
			new ColorStop(0.0f, "#4c483d"),
			new ColorStop(0.13f, "#402708"),
			new ColorStop(0.33f, "#98511c"),
			new ColorStop(0.72f, "#ebec77"),
			new ColorStop(0.86f, "#fafcfb"),
			new ColorStop(1.0f, "#fafcfb")
	),
	g128(0.0d,
			new ColorStop(0.0f, "#3d3d3d"),
			new ColorStop(0.33f, "#804340"),
			new ColorStop(0.72f, "#f6f0e0"),
			new ColorStop(0.86f, "#fafcfb"),
			new ColorStop(1.0f, "#fafcfb")
	),
	g129(0.0d,
			new ColorStop(0.0f, "#3d3d3d"),
			new ColorStop(0.33f, "#674080"),
			new ColorStop(0.78f, "#f6f0e0"),
			new ColorStop(1.0f, "#fafcfb")
	),
	g130(0.0d,
			new ColorStop(0.0f, "#073954"),
			new ColorStop(0.23f, "#487895"),
			new ColorStop(0.61f, "#fac0b4"),
			new ColorStop(1.0f, "#fafcfb")
	),
	g132(0.0d,
			new ColorStop(0.0f, "#3e1668"),
			new ColorStop(0.49f, "#e9752f"),
			new ColorStop(0.97f, "#aff3b3"),
			new ColorStop(1.0f, "#ffffff")
	),
	g133(0.0d,
			new ColorStop(0.0f, "#3e1668"),
			new ColorStop(0.15f, "#604c65"),
			new ColorStop(0.32f, "#607394"),
			new ColorStop(0.64f, "#d6e698"),
			new ColorStop(0.78f, "#e6f1cd"),
			new ColorStop(1.0f, "#ffffff")
	),
	/**
	 * The first color repeats at 0.0 and 0.14, so the opening span starts and ends on one color;
	 * g140 does the same up to 0.11.
	 */
	g134(0.0d,
			new ColorStop(0.0f, "#631c78"),
			new ColorStop(0.14f, "#631c78"),
			new ColorStop(0.32f, "#ad1e51"),
			new ColorStop(0.67f, "#deeeca"),
			new ColorStop(1.0f, "#ffffff")
	),
	g137(0.0d,
			new ColorStop(0.0f, "#202123"),
			new ColorStop(0.16f, "#2a3245"),
			new ColorStop(0.37f, "#8ba2c3"),
			new ColorStop(0.69f, "#d9d2f3"),
			new ColorStop(1.0f, "#ffffff")
	),
	g138(0.0d,
			new ColorStop(0.0f, "#7c2939"),
			new ColorStop(0.18f, "#e36c82"),
			new ColorStop(0.68f, "#ffcd82"),
			new ColorStop(1.0f, "#ffffff")
	),
	g139(0.0d,
			new ColorStop(0.0f, "#c556ff"),
			new ColorStop(0.88f, "#c4e8ff"),
			new ColorStop(1.0f, "#daebf5")
	),
	g140(0.0d,
			new ColorStop(0.0f, "#000000"),
			new ColorStop(0.11f, "#000000"),
			new ColorStop(0.84f, "#bae4ff"),
			new ColorStop(1.0f, "#ffffff")
	),
	g141(0.0d,
			new ColorStop(0.0f, "#7a0000"),
			new ColorStop(0.22f, "#8c1f7e"),
			new ColorStop(0.4f, "#6b6bcf"),
			new ColorStop(0.58f, "#49b0ce"),
			new ColorStop(0.8f, "#b8edb8"),
			new ColorStop(1.0f, "#ffffaf")
	),
	g142(0.0d,
			new ColorStop(0.0f, "#7c2939"),
			new ColorStop(0.21f, "#e36c82"),
			new ColorStop(0.47f, "#ffcd82"),
			new ColorStop(0.77f, "#d0ffd0"),
			new ColorStop(1.0f, "#ffffff")
	);

	/**
	 * Stored from the constructor argument, which every constant sets to 0.0.
	 */
	private final double mDefaultAngle;
	/**
	 * Holds the varargs array built for each constant, with the stops in the order they were
	 * written.
	 */
	private final ColorStop[] mColors;

	GradientEnum(final double defaultAngle, final ColorStop... colors) {
		mDefaultAngle = defaultAngle;
		mColors = colors;
	}

	/**
	 * Returns the held array itself rather than a copy, so a caller that writes into it changes
	 * the stops that every later caller of this constant sees.
	 */
	public ColorStop[] getColors() {
		return mColors;
	}
}
