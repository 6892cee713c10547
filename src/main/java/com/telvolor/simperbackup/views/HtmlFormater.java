/*
 * Static helpers that wrap text in HTML font, underline or bold tags.
 */
package com.telvolor.simperbackup.views;

import android.content.Context;

/**
 * Html格式化类
 */
public class HtmlFormater {
	private static final String TAG = "HtmlFormater";
	/**
	 * 改变文本色
	 */
	public static String formatTextColor(String source, int color) {
		// The mask drops alpha, so 0xFF336699 becomes #336699 as six uppercase hex digits.
		String result = String.format("<font color=\"%s\">%s</font>",
				String.format("#%06X", (0xFFFFFF & color)), source);
		return result;
	}
	
	/**
	 * 改变文本色
	 */
	public static String formatTextColor(String source, int colorRes, Context context) {
		// Any failure, such as an unknown resource id, returns the source unchanged.
		String result = source;
		try {
			result = String.format("<font color=\"%s\">%s</font>",
					String.format("#%06X", (0xFFFFFF & context.getResources().getColor(colorRes))), source);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 加下划线
	 */
	public static String formatTextUnderline(String source) {
		return String.format("<u>%s</u>", source);
	}

	/**
	 * 加粗
	 */
	public static String formatBold(String source) {
		return String.format("<b>%s</b>", source);
	}
}
