package com.ixlevia.cameraplus.utils;

public class ToolConstants {
    /** The tool bar's items: the filter packs in FilterManager's order. */
    public static final String[] TOOL_NAMES = {"filters_s1", "gradients_filters1", "curves_filters1", "curves_filters2"};
}
