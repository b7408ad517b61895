package com.brinotia.meng.util;

import com.brinotia.meng.model.Course;
import com.brinotia.meng.model.GrownStandard;

import java.util.Calendar;
import java.util.Date;

/**
 * The baby's age, the normal height and weight for it, and stepping through the play list.
 */
public class MengUtils {

	/**
	 * WHO child growth standards, the range from -2 SD to +2 SD: month, then boys' length or height
	 * (cm), girls' length or height (cm), boys' weight (kg) and girls' weight (kg), each as min and
	 * max. A row holds until the next month listed; past 60 months there is none.
	 */
	private static final double[][] STANDARDS = {
			{ 0, 46.1, 53.7, 45.4, 52.9, 2.5, 4.4, 2.4, 4.2 },
			{ 1, 50.8, 58.6, 49.8, 57.6, 3.4, 5.8, 3.2, 5.5 },
			{ 2, 54.4, 62.4, 53.0, 61.1, 4.3, 7.1, 3.9, 6.6 },
			{ 3, 57.3, 65.5, 55.6, 64.0, 5.0, 8.0, 4.5, 7.5 },
			{ 4, 59.7, 68.0, 57.8, 66.4, 5.6, 8.7, 5.0, 8.2 },
			{ 5, 61.7, 70.1, 59.6, 68.5, 6.0, 9.3, 5.4, 8.8 },
			{ 6, 63.3, 71.9, 61.2, 70.3, 6.4, 9.8, 5.7, 9.3 },
			{ 7, 64.8, 73.5, 62.7, 71.9, 6.7, 10.3, 6.0, 9.8 },
			{ 8, 66.2, 75.0, 64.0, 73.5, 6.9, 10.7, 6.3, 10.2 },
			{ 9, 67.5, 76.5, 65.3, 75.0, 7.1, 11.0, 6.5, 10.5 },
			{ 10, 68.7, 77.9, 66.5, 76.4, 7.4, 11.4, 6.7, 10.9 },
			{ 11, 69.9, 79.2, 67.7, 77.8, 7.6, 11.7, 6.9, 11.2 },
			{ 12, 71.0, 80.5, 68.9, 79.2, 7.7, 12.0, 7.0, 11.5 },
			{ 15, 74.1, 84.2, 72.0, 83.0, 8.3, 12.8, 7.6, 12.4 },
			{ 18, 76.9, 87.7, 74.9, 86.5, 8.8, 13.7, 8.1, 13.2 },
			{ 21, 79.4, 90.9, 77.5, 89.8, 9.2, 14.5, 8.6, 14.0 },
			{ 24, 81.7, 93.9, 80.0, 92.9, 9.7, 15.3, 9.0, 14.8 },
			{ 30, 85.1, 98.7, 83.6, 97.7, 10.5, 16.9, 10.0, 16.5 },
			{ 36, 88.7, 103.5, 87.4, 102.7, 11.3, 18.3, 10.8, 18.1 },
			{ 42, 91.9, 107.8, 90.9, 107.2, 12.0, 19.7, 11.6, 19.8 },
			{ 48, 94.9, 111.7, 94.1, 111.3, 12.7, 21.2, 12.3, 21.5 },
			{ 54, 97.8, 115.5, 97.1, 115.2, 13.4, 22.7, 13.0, 23.2 },
			{ 60, 100.7, 119.2, 99.9, 118.9, 14.1, 24.2, 13.7, 24.9 } };

	public static void initBirthday(Date birthday) {
		Constant.LOGIN_USER.setBirthDay(birthday);
	}

	/**
	 * Whole months from the birthday to today; a month counts once its day of the month is
	 * reached.
	 */
	public static int getWholeMonth(Date birthday) {
		Calendar birth = Calendar.getInstance();
		birth.setTime(birthday);
		Calendar now = Calendar.getInstance();
		int months = (now.get(Calendar.YEAR) - birth.get(Calendar.YEAR)) * 12 + now.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
		return now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH) ? months - 1 : months;
	}

	// 如 "1岁3个月"、"8个月"、"12天"
	public static String getAgeText(Date birthday) {
		int months = getWholeMonth(birthday);
		if (months < 1) {
			long days = (System.currentTimeMillis() - birthday.getTime()) / (24 * 60 * 60 * 1000L);
			return Math.max(days, 0) + "天";
		}
		if (months < 12) {
			return months + "个月";
		}
		return months / 12 + "岁" + (months % 12 > 0 ? months % 12 + "个月" : "");
	}

	public static GrownStandard getHeightStandard(int month, boolean isBoy) {
		return getStandard(month, isBoy ? 1 : 3);
	}

	public static GrownStandard getWeightStandard(int month, boolean isBoy) {
		return getStandard(month, isBoy ? 5 : 7);
	}

	private static GrownStandard getStandard(int month, int column) {
		for (int i = 0; i < STANDARDS.length; i++) {
			double[] row = STANDARDS[i];
			double until = i + 1 < STANDARDS.length ? STANDARDS[i + 1][0] : row[0] + 1;
			if (month >= row[0] && month < until) {
				return new GrownStandard(row[column], row[column + 1]);
			}
		}
		return null;
	}

	/**
	 * The id of the course of this type after courseId in Constant.playList, or 0.
	 */
	public static int getNextCourseId(int courseId, int type) {
		return getNeighbourId(courseId, type, 1);
	}

	public static int getPreviousCourseId(int courseId, int type) {
		return getNeighbourId(courseId, type, -1);
	}

	private static int getNeighbourId(int courseId, int type, int step) {
		int size = Constant.playList.size();
		for (int i = 0; i < size; i++) {
			if (Constant.playList.get(i).getId() == courseId) {
				for (int j = i + step; j >= 0 && j < size; j += step) {
					Course course = Constant.playList.get(j);
					if (course.getCourseType() == type) {
						return course.getId();
					}
				}
				return 0;
			}
		}
		return 0;
	}

}
