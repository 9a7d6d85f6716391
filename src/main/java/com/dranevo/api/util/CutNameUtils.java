package com.dranevo.api.util;

import android.text.TextUtils;

import com.dranevo.androidapi.util.StringUtil;

/**
 * 姓名截取
 */
public class CutNameUtils {

	/**
	 * 姓 + "师傅": the surname (a compound one kept whole) followed by 师傅, e.g. "张三" gives
	 * "张师傅" and "欧阳明" gives "欧阳师傅". Empty text is returned as given.
	 */
	public static String getcutSurname(String name) {
		if (TextUtils.isEmpty(name)) {
			return name;
		}
		for (String f : StringUtil.fuXing) {
			if (name.startsWith(f)) {
				return f + "师傅";
			}
		}
		return name.substring(0, 1) + "师傅";
	}
}
