// Stand-in for the Aliyun long-video demo module's AlivcSettingActivity: switches for the player
// settings in SettingSpUtils (VIP playback, hardware decoding, mobile-network play and download).
// Built in code.
package com.aliyun.solution.longvideo.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import com.aliyun.solution.longvideo.utils.SettingSpUtils;

public class AlivcSettingActivity extends AppCompatActivity {

    private interface Saver {
        void save(boolean checked);
    }

    private LinearLayout list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("播放设置");
        SettingSpUtils settings = new SettingSpUtils.Builder(this).create();
        list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        list.setPadding(pad, pad, pad, pad);
        addSwitch("开启VIP", settings.getVip(), settings::saveVip);
        addSwitch("硬件解码", settings.getHardDecoding(), settings::saveHardDecoding);
        addSwitch("使用移动网络播放", settings.getOperatorPlay(), settings::saveOperatorPlay);
        addSwitch("使用移动网络下载", settings.getOperatorDownload(), settings::saveOperatorDownload);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }

    private void addSwitch(String text, boolean checked, Saver saver) {
        CheckBox box = new CheckBox(this);
        box.setText(text);
        box.setChecked(checked);
        box.setOnCheckedChangeListener((button, isChecked) -> saver.save(isChecked));
        list.addView(box);
    }
}
