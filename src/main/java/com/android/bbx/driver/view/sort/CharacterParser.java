/*
 * Converts Chinese text to lowercase ASCII pinyin with no spaces, through one shared ICU
 * transliterator that needs API level 24.
 */
package com.android.bbx.driver.view.sort;

import android.annotation.TargetApi;
import android.icu.text.Transliterator;
import android.os.Build;

/**
 * 汉字转拼音（小写，无空格），如“福州市”转为“fuzhoushi”。
 * ICU的Han-Latin逐字转换，不看上下文：多音字取其第一个读音，如“厦门市”转为“shamenshi”
 */
@TargetApi(Build.VERSION_CODES.N)
public class CharacterParser {

	private static CharacterParser characterParser = new CharacterParser();

	private Transliterator transliterator;

	public static CharacterParser getInstance() {
		return characterParser;
	}

	public String getSelling(String chs) {
		if (transliterator == null) {
			// Created on first use and then reused. "Latin-ASCII" strips the tone marks that
			// "Han-Latin" produces.
			transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
		}
		return transliterator.transliterate(chs).replace(" ", "").toLowerCase();
	}
}
