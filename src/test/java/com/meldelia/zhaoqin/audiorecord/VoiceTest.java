/*
 * Checks voice recording and playback through the static Test entry points. Recording covers the
 * recorder's settings and output path, a second start while busy, stop, and the automatic stop
 * after 20 s. Playback covers the return codes, the end-of-play count on the Cocos2dx view, silent
 * stop, and the dialog shown when storage is unmounted.
 */
package com.meldelia.zhaoqin.audiorecord;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;

import com.meldelia.zhaoqin.R;
import com.meldelia.zhaoqin.Test;
import com.meldelia.zhaoqin.youai.MainActivity;

import java.io.File;
import java.time.Duration;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest {

	/**
	 * Launching the activity sets up the Test entry points that the tests call.
	 */
	private MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();

	private void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Reaches the MediaRecorder inside the manager's current AudioRecorder, or returns null when
	 * none is held.
	 */
	private ShadowMediaRecorder rec() {
		AudioRecorder r = AudioRecordManager.getInstance().mr;
		return r == null ? null : Shadow.extract(ReflectionHelpers.getField(r, "recorder"));
	}

	@org.junit.Test
	public void recordStopBusyAndTooLong() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Test.startRec("7");
		ShadowMediaRecorder r = rec();
		// The recording lands in playerVoice under the external cache folder, named after the id
		// passed to startRec.
		assertEquals(a.getExternalCacheDir() + "/playerVoice/7.amr", r.getOutputPath());
		assertEquals(MediaRecorder.AudioSource.MIC, r.getAudioSource());
		assertEquals(MediaRecorder.OutputFormat.AMR_NB, r.getOutputFormat());
		assertEquals(MediaRecorder.AudioEncoder.AMR_NB, r.getAudioEncoder());
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, r.getState());
		File f = new File(r.getOutputPath());
		f.createNewFile();
		// A second start while recording only toasts; the same recorder keeps running and the
		// existing file is kept.
		Test.startRec("7");
		idle(0);
		assertEquals("now is Recording,please wait till next time", ShadowToast.getTextOfLatestToast());
		assertSame(r, rec());
		assertTrue(f.exists());
		Test.stopRec();
		// stop releases the recorder and the manager drops its AudioRecorder.
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, r.getState());
		assertNull(rec());

		Test.startRec("7");
		r = rec();
		idle(20000);
		// At exactly 20000 ms the recording is still under the limit.
		Test.recording();
		idle(0);
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, r.getState());
		idle(1);
		// One more millisecond passes the limit, so recording() stops it and shows the too-long
		// toast.
		Test.recording();
		idle(0);
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, r.getState());
		assertEquals(a.getText(R.string.rectoolong), ShadowToast.getTextOfLatestToast());
	}

	@org.junit.Test
	public void playEndsWithNotifyAndStopSilences() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String path = Test.getVoicePath() + "7.amr";
		new File(path).createNewFile();
		// Registers a 2500 ms clip so the fake player completes after that time.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("file://" + path),
				new ShadowMediaPlayer.MediaInfo(2500, 0));
		Cocos2dxGLSurfaceView v = Cocos2dxGLSurfaceView.getCocos2dxGLSurfaceView();
		// A path with no file returns 0 and plays nothing.
		assertEquals(0, Test.playVoiceWithFile(path + "x"));
		// A successful start returns 2.
		assertEquals(2, Test.playVoiceWithFile(path));
		MediaPlayer p = ReflectionHelpers.getField(AudioRecordManager.getInstance(), "mediaPlayer");
		// A call while playing returns 0.
		assertEquals(0, Test.playVoiceWithFile(path));
		idle(2600);
		// Completion after 2600 ms bumps yuyinPlayEndCount once and ends the player.
		assertEquals(1, v.yuyinPlayEndCount);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(p).getState());
		assertEquals(2, Test.playVoiceWithFile(path));
		p = ReflectionHelpers.getField(AudioRecordManager.getInstance(), "mediaPlayer");
		Test.stopPlayVoice();
		assertFalse(p.isPlaying());
		idle(3000);
		// The count stays 1 after the clip's time has passed, so a stopped clip reports no end.
		assertEquals(1, v.yuyinPlayEndCount);
	}

	@org.junit.Test
	public void unmountedStorageShowsExitDialog() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// With storage unmounted, the voice path is empty and an exit dialog explains that there
		// is no SD card.
		assertEquals("", Test.getVoicePath());
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertEquals(a.getText(R.string.SureToExitTitle), shadowOf(d).getTitle());
		assertEquals(a.getText(R.string.NoSdCard), shadowOf(d).getMessage());
	}
}
