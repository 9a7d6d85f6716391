package com.dranevo.androidapi.util;

import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtil {

	/**
	 * 复姓: compound surnames, kept whole when a name is shortened.
	 */
	public static String[] fuXing = { "欧阳", "太史", "端木", "上官", "司马", "东方", "独孤", "南宫", "万俟",
			"闻人", "夏侯", "诸葛", "尉迟", "公羊", "赫连", "澹台", "皇甫", "宗政", "濮阳", "公冶", "太叔",
			"申屠", "公孙", "慕容", "仲孙", "钟离", "长孙", "宇文", "司徒", "鲜于", "司空", "闾丘", "子车",
			"亓官", "司寇", "巫马", "公西", "颛孙", "壤驷", "公良", "漆雕", "乐正", "宰父", "谷梁", "拓跋",
			"夹谷", "轩辕", "令狐", "段干", "百里", "呼延", "东郭", "南门", "羊舌", "微生", "梁丘", "左丘",
			"东门", "西门", "第五", "南荣", "即墨", "达奚", "褚师" };

	/**
	 * True when the whole of str matches the regular expression rule.
	 */
	public static boolean isRule(String rule, String str) {
		return Pattern.compile(rule).matcher(str).matches();
	}

	/**
	 * 验证码: true when str is exactly len digits.
	 */
	public static boolean isVerify(int len, String str) {
		return isRule("\\d{" + len + "}", str);
	}

	/**
	 * 隐藏手机号中间四位: "13812345678" gives "138****5678"; shorter text is returned as given.
	 */
	public static String getCodePhone(String phone) {
		if (phone != null && phone.length() >= 11) {
			return phone.substring(0, 3) + "****" + phone.substring(7);
		}
		return phone;
	}
}
