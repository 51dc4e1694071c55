/*
 * onCreate reads the whole asset synchronously on the main thread, parses it with fastjson into
 * Mcc objects and shows them through MccItemAdapter in country mode. A row tap writes the choice
 * to PreferenceManager before setResult, so the caller can read the new values once it sees
 * RESULT_OK. Back closes without setting a result and leaves the stored country as it was.
 */
package com.telmetia.boomoji.user.code;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.telmetia.boomoji.R;
import com.telmetia.boomoji.activity.BaseActivityLogin;
import com.telmetia.boomoji.user.code.adapter.MccItemAdapter;
import com.telmetia.boomoji.user.utils.PreferenceManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Country code picker over assets/mcc.json. The choice goes to PreferenceManager (code, short name,
 * name) and the screen closes with RESULT_OK.
 */
public class SelectCodeActivity extends BaseActivityLogin {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_code);
        setOnClickViews(findViewById(R.id.iv_tool_bar_left));
        // Copied into an ArrayList because the adapter takes that type. The adapter and the click
        // handler share this one list, so click positions match rows.
        final ArrayList<Mcc> mccs = new ArrayList<>(JSON.parseArray(readMcc(), Mcc.class));
        MccItemAdapter adapter = new MccItemAdapter(this);
        adapter.setListData(mccs, false);
        ListView listView = findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Mcc mcc = mccs.get(position);
                PreferenceManager.getInstance().setMccThisName(mcc.getName());
                PreferenceManager.getInstance().setMccThisMcc(mcc.getMcc());
                PreferenceManager.getInstance().setMccShortName(mcc.getShortname());
                setResult(RESULT_OK);
                closeActivity();
            }
        });
    }

    /**
     * Only the toolbar back view is registered, so any click here closes without a result.
     */
    @Override
    protected void onViewClick(View view) {
        closeActivity();
    }

    private String readMcc() {
        // try-with-resources closes the asset stream even when a read fails.
        try (InputStream in = getAssets().open("mcc.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // All bytes are gathered first and decoded once, so a UTF-8 character split across two
            // 1024-byte reads is not corrupted.
            return out.toString("utf-8");
        } catch (IOException e) {
            // A missing or unreadable asset is rethrown unchecked, so onCreate fails rather than
            // showing an empty list.
            throw new RuntimeException(e);
        }
    }
}
