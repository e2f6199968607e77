/*
 * Confirms the birthday picker: it closes the dialog, reads the selected item of the year, month
 * and day wheels, shows the formatted date in birthdayTv and asks the activity to save it for the
 * stored user id.
 */
package org.eldelio.activity;

import android.view.View;
import android.widget.TextView;

import com.cc.util.AbDialogUtil;
import com.cc.util.AbStrUtil;
import com.cc.view.wheel.AbWheelView;

class BirthdayPickConfirmListener implements View.OnClickListener {
    BirthdayPickConfirmListener(userInfosetActivity host, AbWheelView yearWv, AbWheelView monthWv, AbWheelView dayWv, TextView birthdayTv) {
        this.host = host;
        this.yearWv = yearWv;
        this.monthWv = monthWv;
        this.dayWv = dayWv;
        this.birthdayTv = birthdayTv;
    }

    final userInfosetActivity host;
    private final AbWheelView yearWv;
    private final AbWheelView monthWv;
    private final AbWheelView dayWv;
    private final TextView birthdayTv;

    @Override
    public void onClick(View v) {
        AbDialogUtil.removeDialog(v.getContext());
        int pickerYearIndex = yearWv.getCurrentItem();
        String yearItem = yearWv.getAdapter().getItem(pickerYearIndex);
        int pickerMonthIndex = monthWv.getCurrentItem();
        String monthItem = monthWv.getAdapter().getItem(pickerMonthIndex);
        int pickerDayIndex = dayWv.getCurrentItem();
        String dayItem = dayWv.getAdapter().getItem(pickerDayIndex);
        // Joins the three items with hyphens, so "1990", "3" and "7" become "1990-3-7", and shows
        // the result of AbStrUtil.dateTimeFormat on that string.
        birthdayTv.setText(AbStrUtil
                .dateTimeFormat(yearItem + "-"
                        + monthItem + "-"
                        + dayItem));
        // Runs after setText so the saved value is the formatted text now on screen; a missing id
        // preference is sent as an empty string.
        host.saveBirthday(host.userPrefs.getString("id", ""), birthdayTv
                .getText().toString());
    }
}
