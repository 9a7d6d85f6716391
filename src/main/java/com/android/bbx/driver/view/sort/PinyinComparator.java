package com.android.bbx.driver.view.sort;

import com.android.bbx.driver.model.SortModel;

import java.util.Comparator;

/**
 * 
 * @说	明: 拼音比较器父类
 *
 */
public class PinyinComparator implements Comparator<SortModel> {

	/**
	 * 当返回值小于0时前面的值小，
	 * 反之，当返回值大于0时则后面的值小
	 * @param o1 左边的值
	 * @param o2 右边的值
	 * @return int 返回值
	 */
	@Override
	public int compare(SortModel o1, SortModel o2) {
		//☆ 是收藏，就要被放到数组的第一位
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		} else if (o1.getSortLetters().equals("☆")) {
			// ☆ sorts before everything, then #, then other letters in String.compareTo order. A
			// null sort letter throws.
			return -1;
		} else if(o2.getSortLetters().equals("☆")) {
			return 1;
			//# 是其他，排在收藏之后、字母之前
		} else if (o1.getSortLetters().equals("#")) {
            return -1;  
        } else if (o2.getSortLetters().equals("#")) {  
            return 1;  
        } else {  
        	return o1.getSortLetters().compareTo(o2.getSortLetters());  
        }
	}

}
