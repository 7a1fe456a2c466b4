/*
 * Screen for creating, editing or deleting a scheduled cycle on a connected device. A non-empty
 * task id in the intent extras puts it in update mode and prefills the Cycle; otherwise the screen
 * builds a new one. Saving or deleting first writes a single command letter through
 * EngineOperation: "D" to add, "R" to update, "e" to delete. When a data-changed broadcast carries
 * that same letter, interpret sets StringCollector to the matching operation and streams the
 * payload through StringTokenizer, and onToken writes each piece out. StringCollector reports the
 * outcome to onStringCollected, which hides the progress bar and reacts to the status. The
 * receiver is registered only between onResume and onPause.
 */
package com.telsavio.msr.views.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import com.galnevel.sneaker.Sneaker;
import com.galnevel.tooltip.SimpleTooltip;
import com.telsavio.msr.R;
import com.telsavio.msr.bluetooth.engine.EngineOperation;
import com.telsavio.msr.constants.Config;
import com.telsavio.msr.controller.ConfigCycleHandler;
import com.telsavio.msr.databinding.CycleConfigurationBinding;
import com.telsavio.msr.models.Cycle;
import com.telsavio.msr.utils.DialogUtils;
import com.telsavio.msr.utils.StringCollector;
import com.telsavio.msr.utils.StringTokenizer;
import com.telsavio.msr.utils.StringUtils;
import com.telsavio.msr.viewmodels.ConfigCycleViewModel;
import com.telsavio.msr.views.custom.ProgressBar;

import java.util.Calendar;
import java.util.Date;

/**
 * Activity to configure a cycle
 */
public class CycleConfigActivity extends AppCompatActivity implements StringCollector.CallBack, StringTokenizer.CallBack {

    final String TAG = getClass().getSimpleName();
    CycleConfigurationBinding mBinding;

    /**
     * Keys join the package name and suffix with no separator, e.g.
     * "com.telsavio.msrEXTRAS_TASK_ID", so callers must use these constants.
     */
    protected final static String EXTRAS_TASK_ID = "com.telsavio.msr" + "EXTRAS_TASK_ID";
    protected final static String EXTRAS_TASK_CODE = "com.telsavio.msr" + "EXTRAS_TASK_CODE";
    protected final static String EXTRAS_START_TIME = "com.telsavio.msr" + "EXTRAS_START_TIME";
    protected final static String EXTRAS_DAYS_REPEAT = "com.telsavio.msr" + "EXTRAS_DAYS_REPEAT";
    protected final static String EXTRAS_TASK_DURATION = "com.telsavio.msr" + "EXTRAS_TASK_DURATION";

    /**
     * Flag telling whether we are going to create a cycle or update a cycle
     */
    private boolean isUpdateCycle = false;
    /**
     * Shared with ConfigCycleViewModel; the validation and getAddCycleCommand read its fields at
     * the moment Done is pressed.
     */
    private Cycle mCycle;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Enable the action bar
        ActionBar actionBar = getSupportActionBar();
        // Assumes the theme supplies an action bar; otherwise getSupportActionBar returns null and
        // this line throws.
        actionBar.setDisplayHomeAsUpEnabled(true);

        mCycle = new Cycle();
        progressBar = new ProgressBar(this);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_cycle_config);
        final ConfigCycleViewModel model = new ConfigCycleViewModel(mCycle);
        final ConfigCycleHandler handler = new ConfigCycleHandler(this, getSupportFragmentManager(), model);
        mBinding.setConfig(model);
        mBinding.setHandler(handler);

        // getExtras returns null for an intent with no extras, so the launching intent must carry
        // at least one extra, even to create a new cycle.
        final Bundle extras = getIntent().getExtras();

        final String taskId = extras.getString(EXTRAS_TASK_ID);
        // Only a non-empty task id switches to update mode; an absent or empty id leaves the
        // screen creating a new cycle.
        if (!StringUtils.isEmpty(taskId)) {
            isUpdateCycle = true;

            mCycle.setId(taskId);
            mCycle.setTaskCode(extras.getString(EXTRAS_TASK_CODE));
            // The start time is read as epoch milliseconds; a missing key yields 0 and so the
            // epoch itself.
            mCycle.setStartTime(new Date(extras.getLong(EXTRAS_START_TIME)));
            mCycle.setRepeat(extras.getString(EXTRAS_DAYS_REPEAT));
            mCycle.setDuration(extras.getString(EXTRAS_TASK_DURATION));
        } else {
            isUpdateCycle = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Hands this activity to StringCollector on every resume, before the receiver below starts
        // delivering device data.
        StringCollector.config(this);
        // From API 33 (TIRAMISU) on, the receiver is registered as not exported; earlier versions
        // instead require senders to hold the app's broadcast permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBluetoothLeScanReceiver, getDataIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBluetoothLeScanReceiver, getDataIntentFilter(), Config.APP_BROADCAST_PERMISSION, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Balances the registration in onResume, so the receiver is never unregistered without
        // having been registered first.
        unregisterReceiver(mBluetoothLeScanReceiver);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_fragment_cycle_configuration, menu);
        // The delete action is shown only in update mode, because a new cycle has no id to delete
        // yet.
        if (isUpdateCycle) {
            menu.findItem(R.id.action_cycle_configuration_delete).setVisible(true);
        } else {
            menu.findItem(R.id.action_cycle_configuration_delete).setVisible(false);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_cycle_configuration_done:
                // All three checks run rather than stopping at the first failure, so every empty
                // field gets its own tooltip at once.
                boolean isValid = true;
                final Resources resources = getResources();
                // validate form
                if (StringUtils.isEmpty(mCycle.getTaskCode())) {
                    new SimpleTooltip.Builder(this)
                            .anchorView(mBinding.tvTaskView)
                            .text(R.string.error_task_empty)
                            .textSize((int) resources.getDimension(R.dimen.text_size_nano))
                            .gravity(Gravity.END)
                            .build()
                            .show();
                    isValid = false;
                }
                if (StringUtils.isEmpty(mCycle.getDuration())) {
                    new SimpleTooltip.Builder(this)
                            .anchorView(mBinding.tvDurationView)
                            .text(R.string.error_duration_empty)
                            .textSize((int) resources.getDimension(R.dimen.text_size_nano))
                            .gravity(Gravity.END)
                            .build()
                            .show();
                    isValid = false;
                }
                if (StringUtils.isEmpty(mCycle.getStartTimeDisplay())) {
                    new SimpleTooltip.Builder(this)
                            .anchorView(mBinding.tvStartTimeView)
                            .text(R.string.error_start_time_empty)
                            .textSize((int) resources.getDimension(R.dimen.text_size_nano))
                            .gravity(Gravity.END)
                            .build()
                            .show();
                    isValid = false;
                }

                // Only the command letter goes out here; the cycle payload follows once a
                // data-changed broadcast returns that letter (see interpret).
                if (isValid) {
                    progressBar.show();
                    if (isUpdateCycle) {
                        EngineOperation.write("R");
                    } else {
                        EngineOperation.write("D");
                    }
                }
                break;
            // The up arrow simply closes the screen without saving anything.
            case android.R.id.home:
                finish();
            break;

            // Deletion sends no confirmation of its own; the id follows once "e" comes back
            // through interpret.
            case R.id.action_cycle_configuration_delete:
                progressBar.show();
                EngineOperation.write("e");
                break;
        }
        // Every item, handled or not, still goes through the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Dispatches each data-changed value. One of the three command letters sets StringCollector to
     * that operation and starts sending the payload. Any other value is passed to
     * StringCollector.add as part of the reply being gathered. For example, an incoming "R"
     * selects UPDATE_CYCLE and sends the same payload as an add, led by the id.
     */
    private void interpret(final String commandCode) {
        switch (commandCode) {
            case "D":
                StringCollector.collect(StringCollector.ADD_CYCLE);
                StringTokenizer.createStringTokens(this, getAddCycleCommand());
                break;
            case "R":
                StringCollector.collect(StringCollector.UPDATE_CYCLE);
                // Update reuses the add payload; getAddCycleCommand puts the cycle id first
                // because isUpdateCycle is true.
                StringTokenizer.createStringTokens(this, getAddCycleCommand());
                break;
            case "e":
                StringCollector.collect(StringCollector.DELETE_CYCLE);
                // Delete sends only the id ended by a newline, using createTokens, which takes no
                // callback argument, unlike the add and update paths.
                StringTokenizer.createTokens(mCycle.getId() + "\n");
                break;
            default:
                StringCollector.add(commandCode);
                break;
        }
    }

    /**
     * Initiator call back from the String Collector
     *
     * @param statusCode Unique Status code.
     * @param data       Processed String.
     */
    @Override
    public void onStringCollected(final int statusCode, final String data) {
        // statusCode is the operation set in interpret, and data is the reply gathered for it; the
        // progress bar is hidden in every branch.
        switch (statusCode) {
            case StringCollector.ADD_CYCLE:
                progressBar.hide();
                // "AK" shows a success banner and closes; "AJ", "AH" and "AI" each open a failure
                // dialog with the database, limit or conflict message; any other reply leaves the
                // screen open with no message.
                if (data.equals("AK")) {
                    Sneaker.with(this)
                            .setMessage(getString(R.string.message_success_cycle_added))
                            .sneakSuccess();
                    // The 2000 ms delay leaves the success banner visible before the screen
                    // closes.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 2000);
                } else if (data.equals("AJ")) {
                    DialogUtils.showDialogMessage(this, getString(R.string.message_cycle_failed_title),
                            getString(R.string.message_cycle_failed_database));
                } else if (data.equals("AH")) {
                    DialogUtils.showDialogMessage(this, getString(R.string.message_cycle_failed_title),
                            getString(R.string.message_cycle_failed_limit));
                } else if (data.equals("AI")) {
                    DialogUtils.showDialogMessage(this, getString(R.string.message_cycle_failed_title),
                            getString(R.string.message_cycle_failed_conflict));
                }
                break;
            case StringCollector.UPDATE_CYCLE:
                progressBar.hide();
                // For an update, "AK" closes at once with no banner; there is no limit case, and
                // an unknown reply is ignored.
                if (data.equals("AK")) {
                    finish();
                } else if (data.equals("AJ")) {
                    DialogUtils.showDialogMessage(this, getString(R.string.message_cycle_failed_title),
                            getString(R.string.message_cycle_failed_database));
                } else if (data.equals("AI")) {
                    DialogUtils.showDialogMessage(this, getString(R.string.message_cycle_failed_title),
                            getString(R.string.message_cycle_failed_conflict));
                }
                break;
            case StringCollector.DELETE_CYCLE:
                progressBar.hide();
                // Only "AM" counts as success; any other reply breaks out here, so the screen
                // stays open with no message.
                if (data.equals("AM")) {
                    Sneaker.with(this)
                            .setMessage(getString(R.string.message_success_cycle_deleted))
                            .sneakSuccess();
                } else {
                    break;
                }
                // The same 2-second delayed close as after adding, reached only after the success
                // banner.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 2000);
                break;
        }
    }

    /**
     * Handles the three actions from getDataIntentFilter; only the data-changed action passes its
     * payload on to interpret.
     */
    private final BroadcastReceiver mBluetoothLeScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("com.telsavio.msr.ACTION_DATA_READ".equals(action)) {
                final String uuidString = intent.getExtras().getString("uuidCharacteristic");
                final String data = intent.getExtras().getString("dataAvailable");
                String debugString = "\n==================\n"
                        + "Data Read-\n"
                        + "Data: %s\n"
                        + "UUID: %s\n"
                        + "================== ";
                String.format(debugString, data, uuidString);
            } else if ("com.telsavio.msr.ACTION_DATA_CHANGED".equals(action)) {
                final String uuidString = intent.getExtras().getString("uuidCharacteristic");
                final String data = intent.getExtras().getString("dataAvailable");
                String debugString = "\n==================\n"
                        + "Data Changed-\n"
                        + "Data: %s\n"
                        + "UUID: %s\n"
                        + "================== ";
                String.format(debugString, data, uuidString);
                // Every changed value, whether a command letter or a fragment of the reply, goes
                // through interpret in arrival order.
                interpret(data);
            } else if ("com.telsavio.msr.ACTION_DATA_WRITE".equals(action)) {
                final String uuidString = intent.getExtras().getString("uuidCharacteristic");
                final String data = intent.getExtras().getString("dataAvailable");
                String debugString = "\n==================\n"
                        + "Data Write-\n"
                        + "Data: %s\n"
                        + "UUID: %s\n"
                        + "================== ";
                String.format(debugString, data, uuidString);
            }
        }
    };

    /**
     * Must list the same three action strings that onReceive compares against, or broadcasts for
     * that action never arrive.
     */
    private static IntentFilter getDataIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.telsavio.msr.ACTION_DATA_CHANGED");
        intentFilter.addAction("com.telsavio.msr.ACTION_DATA_READ");
        intentFilter.addAction("com.telsavio.msr.ACTION_DATA_WRITE");
        return intentFilter;
    }

    /**
     * Called by the string tokenizer whenever a new token is ready to send
     *
     * @param token String token
     */
    @Override
    public void onToken(String token) {
        // Each token is written as soon as it is produced, through the same EngineOperation.write
        // used for the single command letters.
        EngineOperation.write(token);
    }

    /**
     * Called by tokenizer when the string is sent completely.
     *
     * @param originalData
     */
    @Override
    public void onTokensCompleted(String originalData) {
    }

    /**
     * Builds the command for adding or editing a cycle, one value per line:
     * the cycle id (only when updating), start day, month, two-digit year,
     * start time as HHmmss, end day, month, two-digit year, end time as HHmmss,
     * the seven repeat-day flags and the task code.
     *
     * @return commandString
     */
    private String getAddCycleCommand() {

        // Read fresh from mCycle on every call, so it reflects the repeat days selected at the
        // time the command is built.
        boolean[]  repeatBoolean = mCycle.getRepeatBoolean();

        // Starts as seven '0' characters, and each selected day becomes its 1-based index as a hex
        // digit; for example, flags for the first, third and seventh days give "1030007".
        StringBuilder stringBuilder = new StringBuilder("0000000");
        for (int i = 0; i < repeatBoolean.length; i++) {
            if (repeatBoolean[i]) {
                stringBuilder.setCharAt(i, Character.forDigit(i + 1, 16));
            } else {
                stringBuilder.setCharAt(i, '0');
            }
        }

        // A Calendar in the default time zone and locale, so each date and time field is local
        // time.
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(mCycle.getStartTime());
        // The start is moved 20 seconds later before formatting, and the end is computed from this
        // shifted value, so both carry the offset.
        calendar.add(Calendar.SECOND, 20);

        StringBuilder commandString = new StringBuilder();

        if (isUpdateCycle) {
            commandString.append(mCycle.getId()).append("\n");
        }

        // Calendar months are 0-based, hence the +1; the year modulo 100 keeps two digits; a start
        // of 09:05:00 becomes 09:05:20 and is written as "090520".
        commandString
                .append(StringUtils.getTwoDigitFormatedString( calendar.get(Calendar.DATE))).append("\n")
                .append(StringUtils.getTwoDigitFormatedString(  calendar.get(Calendar.MONTH) + 1)).append("\n")
                .append(StringUtils.getTwoDigitFormatedString(  calendar.get(Calendar.YEAR) % 100)).append("\n")
                .append(StringUtils.getTwoDigitFormatedString(  calendar.get(Calendar.HOUR_OF_DAY)))
                .append(StringUtils.getTwoDigitFormatedString(  calendar.get(Calendar.MINUTE)))
                .append(StringUtils.getTwoDigitFormatedString(  calendar.get(Calendar.SECOND))).append("\n");

        // The duration is parsed as whole minutes, and a non-numeric value throws
        // NumberFormatException; for example, "90" added to 23:00:20 gives 00:30:20, and the end
        // date fields roll over to the next day.
        calendar.add(Calendar.MINUTE, Integer.parseInt(mCycle.getDuration())); // Changing calendar time for adding duration

        commandString
                .append(StringUtils.getTwoDigitFormatedString( calendar.get(Calendar.DATE))).append("\n")
                .append(StringUtils.getTwoDigitFormatedString(  calendar.get(Calendar.MONTH) + 1)).append("\n")
                .append(StringUtils.getTwoDigitFormatedString(  calendar.get(Calendar.YEAR) % 100)).append("\n")
                .append(StringUtils.getTwoDigitFormatedString( calendar.get(Calendar.HOUR_OF_DAY))) // end hour
                .append(StringUtils.getTwoDigitFormatedString( calendar.get(Calendar.MINUTE))) // end minute
                .append(StringUtils.getTwoDigitFormatedString( calendar.get(Calendar.SECOND))).append("\n")

                .append(stringBuilder).append("\n")

                .append(mCycle.getTaskCode()).append("\n");

            // The returned string ends with a newline after the task code.
            return commandString.toString();

    }
}
