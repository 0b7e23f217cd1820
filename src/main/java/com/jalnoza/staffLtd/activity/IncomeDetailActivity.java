package com.jalnoza.staffLtd.activity;

import com.jalnoza.staffLtd.R;

/**
 * The income records, shown as the withdrawal records are.
 */
public class IncomeDetailActivity extends TiXianDetailActivity {

    public IncomeDetailActivity() {
        api = "staff/money/income_items";
        title = R.string.收入明细;
    }
}
