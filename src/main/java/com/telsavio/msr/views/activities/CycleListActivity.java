/*
 * The receiver feeds every broadcast line into StringCollector, which calls back
 * onStringCollected; parsed cycles pile up in mReceived as view models until "AK" pushes the batch
 * to the adapter. The receiver exists only between onResume and onPause, and onResume clears the
 * batch before it asks for a fresh listing, so lines from an earlier, interrupted listing are not
 * mixed in. A row tap and the add action both hand off to CycleConfigActivity through intent
 * extras.
 */
package com.telsavio.msr.views.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.telsavio.msr.R;
import com.telsavio.msr.bluetooth.engine.EngineOperation;
import com.telsavio.msr.constants.Config;
import com.telsavio.msr.models.Cycle;
import com.telsavio.msr.utils.StringCollector;
import com.telsavio.msr.viewmodels.CycleViewModel;
import com.telsavio.msr.views.adapters.CycleAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Lists the cycles stored on the kit. On every resume it writes "E"; the kit answers each of its
 * cycles with "E" and the line "id,DD,MM,YY,HHmmss,DD,MM,YY,HHmmss,repeat,task" (the lines
 * CycleConfigActivity sent, start then end), then "E" and "AK". As StringCollector tags one line
 * a collect, every "E" starts the collection of the next line. Add and a tap on a row open
 * CycleConfigActivity; the list reloads on return.
 */
public class CycleListActivity extends AppCompatActivity implements CycleAdapter.ActionCallback, StringCollector.CallBack {

    private CycleAdapter mAdapter;
    /**
     * Cycles parsed since the last request or the last "AK"; it is reset at both points so each
     * listing starts empty.
     */
    private final List<CycleViewModel> mReceived = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cycle_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Starts with an empty list; rows arrive only when the kit answers the request sent in
        // onResume.
        mAdapter = new CycleAdapter(this, new ArrayList<CycleViewModel>());
        ((RecyclerView) findViewById(R.id.cycle_list)).setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes this activity, as the CallBack, to StringCollector before the request goes out,
        // so the replies reach onStringCollected.
        StringCollector.config(this);
        mReceived.clear();
        // From Android 13 the flag keeps the receiver to this app's own broadcasts; before that,
        // only senders holding Config.APP_BROADCAST_PERMISSION can reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mDataReceiver, new IntentFilter("com.telsavio.msr.ACTION_DATA_CHANGED"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mDataReceiver, new IntentFilter("com.telsavio.msr.ACTION_DATA_CHANGED"), Config.APP_BROADCAST_PERMISSION, null);
        }
        // Sent after the receiver is registered, so no reply can arrive before something is
        // listening.
        EngineOperation.write("E");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; replies that arrive while paused are lost, and
        // the next resume asks again.
        unregisterReceiver(mDataReceiver);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_cycle_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_add_cycle:
                // an empty task id opens CycleConfigActivity for a new cycle
                Intent intent = new Intent(this, CycleConfigActivity.class);
                intent.putExtra(CycleConfigActivity.EXTRAS_TASK_ID, "");
                startActivity(intent);
                return true;
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCycleSelected(CycleViewModel model, int position) {
        Cycle cycle = model.getCycle();
        Intent intent = new Intent(this, CycleConfigActivity.class);
        // Passes the start time already moved back 20 s, so the config screen gets the time the
        // user chose.
        intent.putExtra(CycleConfigActivity.EXTRAS_TASK_ID, cycle.getId());
        intent.putExtra(CycleConfigActivity.EXTRAS_TASK_CODE, cycle.getTaskCode());
        intent.putExtra(CycleConfigActivity.EXTRAS_START_TIME, cycle.getStartTimeLong());
        intent.putExtra(CycleConfigActivity.EXTRAS_DAYS_REPEAT, cycle.getRepeatCode());
        intent.putExtra(CycleConfigActivity.EXTRAS_TASK_DURATION, cycle.getDuration());
        startActivity(intent);
    }

    private final BroadcastReceiver mDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getExtras().getString("dataAvailable");
            // Only the "E" marker is intercepted here; every other payload, "AK" included, goes to
            // StringCollector as data.
            if ("E".equals(data)) {
                StringCollector.collect(StringCollector.GET_CYCLE);
            } else {
                StringCollector.add(data);
            }
        }
    };

    @Override
    public void onStringCollected(int flag, String line) {
        // StringCollector may report lines under other flags; only cycle lines are handled.
        if (flag != StringCollector.GET_CYCLE) {
            return;
        }
        // "AK" ends the listing: the batch is shown, the empty view appears only when no cycle
        // parsed, and the batch is cleared for the next listing.
        if ("AK".equals(line)) {
            mAdapter.updateCycles(mReceived);
            findViewById(R.id.cycle_list_empty).setVisibility(mReceived.isEmpty() ? View.VISIBLE : View.GONE);
            mReceived.clear();
            return;
        }
        // A line needs at least 11 fields; a shorter one throws ArrayIndexOutOfBoundsException,
        // caught below, so that cycle is skipped.
        String[] f = line.split(",");
        try {
            // Day, month, two-digit year and six-digit time are joined into one string of this
            // pattern; a field of the wrong width shifts every part after it.
            SimpleDateFormat format = new SimpleDateFormat("ddMMyyHHmmss");
            Date start = format.parse(f[1] + f[2] + f[3] + f[4]);
            Date end = format.parse(f[5] + f[6] + f[7] + f[8]);
            Cycle cycle = new Cycle();
            cycle.setId(f[0]);
            cycle.setTaskCode(f[10]);
            // the kit holds the start 20 s after the chosen one (CycleConfigActivity adds them)
            cycle.setStartTime(new Date(start.getTime() - 20000));
            // Whole minutes between the kit's start and end, rounded down: an end 5,400,000 ms
            // after the start gives "90", and one 119 s after gives "1". Both ends are the kit's
            // own times, so the 20 s shift does not change the length.
            cycle.setDuration(String.valueOf((end.getTime() - start.getTime()) / 60000));
            cycle.setRepeat(f[9]);
            mReceived.add(new CycleViewModel(cycle));
        } catch (ParseException | RuntimeException e) {
            e.printStackTrace();
        }
    }
}
