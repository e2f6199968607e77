/*
 * Recomputes the day range when the year wheel moves, because months in neither list get 29 or 28
 * days depending on the year; the month wheel's current selection decides the case.
 */
package org.eldelio.activity;

import com.cc.util.AbDateUtil;
import com.cc.view.wheel.AbNumericWheelAdapter;
import com.cc.view.wheel.AbWheelView;

import java.util.List;

class YearWheelChangedListener implements AbWheelView.AbOnWheelChangedListener {
    YearWheelChangedListener(userInfosetActivity host, int startYear, AbWheelView monthWv, List longMonths, AbWheelView dayWv, List shortMonths) {
        this.host = host;
        this.startYear = startYear;
        this.monthWv = monthWv;
        this.longMonths = longMonths;
        this.dayWv = dayWv;
        this.shortMonths = shortMonths;
    }

    final userInfosetActivity host;
    private final int startYear;
    private final AbWheelView monthWv;
    private final List longMonths;
    private final AbWheelView dayWv;
    private final List shortMonths;

    @Override
    public void onChanged(AbWheelView wheel, int oldValue, int newValue) {
        // newValue is the year wheel's index, so startYear 1950 with index 40 gives 1990.
        int year_num = startYear + newValue;
        // 设置日期的最大值
        int index = monthWv.getCurrentItem();
        // The month number is the month wheel index plus one, looked up as a string in the lists;
        // index 1 checks "2".
        if (longMonths.contains(String.valueOf(monthWv
                .getCurrentItem() + 1))) {
            dayWv.setAdapter(new AbNumericWheelAdapter(
                    1, 31));
        } else if (shortMonths
                .contains(String
                        .valueOf(monthWv
                                .getCurrentItem() + 1))) {
            dayWv.setAdapter(new AbNumericWheelAdapter(
                    1, 30));
        } else {
            if (AbDateUtil.isLeapYear(year_num))
                dayWv.setAdapter(new AbNumericWheelAdapter(
                        1, 29));
            else
                dayWv.setAdapter(new AbNumericWheelAdapter(
                        1, 28));
        }
        // Re-applies the month selection read before the day adapter changed; unlike the month
        // listener, this one leaves the day wheel's selection unreset.
        monthWv.setCurrentItem(index);

    }
}
