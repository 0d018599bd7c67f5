/*
 * Shows a landscape video screen whose controls bar, intel, works with a MyCount countdown. The
 * countdown gets the bar, a 3000 ms span and 1000 ms ticks. Tapping the frame ccc shows the bar
 * with an animation if it is hidden and starts the countdown again. Pressing back asks for
 * confirmation before the screen finishes.
 */
package com.yd.ydshennongjialvyou1.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.yd.ydshennongjialvyou1.model.BaseActivity;
import com.yd.ydshennongjialvyou1.widget.MyCount;

public class MediavideoActivity extends BaseActivity {
	private SurfaceView surfaceview;
	private Button btnPause;
	private Button buttonstart;
	private Button butonstop;
	private SeekBar skbProgress;
	MediavideoActivity mActivity;

	private FrameLayout ccc;
	private LinearLayout intel;
	/**
	 * Replaced on every tap of the frame; onDestroy cancels whichever instance is current.
	 */
	MyCount mc;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		// Locks the screen to landscape.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		mc = new MyCount(mActivity, intel, 3000, 1000);
		mc.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the current countdown when the screen is destroyed.
		mc.cancel();
	}

	@Override
	protected void initUI() {
		surfaceview = (SurfaceView) this.findViewById(R.id.tzt_surfceview);

		skbProgress = (SeekBar) this.findViewById(R.id.skbProgress);
		// All four clickable views get their own ClickEvent; it tells them apart by comparing
		// references with the fields.
		skbProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());

		btnPause = (Button) this.findViewById(R.id.btnPause);
		btnPause.setOnClickListener(new MediavideoActivity.ClickEvent());

		buttonstart = (Button) this.findViewById(R.id.btnPlayUrl);
		buttonstart.setOnClickListener(new MediavideoActivity.ClickEvent());

		butonstop = (Button) this.findViewById(R.id.btnStop);
		butonstop.setOnClickListener(new MediavideoActivity.ClickEvent());

		ccc = (FrameLayout) this.findViewById(R.id.ccc);
		ccc.setOnClickListener(new MediavideoActivity.ClickEvent());

		intel = (LinearLayout) this.findViewById(R.id.intel);
	}

	@Override
	protected int getTitleType() {
		return 1;
	}

	@Override
	protected int getTitleLayout() {
		return 0;
	}

	@Override
	protected int getLayoutId() {
		// Layout resource handed back to BaseActivity.
		return R.layout.activity_mediavideo;
	}

	class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
		int progress;

		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		}

		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		public void onStopTrackingTouch(SeekBar seekBar) {
		}
	}

	class ClickEvent implements View.OnClickListener {
		public void onClick(View arg0) {
			if (arg0 == btnPause) {
			} else if (arg0 == buttonstart) {
			} else if (arg0 == butonstop) {
			} else if (arg0 == ccc) {
                // isShown is false when the bar or any parent is hidden; the slide-in runs only
                // then, so tapping while the bar is visible does not replay it.
                if (!intel.isShown()) {
                    intel.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.donw_in));
                    intel.setVisibility(View.VISIBLE);
                }
                // 重新开始倒计时
                mc.cancel();
                mc = new MyCount(mActivity, intel, 3000, 1000);
                mc.start();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle("退出视频");
			alertDialog.setMessage("确认退出!");
			// The cancel button has no action of its own; AlertDialog closes itself and the video
			// stays open.
			alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			alertDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			alertDialog.show();
			// The dialog decides; the superclass would finish the activity at once.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
