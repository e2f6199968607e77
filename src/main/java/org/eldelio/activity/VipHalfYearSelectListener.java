/*
 * On click, selects the half-year option and deselects the yearly one, shows the half-year fee
 * text and total, and records "halfyear". Clicking an option that is already selected does
 * nothing.
 */
package org.eldelio.activity;

import android.view.View;

class VipHalfYearSelectListener implements View.OnClickListener{
	final VipActivity activity;
	VipHalfYearSelectListener(VipActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		if(!activity.halfYearVipText.isSelected()){
			activity.halfYearVipText.setSelected(true);
			activity.feeText.setText("法语角普通 VIP 费用："+"60元/半年");
			activity.yearVipText.setSelected(false);
			activity.totalText.setText(Integer.parseInt(activity.halfYearFee)+"元");
			activity.selectPlan("halfyear");
		}
	}
}
