/*
 * Shows and edits the etiquette-mode settings kept in UserPreferences: an on/off toggle plus a
 * start and an end time. Times are stored as "hour:minute" strings and shown in a 12-hour form
 * with an am/pm marker. Each toggle change or picked time is written back at once.
 */
package com.zentetec.community.activity;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentetec.community.auth.UserPreferences;
import com.zentetec.traham.R;

import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;

@SuppressLint("SimpleDateFormat")
public class EtiquetteSettingActivity extends BaseActivity {
    @BindView(R.id.etiquette_toggle) CheckBox etiquetteToggle;
    @BindView(R.id.start_time) TextView tvStartTime;
    @BindView(R.id.end_time) TextView tvEndTime;

    @OnClick(R.id.back)
    void back() {
        finish();
    }

    /**
     * Turns a 24-hour "HH:mm" string into "a hh:mm"; for example, "22:30" becomes the locale's PM
     * marker followed by 10:30. Input that does not parse is logged and returned unchanged.
     */
    private String formatTime(String time) {
        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
            SimpleDateFormat sdf2 = new SimpleDateFormat("a hh:mm");
            return sdf2.format(sdf1.parse(time));
        } catch (Exception e) {
            Logger.d("getTimeAmPmFormat - Exception : " + e.getMessage());
            return time;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_etiquette_setting);
        ButterKnife.bind(this);

        // 예절 모드 On/Off
        etiquetteToggle.setChecked(UserPreferences.instance().isEnabledEtiquette(this));
        // Each change of the checkbox is saved at once, with no confirm step.
        etiquetteToggle.setOnCheckedChangeListener((e, isChecked) -> UserPreferences.instance().setEnabledEtiquette(this, isChecked));

        // 예절 모드 제한시간
        String startTime = UserPreferences.instance().getEtiquetteStartTime(this);
        tvStartTime.setText(formatTime(startTime));

        String endTime = UserPreferences.instance().getEtiquetteEndTime(this);
        tvEndTime.setText(formatTime(endTime));
    }

    @OnClick(R.id.start_time_container)
    void setStartTime() {
        String startTime = UserPreferences.instance().getEtiquetteStartTime(this);
        // The stored start time must be "h:m" with two integers. For example, "22:30" gives hour
        // 22 and minute 30 as the picker's initial value.
        int hour = Integer.parseInt(startTime.split(":")[0]);
        int minute = Integer.parseInt(startTime.split(":")[1]);
        // The final false puts the picker in 12-hour mode. The picked time is saved unpadded, so 7
        // and 5 become "7:5", which formatTime still parses as 07:05.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, (view, h, m) -> {
            tvStartTime.setText(formatTime(h + ":" + m));
            UserPreferences.instance().setEtiquetteStartTime(this, h + ":" + m);
        }, hour, minute, false); // 시간 선택 팝업 생성
        timePickerDialog.show(); // 팝업 실행
    }

    @OnClick(R.id.end_time_container)
    void setEndTime() {
        String endTime = UserPreferences.instance().getEtiquetteEndTime(this);
        // Mirrors setStartTime for the end time, with the same "h:m" requirement on the stored
        // value.
        int hour = Integer.parseInt(endTime.split(":")[0]);
        int minute = Integer.parseInt(endTime.split(":")[1]);
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, (view, h, m) -> {
            tvEndTime.setText(formatTime(h + ":" + m));
            UserPreferences.instance().setEtiquetteEndTime(this, h + ":" + m);
        }, hour, minute, false); // 시간 선택 팝업 생성
        timePickerDialog.show(); // 팝업 실행
    }
}
