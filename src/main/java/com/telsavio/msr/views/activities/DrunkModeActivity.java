/*
 * Builds the test screen from two parts that share one number: the ball count drawn in onCreate
 * goes both to BouncingBallsView, which draws that many balls, and to the DrunkInputPresenter
 * behind the input binding. A new count is drawn each time the activity is created.
 * LockoutDrunk.checkUserLockedOut runs last, once both parts are in place.
 */
package com.telsavio.msr.views.activities;

import android.os.Bundle;
import android.view.ViewGroup;

import com.telsavio.msr.R;
import com.telsavio.msr.controller.DrunkInputHandler;
import com.telsavio.msr.controller.DrunkInputPresenter;
import com.telsavio.msr.databinding.FragmentDrunkmodeInputBinding;
import com.telsavio.msr.drunkmode.bouncingballs.BouncingBallsView;
import com.telsavio.msr.lock.lockoutdrunk.LockoutDrunk;
import com.telsavio.msr.utils.PreferencesUtils;
import com.telsavio.msr.utils.RandArray;
import com.telsavio.msr.viewmodels.DrunkInputViewModel;

/**
 * The drunk-mode test: balls bounce on the screen and the user types how many there are. The right
 * count turns drunk mode off and closes the screen; wrong counts lead to the drunk lockout.
 */
public class DrunkModeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drunk_mode);

        int ballCount = getBallCount(PreferencesUtils.DrunkModeConfig.getLevel());
        BouncingBallsView ballsView = new BouncingBallsView(this, ballCount);
        ballsView.setOnTouchListener(ballsView);
        ((ViewGroup) findViewById(R.id.ballsContainer)).addView(ballsView);

        DrunkInputPresenter presenter = new DrunkInputPresenter();
        presenter.setCount(ballCount);
        FragmentDrunkmodeInputBinding binding = FragmentDrunkmodeInputBinding.inflate(getLayoutInflater(),
                (ViewGroup) findViewById(R.id.inputContainer), true);
        binding.setHandler(new DrunkInputHandler(presenter));
        binding.setInputViewModel(new DrunkInputViewModel());

        LockoutDrunk.checkUserLockedOut(this);
    }

    /**
     * A random count that grows with the level (1 when no level is set). Each level draws from more
     * values than the answers allowed before the lockout, so trying them all does not pass.
     */
    private static int getBallCount(int level) {
        // Level 1 and an unset level (0) both take the default, 3 to 9, seven values; level 2
        // gives 7 to 14, eight values; level 3 gives 12 to 20, nine values.
        switch (level) {
            case 3:
                return RandArray.randomFrom(12, 13, 14, 15, 16, 17, 18, 19, 20);
            case 2:
                return RandArray.randomFrom(7, 8, 9, 10, 11, 12, 13, 14);
            default:
                return RandArray.randomFrom(3, 4, 5, 6, 7, 8, 9);
        }
    }
}
