/*
 * Shows a full-screen panel that opens ProjectMatrixActivity with a right-to-left slide, either
 * when tapped or when a one-second countdown ends. The countdown is built in setUpView but started
 * only by startTimer, which another caller invokes. It is cancelled when the panel is tapped, when
 * the page becomes invisible to the user, and when the fragment's view is destroyed. startTimer
 * reuses the existing timer and builds a new one only when none exists.
 */
package webapp.xinlianpu.com.xinlianpu.matrix.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.base.BaseFragment;

/**
 * des:扫描fragment
 */

public class MatrixScanFragment extends BaseFragment {

    @BindView(R.id.root_ll)
    LinearLayout root_ll;

    /**
     * Shared by the tap handler, setUserVisibleHint, onDestroyView and startTimer. Each start
     * fires onFinish at most once unless cancelled.
     */
    private CountDownTimer timer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fg_matrix_scan, container, false);
    }

    @Override
    protected void setUpView() {
        // Total and interval are both 1000 ms, so onTick has nothing to do and only onFinish
        // matters.
        timer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                readyGo(ProjectMatrixActivity.class);
                mActivity.overridePendingTransition(R.anim.slidein_from_right_long_dur, R.anim.slideout_to_left_long_dur);
            }
        };

        root_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancels first so a countdown already running cannot open the activity a second
                // time after the tap.
                if (timer != null) {
                    timer.cancel();
                }
                readyGo(ProjectMatrixActivity.class);
                mActivity.overridePendingTransition(R.anim.slidein_from_right_long_dur, R.anim.slideout_to_left_long_dur);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Only becoming hidden cancels; becoming visible again does not restart the count.
        if (!isVisibleToUser && timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        // A countdown still running when the page goes away must not open the matrix later.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }

    /**
     * 开始计时
     */
    public void startTimer() {
        // Normally false, because setUpView already built the timer. This branch covers a call
        // made before setUpView, and its onFinish checks getActivity() for null.
        if (timer == null) {
            timer = new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    if (getActivity() != null) {
                        readyGo(ProjectMatrixActivity.class);
                        getActivity().overridePendingTransition(R.anim.slidein_from_right_long_dur, R.anim.slideout_to_left_long_dur);
                    }
                }
            };
        }
        timer.start();
    }
}
