/*
 * Resizes the day wheel whenever the month wheel moves, choosing 31, 30, 29 or 28 days from the
 * month lists and the year currently selected.
 */
package org.eldelio.activity;

import com.cc.util.AbDateUtil;
import com.cc.view.wheel.AbNumericWheelAdapter;
import com.cc.view.wheel.AbWheelView;

import java.util.List;

class MonthWheelChangedListener implements AbWheelView.AbOnWheelChangedListener {
    MonthWheelChangedListener(userInfosetActivity host, List longMonths, AbWheelView dayWv, List shortMonths, AbWheelView yearWv, int startYear) {
        this.host = host;
        this.longMonths = longMonths;
        this.dayWv = dayWv;
        this.shortMonths = shortMonths;
        this.yearWv = yearWv;
        this.startYear = startYear;
    }
    final userInfosetActivity host;
    private final List longMonths;
    private final AbWheelView dayWv;
    private final List shortMonths;
    private final AbWheelView yearWv;
    private final int startYear;

    /**
     * newValue is a zero-based index, so month newValue + 1 is looked up as a string; index 3
     * checks "4", and the lists must hold strings for contains to match.
     */
    @Override
    public void onChanged(AbWheelView wheel, int oldValue, int newValue) {
        // 设置日期的最大值
        if (longMonths.contains(String.valueOf(newValue + 1))) {
            dayWv.setAdapter(new AbNumericWheelAdapter(1, 31));
        } else if (shortMonths.contains(String
                .valueOf(newValue + 1))) {
            dayWv.setAdapter(new AbNumericWheelAdapter(1, 30));
        } else {
            // Months in neither list get 29 or 28 days by AbDateUtil.isLeapYear on the year index
            // plus startYear; index 40 with startYear 1950 tests 1990.
            if (AbDateUtil.isLeapYear(yearWv
                    .getCurrentItem()
                    + startYear))
                dayWv.setAdapter(new AbNumericWheelAdapter(1, 29));
            else
                dayWv.setAdapter(new AbNumericWheelAdapter(1, 28));
        }
        // Resets to the first day so the selection stays inside the new, possibly shorter, range.
        dayWv.setCurrentItem(0);
    }
}
