package com.belrono.mall.module.activity;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrono.mall.R;
import com.belrono.mall.module.base.BaseActivity;
import com.belrono.mall.module.fragment.ShouyiFragment;

/**
 * Hosts one fragment chosen by the "type" extra under a title from the "title" extra.
 */
public class BaseListActivity extends BaseActivity {

    @BindView(R.id.txt_title)
    TextView txtTitle;

    @BindView(R.id.base_frame)
    FrameLayout baseFrame;
    Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_list);
        ButterKnife.bind(this);

        String title = getIntent().getStringExtra("title");
        int type = getIntent().getIntExtra("type", 0);
        txtTitle.setText(title);

        // Only type 1 sets a fragment; any other type shows the title alone.
        if (type == 1) {
            fragment = new ShouyiFragment();
        }

        // Added only on the first create: a recreated activity gets its fragment back from the
        // fragment manager.
        if (fragment != null && savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.base_frame, fragment).commit();
        }
    }

}
