/*
 * Edits dispatch filter settings: city, amount and age ranges, a daily count, income types and
 * other conditions. On start the presenter is asked for the saved setting and reports back through
 * onGetDeliverySettingSuccess, which fills the form. On confirm, saveDeliveryInfo validates the
 * form and sends it to the presenter as a parameter map. The deliverySetting field is the shared
 * state: the status and reset handlers and the city result change it, and the first two then
 * redraw through that same callback. Tag positions in the two flow layouts are 0-based, while
 * stored values are 1-based comma lists.
 */
package com.seltetix.jisuqd.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltetix.jisuqd.R;
import com.seltetix.jisuqd.bean.City;
import com.seltetix.jisuqd.bean.DeliverySetting;
import com.seltetix.jisuqd.presenter.impl.DeliverySettingPresenter;
import com.seltetix.jisuqd.utils.StringUtils;
import com.seltetix.jisuqd.view.base.BaseActivity;
import com.seltetix.jisuqd.view.iview.IDeliverySettingView;
import com.seltetix.jisuqd.view.widget.SwitchButton;
import com.seltetix.jisuqd.view.widget.flowlayout.FlowLayout;
import com.seltetix.jisuqd.view.widget.flowlayout.TagAdapter;
import com.seltetix.jisuqd.view.widget.flowlayout.TagFlowLayout;
import com.seltetix.jisuqd.view.widget.navigation.NavigationBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DeliverySettingActivity extends BaseActivity implements IDeliverySettingView {

    @BindView(R.id.status)
    SwitchButton statusSwitch;
    @BindView(R.id.city_name)
    TextView cityNameTv;
    @BindView(R.id.amount_scope_lower)
    EditText mAmountLower;
    @BindView(R.id.amount_scope_higher)
    EditText mAmountHigher;
    @BindView(R.id.age_scope_lower)
    EditText mAgeLower;
    @BindView(R.id.age_scope_higher)
    EditText mAgeHigher;
    @BindView(R.id.deliveryCount)
    TextView deliveryCount;
    @BindView(R.id.incomeTypeTfl)
    TagFlowLayout incomeTypeTfl;
    @BindView(R.id.conditionTfl)
    TagFlowLayout conditionTfl;
    private DeliverySettingPresenter mPresenter;
    private List<String> incomeTypeArray;
    private List<String> conditionArray;
    /**
     * Matches the city picker's result in onActivityResult to the request started from the city
     * row.
     */
    private static final int REQUEST_CODE_CHOOSE_CITY = 17;
    private TagAdapter incomeTypeAdapter;
    private TagAdapter conditionAdapter;
    private DeliverySetting deliverySetting = new DeliverySetting();

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_delivery_setting);
    }

    @Override
    protected void initView() {
        // Tag positions index into these resource arrays, so the order of entries in each array
        // decides which stored number maps to which label.
        incomeTypeArray = Arrays.asList(getResources().getStringArray(R.array.IncomeTypeArray));
        conditionArray = Arrays.asList(getResources().getStringArray(R.array.ConditionArray));

        // Both adapters inflate the same item layout as a TextView and show the array string at
        // that position.
        incomeTypeAdapter = new TagAdapter<String>(incomeTypeArray) {
            @Override
            public View getView(FlowLayout parent, int position, String data) {
                TextView conditionV = (TextView) LayoutInflater.from(DeliverySettingActivity.this).inflate(R.layout.delivery_settings_condition_item_view,
                        incomeTypeTfl, false);
                conditionV.setText(data);
                return conditionV;
            }
        };
        incomeTypeTfl.setAdapter(incomeTypeAdapter);
        conditionAdapter = new TagAdapter<String>(conditionArray) {
            @Override
            public View getView(FlowLayout parent, int position, String data) {
                TextView conditionV = (TextView) LayoutInflater.from(DeliverySettingActivity.this).inflate(R.layout.delivery_settings_condition_item_view,
                        incomeTypeTfl, false);
                conditionV.setText(data);
                return conditionV;
            }
        };
        conditionTfl.setAdapter(conditionAdapter);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // The menu text opens the dispatch instructions page in WebViewActivity.
        new NavigationBar.Builder(this).setTitle("派单设置").showBottomShadow(0).setMenuText("派单说明")
                .setMenuTextColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setMenuClickListener(view -> {
                    WebViewActivity.goIntent(DeliverySettingActivity.this,"派单说明","http://m.app.example/activity/#/dispatch/instructions");
                }).builder();
    }

    @Override
    protected void initData() {
        // deliverySetting stays an empty DeliverySetting until the first
        // onGetDeliverySettingSuccess call, so the status, reset and city handlers always have an
        // object to update.
        mPresenter = new DeliverySettingPresenter(this);
        mPresenter.selectDeliverySetting();
    }

    @OnClick({R.id.statusView, R.id.cityView, R.id.reset, R.id.add, R.id.less, R.id.confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.statusView:
                // Sends the flipped status to the presenter, then flips the local copy and redraws
                // without waiting for a reply. Turning the status off clears every field, because
                // the redraw only shows values when status is 1.
                mPresenter.updateDeliverySettingStatus(deliverySetting.getStatus() == 1 ? 0 : 1);
                deliverySetting.setStatus(deliverySetting.getStatus() == 1 ? 0 : 1);
                onGetDeliverySettingSuccess(deliverySetting);
                break;
            case R.id.cityView:
                ProvinceActivity.goIntent(this, false, REQUEST_CODE_CHOOSE_CITY);
                break;
            case R.id.reset:
                // Reset forces status 0, so the redraw empties every field and clears both tag
                // selections.
                mPresenter.updateDeliverySettingStatus(0);
                deliverySetting.setStatus(0);
                onGetDeliverySettingSuccess(deliverySetting);
                break;
            case R.id.add:
                // Keeps the count within 0 to 10: at 10 "add" returns unchanged, and at 0 "less"
                // does the same.
                if (Integer.parseInt(deliveryCount.getText().toString()) >= 10) {
                    return;
                }
                deliveryCount.setText(String.valueOf(Integer.parseInt(deliveryCount.getText().toString()) + 1));
                break;
            case R.id.less:
                if (Integer.parseInt(deliveryCount.getText().toString()) <= 0) {
                    return;
                }
                deliveryCount.setText(String.valueOf(Integer.parseInt(deliveryCount.getText().toString()) - 1));
                break;
            case R.id.confirm:
                // With the switch off nothing is saved and the screen simply closes.
                if (statusSwitch.isChecked()) {
                    saveDeliveryInfo();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Ignores cancelled picks and other request codes. The name is also stored in
        // deliverySetting, so a later redraw with status 1 shows it again.
        if (requestCode == REQUEST_CODE_CHOOSE_CITY && resultCode == RESULT_OK && data != null) {
            City city = (City) data.getSerializableExtra(CityActivity.EXTRA_SELECT_CITY);
            cityNameTv.setText(city.getName());
            this.deliverySetting.setCity(city.getName());
        }
    }

    @Override
    public void onGetDeliverySettingSuccess(DeliverySetting deliverySetting) {
        // A null setting is replaced with an empty one, so the status checks below and later
        // handlers always have an object to read.
        this.deliverySetting = deliverySetting;
        if(deliverySetting == null){
            this.deliverySetting = new DeliverySetting();
        }
        statusSwitch.setChecked(this.deliverySetting.getStatus() == 1);
        if (this.deliverySetting.getStatus() == 1) {
            cityNameTv.setText(this.deliverySetting.getCity());
            // A stored zero is treated as unset and leaves the field empty rather than showing
            // "0".
            mAmountLower.setText(deliverySetting.getMin_amount() == 0 ? null : String.valueOf(deliverySetting.getMin_amount()));
            mAmountHigher.setText(deliverySetting.getMax_amount() == 0 ? null : String.valueOf(deliverySetting.getMax_amount()));
            mAgeLower.setText(deliverySetting.getMin_age() == 0 ? null : String.valueOf(deliverySetting.getMin_age()));
            mAgeHigher.setText(deliverySetting.getMax_age() == 0 ? null : String.valueOf(deliverySetting.getMax_age()));
            deliveryCount.setText(String.valueOf(deliverySetting.getMax_count()));

            // Stored values are 1-based, tag positions are 0-based
            Set<Integer> incomeTypes = new HashSet<>();

            // Each comma entry must parse as an integer. For example, "1,3" becomes the positions
            // {0, 2}.
            List<String> incomeTypeList = StringUtils.split(this.deliverySetting.getIncome_type(), ",");
            for (int i = 0; i < incomeTypeList.size(); i++) {
                incomeTypes.add(Integer.parseInt(incomeTypeList.get(i)) - 1);
            }
            incomeTypeAdapter.setSelectedList(incomeTypes);
            Set<Integer> conditions = new HashSet<>();
            List<String> conditionList = StringUtils.split(this.deliverySetting.getLabel(), ",");
            for (int i = 0; i < conditionList.size(); i++) {
                conditions.add(Integer.parseInt(conditionList.get(i)) - 1);
            }
            conditionAdapter.setSelectedList(conditions);
        } else {
            cityNameTv.setText(null);
            mAmountLower.setText(null);
            mAmountHigher.setText(null);
            mAgeLower.setText(null);
            mAgeHigher.setText(null);
            deliveryCount.setText("0");
            incomeTypeAdapter.setSelectedList(new HashSet<>());
            conditionAdapter.setSelectedList(new HashSet<>());
        }
    }

    @Override
    public void onUpdateDeliverySettingStatusSuccess(int status) {
        // Only the switch is synced here; the form fields keep their current contents.
        statusSwitch.setChecked(status == 1);
    }

    @Override
    public void onUpdateSettingSuccess() {
        // showError is also used to show the success message before the screen closes.
        showError("修改成功");
        finish();
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows a message. Nothing
     * reaches the presenter unless every check passes.
     */
    private void saveDeliveryInfo() {
        if (TextUtils.isEmpty(cityNameTv.getText())) {
            showError("请选择城市");
            return;
        }
        if (TextUtils.isEmpty(mAmountLower.getText())) {
            showError("请输入最低金额");
            return;
        }
        if (TextUtils.isEmpty(mAmountHigher.getText())) {
            showError("请输入最高金额");
            return;
        }
        // The upper amount must be strictly greater than the lower one, and both must lie within 0
        // to 50. For example, 5 to 5 is rejected, and so is 10 to 60.
        if (Integer.parseInt(mAmountHigher.getText().toString()) <= Integer.parseInt(mAmountLower.getText().toString())
                || !inAmountRange(Integer.parseInt(mAmountHigher.getText().toString()))
                || !inAmountRange(Integer.parseInt(mAmountLower.getText().toString()))) {
            showError("金额范围有误");
            return;
        }

        if (TextUtils.isEmpty(mAgeLower.getText())) {
            showError("请输入最小年龄");
            return;
        }
        if (TextUtils.isEmpty(mAgeHigher.getText())) {
            showError("请输入最大年龄");
            return;
        }
        // Same rule for ages, with both bounds within 18 to 60. For example, 20 to 18 fails, and
        // so does 17 to 30.
        if (Integer.parseInt(mAgeHigher.getText().toString()) <= Integer.parseInt(mAgeLower.getText().toString())
                || !inAgeRange(Integer.parseInt(mAgeHigher.getText().toString()))
                || !inAgeRange(Integer.parseInt(mAgeLower.getText().toString()))) {
            showError("年龄范围有误");
            return;
        }
        // A count of zero counts as unset, so at least 1 is required.
        if (TextUtils.isEmpty(deliveryCount.getText()) || Integer.parseInt(deliveryCount.getText().toString()) == 0) {
            showError("请设置每日最大派单数量");
            return;
        }
        if (incomeTypeTfl.getSelectedList() == null || incomeTypeTfl.getSelectedList().size() == 0) {
            showError("请选择收入形式");
            return;
        }
        if (conditionTfl.getSelectedList() == null || conditionTfl.getSelectedList().size() == 0) {
            showError("请选择其他条件");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The id is only sent when the loaded setting has a nonzero id, so a setting that was
        // never saved goes without one.
        if (deliverySetting != null && deliverySetting.getId() != 0) {
            params.put("id", deliverySetting.getId());
        }
        // This is always 1 here, since confirm only calls this method when the switch is checked.
        params.put("status", statusSwitch.isChecked() ? 1 : 0);
        params.put("city", cityNameTv.getText().toString());
        params.put("min_amount", Integer.parseInt(mAmountLower.getText().toString()));
        params.put("max_amount", Integer.parseInt(mAmountHigher.getText().toString()));
        params.put("min_age", Integer.parseInt(mAgeLower.getText().toString()));
        params.put("max_age", Integer.parseInt(mAgeHigher.getText().toString()));
        params.put("max_count", Integer.parseInt(deliveryCount.getText().toString()));

        // Copies the selected positions and turns them into 1-based values. This is the reverse of
        // the parsing in onGetDeliverySettingSuccess.
        List<Integer> conditions = new ArrayList<>(conditionTfl.getSelectedList());
        params.put("label", DeliverySettingActivity.addComma(conditions));

        List<Integer> incomeTypes = new ArrayList<>(incomeTypeTfl.getSelectedList());
        params.put("income_type", DeliverySettingActivity.addComma(incomeTypes));

        mPresenter.updateDeliverySetting(params);
    }

    /**
     * Converts 0-based tag positions into a comma-separated list of 1-based values.
     */
    public static String addComma(List<Integer> sources) {
        // Adds one to each position. For example, [0, 2] becomes ["1", "3"], which is then joined
        // by StringUtils.addComma.
        List<String> results = new ArrayList<>();
        for (int i = 0; i < sources.size(); i++) {
            results.add(String.valueOf(sources.get(i) + 1));
        }
        return StringUtils.addComma(results, false);
    }

    private boolean inAgeRange(int age) {
        // Both bounds are inclusive: 18 and 60 pass, 17 and 61 fail.
        return age >= 18 && age <= 60;
    }

    private boolean inAmountRange(int amount) {
        // Both bounds are inclusive: 0 and 50 pass, 51 fails.
        return amount >= 0 && amount <= 50;
    }
}
