/*
 * On click, selects the yearly option and deselects the half-year one, shows the yearly fee and a
 * total of periodCount times yearFee, and records "year".
 */
package org.eldelio.activity;

import android.view.View;

class VipYearSelectListener implements View.OnClickListener{
	final VipActivity activity;
	VipYearSelectListener(VipActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		if(!activity.yearVipText.isSelected()){
			activity.yearVipText.setSelected(true);
			activity.feeText.setText("法语角年度 VIP 费用："+activity.yearFee+"元/年");
			activity.halfYearVipText.setSelected(false);
			// For example, a periodCount of 2 with a yearFee of "300" gives a total of "600元". A
			// non-numeric yearFee throws here, before selectPlan runs.
			String yearFeeStr=activity.periodCount*Integer.parseInt(activity.yearFee)+"";
			activity.totalText.setText(Integer.parseInt(yearFeeStr)+"元");
			activity.selectPlan("year");
		}
	}
}
